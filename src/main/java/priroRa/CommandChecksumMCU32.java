/*
 * MCU32 checksum request. super stores the Controller and builds the MCU32 read processor. The
 * model carries a fixed eight-byte payload made from the constants below, so packing uses the
 * MCU32 data-payload processor instead of the no-payload one. validateLevel2 prints the locally
 * computed checksum and returns -1 when the model reports an error, clearing the flag.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import dalveRo.CommandModelPIC32;

import packetprocessor.PacketProcessorDataPayloadMCU32;

import valroVex.MemoryModel;

public class CommandChecksumMCU32 extends ACommandBaseExtendedNoDataPayloadMCU32 
{
	final byte ADDRLB = 2;
	final byte ADDRHB = 2;
	final byte ADDRUB = 3;
	final byte ADDRMB = 3;
	final byte NUMBYTELB = 3;
	final byte NUMBYTEHB = 3;
	final byte NUMBYTEUB = 4;
	final byte NUMBYTEMB = 5;
	
	public CommandChecksumMCU32(Controller commandController, MemoryModel deviceMemoryModel)
	{
		super(commandController);
		this.deviceMemoryModel = deviceMemoryModel;
		setCommandModel(new CommandModelPIC32());
		model.command = 8;
		model.dataPayload = new byte[] {ADDRLB,ADDRHB,ADDRUB,ADDRMB,NUMBYTELB,NUMBYTEHB,NUMBYTEUB,NUMBYTEMB};
		model.writeLength = 14;
		model.readLengthExpected = 9;
		model.allocateReadWriteBufferMemory();
	}

	@Override
	public int validateLevel2() 
	{
		System.out.println("Theoretical Checksum:" + 
		String.format("%02X",deviceMemoryModel.calculateChecksumOnFlash()));
		// Never throws, so a device error flag does not cause process to retry.
		if(model.errorStatus)
		{
			model.errorStatus = false;
			return -1;
		}
		return 0;
	}
	
	@Override
	protected void setPacketProcessorToUse()
	{
		commandSpecificPacketProcessor = new PacketProcessorDataPayloadMCU32(commandController.transport);
	}
}
