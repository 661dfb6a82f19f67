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

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import valroVex.MemoryModel;

public class RetryTest
{
	/**
	 * Records every frame written; the first reply is one byte short, later ones are whole.
	 */
	static class OnceShortLink extends Controller implements IReadWrite
	{
		final List<byte[]> written = new ArrayList<>();

		OnceShortLink()
		{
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
			written.add(data.clone());
		}

		@Override
		public int ReadI2cData(byte[] buffer, MPLABCommCompletionInterface completionHandler, int timeout) throws ReadWriteStopException
		{
			return written.size() == 1 ? buffer.length - 1 : buffer.length;
		}
	}

	@Test
	public void replyFailingValidationIsFollowedByAResend() throws Exception
	{
		MemoryModel model = new MemoryModel(DeviceArchitecture.PIC16);
		I2cBootloaderView.setMemoryModelForDevice(model, 64, 32, 8, 4, 128, false, 8);
		OnceShortLink link = new OnceShortLink();
		CommandWriteDeviceFlash command = new CommandWriteDeviceFlash(link, model);
		command.setBootloaderModel(new BootloaderModel());

		command.execute();

		// four blocks, the first one twice
		assertEquals(5, link.written.size());
		assertArrayEquals(link.written.get(0), link.written.get(1));
		assertEquals(0x14, link.written.get(2)[5]);
		assertEquals(0x1C, link.written.get(4)[5]);
	}
}
