/*
 * Reads a two-record HEX file into a PIC16 memory model that has four configuration bytes at byte
 * offset 0x1000E. It then runs the UART configuration write command against a target served on a
 * socat-linked serial port. Finally it checks that the target's memory holds those four bytes from
 * the file.
 */
package gartetor;

import static org.junit.Assert.assertArrayEquals;

import com.microchip.mcu8.communications.controllers.UARTController;

import dalveRo.BootloaderModel;
import dalveRo.DeviceArchitecture;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

import priroNo.HexFileIO;
import priroRa.CommandWriteDeviceConfigUART;
import targetstandin.TargetDevice;
import valroVex.MemoryModel;

public class ConfigWordTest
{
	@Test
	public void callerWritesTheConfigurationWordsOfAHexFile() throws Exception
	{
		MemoryModel model = new MemoryModel(DeviceArchitecture.PIC16);
		model.setbyteAlignedconfigurationWordsOffset(0x1000E);
		model.setbyteAlignedconfigurationWordsSize(4);
		model.setbyteAlignedeepromMemoryOffset(0x1E000);
		model.createConfigurationWordsMap();
		// The type 04 record sets the upper address word to 0x0001, so the data record at 0x000E
		// lands at byte 0x1000E, the configured offset.
		File image = Harness.file("config.hex", ":020000040001F9\n:04000E00842F131E0A\n:00000001FF\n");
		HexFileIO reader = new HexFileIO();
		reader.setMemoryModel(model);
		reader.fread(reader.fopen(image.getPath()));

		TargetDevice target = new TargetDevice(false);
		String port = image.getParent() + "/COM5";
		Process socat = Harness.linkSerial(port, target);
		UARTController controller = new UARTController(port);
		try
		{
			CommandWriteDeviceConfigUART command = new CommandWriteDeviceConfigUART(controller, model);
			command.setBootloaderModel(new BootloaderModel());
			controller.Connect();
			command.execute();
		}
		finally
		{
			// Disconnecting and stopping socat in finally frees the port even when execute throws.
			controller.Disconnect();
			socat.destroy();
		}
		assertArrayEquals(new byte[] {(byte)0x84, 0x2F, 0x13, 0x1E}, Arrays.copyOfRange(target.memory, 0x1000E, 0x10012));
	}
}
