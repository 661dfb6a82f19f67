package packetprocessor;

import com.microchip.mplab.comm.MPLABCommCompletionInterface;

import exceptionclasses.ValidationException;

/**
 * This class is an interface for packet processor classes that do packing
 * 
 *
 */
public interface IPacketProcessor {
	
	/**
	 * generic entry point for the packing tasks to be done
	 * @param whatModel  is the command model object with data to be packed 
	 * @param completionHandler  interface to the caller for a callback on completion of the Write operation
	 * @param timeOut for read operation, not applicable to write operations
	 * 
	 * @throws ValidationException  command validation error
	 */
	public void packPacket(Object whatModel,  MPLABCommCompletionInterface completionHandler, int timeOut) throws ValidationException;

 }
