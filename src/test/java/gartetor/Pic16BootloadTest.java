/*
 * Builds an Intel HEX image in the static block and keeps the same bytes in IMAGE. It then
 * bootloads that image as a PIC16 through the program run as a separate process, over a
 * socat-linked serial port or the MCP2221 I2C bridge. assertWritten checks exit code, console
 * text, flash and EEPROM against IMAGE. The tests cover both serial drivers, the I2C frame order
 * and checksum range, and serial settings set by a caller before main.
 */
package gartetor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import commconfig.SerialConfig;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

import targetstandin.TargetDevice;

public class Pic16BootloadTest
{
	/// the image: data above both bootloader offsets in several blocks, and EEPROM words at 0x1E000
	static final byte[] IMAGE = new byte[0x20000];
	static final String HEX;

	static
	{
		StringBuilder hex = new StringBuilder();
		// Each 16-byte block holds an address-dependent value in even bytes and i + 1 in odd
		// bytes, so no byte is zero; at 0x600, byte 0 is 0x40 + 0x60 = 0xA0 and byte 1 is 0x02.
		for(int address : new int[] {0x600, 0x610, 0x640, 0x1000, 0x7FF0})
		{
			byte[] data = new byte[16];
			for(int i = 0; i < 16; i++)
				IMAGE[address + i] = data[i] = (byte)(i % 2 == 0 ? 0x40 + address / 16 + i : i + 1);
			hex.append(record(address, 0, data));
		}
		// Placed after the five data records so they keep base 0; it moves the next record's
		// 0xE000 to byte 0x1E000.
		hex.append(record(0, 4, new byte[] {0, 1}));
		hex.append(record(0xE000, 0, new byte[] {0x11, 0, 0x22, 0, 0x33, 0}));
		HEX = hex.append(":00000001FF\n").toString();
	}

	/**
	 * Only the low byte of the sum matters, so adding the whole address and signed data bytes
	 * still works; record(0, 4, {0, 1}) sums 2 + 4 + 1 = 7 and ends in F9.
	 */
	static String record(int address, int type, byte[] data)
	{
		int sum = data.length + (address >> 8) + address + type;
		StringBuilder line = new StringBuilder(String.format(":%02X%04X%02X", data.length, address & 0xFFFF, type));
		for(byte b : data)
		{
			line.append(String.format("%02X", b));
			sum += b;
		}
		return line.append(String.format("%02X\n", -sum & 0xFF)).toString();
	}

	/**
	 * socat is destroyed once the process has finished, whether runClass returned or threw.
	 */
	static Harness bootload(TargetDevice target, String mainClass, String driver) throws Exception
	{
		File image = Harness.file("app.hex", HEX);
		String port = image.getParent() + "/COM3";
		Process socat = Harness.linkSerial(port, target);
		try
		{
			return Harness.runClass(mainClass, driver, "PIC16", image.getPath(), port);
		}
		finally
		{
			socat.destroy();
		}
	}

	static void assertWritten(Harness run, TargetDevice target, int offset, int size)
	{
		assertEquals(run.output, 0, run.exitCode);
		assertTrue(run.output.contains("Theoretical Checksum:"));
		assertFalse(run.output, run.output.contains("Transaction Failed") || run.output.contains("Exception"));
		assertTrue(run.output.contains("55090000000000000000READ_VER_DONE"));
		byte[] expected = Arrays.copyOfRange(IMAGE, offset, size);
		// Bytes the image leaves at zero are expected erased: 0xFF as a word's low byte and 0x3F
		// as its high byte, the blank 14-bit word 0x3FFF.
		for(int i = 0; i < expected.length; i++)
			if(expected[i] == 0)
				expected[i] = (byte)(i % 2 == 0 ? 0xFF : 0x3F);
		assertArrayEquals(expected, Arrays.copyOfRange(target.memory, offset, size));
		// EEPROM holds one byte a word; the write carries every other byte, and the file's blanks stay erased
		assertArrayEquals(new byte[] {0x11, 0x22, 0x33, (byte)0xFF}, Arrays.copyOfRange(target.memory, 0x1E000, 0x1E004));
		assertTrue(run.output.contains("\nVersion: "));
	}

	@Test
	public void bothSerialDriversWriteTheImage() throws Exception
	{
		TargetDevice target = new TargetDevice(false);
		// 117 rows from 704 do not split in four: the erase stops at the end of program memory
		target.memory[8192] = 0x12;
		Harness run = bootload(target, I2cBootloaderView.class.getName(), "MPLABComm");
		assertWritten(run, target, 704, 8192);
		// Byte 8192 lies just past the checked range, so its keeping 0x12 shows the erase stopped
		// there.
		assertEquals(0x12, target.memory[8192]);
		assertTrue(run.output.contains(": 115200 baud, 8 data bits, stop bits 1, parity 0"));

		target = new TargetDevice(false);
		assertWritten(bootload(target, I2cBootloaderView.class.getName(), "JSSC"), target, 1536, 32768);
	}

	@Test
	public void i2cBridgeWritesFlashAndEepromAndMatchesTheChecksumRange() throws Exception
	{
		Harness run = Harness.run("MPLABComm", "PIC16", Harness.file("app.hex", HEX).getPath(), "MCP2221");
		assertEquals(run.output, 0, run.exitCode);
		assertFalse(run.output, run.output.contains("Transaction Failed") || run.output.contains("Exception"));
		// The acknowledgment is searched for only after the EEPROM frame, so the order of the two
		// is checked too.
		int eeprom = run.output.indexOf("05200055AA00F00000112233FFFFFF");
		int acknowledged = run.output.indexOf("05200055AA00F0000001READ", eeprom);
		assertTrue(eeprom >= 0 && acknowledged > eeprom);
		// the checksum covers the application from word 0x160, as the theoretical one does
		assertTrue(run.output.indexOf("08401D000060010000", acknowledged) > acknowledged);
		assertTrue(run.output.contains("\nConsole: "));
	}

	@Test
	public void serialSettingsFromTheCallerReachThePort() throws Exception
	{
		TargetDevice target = new TargetDevice(false);
		Harness run = bootload(target, SettingsCaller.class.getName(), "MPLABComm");
		assertWritten(run, target, 704, 8192);
		assertTrue(run.output.contains(": 57600 baud, 7 data bits, stop bits 2, parity 2"));
	}

	/**
	 * The settings are handed over before main runs, so the test can find them in the port report.
	 */
	public static class SettingsCaller
	{
		public static void main(String[] args)
		{
			SerialConfig settings = new SerialConfig();
			settings.baudRate = 57600;
			settings.dataBits = 7;
			settings.stopBits = 2;
			settings.parity = 2;
			I2cBootloaderView.setSerialConfig(settings);
			I2cBootloaderView.main(args);
		}
	}
}
