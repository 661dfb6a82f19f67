/*
 * Sends a sequence of payload chunks to the device as a state machine held in the state field,
 * with one write, read and validate round per chunk. Each pass through the loop runs one step.
 * INIT loads the first chunk from chunkIterator into model, WRITE packs and sends it, READ takes
 * the reply, and VALIDATE unpacks and checks it. ITERATE loads the next chunk, or returns 0 once
 * getData gives null. Subclasses provide setChunkIterator and the packet processor, and must set
 * up processReadData and deviceMemoryModel.
 */
package priroRa;

import com.microchip.mcu8.commandcore.ACommandBase;
import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import dalveRo.CommandModelWrite;
import dalveRo.DeviceArchitecture;

import protocol.nextchunkgetter.DataChunk;
import protocol.nextchunkgetter.IGetNextChunk;

abstract public class ACommandBaseExtendedWithDataPayload extends ACommandBase
{
	protected CommandModelWrite model;
	IGetNextChunk chunkIterator;
	
	protected enum State
	{
		INIT,
		READ,
		WRITE,
		VALIDATE,
		ITERATE
	}
	
	/**
	 * Kept as a field so the current step survives between loop passes and across retries.
	 */
	State state = State.INIT;
	
	/**
	 * Must set chunkIterator before the first getData call.
	 */
	protected abstract void setChunkIterator();
	
	@Override
	public int process() throws TransactionFailureException
	{
		// Declared outside the loop because READ stores it and VALIDATE, which runs on a later
		// pass, uses it.
		int lengthReceived = 0;
		setChunkIterator();
		setPacketProcessorToUse();
		
		while(retryCount != 0)
		{
			//Write Phase
			try
			{
				switch(state)
				{
				case INIT:
					DataChunk chunk = chunkIterator.getData();
					// PIC16 chunk addresses are halved before sending; for example, a chunk at
					// 0x0400 goes out with address 0x0200. Other families send the address as is.
					if(deviceMemoryModel.deviceFamily.compareTo(DeviceArchitecture.PIC16)==0)
					{
						model.address = chunk.address / 2;
					}
					else
					{
						model.address = chunk.address;
					}
					model.length = chunk.length;
					model.dataPayload = chunk.data;
					
					state = State.WRITE;
					break;
				case WRITE:
					commandSpecificPacketProcessor.packPacket(model, completionHandler, timeOut);
					for(byte number:model.data)
					{
						System.out.print(String.format("%02X",number));
					}
					System.out.println("WRITE");
					commandController.transport.WriteI2cData(model.data,completionHandler,timeOut);
					state = State.READ;
					System.out.println("WRITE");
					for(byte number:model.data)
					{
						System.out.print(String.format("%02X",number));
					}
					System.out.println("WRITE_DONE");
					break;
				case READ:
					
					lengthReceived = commandController.transport.ReadI2cData(model.dataRead, completionHandler, timeOut);
					// The console shows the reply to this write.
					modelBootloader.setConsoleText(new String(model.dataRead));
					state = State.VALIDATE;
					for(byte number:model.dataRead)
					{
						System.out.print(String.format("%02X",number));
					}
					System.out.println("READ");
					break;
				case VALIDATE:
					processReadData.unpackPacket(lengthReceived, model, completionHandler, timeOut);
					validateLevel2();
					state = State.ITERATE;
					break;
				case ITERATE:
					DataChunk nextChunk = chunkIterator.getData();
					if(nextChunk != null)
					{
						if(deviceMemoryModel.deviceFamily.compareTo(DeviceArchitecture.PIC16)==0)
						{
							model.address = nextChunk.address / 2;
						}
						else
						{
							model.address = nextChunk.address;
						}
						model.length = nextChunk.length;
						model.dataPayload = nextChunk.data;
						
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
				// Any failed check restarts from WRITE, resending the current chunk before reading
				// again.
				retryCount--;
				state = State.WRITE;
					if(retryCount == 0)
					{
						throw new TransactionFailureException("Transaction Failed." + ex.whatException);
					}
			} 
			catch (ReadWriteStopException ex) 
			{
				// Unlike a failed check, a transport stop leaves state unchanged, so the step that
				// failed runs again. retryCount is shared by all chunks of the transfer, not reset
				// per chunk.
				retryCount--;
				if(retryCount == 0)
				{
					throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
				}
			}
			
		}
		return 0;
	}

	
	public void setCommandModel(CommandModelWrite model)
	{
		this.model = model;
	}
}
