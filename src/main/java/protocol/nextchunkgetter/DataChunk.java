package protocol.nextchunkgetter;

/**
 * One piece of memory to send: its byte address, its length and its bytes.
 */
public class DataChunk
{
	/**
	 * A byte address; GetNextHexLine puts the line index here instead.
	 */
	public int address;
	public int length;
	public byte[] data;
	/// true while every byte of the chunk holds the erased value
	public boolean noData;
}
