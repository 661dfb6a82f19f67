/*
 * Sets up MCU32 flash write command code 3, whose data comes from a hex file. setHexFile loads the
 * file into the MCU32 memory model, and setChunkIterator builds a GetNextHexLine over that same
 * model, so the file must be loaded before chunks are drawn. Replies of 5 bytes are expected and
 * go to PacketProcessorDataPayloadMCU32.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import dalveRo.CommandModelPIC32;

import java.io.File;

import packetprocessor.PacketProcessorDataPayloadMCU32;

import priroNo.TextFileIO;

import protocol.nextchunkgetter.GetNextHexLine;

import valroVex.MCU32MemoryModel;

public class CommandWriteDeviceFlashMCU32 extends ACommandBaseExtendedWithDataPayloadMCU32{

	private String fileName="C:\\Users\\devuser\\Desktop\\Working Issues\\I2C Bootloader Host with New Driver\\image.hex";
	public CommandWriteDeviceFlashMCU32(Controller commandController, MCU32MemoryModel mcu32DeviceMemoryModel){
		super(commandController);
		this.mcu32DeviceMemoryModel = mcu32DeviceMemoryModel;
		setCommandModel(new CommandModelPIC32());
		model.command = 3;
		model.dataPayload = null;
		model.readLengthExpected = 5;
		model.allocateReadWriteBufferMemory();
	}

        /**
         * Replaces the default hex path and reads that file into the memory model, in place of the
         * lines loaded before; call it before the command runs.
         */
        public void setHexFile(String fileName){
            this.fileName = fileName;
            TextFileIO hexReader = new TextFileIO();
            // The reader is given the memory model before createProgramMemoryMap and fread run, so
            // the parsed lines are stored in the newly created map. setHexFile declares no checked
            // exception, so fread throws none either.
            hexReader.setMemoryModel(mcu32DeviceMemoryModel);
            mcu32DeviceMemoryModel.createProgramMemoryMap();
            hexReader.fread(new File(this.fileName));
        }
	
	@Override
	protected void setChunkIterator() {
		chunkIterator = new GetNextHexLine();
		((GetNextHexLine) chunkIterator).setMemoryModel(mcu32DeviceMemoryModel);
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
		commandSpecificPacketProcessor = new PacketProcessorDataPayloadMCU32(commandController.transport);
	}
	
	void Execute(){
		
	}
}
