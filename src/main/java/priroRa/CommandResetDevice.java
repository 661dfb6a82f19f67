/*
 * Sets up reset command code 9 with no payload on the write-only no-acknowledge base, writing 9
 * bytes and still allocating a 10-byte read. No packet processor is chosen here, so the base class
 * supplies it. validateLevel2 maps and clears the error flag.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import dalveRo.CommandModelWrite;

import valroVex.MemoryModel;

public class CommandResetDevice extends ACommandBaseExtendedWriteOnlyNoAck {

	public CommandResetDevice(Controller commandController, MemoryModel deviceMemoryModel){
		this.commandController = commandController;
		this.deviceMemoryModel = deviceMemoryModel;
		setProcessReadData();
		setCommandModel(new CommandModelWrite());
		model.command = 9;
		model.length = 0;
		model.address = 0;
		model.dataPayload = null;
		model.writeLength = 9;
		model.readLengthExpected = 10;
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
