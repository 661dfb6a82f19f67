package packetprocessor;

import com.microchip.mcu8.communications.core.IReadWrite;

public class PacketProcessorWithDataPayloadUART extends APacketProcessor{

     public PacketProcessorWithDataPayloadUART(IReadWrite Xfer)
    {
        super(Xfer);      
    }
	@Override
	protected void pack(byte[] packedData)
	{
		//setup final data array format in the order required by transport layer
		packedData[0] = 0x55;										//SOF
		packedData[1] = command;									//Command byte
		// After the magic overwrite, only the low two length bytes survive, at bytes 2 and 3.
		for (int i = 2 ; i < 6 ; i++) packedData[i] = lengthProcess[i-2];		//packed length
		packedData[4] = 0x55;								//Magic number
		packedData[5] = (byte)0xAA; //Magic number
		for (int i = 6 ; i < 10 ; i++) packedData[i] = addressProcess[i-6];	//packed address  
        		
		// Payload starts at byte 10 after the start byte, so the buffer needs dataPayload.length +
		// 10 bytes.
		for (int i = 10; i < (dataPayload.length+10) ; i++) packedData[i] = dataPayload[i-10];		
	}									

}
