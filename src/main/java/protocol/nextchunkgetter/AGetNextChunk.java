package protocol.nextchunkgetter;

import dalveRo.DeviceArchitecture;

import valroVex.MemoryModel;

/**
 * Walks a region of the memory model one write block at a time; subclasses say which region.
 */
public abstract class AGetNextChunk implements IGetNextChunk
{
	protected enum State
	{
		BUSY,
		DONE
	}

	protected MemoryModel deviceMemoryModel;
	protected DeviceArchitecture whichDeviceFamily;
	/**
	 * Byte index into the region; zeroed at the end of a walk so the getter can start again.
	 */
	protected int cursor = 0;
	protected DataChunk result;
	protected State memoryState = State.BUSY;

	public AGetNextChunk(MemoryModel deviceMemoryModel)
	{
		this.deviceMemoryModel = deviceMemoryModel;
		// Copied once, so a later change to the model's family is not seen here.
		whichDeviceFamily = deviceMemoryModel.deviceFamily;
	}

	// a fresh chunk of one write block, address 0, with no data yet
	protected void initDataChunkObj()
	{
		result = new DataChunk();
		result.address = 0;
		result.length = deviceMemoryModel.byteAlignedWriteBlockSize;
		result.data = new byte[result.length];
		result.noData = true;
	}

	protected void setCursorToZero()
	{
		cursor = 0;
	}

	protected abstract DataChunk getNextChunk();

	/**
	 * Passes over erased chunks when the model's skipErasedFlashLocations is set.
	 */
	@Override
	public DataChunk getData()
	{
		DataChunk chunk = getNextChunk();
		// With skipping on, a walk of only erased chunks returns null at once.
		while(chunk != null && chunk.noData && deviceMemoryModel.skipErasedFlashLocations)
		{
			chunk = getNextChunk();
		}
		return chunk;
	}
}
