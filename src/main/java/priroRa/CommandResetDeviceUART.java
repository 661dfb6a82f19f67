/*
 * Sets up UART reset command code 9 with no payload on the write-only no-acknowledge base. It
 * writes 10 bytes with an 11-byte read length, one more each than CommandResetDevice. Unlike that
 * class it names its own processor, PacketProcessorNoDataPayloadUART, the same one the UART
 * version query uses.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import dalveRo.CommandModelWrite;

import packetprocessor.PacketProcessorNoDataPayloadUART;

import valroVex.MemoryModel;

public class CommandResetDeviceUART extends ACommandBaseExtendedWriteOnlyNoAck {

	public CommandResetDeviceUART(Controller commandController, MemoryModel deviceMemoryModel){
		this.commandController = commandController;
		this.deviceMemoryModel = deviceMemoryModel;
		setProcessReadData();
		setCommandModel(new CommandModelWrite());
		model.command = 9;
		model.length = 0;
		model.address = 0;
		model.dataPayload = null;
		model.writeLength = 10;
		model.readLengthExpected = 11;
		model.allocateReadWriteBufferMemory();
	}
	@Override
	public int validateLevel2(){
	    // -1 is returned only while the flag is set, and because the flag is cleared a second call
	    // returns 0.
	    if(model.errorStatus){
				model.errorStatus = false;
				return -1;}
	    else return 0;
	}
	
	@Override
	protected void setPacketProcessorToUse(){
		commandSpecificPacketProcessor = new PacketProcessorNoDataPayloadUART(commandController.transport);
	}
	
}
