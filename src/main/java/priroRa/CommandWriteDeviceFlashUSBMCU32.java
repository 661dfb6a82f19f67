/*
 * Writes flash on MCU32 devices over USB. It sets up a PIC32 command model as command 3 with
 * 64-byte write and read buffers, walks mcu32DeviceMemoryModel through a GetNextHexLine iterator,
 * and sends through an MCU32 data-payload packet processor on the controller's transport.
 * setHexFile can reload that memory model from another text file.
 */
package priroRa;

import com.microchip.mcu8.communications.core.Controller;

import dalveRo.CommandModelPIC32;

import java.io.File;

import packetprocessor.PacketProcessorDataPayloadMCU32;

import priroNo.TextFileIO;

import protocol.nextchunkgetter.GetNextHexLine;

import valroVex.MCU32MemoryModel;

public class CommandWriteDeviceFlashUSBMCU32 extends ACommandBaseExtendedWithDataPayloadMCU32 {

    private String fileName = "C:\\Users\\user\\Desktop\\Working Issues\\I2C Bootloader Host with New Driver\\image.hex";//FIXME Hard coded

    public CommandWriteDeviceFlashUSBMCU32(Controller commandController, MCU32MemoryModel mcu32DeviceMemoryModel) {
        super(commandController);
        this.mcu32DeviceMemoryModel = mcu32DeviceMemoryModel;
        this.setCommandModel(new CommandModelPIC32());
        // allocateReadWriteBufferMemory runs after writeLength and readLengthExpected are set, so
        // it sees 64 for both.
        model.command = 3;
        model.dataPayload = null;
        model.writeLength = 64;
        model.readLengthExpected = 64;
        model.allocateReadWriteBufferMemory();

    }

    // Reads the file at this path into the memory model, in place of the lines loaded before.
    public void setHexFile(String fileNameArg) {
        fileName = fileNameArg;
        TextFileIO hexReader = new TextFileIO();
        hexReader.setMemoryModel(mcu32DeviceMemoryModel);
        mcu32DeviceMemoryModel.createProgramMemoryMap();
        hexReader.fread(new File(fileName));
    }

    @Override
    protected void setChunkIterator() {
        // Each call makes a new iterator bound to the current MCU32 memory model.
        chunkIterator = new GetNextHexLine();
        ((GetNextHexLine) chunkIterator).setMemoryModel(mcu32DeviceMemoryModel);
    }

    @Override
    void Execute() {
    }

    @Override
    public int validateLevel2() {
        // The flag is cleared as it is read. For example, one failed exchange returns -1 once, and
        // the next check returns 0 unless errorStatus is set again.
        if (model.errorStatus) {
            model.errorStatus = false;//reset for the next command
            return -1;
        }
        return 0;
    }

    @Override
    protected void setPacketProcessorToUse() {
        // The processor is bound to the transport of the controller passed to the constructor.
        commandSpecificPacketProcessor = new PacketProcessorDataPayloadMCU32(commandController.transport);
    }
}
