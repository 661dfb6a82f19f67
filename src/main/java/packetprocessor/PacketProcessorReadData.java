package packetprocessor;

import com.microchip.mcu8.communications.core.IReadWrite;
import com.microchip.mplab.comm.MPLABCommCompletionInterface;

import exceptionclasses.ValidationException;

import dalveRo.CommandModelWrite;

/**
 * Checks a response length against the expectation in a CommandModelWrite; no bytes are decoded
 * here.
 */
public class PacketProcessorReadData{

	/// length
	int lengthReceived;
	/// interface to the transport layer
	    IReadWrite Xfer;

	public PacketProcessorReadData(IReadWrite Xfer)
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
			validatePacket((CommandModelWrite) whatModel);

			
		}


		/**
		 * validatePacket checks the packet length expectation vs packet length received
		 * @param readVersion  Model for Read command
		 * @throws ValidationException  received length does not match the expected length
		 */
		void validatePacket(CommandModelWrite readVersion) throws ValidationException
		{
			// Only an exact match passes, so both a short and a long response throw. A response of
			// 9 bytes when readLengthExpected is 8 fails, the same as one of 7 bytes.
			if(readVersion.readLengthExpected != lengthReceived )
			{
				throw (new ValidationException("Packet length received does not match the expected length."));
			}
			//checks done
		}

}
