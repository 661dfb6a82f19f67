/*
 * Sets up EE data write command code 5. Each transfer carries one byteAlignedWriteBlockSize block
 * from a GetNextEEData chunk source over the memory model, sent through
 * PacketProcessorWithDataPayload with a 10-byte reply expected.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import dalveRo.CommandModelWrite;

import packetprocessor.PacketProcessorWithDataPayload;

import protocol.nextchunkgetter.GetNextEEData;

import valroVex.MemoryModel;

public class CommandWriteDeviceEE extends ACommandBaseExtendedWithDataPayload {
	public CommandWriteDeviceEE(Controller commandController, MemoryModel deviceMemoryModel) {
		this.commandController = commandController;
		this.deviceMemoryModel = deviceMemoryModel;
		setProcessReadData();
		setCommandModel(new CommandModelWrite());
		model.command = 5;
		model.length = deviceMemoryModel.byteAlignedWriteBlockSize;
		model.address = 0;
		model.dataPayload = null;
		// Nine fixed bytes plus one block: a 64-byte block gives a 73-byte write. model.length and
		// writeLength both derive from byteAlignedWriteBlockSize, so they move together.
		model.writeLength = 9 + deviceMemoryModel.byteAlignedWriteBlockSize;
		model.readLengthExpected = 10;
		model.allocateReadWriteBufferMemory();
	}

	@Override
	protected void setChunkIterator() {
		chunkIterator = new GetNextEEData(deviceMemoryModel);
		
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
		commandSpecificPacketProcessor = new PacketProcessorWithDataPayload(commandController.transport);
	}
}
