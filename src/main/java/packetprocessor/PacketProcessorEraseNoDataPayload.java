package packetprocessor;

import com.microchip.mcu8.communications.core.IReadWrite;

public class PacketProcessorEraseNoDataPayload extends APacketProcessor{

    public PacketProcessorEraseNoDataPayload(IReadWrite Xfer)
    {
        super(Xfer);      
    }

    @Override
	protected void pack(byte[] packedData)
	{
		//setup final data array format in the order required by transport layer
		packedData[0] = command;									//Command byte
		// This writes all four length bytes; bytes 3 and 4 are then overwritten, so only the low
		// two length bytes are sent.
		for (int i = 1 ; i < 5 ; i++) packedData[i] = lengthProcess[i-1];		//packed length
		// The magic bytes take the slots of the upper length bytes, which validatePacket
		// guarantees are zero.
		packedData[3] = 0x55;								//Magic number
		packedData[4] = (byte)0xAA; //Magic number
		for (int i = 5 ; i < 9 ; i++) packedData[i] = addressProcess[i-5];	//packed address		
	}
}
