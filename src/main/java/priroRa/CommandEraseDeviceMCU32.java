/*
 * Sets up MCU32 erase command code 2, with no payload and 5-byte write and read lengths. It reuses
 * PacketProcessorResetMCU32, the same processor the MCU32 reset commands use. validateLevel2
 * reports a set error flag as -1 and clears it.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import dalveRo.CommandModelPIC32;

import packetprocessor.PacketProcessorResetMCU32;

public class CommandEraseDeviceMCU32 extends ACommandBaseExtendedNoDataPayloadMCU32{

	
	public CommandEraseDeviceMCU32(Controller commandController){
		super(commandController);
		setCommandModel(new CommandModelPIC32());
		model.command = 2;
		model.dataPayload = null;
		model.writeLength = 5;
		model.readLengthExpected = 5;

		model.allocateReadWriteBufferMemory();
	}
	
	@Override
	public int validateLevel2(){
		if(model.errorStatus){
			model.errorStatus = false;
			return -1;}
		else return 0;
	}
	@Override
	protected void setPacketProcessorToUse(){
		commandSpecificPacketProcessor = new PacketProcessorResetMCU32(commandController.transport);
	}
}
