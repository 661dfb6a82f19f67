package packetprocessor;

import com.microchip.mcu8.communications.core.IReadWrite;
import com.microchip.mplab.comm.MPLABCommCompletionInterface;

import exceptionclasses.ValidationException;

import dalveRo.CommandModelWrite;

/**
 * This class represent base class for concrete packet processor classes
 * 
 *
 */
public abstract class APacketProcessor implements IPacketProcessor {
	
    /// OpCode
    protected byte command;
	/// Send & Receive Length
	protected long length;
	/// Send & Receive Address
	protected long address;
	/// length converted to a 4-byte array, least significant byte first
	protected byte[] lengthProcess;
	/// address converted to a 4-byte array, least significant byte first
	protected byte[] addressProcess;
	/// Data Payload
	protected byte[] dataPayload;
	/// interface to the transport layer
    IReadWrite Xfer;

    /**
     * generic pack/unpack class constructor 
     * @param Xfer
     */
	public APacketProcessor( IReadWrite Xfer )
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
		command = ((CommandModelWrite) whatModel).command;
		// Length and address are read from the model before validatePacket, so validation checks
		// the values for this call and not the previous packet's.
		length = ((CommandModelWrite) whatModel).length;
		address = ((CommandModelWrite) whatModel).address;
		dataPayload = ((CommandModelWrite)whatModel).dataPayload;

		//validate packet as being properly formed and ready to be packed
		validatePacket();
		
		//convert length and addresses to byte arrays
		lengthProcess = longTobyteArray(length);
		// Conversion happens only after validation, so pack never sees byte arrays built from a
		// length that was rejected.
		addressProcess = longTobyteArray(address);
				
		//pack packet contents
		pack(((CommandModelWrite) whatModel).data);
		
	}

	/**
	 * validatePacket checks that the length field fits in two bytes
	 * 
	 * @throws ValidationException  length field is more than two bytes
	 */
	public void validatePacket() throws ValidationException
	{
		//check internal length boundaries - only 2 byte lengths are supported
		if( ( (length >> 16) != 0) || (length >> 24) !=0)
		{
			// A length of 0x10000 or more is rejected; the second test is already covered by the
			// first, since any bit at 24 or above also sets length >> 16.
			throw (new ValidationException("Internal packet length field more than two bytes."));
		}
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
			 // The narrowing cast keeps the low 8 bits, so bytes come out least significant first:
			 // 0x12345678 gives {0x78, 0x56, 0x34, 0x12}; bits above 32 are dropped.
			 dataConverted[i] = (byte)data;
			 data >>= 8;
		}	
        		
        //return byte array
		return (dataConverted);		
	}
	
 }
