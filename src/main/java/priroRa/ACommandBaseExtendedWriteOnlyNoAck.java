/*
 * Runs a command that is written to the device with no reply read back. The model is packed and
 * sent, then checked by the subclass's validateLevel2, with a retry on failure. Validation
 * therefore sees only the model's state after packing, never data from the device.
 */
package priroRa;

import com.microchip.mcu8.commandcore.ACommandBase;
import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import dalveRo.CommandModelWrite;

import packetprocessor.PacketProcessorNoDataPayload;

abstract public class ACommandBaseExtendedWriteOnlyNoAck extends ACommandBase
{
	protected CommandModelWrite model;
	
	
	@Override
	public int process() throws TransactionFailureException
	{
		setPacketProcessorToUse();
		
		// A ValidationException or ReadWriteStopException costs one retry and resends the packet.
		// The failure that brings retryCount to 0 becomes a TransactionFailureException. Success
		// breaks out and returns 0.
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
		commandSpecificPacketProcessor = new PacketProcessorNoDataPayload(commandController.transport);
	}
	
	
	public void setCommandModel(CommandModelWrite model)
	{
		this.model = model;
	}
}
