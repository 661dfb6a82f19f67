/*
 * Sets up UART configuration-word write command code 7. Its payload comes from a GetNextConfigWord
 * chunk source built on the memory model and goes out through PacketProcessorWithDataPayloadUART.
 * The payload length equals byteAlignedConfigurationWordsSize, and an 11-byte reply is expected.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import dalveRo.CommandModelWrite;

import packetprocessor.PacketProcessorWithDataPayloadUART;

import protocol.nextchunkgetter.GetNextConfigWord;

import valroVex.MemoryModel;

public class CommandWriteDeviceConfigUART extends ACommandBaseExtendedWithDataPayload {
	public CommandWriteDeviceConfigUART(Controller commandController, MemoryModel deviceMemoryModel) {
		this.commandController = commandController;
		this.deviceMemoryModel = deviceMemoryModel;
		setProcessReadData();
		setCommandModel(new CommandModelWrite());
		model.command = 7;
		model.length = deviceMemoryModel.byteAlignedConfigurationWordsSize;
		model.address = 0;
		model.dataPayload = null;
		// Ten fixed bytes plus the payload: with a configuration size of 14 the write is 24 bytes.
		// model.length and writeLength both derive from the same model value, so they move
		// together.
		model.writeLength = 10 + deviceMemoryModel.byteAlignedConfigurationWordsSize;
		model.readLengthExpected = 11;
		model.allocateReadWriteBufferMemory();
	}

	@Override
	protected void setChunkIterator() {
		chunkIterator = new GetNextConfigWord(deviceMemoryModel);
		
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
