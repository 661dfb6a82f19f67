package packetprocessor;

import com.microchip.mcu8.communications.core.IReadWrite;

public class PacketProcessorWithDataPayload extends APacketProcessor{

     public PacketProcessorWithDataPayload(IReadWrite Xfer)
    {
        super(Xfer);      
    }
 	@Override
	protected void pack(byte[] packedData)
	{
		//setup final data array format in the order required by transport layer
		packedData[0] = command;									//Command byte
		// After the magic overwrite, only the low two length bytes survive, at bytes 1 and 2.
		for (int i = 1 ; i < 5 ; i++) packedData[i] = lengthProcess[i-1];		//packed length
		packedData[3] = 0x55;								//Magic number
		packedData[4] = (byte)0xAA; //Magic number
		for (int i = 5 ; i < 9 ; i++) packedData[i] = addressProcess[i-5];	//packed address
        
		// Payload starts at byte 9, so the buffer must hold dataPayload.length + 9 bytes; an empty
		// payload writes nothing here.
		for (int i = 9; i < (dataPayload.length+9) ; i++) packedData[i] = dataPayload[i-9];		
	}
}
