package packetprocessor;

import com.microchip.mcu8.communications.core.IReadWrite;

/**
 * Nine-byte frame: command, four length bytes and four address bytes, each least significant
 * first.
 */
public class PacketProcessorNoDataPayload extends APacketProcessor{

    public PacketProcessorNoDataPayload(IReadWrite Xfer)
    {
        super(Xfer);
    }
    
	@Override
	protected void pack(byte[] packedData)
	{
		//setup final data array format in the order required by transport layer
		packedData[0] = command;									//Command byte
		// The caller's buffer must hold at least 9 bytes.
		for (int i = 1 ; i < 5 ; i++) packedData[i] = lengthProcess[i-1];		//packed length				
		for (int i = 5 ; i < 9 ; i++) packedData[i] = addressProcess[i-5];	//packed address     
	}
}
