/*
 * Drives write commands over FlakyLink, which copies every frame written and makes the first read
 * fail. The tests check that the failed frame is sent again and that the rest follow. The PIC16
 * flash write gets a reply one byte short and the MCU32 writes get a read timeout. The last test
 * shows that setHexFile replaces the lines the model held.
 */
package priroRa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.microchip.mcu8.communications.core.Controller;
import com.microchip.mcu8.communications.core.IReadWrite;
import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;
import com.microchip.mplab.comm.MPLABCommCompletionInterface;

import dalveRo.BootloaderModel;
import dalveRo.DeviceArchitecture;

import gartetor.I2cBootloaderView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import valroVex.MCU32MemoryModel;
import valroVex.MemoryModel;

public class RetryTest
{
	/**
	 * Records every frame written; the first read times out or is one byte short, later ones are whole.
	 */
	static class FlakyLink extends Controller implements IReadWrite
	{
		final List<byte[]> written = new ArrayList<>();
		final boolean timesOut;

		FlakyLink(boolean timesOut)
		{
			this.timesOut = timesOut;
			transport = this;
		}

		@Override
		public void Connect()
		{
		}

		@Override
		public void Disconnect()
		{
		}

		@Override
		public void WriteI2cData(byte[] data, MPLABCommCompletionInterface completionHandler, int timeout)
		{
			// The frame is cloned so a later reuse of the sender's buffer cannot change what was
			// recorded.
			written.add(data.clone());
		}

		@Override
		public int ReadI2cData(byte[] buffer, MPLABCommCompletionInterface completionHandler, int timeout) throws ReadWriteStopException
		{
			// written.size() is 1 only while the first frame awaits its reply, so just that read
			// fails; each later read fills the whole buffer.
			if(written.size() == 1 && timesOut)
				throw new ReadWriteStopException("Read timed out");
			return written.size() == 1 ? buffer.length - 1 : buffer.length;
		}
	}

	@Test
	public void replyFailingValidationIsFollowedByAResend() throws Exception
	{
		MemoryModel model = new MemoryModel(DeviceArchitecture.PIC16);
		I2cBootloaderView.setMemoryModelForDevice(model, 64, 32, 8, 4, 128, false, 8);
		FlakyLink link = new FlakyLink(false);
		CommandWriteDeviceFlash command = new CommandWriteDeviceFlash(link, model);
		command.setBootloaderModel(new BootloaderModel());

		command.execute();

		// four blocks, the first one twice
		assertEquals(5, link.written.size());
		assertArrayEquals(link.written.get(0), link.written.get(1));
		// Index 5 holds 0x14 and 0x1C, half of byte addresses 40 and 56 of the second and fourth
		// blocks, as PIC16 word addresses, so the resend added no extra block.
		assertEquals(0x14, link.written.get(2)[5]);
		assertEquals(0x1C, link.written.get(4)[5]);
	}

	@Test
	public void mcu32RecordIsResentAfterAFailedRead() throws Exception
	{
		MCU32MemoryModel lines = new MCU32MemoryModel();
		lines.hexFile.put(0, new byte[] {0x0A});
		lines.hexFile.put(1, new byte[] {0x0B});
		FlakyLink link = new FlakyLink(true);

		new CommandWriteDeviceFlashMCU32(link, lines).execute();

		// The failed first send, its resend and the second line.
		assertEquals(3, link.written.size());
		assertArrayEquals(new byte[] {1, 3, 0x0A, 0, 0, 4}, link.written.get(1));
		assertArrayEquals(new byte[] {1, 3, 0x0B, 0, 0, 4}, link.written.get(2));
	}

	@Test
	public void mcu32HexFileSetByTheCallerIsTheOneWritten() throws Exception
	{
		MCU32MemoryModel lines = new MCU32MemoryModel();
		lines.hexFile.put(0, new byte[] {0x0C});
		File image = File.createTempFile("image", ".hex");
		image.deleteOnExit();
		Files.writeString(image.toPath(), ":0A\n:0B\n");
		FlakyLink link = new FlakyLink(true);
		CommandWriteDeviceFlashMCU32 command = new CommandWriteDeviceFlashMCU32(link, lines);

		// The file's lines :0A and :0B take the place of the single 0x0C line the model was built
		// with.
		command.setHexFile(image.getPath());
		command.execute();

		assertEquals(3, link.written.size());
		assertArrayEquals(new byte[] {1, 3, 0x0A, 0, 0, 4}, link.written.get(1));
		assertArrayEquals(new byte[] {1, 3, 0x0B, 0, 0, 4}, link.written.get(2));
	}
}
