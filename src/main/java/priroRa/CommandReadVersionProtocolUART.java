/*
 * Requests the bootloader version with command code 0 over UART, using a 10-byte request and a
 * 26-byte expected reply through PacketProcessorNoDataPayloadUART. process runs the inherited
 * exchange, then stores the reply as the version. validateLevel2 checks the reply layout before it
 * looks at the error flag.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import dalveRo.CommandModelWrite;

import packetprocessor.PacketProcessorNoDataPayloadUART;

import valroVex.MemoryModel;

public class CommandReadVersionProtocolUART extends ACommandBaseExtendedNoDataPayload {

	public CommandReadVersionProtocolUART(Controller commandController, MemoryModel deviceMemoryModel){
		this.commandController = commandController;
		this.deviceMemoryModel = deviceMemoryModel;
		setProcessReadData();
		setCommandModel(new CommandModelWrite());
		model.command = 0;
		model.length = 0;
		model.address = 0;
		model.dataPayload = null;
		model.writeLength = 10;
		model.readLengthExpected = 26;
		model.allocateReadWriteBufferMemory();
	}
	
	@Override
	public int process() throws TransactionFailureException{
		super.process();
		// new String(byte[]) decodes with the platform default charset and keeps every byte of
		// dataRead, including any leading or zero bytes. The result of super.process is discarded,
		// so this returns 0 whenever no exception is thrown.
		modelBootloader.setVersion(new String(model.dataRead));
		return 0;
	}
	
	@Override
    public int validateLevel2() throws ValidationException{
		// The response must start with 0x55 and have non-zero bytes at index 21 and 22
		if((model.dataRead[0] != 0x55) || (model.dataRead[21] == 0x00) || (model.dataRead[22] == 0x00)){
			// Throwing here skips the errorStatus check, so a set flag stays set after a format
			// failure.
			throw new ValidationException("Bootloader Version format not correct");
		}
		else{
			if(model.errorStatus){
				model.errorStatus = false;
				return -1;
			}
			else{
				return 0;
			}
		}
	}

	@Override
	protected void setPacketProcessorToUse(){
		commandSpecificPacketProcessor = new PacketProcessorNoDataPayloadUART(commandController.transport);
	}
}
