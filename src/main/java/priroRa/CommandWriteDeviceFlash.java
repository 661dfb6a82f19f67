/*
 * Sets up flash write command code 2. Each transfer carries one byteAlignedWriteBlockSize block
 * from a GetNextFlashData chunk source over the memory model and goes through
 * PacketProcessorWithDataPayload. It expects a 10-byte reply, and validateLevel2 maps and clears
 * the error flag.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import dalveRo.CommandModelWrite;

import packetprocessor.PacketProcessorWithDataPayload;

import protocol.nextchunkgetter.GetNextFlashData;

import valroVex.MemoryModel;

public class CommandWriteDeviceFlash extends ACommandBaseExtendedWithDataPayload {
	public CommandWriteDeviceFlash(Controller commandController, MemoryModel deviceMemoryModel) {
		this.commandController = commandController;
		this.deviceMemoryModel = deviceMemoryModel;
		setProcessReadData();
		setCommandModel(new CommandModelWrite());
		model.command = 2;
		model.length = deviceMemoryModel.byteAlignedWriteBlockSize;
		model.address = 0;
		model.dataPayload = null;
		// Nine fixed bytes plus one block: a 128-byte block gives a 137-byte write, and
		// model.length carries the same block size.
		model.writeLength = 9 + deviceMemoryModel.byteAlignedWriteBlockSize;
		model.readLengthExpected = 10;
		model.allocateReadWriteBufferMemory();
	}

	@Override
	protected void setChunkIterator() {
		chunkIterator = new GetNextFlashData(deviceMemoryModel);
		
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
