/*
 * Sets up MCU32 reset command code 5 with no payload, writing 5 bytes and expecting no reply
 * bytes, through PacketProcessorResetMCU32. It extends the no-payload MCU32 base, whereas the USB
 * variant extends the write-only no-acknowledge one. validateLevel2 maps and clears the error
 * flag.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import dalveRo.CommandModelPIC32;

import packetprocessor.PacketProcessorResetMCU32;

public class CommandResetDeviceMCU32 extends ACommandBaseExtendedNoDataPayloadMCU32{
	
	public CommandResetDeviceMCU32(Controller commandController){
		super(commandController);
		setCommandModel(new CommandModelPIC32());
		model.command = 5;
		model.dataPayload = null;
		model.writeLength = 5;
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
