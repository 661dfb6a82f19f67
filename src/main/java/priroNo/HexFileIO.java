package priroNo;

import com.microchip.intelhex.HexAddressRange;
import com.microchip.intelhex.HexAddressRangeList;
import com.microchip.intelhex.HexException;
import com.microchip.intelhex.HexFile;

import dalveRo.DeviceArchitecture;

import java.io.File;
import java.io.IOException;

import valroVex.MemoryModel;

public class HexFileIO implements IFileIO
{
    private FileAddressList fileAddressRange;   //Object that holds the list of the characteristics of the HEX file opened
    private MemoryModel deviceMemoryModel;      //Class that contains the various type of memory i.e PFM, CFW and EEPROM of the device connected
    private DeviceArchitecture whichFamily;     //The device family of the connected device

    /**
     * Builds the address-range list for the file and remembers the file, which fread later checks
     * against. On a read or parse failure it prints a message, returns null and leaves the earlier
     * range list in place.
     */
    public File fopen(String fileName)          //This method opens the HEX file with the file name supplied to it and if successful, returns a file pointer holding control of the file
    {
        File fp = new File(fileName);
        try
        {
            // The range list is filled before returning, so a non-null result always comes with a
            // matching fileAddressRange.
            fileAddressRange = new FileAddressList(HexAddressRangeList.getList(fp), fp);
            return fp;
        }
        catch(IOException ex)
        {
            System.out.println("IO Exception trigerred. No File Found");
        }
        catch (HexException ex)
        {
            System.out.println("HEX Exception trigerred. Not a HEX File");
        }
        return null;
    }

    /**
     * Copies each address range of the opened HEX file into the memory arrays of
     * deviceMemoryModel. setMemoryModel and a successful fopen must come first, or the fields used
     * here are null. Files whose name differs from the one last opened are ignored.
     */
    public void fread(File fp)
    {
        // This value never changes, so only the PROGRAM_MEMORY case below runs; the EEPROM copy
        // after the switch runs for every range.
        MemoryRecordTypes memoryType = MemoryRecordTypes.PROGRAM_MEMORY;               //Create the enum variable used for switch statement

        // Only the file names are compared, not the full paths.
        if(fp.getName().compareTo(fileAddressRange.fp.getName())==0)        //If File name of the title in File Name field of GUI and File Pointer matches, hence we'll perform a read from file operation from the file in location fp
        {
            for(int i=0;i<fileAddressRange.fileAddressRange.length;i++)         //Traverse the file, reading and populating the Device Memory octet-by-octet
            {
                // Starting addresses and lengths are narrowed to int. The buffer is replaced by
                // the read below.
                byte[] tempBuffer = new byte[(int)fileAddressRange.fileAddressRange[i].getRange()];
                try
                {
                    // If this read throws, the range is skipped, so memory keeps its blank values
                    // there rather than the zeroed allocation.
                    tempBuffer = HexFile.getData(fp, (int)fileAddressRange.fileAddressRange[i].getStartingAddress(), (int)fileAddressRange.fileAddressRange[i].getRange());
                }
                catch (IOException ex)
                {
                    System.out.println("IO Exception trigerred !!");
                    continue;
                }
                catch (HexException ex)
                {
                    System.out.println("HEX Exception trigerred !!");
                    continue;
                }

                switch(memoryType)
                {
                    case EEPROM_MEMORY:
                    {
                        break;
                    }
                    case CONFIGURATION_WORDS:
                    {
                        break;
                    }
                    // One range may land in more than one memory region, because each region's
                    // check below looks only at the range's starting address.
                    case PROGRAM_MEMORY:
                    {
                        //Data collected from the HEX file is copied as is into the Program Memory map
                        if(deviceMemoryModel.byteAlignedProgramMemory!=null && ((int)fileAddressRange.fileAddressRange[i].getStartingAddress())<deviceMemoryModel.byteAlignedProgramMemorySize)
                        {
                            // Bytes go to the same index as their file address, so program memory
                            // addresses start at zero.
                            for(int j=0;j<tempBuffer.length;j++)
                            {
                                //Size of Program Memory varies from device-to-device, hence if populating of characteristics of file data already read exceeds the size of PFM supported by connected device, we discard the further PFM data of file
                                if(((int)fileAddressRange.fileAddressRange[i].getStartingAddress())+j >= deviceMemoryModel.byteAlignedProgramMemorySize)
                                {
                                    // Only the excess of a range that runs past the device's
                                    // program memory is dropped; what was copied stays.
                                    break;
                                }
                                deviceMemoryModel.byteAlignedProgramMemory[((int)fileAddressRange.fileAddressRange[i].getStartingAddress())+j] = tempBuffer[j];
                            }
                        }
                        // A range is copied here only if it starts between the configuration-word
                        // offset and the EEPROM offset. For example, with offset 0x10000 a byte at
                        // 0x10003 lands at index 3.
                        if(deviceMemoryModel.byteAlignedConfigurationWords!=null && ((int)fileAddressRange.fileAddressRange[i].getStartingAddress())>=deviceMemoryModel.byteAlignedConfigurationWordsOffset && ((int)fileAddressRange.fileAddressRange[i].getStartingAddress())<deviceMemoryModel.byteAlignedEepromMemoryOffset)
                        {
                            for(int j=0;j<tempBuffer.length;j++)
                            {
                                //Size of CFW varies from device-to-device, hence if populating of characteristics of file data already read exceeds the size of CFW supported by connected device, we discard the further CFW data of file
                                if(((int)fileAddressRange.fileAddressRange[i].getStartingAddress())+j-deviceMemoryModel.byteAlignedConfigurationWordsOffset >= deviceMemoryModel.byteAlignedConfigurationWordsSize)
                                {
                                    // Overflowing the configuration-word size drops the excess,
                                    // the same way as program memory.
                                    break;
                                }
                                deviceMemoryModel.byteAlignedConfigurationWords[((int)fileAddressRange.fileAddressRange[i].getStartingAddress())+j-deviceMemoryModel.byteAlignedConfigurationWordsOffset] = tempBuffer[j];
                            }
                        }
                        
                    }
                }
                // Sits outside the switch, so it runs for every range whose start is at or above
                // the EEPROM offset.
                if(deviceMemoryModel.byteAlignedEeprom!=null && ((int)fileAddressRange.fileAddressRange[i].getStartingAddress())>=deviceMemoryModel.byteAlignedEepromMemoryOffset)
                {
                    for(int j=0;j<tempBuffer.length;j++)
                    {
                        //Size of EEPROM varies from device-to-device, hence if populating of characteristics of file data already read exceeds the size of EEPROM supported by connected device, we discard the further EEPROM data of file
                        if(((int)fileAddressRange.fileAddressRange[i].getStartingAddress())+j-deviceMemoryModel.byteAlignedEepromMemoryOffset >= deviceMemoryModel.byteAlignedEepromSize)
                        {
                            // Overflowing the EEPROM size drops the excess; later ranges are still
                            // copied.
                            break;
                        }
                        deviceMemoryModel.byteAlignedEeprom[((int)fileAddressRange.fileAddressRange[i].getStartingAddress())+j-deviceMemoryModel.byteAlignedEepromMemoryOffset] = tempBuffer[j];
                    }
                }
            }
        }
    }

    /**
     * The argument must be a MemoryModel, or the cast throws ClassCastException.
     */
    public void setMemoryModel(Object whatModel)
    {
        deviceMemoryModel = (MemoryModel)whatModel;     //Link file read operation class, i.e this class to controller class
    }

    public void setDeviceArchitecture(DeviceArchitecture arch)
    {
        whichFamily = arch;     //Link device family information from controller class
    }

    //This class is used to hold the information of the HEX file opened
    private class FileAddressList
    {
        public HexAddressRange[] fileAddressRange;      //Hex Octet address range of the HEX file currently opened
        public File fp;                                 //File Pointer of the HEX file currently open
        public FileAddressList(HexAddressRange[] fileAddressRange, File fp)
        {
            this.fileAddressRange = fileAddressRange;
            this.fp = fp;
        }
    }

    //This enum decides the type of memory operation. which would decide how we would read data from the file line
    private enum MemoryRecordTypes
    {
        PROGRAM_MEMORY,
        CONFIGURATION_WORDS,
        EEPROM_MEMORY,
    }
}
