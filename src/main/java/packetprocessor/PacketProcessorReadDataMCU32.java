package packetprocessor;

import com.microchip.mcu8.communications.core.IReadWrite;
import com.microchip.mplab.comm.MPLABCommCompletionInterface;

import exceptionclasses.ValidationException;

import dalveRo.CommandModelPIC32;

/**
 * Same length check as PacketProcessorReadData, but it reads readLengthExpected from a
 * CommandModelPIC32.
 */
public class PacketProcessorReadDataMCU32{

	/// length
	int lengthReceived;
	/// interface to the transport layer
	    IReadWrite Xfer;

	public PacketProcessorReadDataMCU32(IReadWrite Xfer)
	    {
		//initialize transport layer  obj
			this.Xfer = Xfer;
	    }

	
		/**
		 * generic entry point for the unpacking tasks to be done
		 * @param lengthReceived is the length of the data being received in the device's response packet 
		 * @param whatModel is our model obj with data defining characteristics of packet read 
		 * @param completionHandler is interface to the caller for a callback on completion of the read operation
		 * @param timeOut for read operations 
		 * @throws ValidationException  command validation error
		 */
		public void unpackPacket(int lengthReceived, Object whatModel, MPLABCommCompletionInterface completionHandler,
				int timeOut) throws ValidationException 
		{
			// The length is stored in a field before validation because validatePacket reads it
			// from there.
			this.lengthReceived = lengthReceived;
			//validate received length against the expected length
			validatePacket((CommandModelPIC32) whatModel);

			
		}


		/**
		 * validatePacket checks the packet length expectation vs packet length received
		 * @param readVersion  Model for Read command
		 * @throws ValidationException  received length does not match the expected length
		 */
		void validatePacket(CommandModelPIC32 readVersion) throws ValidationException
		{
			// Only an exact match passes, so both a short and a long response throw. A mismatch of
			// even one byte raises ValidationException, and whatModel must be a CommandModelPIC32
			// or the cast fails.
			if(readVersion.readLengthExpected != lengthReceived )
			{
				throw (new ValidationException("Packet length received does not match the expected length."));
			}
			//checks done
		}

}
