package packetprocessor;

import com.microchip.mcu8.communications.core.IReadWrite;

/**
 * Builds the framed packet with start of frame, command, payload, then status, reserved and size
 * bytes.
 */
public class PacketProcessorDataPayloadMCU32 extends APacketProcessorMCU32{

    public PacketProcessorDataPayloadMCU32(IReadWrite Xfer)
    {
        super(Xfer);      
    }
    
	@Override
	protected void pack(byte[] packedData)
	{
		//setup final data array format in the order required by firmware
		packedData[0] = 0x01;
		
		packedData[1] = command; //Command byte
		// packedData must hold at least dataPayload.length + 5 bytes or this copy and the trailer
		// writes throw.
		System.arraycopy( dataPayload, 0, packedData, 2, dataPayload.length); //data payload
		int i = dataPayload.length+2;
		packedData[i++] = 0x00; //Status byte
		packedData[i++] = 0x00; //reserved
		packedData[i++] = 0x04; //Size of packet
	}
}
