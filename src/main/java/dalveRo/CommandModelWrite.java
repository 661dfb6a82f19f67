package dalveRo;

/**
 * Packet contents of one command and the buffers it is written from and read into.
 */
public class CommandModelWrite
{
	public byte command;
	public long length;
	public long address;
	public byte[] dataPayload;
	public byte[] data;
	public byte[] dataRead;
	public int writeLength;
	public int readLengthExpected;
	public boolean errorStatus;

	/**
	 * Sizes data from writeLength and dataRead from readLengthExpected.
	 */
	public void allocateReadWriteBufferMemory()
	{
		// Both buffers are replaced, not cleared; set writeLength and readLengthExpected first, or
		// they come out empty.
		data = new byte[writeLength];
		dataRead = new byte[readLengthExpected];
	}
}
