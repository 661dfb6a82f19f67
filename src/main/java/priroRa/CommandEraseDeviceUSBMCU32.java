/*
 * Sets up USB MCU32 erase command code 2 with no payload, over fixed 64-byte writes and reads, and
 * hands replies to PacketProcessorResetMCU32. It differs from CommandEraseDeviceMCU32 only in
 * those lengths, 64 instead of 5. validateLevel2 maps and clears the error flag.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import dalveRo.CommandModelPIC32;

import packetprocessor.PacketProcessorResetMCU32;

public class CommandEraseDeviceUSBMCU32 extends ACommandBaseExtendedNoDataPayloadMCU32{
	
	public CommandEraseDeviceUSBMCU32(Controller commandController){
		super(commandController);
		setCommandModel(new CommandModelPIC32());
		model.command = 2;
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
		commandSpecificPacketProcessor = new PacketProcessorResetMCU32(commandController.transport);
	}
}
