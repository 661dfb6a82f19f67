/*
 * Packs command models with each packet processor and compares the frames byte for byte. It also
 * checks that a length over two bytes and a reply of the wrong size raise ValidationException. A
 * third check is that MCU32 frames fit each record's payload. The model helper always expects an
 * 11-byte reply.
 */
package packetprocessor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import dalveRo.CommandModelPIC32;
import dalveRo.CommandModelWrite;

import exceptionclasses.ValidationException;

import org.junit.Test;

public class PacketProcessorTest
{
	static CommandModelWrite model(int command, long length, long address, byte[] payload, int writeLength)
	{
		CommandModelWrite model = new CommandModelWrite();
		model.command = (byte)command;
		model.length = length;
		model.address = address;
		model.dataPayload = payload;
		model.writeLength = writeLength;
		model.readLengthExpected = 11;
		model.allocateReadWriteBufferMemory();
		return model;
	}

	@Test
	public void eightBitFramesCarryLengthMagicAndAddressLowFirst() throws Exception
	{
		CommandModelWrite write = model(2, 2, 0x1234, new byte[] {0x0A, 0x0B}, 12);
		new PacketProcessorWithDataPayloadUART(null).packPacket(write, null, 100);
		// The UART frame starts with 0x55, then command, length low byte first, 0x55 0xAA, address
		// 0x1234 as 34 12, two zero bytes and the payload; the erase frame below drops the leading
		// 0x55 and the payload.
		assertArrayEquals(new byte[] {0x55, 2, 2, 0, 0x55, (byte)0xAA, 0x34, 0x12, 0, 0, 0x0A, 0x0B}, write.data);

		CommandModelWrite erase = model(3, 29, 0x160, null, 9);
		new PacketProcessorEraseNoDataPayload(null).packPacket(erase, null, 100);
		assertArrayEquals(new byte[] {3, 29, 0, 0x55, (byte)0xAA, 0x60, 0x01, 0, 0}, erase.data);

		CommandModelWrite checksum = model(8, 0x1D40, 0x160, null, 9);
		new PacketProcessorNoDataPayload(null).packPacket(checksum, null, 100);
		// The checksum frame writes 0x1D40 as 40 1D and has zeros where the erase frame carries 55
		// AA.
		assertArrayEquals(new byte[] {8, 0x40, 0x1D, 0, 0, 0x60, 0x01, 0, 0}, checksum.data);
	}

	@Test
	public void lengthOverTwoBytesIsRejected()
	{
		CommandModelWrite model = model(8, 0x10000, 0, null, 10);
		// 0x10000 needs a third byte, so packing rejects it.
		assertThrows(ValidationException.class, () -> new PacketProcessorNoDataPayloadUART(null).packPacket(model, null, 100));
	}

	@Test
	public void replyOfWrongLengthIsRejected() throws Exception
	{
		CommandModelWrite model = model(0, 0, 0, null, 10);
		PacketProcessorReadData reader = new PacketProcessorReadData(null);
		// Only a count equal to readLengthExpected, 11, passes; one fewer or one more throws.
		reader.unpackPacket(11, model, null, 100);
		assertThrows(ValidationException.class, () -> reader.unpackPacket(10, model, null, 100));
		assertThrows(ValidationException.class, () -> reader.unpackPacket(12, model, null, 100));
	}

	@Test
	public void mcu32FramesAndAFreshBufferPerRecord() throws Exception
	{
		CommandModelPIC32 version = new CommandModelPIC32();
		version.command = 1;
		version.writeLength = 6;
		version.allocateReadWriteBufferMemory();
		new PacketProcessorNoDataPayloadMCU32(null).packPacket(version, null, 100);
		// The frame opens with 0x01 and ends with 0, 0, 4; between them the version command
		// appears as 0x10 0x01.
		assertArrayEquals(new byte[] {1, 0x10, 1, 0, 0, 4}, version.data);

		CommandModelPIC32 record = new CommandModelPIC32();
		record.command = 3;
		record.allocateReadWriteBufferMemory();
		PacketProcessorDataPayloadMCU32 processor = new PacketProcessorDataPayloadMCU32(null);
		record.dataPayload = new byte[] {0x10, 0x01, 0x22};
		processor.packPacket(record, null, 100);
		// writeLength was left at 0, yet the frame grows to fit the three-byte payload.
		assertArrayEquals(new byte[] {1, 3, 0x10, 0x01, 0x22, 0, 0, 4}, record.data);
		record.dataPayload = new byte[] {0x33};
		processor.packPacket(record, null, 100);
		// A shorter payload on the same model gives a six-byte frame, so nothing of the previous
		// record remains.
		assertArrayEquals(new byte[] {1, 3, 0x33, 0, 0, 4}, record.data);
	}
}
