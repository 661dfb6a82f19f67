package protocol.nextchunkgetter;

import valroVex.MemoryModel;

public class GetNextEEData extends AGetNextChunk{

    public GetNextEEData(MemoryModel deviceMemoryModel)
    {
        super(deviceMemoryModel);    
    }
    
	@Override
	protected DataChunk getNextChunk() {
		byte mask;

		initDataChunkObj();

		// then put the address in the chunk
		result.address = cursor + deviceMemoryModel.byteAlignedEepromMemoryOffset;

		// A call in state DONE returns null once and resets to BUSY, so callers loop until they
		// get null.
		switch (memoryState) {

		case BUSY:

			for (int i = 0; i < result.length; i++) {
				// erased value of an EEPROM byte
				mask = (byte) 0xFF;
				// Missing EEPROM data ends the walk with null and resets the cursor, so the next
				// walk starts from zero.
				if (deviceMemoryModel.byteAlignedEeprom == null) {
					result = null;
					setCursorToZero();
					return result;
				}
				// Only every second byte is taken, so one chunk spans twice its length in the
				// source array.
				result.data[i] = deviceMemoryModel.byteAlignedEeprom[cursor++];
				// with each read also skip the following byte
				cursor++;

				// chunk holds data if any byte differs from the erased value
				if ((result.data[i] ^ mask) != 0)
					result.noData = false;
				// stop once the end of the EEPROM data is reached
				if (cursor >= deviceMemoryModel.byteAlignedEepromSize) {
					// The end is checked after the cursor has moved on by two, so the final chunk
					// may be shorter than result.length. The next call then returns null.
					memoryState = AGetNextChunk.State.DONE;
					setCursorToZero();
					return result;
				}
			}
			// return populated data object to the caller
			return result;
		case DONE:
			result = null;
			// we are going back to busy for next call
			memoryState = AGetNextChunk.State.BUSY;
			break;
		default:
			break;
		}
		// return populated data object to the caller
		return result;
	}

}
