/*
 * Base for bootloader commands, each running one transaction over a shared Controller's transport.
 * Subclasses supply process, validateLevel2 and setPacketProcessorToUse. Callers configure a
 * command through the setters, then call execute, or executeChain to run it and every command
 * linked after it through nextCommand. commandController must be set before setProcessReadData,
 * setProcessReadDataMCU32 or setCommunicationProtocol, since each of them reads or writes its
 * transport.
 */
package com.microchip.mcu8.commandcore;

import com.microchip.mcu8.communications.core.Controller;
import com.microchip.mcu8.communications.core.IReadWrite;
import com.microchip.mplab.comm.MPLABCommCompletionInterface;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import dalveRo.BootloaderModel;
import dalveRo.DeviceArchitecture;

import packetprocessor.IPacketProcessor;
import packetprocessor.PacketProcessorReadData;
import packetprocessor.PacketProcessorReadDataMCU32;

import valroVex.MCU32MemoryModel;
import valroVex.MemoryModel;

public abstract class ACommandBase implements ICommandBase
{
	protected MPLABCommCompletionInterface completionHandler = null;
	/**
	 * Defaults read by the subclasses' process loops. retryCount is the number of failed attempts
	 * allowed and is decremented in place, so with 5 the fifth failure throws. At 0 the loops send
	 * nothing and return 0.
	 */
	protected int timeOut = 100;
	protected int retryCount = 5;
	protected PacketProcessorReadData processReadData;
	protected PacketProcessorReadDataMCU32 processReadDataMCU32;
	protected IPacketProcessor commandSpecificPacketProcessor;
	public BootloaderModel modelBootloader = null;
	public MemoryModel deviceMemoryModel = null;
	public Controller commandController= null;
	public MCU32MemoryModel mcu32DeviceMemoryModel = null;
	
	ACommandBase nextCommand;
	
	public abstract int validateLevel2() throws ValidationException;
	
	public abstract int process() throws TransactionFailureException;
	
	protected abstract void setPacketProcessorToUse();
	
	public void setProcessReadData()
	{
		processReadData = new PacketProcessorReadData(commandController.transport);
	}
	
	public void setProcessReadDataMCU32()
	{
		processReadDataMCU32 = new PacketProcessorReadDataMCU32(commandController.transport);
	}

	public void setNextCommand(ACommandBase nextCommand)
	{
		this.nextCommand = nextCommand;
	}
	
	/**
	 * Runs this command, then recurses into the rest of the chain. An exception from any command
	 * stops the chain at that point and propagates to the caller.
	 */
	public void executeChain() throws TransactionFailureException 
	{
		execute();
		if(nextCommand!=null)
		{
			nextCommand.executeChain();
		}
	}
	
	public int execute() throws TransactionFailureException
	{
		return this.process();
		
	}

	public void setBootloaderModel(BootloaderModel model)
	{
		modelBootloader = model;
	}
	
	
	public void setMemoryModel(MemoryModel deviceMemoryModel)
	{
		this.deviceMemoryModel = deviceMemoryModel;
	}
	
	
	/**
	 * Writes into deviceMemoryModel, so setMemoryModel must be called first.
	 */
	public void setDeviceArchitecture(DeviceArchitecture whichDeviceFamily)
	{
		deviceMemoryModel.deviceFamily = whichDeviceFamily;
	}
	
	
	public void setCompletionHandler(MPLABCommCompletionInterface completionHandler)
	{
		this.completionHandler = completionHandler;
	}
	
	
	public void setTimeout(int timeOut)
	{
		this.timeOut = timeOut;
	}
	
	
	public void setRetryCount(int retryCount)
	{
		this.retryCount = retryCount;
	}
	
	
	/**
	 * Replaces the transport on the Controller object itself, so every command holding the same
	 * Controller reads the new one through commandController.
	 */
	public void setCommunicationProtocol(IReadWrite Xfer)
	{
		this.commandController.transport=Xfer;
	}
}
