/*
 * Runs a command that sends a packet with no data payload and checks the device's reply, retrying
 * the whole write, read and validate cycle. process builds a fresh packet processor and packs
 * model into model.data, then writes it and reads the reply into model.dataRead. The reply is
 * unpacked with processReadData and the result is checked by the subclass's validateLevel2. Before
 * process runs, subclasses must fill model and call setProcessReadData after commandController is
 * set.
 */
package priroRa;

import com.microchip.mcu8.commandcore.ACommandBase;
import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import dalveRo.CommandModelWrite;

import packetprocessor.PacketProcessorNoDataPayload;

abstract public class ACommandBaseExtendedNoDataPayload extends ACommandBase
{
	protected CommandModelWrite model;
		
	@Override
	public int process() throws TransactionFailureException
	{
		int lengthReceived;
		setPacketProcessorToUse();
		
		// Each ValidationException or ReadWriteStopException costs one retry and restarts at the
		// pack step. The failure that brings retryCount to 0 becomes a
		// TransactionFailureException. A clean pass breaks out and returns 0.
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
				processReadData.unpackPacket(lengthReceived, model, completionHandler, timeOut);
				if(model.dataRead!= null)
				{
					for (byte byteDef : model.dataRead) {
						System.out.println(byteDef);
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
	
	
	public void setCommandModel(CommandModelWrite model)
	{
		this.model = model;
	}
}
