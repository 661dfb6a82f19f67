package protocol.nextchunkgetter;

import valroVex.MCU32MemoryModel;

/**
 * Hands out the lines of a PIC32 image in order, one chunk each, then null.
 */
public class GetNextHexLine implements IGetNextChunk
{
	private MCU32MemoryModel deviceMemoryModel;
	/**
	 * Never reset; after the end, every call returns null.
	 */
	private int line = 0;

	public void setMemoryModel(MCU32MemoryModel deviceMemoryModel)
	{
		this.deviceMemoryModel = deviceMemoryModel;
	}

	@Override
	public DataChunk getData()
	{
		// Lines must run from 0 without gaps; the first missing number ends the walk.
		byte[] data = deviceMemoryModel.hexFile.get(line);
		if(data == null)
		{
			return null;
		}
		DataChunk chunk = new DataChunk();
		chunk.address = line++;
		chunk.length = data.length;
		chunk.data = data;
		return chunk;
	}
}
