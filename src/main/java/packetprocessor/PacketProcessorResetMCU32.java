package packetprocessor;

import com.microchip.mcu8.communications.core.IReadWrite;

/**
 * Five-byte frame with no payload: start of frame, command, two reserved bytes and a size byte.
 */
public class PacketProcessorResetMCU32 extends APacketProcessorMCU32{

     public PacketProcessorResetMCU32(IReadWrite Xfer)
    {
        super(Xfer);      
    }
 	@Override
	protected void pack(byte[] packedData)
	{
		//setup final data array format in the order required by firmware
		packedData[0] = 0x01; //Start of frame byte

        packedData[1] = command; //Command byte		
        
        packedData[2] = 0x00; //reserved
        packedData[3] = 0x00; //reserved
        // The buffer must hold at least 5 bytes.
        packedData[4] = 0x04; //Size of Packet
        		
	}
    	
}
