/*
 * Sets up UART flash write command code 2. Each transfer carries one byteAlignedWriteBlockSize
 * block from a GetNextFlashData chunk source over the memory model and goes through
 * PacketProcessorWithDataPayloadUART. It expects an 11-byte reply, and validateLevel2 turns a set
 * error flag into -1 and clears it.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import dalveRo.CommandModelWrite;

import packetprocessor.PacketProcessorWithDataPayloadUART;

import protocol.nextchunkgetter.GetNextFlashData;

import valroVex.MemoryModel;

public class CommandWriteDeviceFlashUART extends ACommandBaseExtendedWithDataPayload {
	public CommandWriteDeviceFlashUART(Controller commandController, MemoryModel deviceMemoryModel) {
		this.commandController = commandController;
		this.deviceMemoryModel = deviceMemoryModel;
		setProcessReadData();
		setCommandModel(new CommandModelWrite());
		model.command = 2;
		model.length = deviceMemoryModel.byteAlignedWriteBlockSize;
		model.address = 0;
		model.dataPayload = null;
		// Ten fixed bytes plus one block, one more than CommandWriteDeviceFlash: a 128-byte block
		// gives a 138-byte write.
		model.writeLength = 10 + deviceMemoryModel.byteAlignedWriteBlockSize;
		model.readLengthExpected = 11;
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
		commandSpecificPacketProcessor = new PacketProcessorWithDataPayloadUART(commandController.transport);
	}
}
