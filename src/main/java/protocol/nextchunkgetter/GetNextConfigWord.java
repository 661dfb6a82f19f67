package protocol.nextchunkgetter;

import valroVex.MemoryModel;

/**
 * Hands out the configuration words as one chunk, the size the config write command frames.
 */
public class GetNextConfigWord extends AGetNextChunk {

    public GetNextConfigWord(MemoryModel deviceMemoryModel)
    {
        super(deviceMemoryModel);
    }

	@Override
	protected DataChunk getNextChunk() {
		initDataChunkObj();

		// then put the address in the chunk
		result.address = cursor + deviceMemoryModel.byteAlignedConfigurationWordsOffset;

		// One call returns the chunk and the next returns null and resets the cursor, so a walk
		// yields at most one chunk.
		if (memoryState == AGetNextChunk.State.DONE || deviceMemoryModel.byteAlignedConfigurationWords == null
				|| deviceMemoryModel.byteAlignedConfigurationWordsSize == 0) {
			// nothing (more) to send; we are going back to busy for next call
			setCursorToZero();
			memoryState = AGetNextChunk.State.BUSY;
			return null;
		}
		// All config bytes go in one chunk, replacing the write-block length initDataChunkObj set.
		result.length = deviceMemoryModel.byteAlignedConfigurationWordsSize;
		result.data = new byte[result.length];
		for (int i = 0; i < result.length; i++) {
			result.data[i] = deviceMemoryModel.byteAlignedConfigurationWords[cursor++];
			// chunk holds data if any byte differs from the erased value
			if ((result.data[i] ^ (byte) 0xFF) != 0)
				result.noData = false;
		}
		memoryState = AGetNextChunk.State.DONE;
		return result;
	}

}
