/*
 * Sets up version query code 0 with no payload, writing 9 bytes and expecting 25, one fewer each
 * than the UART variant. It overrides no packet processor, so whatever
 * ACommandBaseExtendedNoDataPayload provides applies. validateLevel2 maps and clears the error
 * flag.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import dalveRo.CommandModelWrite;

import valroVex.MemoryModel;

public class CommandReadVersionProtocolUSB extends ACommandBaseExtendedNoDataPayload {

	public CommandReadVersionProtocolUSB(Controller commandController, MemoryModel deviceMemoryModel){
		this.commandController = commandController;
		this.deviceMemoryModel = deviceMemoryModel;
		setProcessReadData();
		setCommandModel(new CommandModelWrite());
		model.command = 0;
		model.length = 0;
		model.address = 0;
		model.dataPayload = null;
		model.writeLength = 9;
		model.readLengthExpected = 25;
		model.allocateReadWriteBufferMemory();
	}
	@Override
	public int validateLevel2(){
		if(model.errorStatus){
			model.errorStatus = false;
			return -1;}
		else return 0;
	}
	
}
