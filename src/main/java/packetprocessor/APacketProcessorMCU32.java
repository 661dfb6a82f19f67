package packetprocessor;

import com.microchip.mcu8.communications.core.IReadWrite;
import com.microchip.mplab.comm.MPLABCommCompletionInterface;

import exceptionclasses.ValidationException;

import dalveRo.CommandModelPIC32;

/**
 * This class represent base class for concrete packet processor classes
 * 
 *
 */
public abstract class APacketProcessorMCU32 implements IPacketProcessor {
	
    /// OpCode
    protected byte command;
	/// length as a byte array
	protected byte[] lengthProcess;
	/// address as a byte array
	protected byte[] addressProcess;
	/// Data Payload
	protected byte[] dataPayload;
	/// interface to the transport layer
    IReadWrite Xfer;

    /**
     * generic pack/unpack class constructor 
     * @param Xfer
     */
	public APacketProcessorMCU32( IReadWrite Xfer )
    {
		//initialize transport layer obj	    	
		this.Xfer = Xfer;
    }
    
	/**
	 * generic pack abstract method to be implemented in any concrete composite class derived from this class
	 * @param data - byte array to put contents of packing data
	 */
	abstract protected void pack(byte[] data);
	
	 
	/**
	 * generic entry point for the packing tasks to be done
	 * @param whatModel  is the command model object with data (packet contents) to be packed as a byte array
	 * @param completionHandler  interface to the caller for a callback on completion of the Write operation
	 * @param timeOut  - used for read operations
	 */
	@Override
	public void packPacket(Object whatModel,  MPLABCommCompletionInterface completionHandler, int timeOut) throws ValidationException 
	{
		//get packing parameters from the model
		command = ((CommandModelPIC32) whatModel).command;
		// Length and address are not read here; the frames built by the MCU32 processors carry no
		// length or address fields.
		dataPayload = ((CommandModelPIC32)whatModel).dataPayload;

		//validate packet as being properly formed and ready to be packed
		validatePacket();
		
		//allocate the packet buffer for commands 0x03 and 0x04 when no write length is set
		CommandModelPIC32 model = (CommandModelPIC32) whatModel;
		// Commands 0x03 and 0x04 get a fresh buffer here only when writeLength is 0; otherwise
		// pack writes into whatever model.data already holds.
		if(model.writeLength == 0 && (command == 0x03 || command == 0x04))
		{
			// Five extra bytes hold the frame bytes around the payload: start of frame and command
			// before it, status, reserved and size after it.
			model.data = new byte[model.dataPayload.length + 5];
		}
		
		//pack packet contents
		pack(model.data);
		
	}

	/**
	 * validatePacket performs no checks
	 * 
	 * @throws ValidationException  command validation error
	 */
	public void validatePacket() throws ValidationException
	{
		//checks done
		return;
	}
	
 
	/**
	 * longTobyteArray packs a long value into an array of bytes
	 * 
	 * @param data  is a long value to be converted to array of bytes
	 * 
	 */
	public byte[] longTobyteArray(long data)
	{
		//init our data array
		byte[] dataConverted = new byte[4];
		//build an 4-byte array for device 
		for (int i = 0; i < 4; i++)
		{
			 dataConverted[i] = (byte)data;
			 data >>= 8;
		}	
        		
        //return byte array
		return (dataConverted);		
	}
	
 }
