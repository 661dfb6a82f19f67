/*
 * MCU32 form of the write-only command runner: it packs CommandModelPIC32, sends it and validates
 * with no reply read, retrying until retryCount runs out. The constructor stores the given
 * Controller and builds processReadDataMCU32.
 */
package priroRa;

import com.microchip.mcu8.commandcore.ACommandBase;
import com.microchip.mcu8.communications.core.Controller;
import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import dalveRo.CommandModelPIC32;

import packetprocessor.PacketProcessorNoDataPayload;

abstract public class ACommandBaseExtendedWriteOnlyNoAckMCU32 extends ACommandBase
{
	protected CommandModelPIC32 model;
	
	public ACommandBaseExtendedWriteOnlyNoAckMCU32(Controller commandController)
	{
		// The controller is handed in, since its transport is read here.
		this.commandController = commandController;
		super.setProcessReadDataMCU32();
	}
	
	@Override
	public int process() throws TransactionFailureException
	{
		setPacketProcessorToUse();
		
		// retryCount is decremented in place and not restored, so failures here reduce the
		// attempts left for a later process call. The attempt that brings it to 0 throws
		// TransactionFailureException.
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
		// A new processor is built on every process call, so a transport replaced through
		// setCommunicationProtocol between calls is used for packing.
		commandSpecificPacketProcessor = new PacketProcessorNoDataPayload(commandController.transport);
	}
	
	
	public void setCommandModel(CommandModelPIC32 model)
	{
		this.model = model;
	}
}
