/*
 * Sets up a small PIC16 memory model through setMemoryModelForDevice and checks the flash
 * checksum, the flash walk with and without skipping erased blocks, and the erase walk. As the
 * asserts show, all three cover bytes 32 to 63 in 8-byte steps.
 */
package protocol.nextchunkgetter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import dalveRo.DeviceArchitecture;

import gartetor.I2cBootloaderView;

import org.junit.Test;

import valroVex.MemoryModel;

public class MemoryWalkTest
{
	static MemoryModel model()
	{
		MemoryModel model = new MemoryModel(DeviceArchitecture.PIC16);
		I2cBootloaderView.setMemoryModelForDevice(model, 64, 32, 8, 4, 128, false, 8);
		return model;
	}

	@Test
	public void checksumSumsWordsLowByteFirstFromTheBootloaderOffset()
	{
		MemoryModel model = model();
		// Byte 31 lies below the start at 32, so its 0x7F stays out of the sum; bytes 32 and 33
		// form 0x1234 low byte first.
		model.byteAlignedProgramMemory[31] = 0x7F;
		model.byteAlignedProgramMemory[32] = 0x34;
		model.byteAlignedProgramMemory[33] = 0x12;
		// 0x1234 and 15 blank words of 0x3FFF
		assertEquals(0x1234 + 15 * 0x3FFF, model.calculateChecksumOnFlash());
	}

	@Test
	public void flashWalkGivesEveryWriteBlockAboveTheOffsetThenNull()
	{
		MemoryModel model = model();
		model.byteAlignedProgramMemory[42] = 0x01;
		GetNextFlashData walk = new GetNextFlashData(model);
		for(int address = 32; address < 64; address += 8)
		{
			DataChunk chunk = walk.getData();
			assertEquals(address, chunk.address);
			assertEquals(address != 40, chunk.noData);
		}
		// After null the walk starts over, as the pass below shows by returning block 40 again.
		assertNull(walk.getData());

		model.skipErasedFlashLocations = true;
		DataChunk chunk = walk.getData();
		assertEquals(40, chunk.address);
		// Byte 42 is the low byte of the second word; the other words read as blank 0x3FFF, stored
		// FF 3F.
		assertArrayEquals(new byte[] {(byte)0xFF, 0x3F, 0x01, 0x3F, (byte)0xFF, 0x3F, (byte)0xFF, 0x3F}, chunk.data);
		assertNull(walk.getData());
	}

	@Test
	public void eraseWalkSplitsTheRowsAboveTheOffsetInFour()
	{
		GetNextEraseAddress walk = new GetNextEraseAddress(model());
		for(int address = 32; address < 64; address += 8)
		{
			DataChunk chunk = walk.getData();
			assertEquals(address, chunk.address);
			// Each erase chunk has length 1 and steps the address by 8, one write block.
			assertEquals(1, chunk.length);
		}
		assertNull(walk.getData());
	}
}
