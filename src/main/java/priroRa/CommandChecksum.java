/*
 * Builds the checksum request over flash from the bootloader offset to the end of program memory.
 * validateLevel2 prints the locally computed checksum and reports only the model's error flag,
 * clearing it when set.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import dalveRo.CommandModelWrite;
import dalveRo.DeviceArchitecture;

import valroVex.MemoryModel;

public class CommandChecksum extends ACommandBaseExtendedNoDataPayload
{
	public CommandChecksum(Controller commandController, MemoryModel deviceMemoryModel)
	{
		this.commandController = commandController;
		this.deviceMemoryModel = deviceMemoryModel;
		// Must come after commandController is set, since it reads the controller's transport.
		setProcessReadData();
		setCommandModel(new CommandModelWrite());
		model.command = 8;
		// Byte count past the bootloader; for example, 0x8000 of program memory with a 0x1000
		// offset gives 0x7000.
		model.length = deviceMemoryModel.byteAlignedProgramMemorySize 
		- deviceMemoryModel.byteAlignedBootloaderOffset;
		if(deviceMemoryModel.deviceFamily.compareTo(DeviceArchitecture.PIC16) == 0)
		{
			model.address = deviceMemoryModel.byteAlignedBootloaderOffset/2;
		}
		else
		{
			model.address = deviceMemoryModel.byteAlignedBootloaderOffset;
		}
		model.dataPayload = null;
		model.writeLength = 9;
		model.readLengthExpected = 11;
		model.allocateReadWriteBufferMemory();
	}

	@Override
	public int validateLevel2() 
	{
		System.out.println("Theoretical Checksum:" + 
		String.format("%02X",deviceMemoryModel.calculateChecksumOnFlash()));
		if(model.errorStatus)
		{
			model.errorStatus = false;
			return -1;
		}
		return 0;
	}
}
