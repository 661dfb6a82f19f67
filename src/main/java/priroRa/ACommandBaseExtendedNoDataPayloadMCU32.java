/*
 * MCU32 counterpart of the no-payload command runner: the same pack, write, read, unpack and
 * validate cycle with retries, using CommandModelPIC32 and the MCU32 read processor. The
 * constructor takes the Controller and builds processReadDataMCU32. Subclasses therefore only fill
 * the model, and may override setPacketProcessorToUse as the MCU32 checksum command does.
 */
package priroRa;

import com.microchip.mcu8.commandcore.ACommandBase;
import com.microchip.mcu8.communications.core.Controller;
import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import dalveRo.CommandModelPIC32;

import packetprocessor.PacketProcessorNoDataPayload;

abstract public class ACommandBaseExtendedNoDataPayloadMCU32 extends ACommandBase
{
	protected CommandModelPIC32 model;
		
	public ACommandBaseExtendedNoDataPayloadMCU32(Controller commandController)
	{
		// Runs before subclass constructors, so the controller whose transport it reads is handed
		// in here.
		this.commandController = commandController;
		super.setProcessReadDataMCU32();
	}	
	
	@Override
	public int process() throws TransactionFailureException
	{
		int lengthReceived;
		setPacketProcessorToUse();
		
		// Attempts share retryCount with any later process call on this object, because it is
		// decremented in place and never restored. Each failure repeats the full cycle. The
		// attempt that reaches 0 throws TransactionFailureException carrying the cause's detail.
		while(retryCount != 0)
		{
			//Write Phase
			try
			{
				commandSpecificPacketProcessor.packPacket(model, completionHandler, timeOut);
				commandController.transport.WriteI2cData(model.data,completionHandler,timeOut);
				System.out.println("READ_VER");
				for(byte number:model.data)
				{
					System.out.print(String.format("%02X",number));
				}
				
				System.out.println("READ_VER_DONE");
				//Read and validate phase
				lengthReceived = commandController.transport.ReadI2cData(model.dataRead, completionHandler, timeOut);
				// The reply is decoded by the MCU32 read processor; processReadData is never
				// created by this class.
				processReadDataMCU32.unpackPacket(lengthReceived, model, completionHandler, timeOut);
				if(model.dataRead!= null)
				{
					for (byte byteDef : model.dataRead) 
					{
						System.out.println(String.format("%02X",byteDef));
					}
				}
				validateLevel2();
			}
			catch (ValidationException ex) 
			{
				retryCount--;
					if(retryCount == 0)
					{
						throw new TransactionFailureException("Transaction Failed." + ex.whatException);
					}
					else
					{
						continue;
					}
			} 
			catch (ReadWriteStopException ex) {
				retryCount--;
				if(retryCount == 0)
				{
					throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
				}
				else
				{
					continue;
				}
			}
			break;
		}
		return 0;
	}
	
	@Override
	protected void setPacketProcessorToUse()
	{
		commandSpecificPacketProcessor = new PacketProcessorNoDataPayload(commandController.transport);
	}
	
	
	public void setCommandModel(CommandModelPIC32 model)
	{
		this.model = model;
	}
}
