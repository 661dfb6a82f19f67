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
	}
}
