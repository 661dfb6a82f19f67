/*
 * Sets up UART EE data write command code 5. Each transfer carries one byteAlignedWriteBlockSize
 * block from a GetNextEEData chunk source over the memory model and goes through
 * PacketProcessorWithDataPayloadUART. validateLevel2 turns a set error flag into -1 and clears it.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import dalveRo.CommandModelWrite;

import packetprocessor.PacketProcessorWithDataPayloadUART;

import protocol.nextchunkgetter.GetNextEEData;

import valroVex.MemoryModel;

public class CommandWriteDeviceEEUART extends ACommandBaseExtendedWithDataPayload {
	public CommandWriteDeviceEEUART(Controller commandController, MemoryModel deviceMemoryModel) {
		this.commandController = commandController;
		this.deviceMemoryModel = deviceMemoryModel;
		setProcessReadData();
		setCommandModel(new CommandModelWrite());
		model.command = 5;
		model.length = deviceMemoryModel.byteAlignedWriteBlockSize;
		model.address = 0;
		model.dataPayload = null;
		// Ten fixed bytes plus one block, one more than the non-UART EE write: a 32-byte block
		// gives 42 bytes, and the expected reply is 11 bytes.
		model.writeLength = 10 + deviceMemoryModel.byteAlignedWriteBlockSize;
		model.readLengthExpected = 11;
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
		commandSpecificPacketProcessor = new PacketProcessorWithDataPayloadUART(commandController.transport);
	}
}
