package protocol.nextchunkgetter;

import dalveRo.DeviceArchitecture;

import valroVex.MemoryModel;

public class GetNextFlashData extends AGetNextChunk {

    public GetNextFlashData(MemoryModel deviceMemoryModel)
    {
        super(deviceMemoryModel);            
    }
    
	@Override
	protected DataChunk getNextChunk() {
		byte mask;

		initDataChunkObj();

		// then put the address in the chunk
		result.address = cursor + deviceMemoryModel.byteAlignedBootloaderOffset;

		switch (memoryState) {

		case BUSY:

			for (int i = 0; i < result.length; i++) {
				// if PIC16 then mask every other byte
				if (whichDeviceFamily == DeviceArchitecture.PIC16) {
					// On PIC16 the odd byte of each word uses mask 0x3f, so an erased word matches
					// 0xff 0x3f and is treated as empty.
					if ((cursor % 2) == 0) {
						mask = (byte) 0xff;

					} else {
						mask = (byte) 0x3f;
					}

				} else {
					// other families use the full byte
					mask = (byte) 0xff;
				}
				if (deviceMemoryModel.byteAlignedProgramMemory == null) {
					result = null;
					setCursorToZero();
					return result;
				}

				// The cursor counts from the bootloader offset, so the source index adds the
				// offset back in.
				result.data[i] = deviceMemoryModel.byteAlignedProgramMemory[cursor
						+ deviceMemoryModel.byteAlignedBootloaderOffset];
				cursor++;

				// chunk holds data if any byte differs from the erased value
				if ((result.data[i] ^ mask) != 0)
					result.noData = false;
				// The cursor is not reset here, unlike the EEPROM walk. It is reset on the
				// following DONE call, which returns null.
				if (cursor + deviceMemoryModel.byteAlignedBootloaderOffset >= deviceMemoryModel.byteAlignedProgramMemorySize) {
                    memoryState = AGetNextChunk.State.DONE;
					return result;
				}
			}
			return result;
		case DONE:
			result = null;
			// we are going back to busy for next call
			setCursorToZero();
			memoryState = AGetNextChunk.State.BUSY;
			break;
		default:
			break;
		}
		// return populated data object to the caller
		return result;
	}

}
