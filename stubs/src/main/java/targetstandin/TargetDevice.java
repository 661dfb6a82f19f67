// Target stand-in: plays the bootloader device, which these machines do not have. It takes one frame, gives at most
// one reply and holds memory, so that what the host writes is what it checksums. It is no rebuilt firmware: reply
// content the host does not read is plain zeros. Run as its own program on the far end of a socat pty pair
// ("serial PORT") or on a loopback UDP port ("udp PORT"); the USB and I2C stand-in controllers use it in-process.
package targetstandin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import jssc.SerialPort;
import jssc.SerialPortException;

public class TargetDevice
{
	/// a serial frame is what arrives before the line is quiet this long
	private static final long QUIET_NANOS = 5000000;

	/// 128 KiB of memory, EEPROM at 0x1E000 included; a PIC16 word address is half the byte address
	public final byte[] memory = new byte[0x20000];
	/// PIC32 records programmed, and the bytes of their frames
	public int records;
	public int recordBytes;
	/// PIC32 over USB answers with 64-byte reports
	private final boolean usb;

	public TargetDevice(boolean usb)
	{
		this.usb = usb;
		blank(0, memory.length);
	}

	// blank program memory reads FF 3F per word
	private void blank(int from, int to)
	{
		for(int i = Math.max(from, 0); i < Math.min(to, memory.length); i++)
			memory[i] = (byte)(i % 2 == 0 ? 0xFF : 0x3F);
	}

	/**
	 * The reply to one frame, or null where the device gives none.
	 */
	public synchronized byte[] answer(byte[] frame)
	{
		return frame[0] == 0x01 ? answer32(frame) : answer8(frame);
	}

	private static int command(byte[] frame)
	{
		if(frame[0] == 0x55 || (frame[0] == 0x01 && frame[1] != 0x10))
			return frame[1];
		return frame[0] == 0x01 ? frame[2] : frame[0];
	}

	// 8-bit frame: [0x55 on UART] cmd, length (2 bytes), 2 more bytes, address (4 bytes), payload; all low first
	private byte[] answer8(byte[] frame)
	{
		int sof = frame[0] == 0x55 ? 1 : 0;
		int length = (frame[sof + 1] & 0xFF) | (frame[sof + 2] & 0xFF) << 8;
		int address = 2 * ((frame[sof + 5] & 0xFF) | (frame[sof + 6] & 0xFF) << 8 | (frame[sof + 7] & 0xFF) << 16);
		byte[] reply;
		switch(command(frame))
		{
		case 0:
			reply = new byte[sof + 25];
			// version major and minor
			reply[reply.length - 5] = 1;
			reply[reply.length - 4] = 2;
			break;
		case 3:
			blank(address, address + 64 * length);
			reply = new byte[sof + 10];
			break;
		case 2:
		case 5:
		case 7:
			int payload = frame.length - sof - 9;
			System.arraycopy(frame, sof + 9, memory, address, Math.max(0, Math.min(payload, memory.length - address)));
			reply = new byte[sof + 10];
			break;
		case 8:
			int sum = 0;
			for(int i = address; i + 1 < address + length && i + 1 < memory.length; i += 2)
				sum += (memory[i] & 0xFF) | (memory[i + 1] & 0xFF) << 8;
			reply = new byte[sof + 11];
			reply[reply.length - 2] = (byte)sum;
			reply[reply.length - 1] = (byte)(sum >> 8);
			return echoHeader(frame, reply, sof);
		default:
			return null;
		}
		// status: done
		reply[sof + 9] = 1;
		return echoHeader(frame, reply, sof);
	}

	private static byte[] echoHeader(byte[] frame, byte[] reply, int sof)
	{
		System.arraycopy(frame, 0, reply, 0, Math.min(sof + 9, frame.length));
		return reply;
	}

	// 32-bit frame: 0x01, [0x10,] cmd, payload, then 3 trailer bytes; reply 0x01, cmd, zeros, 0x04
	private byte[] answer32(byte[] frame)
	{
		int cmd = command(frame);
		int size;
		switch(cmd)
		{
		case 1:
			size = 6;
			break;
		case 2:
			size = 5;
			break;
		case 3:
			records++;
			recordBytes += frame.length;
			size = 5;
			break;
		case 8:
			size = 9;
			break;
		default:
			return null;
		}
		byte[] reply = new byte[usb ? 64 : size];
		reply[0] = 0x01;
		reply[1] = (byte)cmd;
		reply[size - 1] = 0x04;
		return reply;
	}

	private byte[] answerAndLog(byte[] frame)
	{
		byte[] reply = answer(frame);
		System.out.println("cmd " + command(frame) + " length " + frame.length
				+ (records > 0 ? ", records " + records + " of " + recordBytes + " bytes" : ""));
		return reply;
	}

	/**
	 * Answers frames on an open serial port until the port is closed.
	 */
	public void serve(SerialPort port)
	{
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		long lastByte = 0;
		try
		{
			while(true)
			{
				int waiting = port.getInputBufferBytesCount();
				if(waiting > 0)
				{
					frame.writeBytes(port.readBytes(waiting));
					lastByte = System.nanoTime();
				}
				else if(frame.size() > 0 && System.nanoTime() - lastByte >= QUIET_NANOS)
				{
					byte[] reply = answerAndLog(frame.toByteArray());
					frame.reset();
					if(reply != null)
						port.writeBytes(reply);
				}
				else
					Thread.sleep(1);
			}
		}
		catch(SerialPortException | InterruptedException ex)
		{
			// the port was closed
		}
	}

	/**
	 * Answers datagrams until the socket is closed; the reply goes back to the sender.
	 */
	public void serve(DatagramSocket socket)
	{
		byte[] buffer = new byte[65536];
		try
		{
			while(true)
			{
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				byte[] reply = answerAndLog(Arrays.copyOf(packet.getData(), packet.getLength()));
				if(reply != null)
					socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
			}
		}
		catch(IOException ex)
		{
			// the socket was closed
		}
	}

	public static void main(String[] args) throws Exception
	{
		if(args.length < 2)
		{
			System.out.println("Usage: serial PORT | udp PORT");
			return;
		}
		TargetDevice target = new TargetDevice(false);
		if(args[0].equals("udp"))
		{
			target.serve(new DatagramSocket(Integer.parseInt(args[1]), InetAddress.getLoopbackAddress()));
			return;
		}
		SerialPort port = new SerialPort(args[1]);
		port.openPort();
		port.setParams(SerialPort.BAUDRATE_115200, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
		System.out.println("Target stand-in on " + args[1]);
		target.serve(port);
	}
}
