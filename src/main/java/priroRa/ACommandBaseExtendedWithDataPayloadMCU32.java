/*
 * MCU32 form of the chunked payload sender: the same INIT, WRITE, READ, VALIDATE and ITERATE state
 * machine, using CommandModelPIC32 and processReadDataMCU32, which the constructor builds from the
 * given Controller. Only model.dataPayload is taken from each chunk; the model's address and
 * length stay as the subclass set them. Transport stops and failed checks both rewind the machine
 * to WRITE, so the current chunk is resent. retryCount counts failures over the whole transfer.
 */
package priroRa;

import com.microchip.mcu8.commandcore.ACommandBase;
import com.microchip.mcu8.communications.core.Controller;
import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import dalveRo.CommandModelPIC32;

import protocol.nextchunkgetter.DataChunk;
import protocol.nextchunkgetter.IGetNextChunk;

abstract public class ACommandBaseExtendedWithDataPayloadMCU32 extends ACommandBase
{
	protected CommandModelPIC32 model;
	IGetNextChunk chunkIterator;
	
	private enum State
	{
		INIT,
		READ,
		WRITE,
		VALIDATE,
		ITERATE
	}
	
	State state = State.INIT;
	
	protected abstract void setChunkIterator();
	
	public ACommandBaseExtendedWithDataPayloadMCU32(Controller commandController)
	{
		this.commandController = commandController;
		super.setProcessReadDataMCU32();
	}
	
	@Override
	public int process() throws TransactionFailureException
	{
		// READ sets this and VALIDATE uses it on the next loop pass, so it lives outside the loop.
		int lengthReceived = 0;
		setChunkIterator();
		setPacketProcessorToUse();
		DataChunk chunk = null;
		
		// Each pass runs one step. Unless retryCount starts at 0, the loop ends only through a
		// return or a throw.
		while(retryCount != 0)
		{
			//Write Phase
			try
			{
				switch(state)
				{
				case INIT:
					chunk = chunkIterator.getData();
					model.dataPayload = chunk.data;
					
					state = State.WRITE;
					break;
				case WRITE:
					commandSpecificPacketProcessor.packPacket(model, completionHandler, timeOut);
					commandController.transport.WriteI2cData(model.data,completionHandler,timeOut);
					state = State.READ;
					System.out.println("WRITE");
					for(byte number:model.data)
					{
						System.out.print(String.format("%02X",number));
					}
					System.out.println("\nWRITE_DONE");
					break;
				case READ:
					
					lengthReceived = commandController.transport.ReadI2cData(model.dataRead, completionHandler, timeOut);
					state = State.VALIDATE;
					System.out.println("READ");
					for(byte number:model.dataRead)
					{
						System.out.print(String.format("%02X",number));
					}
					System.out.println("READ_DONE");
					System.out.println("READ_DONE"+ lengthReceived);
					break;
				case VALIDATE:
					processReadDataMCU32.unpackPacket(lengthReceived, model, completionHandler, timeOut);
					validateLevel2();
					state = State.ITERATE;
					break;
				case ITERATE:
					chunk = chunkIterator.getData();
					// A null chunk ends the transfer with return 0; a non-null chunk goes back to
					// WRITE with its payload.
					if(chunk != null)
					{
						model.dataPayload = chunk.data;
						
						state = State.WRITE;
						break;
					}
					else
					{
						//do nothing...nothing to iterate
					}
					return 0;
				default:
					break;
				}
			}
			catch (ValidationException ex) 
			{
				retryCount--;
				state = State.WRITE;
					if(retryCount == 0)
					{
						throw new TransactionFailureException("Transaction Failed." + ex.whatException);
					}
			} 
			catch (ReadWriteStopException ex) 
			{
				retryCount--;
				state = State.WRITE;
				if(retryCount == 0)
				{
					throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
				}
			}
			
		}
		return 0;
	}

	
	public void setCommandModel(CommandModelPIC32 model)
	{
		this.model = model;
	}
	
	void Execute()
	{
		
	}
}
