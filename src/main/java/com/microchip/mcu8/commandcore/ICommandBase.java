/*
 * Contract through which callers configure a command's device data, timing, retries and transport
 * and then run it; execute reports a transaction that could not complete with
 * TransactionFailureException.
 */
package com.microchip.mcu8.commandcore;

import com.microchip.mcu8.communications.core.IReadWrite;
import com.microchip.mplab.comm.MPLABCommCompletionInterface;

import exceptionclasses.TransactionFailureException;

import dalveRo.DeviceArchitecture;

import valroVex.MemoryModel;

public interface ICommandBase 
{
	public int execute() throws TransactionFailureException;
	
	public void setDeviceArchitecture(DeviceArchitecture whichDeviceFamily);

	public void setMemoryModel(MemoryModel deviceMemoryModel);
	
	public void setCompletionHandler(MPLABCommCompletionInterface completionHandler);
	
	public void setTimeout(int timeOut);
	
	public void setRetryCount(int retryCount);
	
	public void setCommunicationProtocol(IReadWrite Xfer);
}
