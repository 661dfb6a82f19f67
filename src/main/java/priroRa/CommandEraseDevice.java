/*
 * Sets up erase command code 3, which carries no data payload. Its chunk source is a
 * GetNextEraseAddress built on the memory model, and PacketProcessorEraseNoDataPayload handles
 * each exchange. Each transfer writes 9 bytes and expects a 10-byte reply. validateLevel2 turns a
 * set error flag into -1 and clears it, so the next check returns 0 unless the flag is set again.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import dalveRo.CommandModelWrite;

import packetprocessor.PacketProcessorEraseNoDataPayload;

import protocol.nextchunkgetter.GetNextEraseAddress;

import valroVex.MemoryModel;

public class CommandEraseDevice extends ACommandBaseExtendedWithDataPayload {

	public CommandEraseDevice(Controller commandController, MemoryModel deviceMemoryModel) {
		this.commandController = commandController;
		this.deviceMemoryModel = deviceMemoryModel;
		setProcessReadData();
		setCommandModel(new CommandModelWrite());
		model.command = 3;
		model.length = 0;
		model.address = 0;
		model.dataPayload = null;
		model.writeLength = 9;
		model.readLengthExpected = 10;
		model.allocateReadWriteBufferMemory();
	}

	@Override
	protected void setChunkIterator() {
		chunkIterator = new GetNextEraseAddress(deviceMemoryModel);
		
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
		commandSpecificPacketProcessor = new PacketProcessorEraseNoDataPayload(commandController.transport); 
	}
}
