/*
 * Sets up UART erase command code 3 with no payload. It uses a GetNextEraseAddress chunk source
 * over the memory model and PacketProcessorEraseNoDataPayloadUART. It matches CommandEraseDevice
 * except that both lengths are one byte longer: 10 written and 11 expected.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import dalveRo.CommandModelWrite;

import packetprocessor.PacketProcessorEraseNoDataPayloadUART;

import protocol.nextchunkgetter.GetNextEraseAddress;

import valroVex.MemoryModel;

public class CommandEraseDeviceUART extends ACommandBaseExtendedWithDataPayload {

	public CommandEraseDeviceUART(Controller commandController, MemoryModel deviceMemoryModel) {
		this.commandController = commandController;
		this.deviceMemoryModel = deviceMemoryModel;
		setProcessReadData();
		setCommandModel(new CommandModelWrite());
		model.command = 3;
		model.length = 0;
		model.address = 0;
		model.dataPayload = null;
		model.writeLength = 10;
		model.readLengthExpected = 11;
		model.allocateReadWriteBufferMemory();
	}

	@Override
	protected void setChunkIterator() {
		chunkIterator = new GetNextEraseAddress(deviceMemoryModel);
		
	}

	@Override
	public int validateLevel2(){
		// A set error flag yields -1 and is cleared, so a retry validates as 0 unless the flag is
		// set again.
		if(model.errorStatus){
			model.errorStatus = false;
			return -1;}
		else return 0;
	}

	@Override
	protected void setPacketProcessorToUse(){
		commandSpecificPacketProcessor = new PacketProcessorEraseNoDataPayloadUART(commandController.transport); 
	}
}
