/*
 * Runs the program with too few or unsupported arguments and checks each time for exit status 0
 * and a matching final prompt. Each missing argument, from medium to file to device name, has its
 * own message. Combinations without commands stop with one shared message.
 */
package gartetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UsageTest
{
	@Test
	public void startsWithTooFewArgumentsAskForThem() throws Exception
	{
		Harness none = Harness.run();
		assertEquals(0, none.exitCode);
		assertEquals("Please Enter the communication protocol medium", none.output.trim());
		assertFalse(none.output.contains("Device:"));

		Harness two = Harness.run("MPLABComm", "PIC16");
		assertEquals(0, two.exitCode);
		assertTrue(two.output, two.output.contains("\nDevice: MCP2221 USB-I2C/UART Combo\n"));
		assertTrue(two.output.trim().endsWith("Please Sekect a File to Write"));

		Harness three = Harness.run("MPLABComm", "PIC16", "app.hex");
		assertEquals(three.output, 0, three.exitCode);
		assertTrue(three.output.trim().endsWith("Please Enter the device name"));
	}

	@Test
	public void combinationsWithoutCommandsStopBeforeTheFileIsRead() throws Exception
	{
		// Four medium, family and device mixes, each expected to end in the same
		// unsupported-combination prompt rather than an error.
		for(String[] args : new String[][] {{"MPLABComm", "PIC32", "app.hex", "MCP2221"}, {"MPLABComm", "PIC16", "app.hex", "USB"},
				{"JSSC", "PIC32", "app.hex", "/tmp/COM3"}, {"Serial", "PIC16", "app.hex", "/tmp/COM3"}})
		{
			Harness run = Harness.run(args);
			assertEquals(run.output, 0, run.exitCode);
			assertTrue(run.output.trim().endsWith("Please Enter a supported communication protocol medium, device family and device name"));
		}
	}
}
