package packetprocessor;

import com.microchip.mcu8.communications.core.IReadWrite;

public class PacketProcessorNoDataPayloadMCU32 extends APacketProcessorMCU32{

    public PacketProcessorNoDataPayloadMCU32(IReadWrite Xfer)
    {
        super(Xfer);      
    }
    
	@Override
	protected void pack(byte[] packedData)
	{
		//setup final data array format in the order required by firmware
		packedData[0] = 0x01; //Start of Frame byte
		
		// Unlike the reset and payload frames, this frame carries an extra command type byte
		// before the command.
		packedData[1] = 0x10; //Command Type byte
		
		packedData[2] = command; //Command byte
		
        packedData[3] = 0x00; //reserved
        packedData[4] = 0x00; //reserved
        // The buffer must hold at least 6 bytes; the size byte is the fixed value 4, whatever the
        // frame length.
        packedData[5] = 0x04; //Size of Packet
	}
}
