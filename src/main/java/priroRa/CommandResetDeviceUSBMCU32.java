/*
 * Sets up USB MCU32 reset command code 5 with no payload on the MCU32 write-only no-acknowledge
 * base. It sends a 64-byte write and expects 0 bytes back, with PacketProcessorResetMCU32 as its
 * processor. validateLevel2 maps and clears the error flag.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import dalveRo.CommandModelPIC32;

import packetprocessor.PacketProcessorResetMCU32;

public class CommandResetDeviceUSBMCU32 extends ACommandBaseExtendedWriteOnlyNoAckMCU32{
	
	public CommandResetDeviceUSBMCU32(Controller commandController){
		super(commandController);
		setCommandModel(new CommandModelPIC32());
		model.command = 5;
		model.dataPayload = null;
		model.writeLength = 64;
		model.readLengthExpected = 0;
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
