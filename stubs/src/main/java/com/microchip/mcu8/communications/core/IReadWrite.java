// Stand-in for the communications library (not available here): the transfer calls every transport offers.
package com.microchip.mcu8.communications.core;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;
import com.microchip.mplab.comm.MPLABCommCompletionInterface;

public interface IReadWrite
{
	/**
	 * Writes the whole array.
	 */
	public void WriteI2cData(byte[] data, MPLABCommCompletionInterface completionHandler, int timeout) throws ReadWriteStopException;

	/**
	 * Reads up to buffer.length bytes within the timeout and returns how many came; an empty buffer returns 0 at once.
	 */
	public int ReadI2cData(byte[] buffer, MPLABCommCompletionInterface completionHandler, int timeout) throws ReadWriteStopException;
}
