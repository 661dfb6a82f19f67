/*
 * Bootloads a three-line HEX file as a PIC32 over UART through socat, over USB HID and over UDP on
 * a loopback socket, with the program in a separate process. bootload checks that three writes
 * finished and that the second line went out as the expected escaped frame.
 */
package gartetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;

import org.junit.Test;

import targetstandin.TargetDevice;

public class Pic32BootloadTest
{
	static final String LINES = ":020000040000FA\n:0800000001100304AA0B0C0D12\n:00000001FF\n";
	/// the second line's program frame: 0x01, cmd 3, the bytes with 0x01, 0x03, 0x04 and 0x10 escaped, trailer
	static final String RECORD = "\n0103080000001001101010031004AA0B0C0D12000004";

	static Harness bootload(String... transport) throws Exception
	{
		File image = Harness.file("app.hex", LINES);
		String[] args = new String[transport.length + 3];
		// Two transport arguments are a host and a port, so the medium becomes UDP; one argument
		// is a port name or USB.
		args[0] = transport.length == 2 ? "UDP" : "MPLABComm";
		args[1] = "PIC32";
		args[2] = image.getPath();
		System.arraycopy(transport, 0, args, 3, transport.length);
		Harness run = Harness.run(args);
		assertEquals(run.output, 0, run.exitCode);
		assertFalse(run.output, run.output.contains("Transaction Failed") || run.output.contains("Exception"));
		assertEquals(3, run.output.split("\nWRITE_DONE").length - 1);
		assertTrue(run.output, run.output.contains(RECORD));
		assertTrue(run.output.contains("Theoretical Checksum:"));
		return run;
	}

	@Test
	public void overUart() throws Exception
	{
		TargetDevice target = new TargetDevice(false);
		String port = Files.createTempDirectory("link").resolve("COM4").toString();
		Process socat = Harness.linkSerial(port, target);
		try
		{
			bootload(port);
		}
		finally
		{
			socat.destroy();
		}
		// The target counted three records, matching the three WRITE_DONE replies bootload
		// counted.
		assertEquals(3, target.records);
	}

	@Test
	public void overUsbHid() throws Exception
	{
		bootload("USB");
	}

	@Test
	public void overUdp() throws Exception
	{
		TargetDevice target = new TargetDevice(false);
		// Binding to port 0 lets the system pick a free port, which is then passed to the program
		// as its second transport argument.
		try(DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress()))
		{
			new Thread(() -> target.serve(socket)).start();
			bootload("127.0.0.1", Integer.toString(socket.getLocalPort()));
		}
		assertEquals(3, target.records);
	}
}
