/*
 * Sets up UART MCU32 version query code 1 with no payload, using 6-byte write and read lengths,
 * and reads the reply through PacketProcessorNoDataPayloadMCU32. Unlike
 * CommandReadVersionProtocolUART, validateLevel2 does no format check. It only turns a set error
 * flag into -1 and clears it.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import dalveRo.CommandModelPIC32;

import packetprocessor.PacketProcessorNoDataPayloadMCU32;

public class CommandReadVersionProtocolUARTMCU32 extends ACommandBaseExtendedNoDataPayloadMCU32 {

	
	public CommandReadVersionProtocolUARTMCU32(Controller commandController){
		super(commandController);
		setCommandModel(new CommandModelPIC32());
		model.command = 1;
		model.dataPayload = null;	
		model.writeLength = 6;
		model.readLengthExpected = 6;
		model.allocateReadWriteBufferMemory();
	}
	
	@Override
        public int validateLevel2(){
		if(model.errorStatus){
			model.errorStatus = false;
			return -1;
		}
		else{
			return 0;
		}
	}

	@Override
	protected void setPacketProcessorToUse(){
		commandSpecificPacketProcessor = new PacketProcessorNoDataPayloadMCU32(commandController.transport);
	}
}
