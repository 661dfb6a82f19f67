package packetprocessor;

import com.microchip.mcu8.communications.core.IReadWrite;

public class PacketProcessorEraseNoDataPayloadUART extends APacketProcessor{

    public PacketProcessorEraseNoDataPayloadUART(IReadWrite Xfer)
    {
        super(Xfer);      
    }

	@Override
	protected void pack(byte[] packedData)
	{
		//setup final data array format in the order required by transport layer
		packedData[0] = 0x55;										//SOF
		packedData[1] = command;									//Command byte
		// Length goes to bytes 2 to 5; bytes 4 and 5 are then replaced by the magic pair, leaving
		// the low two length bytes.
		for (int i = 2 ; i < 6 ; i++) packedData[i] = lengthProcess[i-2];		//packed length
		// This overwrite must follow the length loop, or the loop would erase the magic number.
		packedData[4] = 0x55;								//Magic number
		packedData[5] = (byte)0xAA; //Magic number
		for (int i = 6 ; i < 10 ; i++) packedData[i] = addressProcess[i-6];	//packed address			
	}
}
