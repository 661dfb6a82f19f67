/*
 * Builds command code 8, which sends an eight-byte payload of address and byte-count values over
 * 64-byte writes and reads and hands the reply to PacketProcessorDataPayloadMCU32. validateLevel2
 * first prints the checksum the memory model computes over flash, then turns a set error flag into
 * -1 and clears it.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import dalveRo.CommandModelPIC32;

import packetprocessor.PacketProcessorDataPayloadMCU32;

import valroVex.MemoryModel;

public class CommandChecksumUSBMCU32 extends ACommandBaseExtendedNoDataPayloadMCU32{

	final byte ADDRLB = 2;
	final byte ADDRHB = 2;
	final byte ADDRUB = 3;
	final byte ADDRMB = 3;
	final byte NUMBYTELB = 3;
	final byte NUMBYTEHB = 3;
	final byte NUMBYTEUB = 4;
	final byte NUMBYTEMB = 5;
	
	public CommandChecksumUSBMCU32(Controller commandController, MemoryModel deviceMemoryModel){
		super(commandController);
		this.deviceMemoryModel = deviceMemoryModel;
		setCommandModel(new CommandModelPIC32());
		model.command = 8;
		model.dataPayload = new byte[] {ADDRLB, ADDRHB, ADDRUB, ADDRMB, NUMBYTELB, NUMBYTEHB, NUMBYTEUB, NUMBYTEMB};
		model.writeLength = 64;
		model.readLengthExpected = 64;
		model.allocateReadWriteBufferMemory();
	}
	
	@Override
	public int validateLevel2(){
		// The computed checksum is printed before the error flag is read, so it appears on the
		// console even when the command fails; %02X pads it to at least two hex digits.
		System.out.println("Theoretical Checksum:"+String.format("%02X", deviceMemoryModel.calculateChecksumOnFlash()));
		if(model.errorStatus){
			model.errorStatus = false;
			return -1;}
		else return 0;
	}
	@Override
	protected void setPacketProcessorToUse(){
		commandSpecificPacketProcessor = new PacketProcessorDataPayloadMCU32(commandController.transport);
	}
}
