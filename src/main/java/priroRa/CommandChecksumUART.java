/*
 * UART checksum request over the same flash range as the I2C version, with longer write and read
 * lengths and a UART no-payload packet processor. validateLevel2 compares the last two reply bytes
 * with the locally computed checksum. A mismatch throws ValidationException, which makes process
 * retry the whole request.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import exceptionclasses.ValidationException;

import dalveRo.CommandModelWrite;
import dalveRo.DeviceArchitecture;

import packetprocessor.PacketProcessorNoDataPayloadUART;

import valroVex.MemoryModel;

public class CommandChecksumUART extends ACommandBaseExtendedNoDataPayload
{

	public CommandChecksumUART(Controller commandController, MemoryModel deviceMemoryModel) 
	{
		this.commandController = commandController;
		this.deviceMemoryModel = deviceMemoryModel;
		setProcessReadData();
		setCommandModel(new CommandModelWrite());
		model.command = 8;
		model.length = deviceMemoryModel.byteAlignedProgramMemorySize 
		- deviceMemoryModel.byteAlignedBootloaderOffset;
		// PIC16 devices get half the byte offset; for example, 0x1000 becomes 0x800.
		if(deviceMemoryModel.deviceFamily.compareTo(DeviceArchitecture.PIC16) == 0)
		{
			model.address = deviceMemoryModel.byteAlignedBootloaderOffset/2;
		}
		else
		{
			model.address = deviceMemoryModel.byteAlignedBootloaderOffset;
		}
		model.dataPayload = null;
		model.writeLength = 10;
		model.readLengthExpected = 12;
		model.allocateReadWriteBufferMemory();
	}
	

	@Override
	public int validateLevel2() throws ValidationException 
	{
		int theoreticalChecksum;

		// Only the low 16 bits are compared: for 0x12A4B the reply must end with 0x4B, then 0x2A.
		theoreticalChecksum = deviceMemoryModel.calculateChecksumOnFlash();
		System.out.println("Theoretical Checksum:" + 
				String.format("%02X",theoreticalChecksum));
		// The last two received bytes hold the checksum, low byte first
		if(model.dataRead[model.dataRead.length - 2] == (byte)(theoreticalChecksum & 0x00FF)
				&& model.dataRead[model.dataRead.length - 1] == (byte)((theoreticalChecksum & 0xFF00) >> 8))
		{
			// When the checksum matches but the device flagged an error, the flag is cleared and
			// -1 returned, with no retry.
			if(model.errorStatus)
			{
				model.errorStatus = false;
				return -1;
			}
			return 0;
		}
		throw new ValidationException("Checksum does not match.");
	}

	@Override
	protected void setPacketProcessorToUse()
	{
		commandSpecificPacketProcessor = new PacketProcessorNoDataPayloadUART(commandController.transport);
	}
	
}
