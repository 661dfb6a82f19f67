package priroNo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import dalveRo.DeviceArchitecture;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import gartetor.I2cBootloaderView;

import org.junit.Test;

import valroVex.MCU32MemoryModel;
import valroVex.MemoryModel;

public class FileIOTest
{
	static File write(String text) throws Exception
	{
		File file = File.createTempFile("image", ".hex");
		file.deleteOnExit();
		Files.writeString(file.toPath(), text);
		return file;
	}

	@Test
	public void hexFileFillsProgramMemoryAndEeprom() throws Exception
	{
		MemoryModel model = new MemoryModel(DeviceArchitecture.PIC16);
		I2cBootloaderView.setMemoryModelForDevice(model, 8192, 704, 64, 32, 122880, false, 32);
		// 0x1E000 is the 122880 passed above, and the data at 0xE000 after the type-4 record lands
		// at byteAlignedEeprom[0].
		File file = write(":0402C0000A0B010222\n:020000040001F9\n:04E0000011002200E9\n:00000001FF\n");
		HexFileIO reader = new HexFileIO();
		reader.setMemoryModel(model);
		reader.fread(reader.fopen(file.getPath()));

		byte[] program = model.byteAlignedProgramMemory;
		// Bytes after the data stay blank, 0xFF then 0x3F, and 0x2BF is the high byte of a blank
		// word.
		assertArrayEquals(new byte[] {0x0A, 0x0B, 0x01, 0x02, (byte)0xFF, 0x3F}, Arrays.copyOfRange(program, 0x2C0, 0x2C6));
		assertEquals(0x3F, program[0x2BF]);
		// EEPROM keeps the file's bytes as they are, zeros included; the rest is 0xFF.
		assertArrayEquals(new byte[] {0x11, 0x00, 0x22, 0x00, (byte)0xFF}, Arrays.copyOf(model.byteAlignedEeprom, 5));
	}

	@Test
	public void rangesRunningPastTheirRegionKeepWhatFits() throws Exception
	{
		MemoryModel model = new MemoryModel(DeviceArchitecture.PIC16);
		// With 4 here instead of 32, the EEPROM array is four bytes long.
		I2cBootloaderView.setMemoryModelForDevice(model, 8192, 704, 64, 4, 122880, false, 32);
		model.setbyteAlignedconfigurationWordsOffset(0x1000E);
		model.setbyteAlignedconfigurationWordsSize(4);
		model.createConfigurationWordsMap();
		// each region's last range is two bytes longer than the region
		File file = write(":0402C0000A0B010222\n:041FFE00A1A2A3A455\n:020000040001F9\n:06000E00842F131E000008\n"
				+ ":06E00000110022003300B4\n:00000001FF\n");
		HexFileIO reader = new HexFileIO();
		reader.setMemoryModel(model);
		reader.fread(reader.fopen(file.getPath()));

		assertArrayEquals(new byte[] {0x0A, 0x0B, 0x01, 0x02}, Arrays.copyOfRange(model.byteAlignedProgramMemory, 0x2C0, 0x2C4));
		// 0x1FFE and 0x1FFF are the last two of 8192 bytes; the record's other two are dropped.
		assertArrayEquals(new byte[] {(byte)0xA1, (byte)0xA2}, Arrays.copyOfRange(model.byteAlignedProgramMemory, 0x1FFE, 0x2000));
		assertArrayEquals(new byte[] {(byte)0x84, 0x2F, 0x13, 0x1E}, model.byteAlignedConfigurationWords);
		assertArrayEquals(new byte[] {0x11, 0x00, 0x22, 0x00}, model.byteAlignedEeprom);
	}

	@Test
	public void rangeThatFailsToReadLeavesMemoryBlank() throws Exception
	{
		MemoryModel model = new MemoryModel(DeviceArchitecture.PIC16);
		I2cBootloaderView.setMemoryModelForDevice(model, 8192, 704, 64, 32, 122880, false, 32);
		File file = write(":0402C0000A0B010222\n:00000001FF\n");
		HexFileIO reader = new HexFileIO();
		reader.setMemoryModel(model);
		File opened = reader.fopen(file.getPath());
		// the file no longer reads when its data is taken
		Files.writeString(file.toPath(), ":0402C0000A0B010223\n:00000001FF\n");
		reader.fread(opened);

		assertArrayEquals(new byte[] {(byte)0xFF, 0x3F, (byte)0xFF, 0x3F}, Arrays.copyOfRange(model.byteAlignedProgramMemory, 0x2C0, 0x2C4));
	}

	@Test
	public void hexFileWithBadChecksumIsRefused() throws Exception
	{
		// The last byte is one above the right checksum, 0x22, so fopen refuses the file.
		assertNull(new HexFileIO().fopen(write(":0402C0000A0B010223\n:00000001FF\n").getPath()));
	}

	@Test
	public void textFileEscapesFrameBytes() throws Exception
	{
		MCU32MemoryModel model = new MCU32MemoryModel();
		TextFileIO reader = new TextFileIO();
		reader.setMemoryModel(model);
		reader.fread(reader.fopen(write(":01034A10fF04\n:00\n").getPath()));

		// Each 0x01, 0x03, 0x04 and 0x10 gets a 0x10 before it; lowercase hex is read as well.
		assertArrayEquals(new byte[] {0x10, 0x01, 0x10, 0x03, 0x4A, 0x10, 0x10, (byte)0xFF, 0x10, 0x04}, model.hexFile.get(0));
		assertArrayEquals(new byte[] {0x00}, model.hexFile.get(1));
		assertEquals(2, model.hexFile.size());
	}
}
