/*
 * Sets up USB MCU32 version query code 1 with no payload, over 64-byte writes and reads handled by
 * PacketProcessorNoDataPayloadMCU32. It is the UART MCU32 version command with 64 in place of 6
 * for both lengths. validateLevel2 returns -1 once per set error flag, clearing it.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import dalveRo.CommandModelPIC32;

import packetprocessor.PacketProcessorNoDataPayloadMCU32;

public class CommandReadVersionProtocolUSBMCU32 extends ACommandBaseExtendedNoDataPayloadMCU32{

	
	public CommandReadVersionProtocolUSBMCU32(Controller commandController){
		super(commandController);
		setCommandModel(new CommandModelPIC32());
		model.command = 1;
		model.dataPayload = null;
		model.writeLength = 64;
		model.readLengthExpected = 64;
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
		commandSpecificPacketProcessor = new PacketProcessorNoDataPayloadMCU32(commandController.transport);
	}
}
