package packetprocessor;

import com.microchip.mcu8.communications.core.IReadWrite;

/**
 * Ten-byte frame: a 0x55 start byte in front of the same command, length and address layout.
 */
public class PacketProcessorNoDataPayloadUART extends APacketProcessor{

    public PacketProcessorNoDataPayloadUART(IReadWrite Xfer)
    {
        super(Xfer);      
    }
    
	@Override
	protected void pack(byte[] packedData)
	{
		//setup final data array format in the order required by transport layer
		packedData[0] = 0x55;										//SOF
		packedData[1] = command;									//Command byte
		for (int i = 2 ; i < 6 ; i++) packedData[i] = lengthProcess[i-2];		//packed length				
		// The buffer must be at least 10 bytes long.
		for (int i = 6 ; i < 10 ; i++) packedData[i] = addressProcess[i-6];	//packed address    
	}
}
