package protocol.nextchunkgetter;

import valroVex.MemoryModel;

public class GetNextEraseAddress implements IGetNextChunk
{

	int startAddress = 0x600;
	int address = 0;
	int programMemSize = 0x2000;
	boolean firstTime = true;
	int eraseRowSize = 64;
	int length = 0;
	private final MemoryModel deviceMemoryModel;

	public GetNextEraseAddress(MemoryModel deviceMemoryModel)
	{
		this.deviceMemoryModel = deviceMemoryModel;
		startAddress = this.deviceMemoryModel.byteAlignedBootloaderOffset;
		programMemSize = this.deviceMemoryModel.byteAlignedProgramMemorySize;
		eraseRowSize = this.deviceMemoryModel.byteAlignedEraseRowSize;
		// With a start of 0x600, a size of 0x2000 and rows of 64 bytes there are 104 rows, giving
		// a length of 26 rows per chunk.
		calculateLengthOfRows();
	}

	private void calculateLengthOfRows(){
		// rows after the bootloader offset, split into four erase chunks
		length = ((programMemSize - startAddress) / eraseRowSize) / 4;
	}

	@Override
	public DataChunk getData()
	{
		DataChunk chunk = new DataChunk();
		if (firstTime)
		{
			// The first chunk starts exactly at the bootloader offset; later chunks advance by
			// length * eraseRowSize bytes.
			address = address + startAddress;
			firstTime = false;
			chunk.address = address;
			chunk.length = length;
			return chunk;
		} else
		{
			address += (length * eraseRowSize);
			// Null marks the end. Where the rows do not split evenly in four, a last chunk holds
			// only the rows left before the end of memory.
			if( address >= programMemSize)
				return null;
			chunk.address = address;
			chunk.length = Math.min(length, (programMemSize - address) / eraseRowSize);
			return chunk;
		}
	}

}
