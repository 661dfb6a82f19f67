/*
 * Command-line bootloader host that picks a transport controller and a device memory model from
 * its arguments, builds the bootloader commands for that transport, loads an image file into the
 * memory model and runs the commands once as a chain. All state is static and shared: the
 * controller, the commands, both memory models and one BootloaderModel. main must size the memory
 * model and create the controller before createCommands, because each command receives
 * myController when it is constructed. The file is read after that, and the chain is linked before
 * it connects and executes. setSerialConfig only takes effect if it is called before main builds a
 * UART controller.
 */
package gartetor;

import com.microchip.mcu8.commandcore.ACommandBase;
import com.microchip.mcu8.communications.controllers.I2CController;
import com.microchip.mcu8.communications.controllers.JSSCUARTController;
import com.microchip.mcu8.communications.controllers.UARTController;
import com.microchip.mcu8.communications.controllers.UDPController;
import com.microchip.mcu8.communications.controllers.USBHIDController;
import com.microchip.mcu8.communications.core.Controller;
import com.microchip.mplab.comm.MPLABCommCompletionInterface;

import commconfig.SerialConfig;

import priroRa.CommandChecksum;
import priroRa.CommandChecksumMCU32;
import priroRa.CommandChecksumUART;
import priroRa.CommandChecksumUSBMCU32;
import priroRa.CommandEraseDevice;
import priroRa.CommandEraseDeviceMCU32;
import priroRa.CommandEraseDeviceUART;
import priroRa.CommandEraseDeviceUSBMCU32;
import priroRa.CommandReadVersionProtocolUART;
import priroRa.CommandReadVersionProtocolUARTMCU32;
import priroRa.CommandReadVersionProtocolUSB;
import priroRa.CommandReadVersionProtocolUSBMCU32;
import priroRa.CommandResetDevice;
import priroRa.CommandResetDeviceMCU32;
import priroRa.CommandResetDeviceUART;
import priroRa.CommandResetDeviceUSBMCU32;
import priroRa.CommandWriteDeviceEE;
import priroRa.CommandWriteDeviceEEUART;
import priroRa.CommandWriteDeviceFlash;
import priroRa.CommandWriteDeviceFlashMCU32;
import priroRa.CommandWriteDeviceFlashUART;
import priroRa.CommandWriteDeviceFlashUSBMCU32;

import dalveRo.BootloaderModel;
import dalveRo.DeviceArchitecture;

import java.io.File;

import observers.ABootloaderObserver;

import priroNo.HexFileIO;
import priroNo.IFileIO;
import priroNo.TextFileIO;

import valroVex.MCU32MemoryModel;
import valroVex.MemoryModel;

public class I2cBootloaderView {

    /**
     * Set from args[2], the path of the image to write.
     */
    private static String fileName;

    /**
     * These six commands are filled in by createCommands and linked into one chain by main.
     */
    private static ACommandBase readVersionCommand;
    private static ACommandBase eraseDeviceCommand;
    private static ACommandBase checksumCommand;
    private static ACommandBase resetCommand;
    private static ACommandBase writeCommand;
    private static ACommandBase writeCommandEE;
    /**
     * Stays null until main picks a transport, and createCommands passes its current value to
     * every command.
     */
    private static Controller myController = null;
    /**
     * When null, the UART controllers are built with their single-argument constructors. Otherwise
     * these settings are passed along.
     */
    private static SerialConfig portSettings = null;

    /**
     * The PIC8 memory model sized by the eight-argument setMemoryModelForDevice. The MCU32
     * checksum commands are also built on it.
     */
    private static final MemoryModel deviceMemoryModel = new MemoryModel(DeviceArchitecture.PIC16);
    /**
     * The memory model the MCU32 flash-write commands use. The TextFileIO reader fills it for the
     * PIC32 family.
     */
    private static final MCU32MemoryModel mcu32DeviceMemoryModel = new MCU32MemoryModel();

    /**
     * One model for every command, handed out by initializeCommands. main registers the printing
     * observer on it.
     */
    private static BootloaderModel model = new BootloaderModel();

    /**
     * Creates the bootloader commands for the given communication type and
     * initializes them.
     */
    public static void createCommands(String communicationType) {
        // Only the PIC8 paths create writeCommandEE; the MCU32 paths leave it null.
        // An unknown type leaves the fields null and the initializeCommands calls below throw
        // NullPointerException.
        switch (communicationType) {
            // I2C pairs the USB read-version protocol command with the base PIC8 erase, checksum,
            // reset and write commands.
            case "I2C":
                readVersionCommand = new CommandReadVersionProtocolUSB(myController, deviceMemoryModel);
                eraseDeviceCommand = new CommandEraseDevice(myController, deviceMemoryModel);
                checksumCommand = new CommandChecksum(myController, deviceMemoryModel);
                resetCommand = new CommandResetDevice(myController, deviceMemoryModel);
                writeCommand = new CommandWriteDeviceFlash(myController, deviceMemoryModel);
                writeCommandEE = new CommandWriteDeviceEE(myController, deviceMemoryModel);
                break;
            case "UART":
                readVersionCommand = new CommandReadVersionProtocolUART(myController, deviceMemoryModel);
                eraseDeviceCommand = new CommandEraseDeviceUART(myController, deviceMemoryModel);
                checksumCommand = new CommandChecksumUART(myController, deviceMemoryModel);
                resetCommand = new CommandResetDeviceUART(myController, deviceMemoryModel);
                writeCommand = new CommandWriteDeviceFlashUART(myController, deviceMemoryModel);
                writeCommandEE = new CommandWriteDeviceEEUART(myController, deviceMemoryModel);
                break;
            // Builds the same command classes as UART. Only the controller that main constructs
            // differs.
            case "JSSC_UART":
                readVersionCommand = new CommandReadVersionProtocolUART(myController, deviceMemoryModel);
                eraseDeviceCommand = new CommandEraseDeviceUART(myController, deviceMemoryModel);
                checksumCommand = new CommandChecksumUART(myController, deviceMemoryModel);
                resetCommand = new CommandResetDeviceUART(myController, deviceMemoryModel);
                writeCommand = new CommandWriteDeviceFlashUART(myController, deviceMemoryModel);
                writeCommandEE = new CommandWriteDeviceEEUART(myController, deviceMemoryModel);
                break;
            // Both MCU32 transports share one command set. Note that checksum is built on the PIC8
            // deviceMemoryModel, while flash write uses mcu32DeviceMemoryModel.
            case "MCU32UART":
            case "MCU32UDP":
                readVersionCommand = new CommandReadVersionProtocolUARTMCU32(myController);
                eraseDeviceCommand = new CommandEraseDeviceMCU32(myController);
                checksumCommand = new CommandChecksumMCU32(myController, deviceMemoryModel);
                resetCommand = new CommandResetDeviceMCU32(myController);
                writeCommand = new CommandWriteDeviceFlashMCU32(myController, mcu32DeviceMemoryModel);
                break;
            case "MCU32USB":
                readVersionCommand = new CommandReadVersionProtocolUSBMCU32(myController);
                eraseDeviceCommand = new CommandEraseDeviceUSBMCU32(myController);
                checksumCommand = new CommandChecksumUSBMCU32(myController, deviceMemoryModel);
                resetCommand = new CommandResetDeviceUSBMCU32(myController);
                writeCommand = new CommandWriteDeviceFlashUSBMCU32(myController, mcu32DeviceMemoryModel);
                break;
            default:
                break;
        }

        // Every command gets 5 retries and no completion handler, and only the timeouts differ.
        // For example, erase gets 10000 while checksum and reset get 100.
        initializeCommands(readVersionCommand, 5, null, 1000);
        initializeCommands(eraseDeviceCommand, 5, null, 10000);// erase takes longer
        initializeCommands(checksumCommand, 5, null, 100);
        initializeCommands(resetCommand, 5, null, 100);
        initializeCommands(writeCommand, 5, null, 1000);
        if (writeCommandEE != null) {
            initializeCommands(writeCommandEE, 5, null, 1000);
        }
    }

    /**
     * The parameter shadows the static field, so whichever model is passed is configured. The
     * seven values are stored first, and then the program-memory and EEPROM maps are created.
     */
    public static void setMemoryModelForDevice(MemoryModel deviceMemoryModel, int byteAlignedProgramMemorySize,
            int byteAlignedbootloaderOffset, int byteAlignedEraseRowSize, int setbyteAlignedeepromSize,
            int byteAlignedeepromMemoryOffset, boolean skipErasedFlashLocationsFlag,
            int setbyteAlignedWriteBlockSize) {
        deviceMemoryModel.setbyteAlignedprogramMemorySize(byteAlignedProgramMemorySize);
        deviceMemoryModel.setbyteAlignedbootloaderOffset(byteAlignedbootloaderOffset);
        deviceMemoryModel.setbyteAlignedEraseRowSize(byteAlignedEraseRowSize);
        deviceMemoryModel.setbyteAlignedeepromSize(setbyteAlignedeepromSize);
        deviceMemoryModel.setbyteAlignedeepromMemoryOffset(byteAlignedeepromMemoryOffset);
        deviceMemoryModel.setskipErasedFlashLocationsFlag(skipErasedFlashLocationsFlag);
        deviceMemoryModel.setbyteAlignedWriteBlockSize(setbyteAlignedWriteBlockSize);
        deviceMemoryModel.createProgramMemoryMap();
        deviceMemoryModel.createEEPROMMap();
    }

    /**
     * For MCU32 no sizes are set here. Only the program-memory map is created.
     */
    public static void setMemoryModelForDevice(MCU32MemoryModel mcu32DeviceMemoryModel) {

        mcu32DeviceMemoryModel.createProgramMemoryMap();

    }

    // Sets completion handler, timeout, retry count and the shared model on a command
    public static void initializeCommands(ACommandBase command, int retryCount, MPLABCommCompletionInterface completionHandler, int timeout) {
        command.setCompletionHandler(completionHandler);
        command.setTimeout(timeout);
        command.setRetryCount(retryCount);
        // Sharing the one static model is what lets each command's version and console updates
        // reach the observer that main registers.
        command.setBootloaderModel(model);
    }

    public static void main(String args[]) {

        if (args.length == 0) {
            System.out.println("Please Enter the communication protocol medium");
            return;
        }

        // Prints the tools the MPLABComm driver reports, for every medium, before the file and
        // port arguments are checked.
        MyUSBConnection list = new MyUSBConnection("MPLABComm");
        list.comPortListUpdateUSB();

        // Needs at least three arguments here, so the later length checks for two never trip.
        if (args.length < 3) {
            System.out.println("\nPlease Sekect a File to Write\n");
            return;
        }
        // Argument layout: args[0] is the medium, args[1] the device family, args[2] the file,
        // args[3] the port or host, and args[4] the UDP port number.
        fileName = args[2];

        if (args[0].compareTo("MPLABComm") == 0) {

            if (args.length < 2) {
                System.out.println("Please Enter the device family");
                return;
            }
            // The port name in args[3] is required before any family-specific work.
            if (args.length < 4) {
                System.out.println("Please Enter the device name");
                return;
            }

            // PIC32 over MPLABComm expects args[3] to name the port: "COM" selects UART, "USB"
            // selects HID. "MCP2221" creates a controller but no commands, so the run stops below.
            if (args[1].compareTo("PIC32") == 0) {
                if (args.length < 4) {
                    System.out.println("Please Enter the device name");
                    return;
                }

                // The MCU32 program map is created before the controller and commands exist.
                setMemoryModelForDevice(mcu32DeviceMemoryModel);
                if (args[3] != null) {
                    if (args[3].contains("COM")) {
                        // The same choice between a default port and portSettings appears in the
                        // UART and JSSC paths below.
                        if (portSettings == null)
                        {
                            myController = new UARTController(args[3]);
                        } else {
                            myController = new UARTController(args[3], portSettings);
                        }
                        createCommands("MCU32UART");
                    } else if ((args[3].contains("USB"))) {

                        myController = new USBHIDController(args[3]);
                        createCommands("MCU32USB");
                    } else if ((args[3].contains("MCP2221"))) {
                        myController = new I2CController("MCP2221", 18);
                    }
                }
            } else {
                // These values are program memory size 8192, bootloader offset 704, erase row 64,
                // EEPROM size 32 at offset 122880, erased locations not skipped, and write block
                // 32.
                setMemoryModelForDevice(deviceMemoryModel, 8192, 704, 64, 32, 122880, false, 32);
                // Only a COM or MCP2221 name produces commands here. A USB name leaves
                // readVersionCommand null, so the run stops at the check below.
                if (args[3] != null) {
                    if (args[3].contains("COM")) {
                        if (portSettings == null)
                        {
                            myController = new UARTController(args[3]);
                        } else {
                            myController = new UARTController(args[3], portSettings);
                        }
                        createCommands("UART");
                    } else if ((args[3].contains("USB"))) {
                    } else if ((args[3].contains("MCP2221"))) {
                        myController = new I2CController("MCP2221", 18);
                        createCommands("I2C");

                    }
                }
            }
        } else if (args[0].compareTo("JSSC") == 0) {
            if (args.length < 2) {
                System.out.println("Please Enter the device family");
                return;
            }
            if (args.length < 4) {
                System.out.println("Please Enter the device name");
                return;
            }

            if (args[1].compareTo("PIC32") != 0) {
                // These values are program memory size 32768, bootloader offset 1536, erase row
                // 64, EEPROM size 64 at offset 122880, erased locations not skipped, and write
                // block 64.
                setMemoryModelForDevice(deviceMemoryModel, 32768, 1536, 64, 64, 122880, false, 64);
                if (args[3] != null) {
                    if (args[3].contains("COM")) {
                        if (portSettings == null)
                        {
                            myController = new JSSCUARTController(args[3]);
                        } else {
                            myController = new JSSCUARTController(args[3], portSettings);
                        }
                        createCommands("JSSC_UART");
                    } else if ((args[3].contains("USB"))) {
                    } else if ((args[3].contains("MCP2221"))) {
                    }
                }
            }
        } else if (args[0].compareTo("UDP") == 0) {
            if (args.length < 2) {
                System.out.println("Please Enter the device family");
                return;
            }
            if (args.length < 5) {
                System.out.println("Please Enter the host port number");
                return;
            }

            setMemoryModelForDevice(mcu32DeviceMemoryModel);
            // args[3] is the host and args[4] the port number. A non-numeric port makes
            // Integer.parseInt throw NumberFormatException, which main does not catch.
            myController = new UDPController(args[3], Integer.parseInt(args[4]));
            createCommands("MCU32UDP");
        }

        // A medium, family and port that no commands are made for stops before the file is read.
        if (readVersionCommand == null) {
            System.out.println("Please Enter a supported communication protocol medium, device family and device name");
            return;
        }

        // The view shows every version and console change of the model.
        ABootloaderObserver observer = new ABootloaderObserver() {
            @Override
            public void handleEvent(BootloaderModel changedModel, String whatChanged, String changed) {
                System.out.println(whatChanged + ": " + changed);
            }
        };
        model.addPropertyChangeListener(observer);
        model.addConsolePropertyChangeListener(observer);

        // Load the image file into the matching memory model
        IFileIO fileReader;

        // The family alone chooses the reader. PIC32 images are read as text into the MCU32 model,
        // and any other family as hex into the PIC8 model.
        if (args[1].equals("PIC32")) {
            fileReader = new TextFileIO();
            fileReader.setMemoryModel(mcu32DeviceMemoryModel);
        } else {
            fileReader = new HexFileIO();
            fileReader.setMemoryModel(deviceMemoryModel);
        }

        // A null result from fopen ends the run before anything connects.
        File fp = fileReader.fopen(fileName);
        if (fp == null) {
            System.out.println("\nPlease Sekect a File to Write\n");
            return;
        }
        // Fills the same memory-model object the write commands were given when they were
        // constructed, so they see the loaded image.
        fileReader.fread(fp);

        // read version -> erase -> write -> EEPROM write (PIC8 paths) -> checksum -> reset
        readVersionCommand.setNextCommand(eraseDeviceCommand);
        eraseDeviceCommand.setNextCommand(writeCommand);
        if (writeCommandEE != null) {
            writeCommand.setNextCommand(writeCommandEE);
            writeCommandEE.setNextCommand(checksumCommand);
        } else {
            writeCommand.setNextCommand(checksumCommand);
        }
        // Reset ends the chain because no next command is set on it.
        checksumCommand.setNextCommand(resetCommand);

        int exitStatus = 0;
        try {
            // Connect runs before executeChain, which starts at readVersionCommand and follows the
            // setNextCommand links.
            myController.Connect();
            readVersionCommand.executeChain();
        } catch (Exception ex) {
            ex.printStackTrace();
            exitStatus = 1;
        } finally {
            // Always disconnects and exits, even after an exception, so nothing runs after main; a
            // failed connect or chain exits with status 1.
            myController.Disconnect();
            System.exit(exitStatus);
        }
    }

    /**
     * Only the UART and JSSC UART controller constructors in main read this, so it has to be set
     * before main runs for it to take effect.
     */
    static public void setSerialConfig(SerialConfig portSettingsArg) {
        portSettings = portSettingsArg;
    }
}
