package valroVex;

import dalveRo.DeviceArchitecture;

/**
 * Holds the device's memory layout and the byte images filled from a HEX file. Sizes and offsets
 * must be set before the create methods and fread run.
 */
public class MemoryModel implements IMemoryModel
{
    public int byteAlignedEepromMemoryOffset;               //The beginning address of EEPROM memory
    public int byteAlignedConfigurationWordsOffset;         //The beginning address of Configuration Words
    public int byteAlignedBootloaderOffset;                 //The beginning address of bootloader. The bootloader occupies space at this address.
    public int byteAlignedEraseRowSize;                     //The size of the erase row. (This is in bytes.)

    public int byteAlignedProgramMemorySize;                //Program Flash Memory size of the connected device
    public byte byteAlignedProgramMemory[];                 //Byte array that holds data obtained from HEX file for Program Flash Memory of connected device

    public int byteAlignedConfigurationWordsSize;           //Configuration Words memory size of the connected device
    public byte byteAlignedConfigurationWords[];            //Byte array that holds data obtained from HEX file for Configuration Words of connected device

    public int byteAlignedEepromSize;                       //EEPROM size of the connected device
    public byte byteAlignedEeprom[];                        //Byte array that holds data obtained from HEX file for EEPROM of connected device

    public int byteAlignedWriteBlockSize;                   //The size of the write block size (This is in bytes.)
    public boolean skipErasedFlashLocations;                //Tells if erased flash locations are skipped on write
    public DeviceArchitecture deviceFamily;                 //The Device Architecture, of connected device
    public int calculatedChecksumOnHex;                     //Holds the calculated Checksum on a file opened


    public MemoryModel(DeviceArchitecture arch)
    {
        // Default write block of 64 bytes, until setbyteAlignedWriteBlockSize replaces it.
        byteAlignedWriteBlockSize = 8*8;                    //The size of the write block. (This is in bytes.)
        skipErasedFlashLocations = false;                   //Erased flash locations are not skipped by default
        deviceFamily = arch;                                //Stores which family of memory controller is attached
    }

    //This function creates the Device Model Program Memory Object Map of the device connected which would be populated with the data read from the Opened file
    public void createProgramMemoryMap()
    {
        // Replaces any earlier array, so data read before this call is lost. The size must be set
        // first, or the array is empty.
        byteAlignedProgramMemory = new byte[byteAlignedProgramMemorySize];      //Create the Program Memory with the size of the connected microcontroller.
        for(int k=0; k<byteAlignedProgramMemorySize; k++)                       //Initialize the Program Memory with 0xFF, and if PIC16 type connected, every odd byte gets 0x3F
        {
            byteAlignedProgramMemory[k] = (byte)0xFF;
            if(deviceFamily == DeviceArchitecture.PIC16)
            {
                // Each program word is stored low byte first. On PIC16 the odd high bytes get
                // 0x3F, so every blank word reads 0x3FFF instead of 0xFFFF.
                if(k%2 != 0)
                    byteAlignedProgramMemory[k] = 0x3F;
            }
        }
    }

    //This function creates the Device Model Configuration Word Map of the device connected which would be populated with the data read from the Opened file
    public void createConfigurationWordsMap()
    {
        byteAlignedConfigurationWords = new byte[byteAlignedConfigurationWordsSize];    //Create the Configuration Words with the size of the connected microcontroller.
        for(int k=0; k<byteAlignedConfigurationWordsSize;k++)                           //Initialize the Configuration Words with 0xFF
        {
            byteAlignedConfigurationWords[k] = (byte)0xFF;
        }
    }

    //This function creates the Device Model EEPROM Memory Map of the device connected which would be populated with the data read from the Opened file
    public void createEEPROMMap()
    {
        byteAlignedEeprom = new byte[byteAlignedEepromSize];                  //Create the EEPROM corresponding to the size of EEPROM of the connected microcontroller.
        // Blank EEPROM is filled with 0xFF like the other regions, the erased value GetNextEEData
        // looks for.
        for(int k=0; k<byteAlignedEepromSize; k++)                            //Initialize the EEPROM with 0xFF
        {
            byteAlignedEeprom[k] = (byte)0xFF;
        }
    }

    //The "Set" methods are defined below, they set the starting addresses and sizes of various memory locations of the Device Model
    public void setbyteAlignedeepromMemoryOffset(int data)              //Eeprom memory offset
    {
        byteAlignedEepromMemoryOffset = data;
    }

    public void setbyteAlignedconfigurationWordsOffset(int data)        //Configuration Words memory offset
    {
        byteAlignedConfigurationWordsOffset = data;
    }

    public void setbyteAlignedbootloaderOffset(int data)                //Bootloader offset
    {
        byteAlignedBootloaderOffset = data;
    }

    public void setbyteAlignedEraseRowSize(int data)                    //Size of Erase Row populated
    {
        byteAlignedEraseRowSize = data;
    }

    public void setbyteAlignedprogramMemorySize(int data)               //Size of Program Memory populated
    {
        byteAlignedProgramMemorySize = data;
    }

    public void setbyteAlignedconfigurationWordsSize(int data)          //Size of Configuration Word memory populated
    {
        byteAlignedConfigurationWordsSize = data;
    }

    public void setbyteAlignedeepromSize(int data)                     //Size of EEPROM populated
    {
        byteAlignedEepromSize = data;
    }

    public void setbyteAlignedWriteBlockSize(int data)                  //Write Block Size for the connected microcontroller
    {
        byteAlignedWriteBlockSize = data;
    }

    public void setskipErasedFlashLocationsFlag(boolean data)           //Flag for whether erased flash locations are skipped on write
    {
        skipErasedFlashLocations = data;
    }

    //Checksum calculation of the memory contents after we read from the file supplied by file opener. This checksum value would be the expected checksum from controller memory
    public int calculateChecksumOnFlash()
    {
        calculatedChecksumOnHex = 0;
        // The loop runs over half the byte count, one word per pass. An odd trailing byte is left
        // out.
        for(int k=0; k < ((byteAlignedProgramMemorySize - byteAlignedBootloaderOffset)/2); k++)
        {
            // Word k is the bytes at offset+2k and offset+2k+1, low byte first. For example, bytes
            // 0x34 then 0x12 add 0x1234. The sum is an int and can wrap past 32 bits.
            calculatedChecksumOnHex += (((byteAlignedProgramMemory[byteAlignedBootloaderOffset + 2*k + 1] << 8) & 0xFF00) + (byteAlignedProgramMemory[byteAlignedBootloaderOffset + 2*k] & 0x00FF));
        }
        return calculatedChecksumOnHex;
    }
}
