package gartetor;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jssc.SerialPort;

import targetstandin.TargetDevice;

/**
 * Runs the program as its own process, and links a serial port name to a target stand-in in this JVM.
 */
final class Harness
{
	final int exitCode;
	final String output;

	private Harness(int exitCode, String output)
	{
		this.exitCode = exitCode;
		this.output = output;
	}

	static Harness runClass(String mainClass, String... args) throws Exception
	{
		// Same java and classpath, so the child sees the test and stub classes.
		List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), mainClass));
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Output is read to the end before waitFor, so a full pipe cannot stall the child.
		String output = new String(process.getInputStream().readAllBytes());
		return new Harness(process.waitFor(), output);
	}

	static Harness run(String... args) throws Exception
	{
		return runClass(I2cBootloaderView.class.getName(), args);
	}

	/**
	 * Links the port name (e.g. .../COM3) to its ".target" end, and serves the target there until the socat is
	 * stopped.
	 */
	static Process linkSerial(String port, TargetDevice target) throws Exception
	{
		Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + port + ".target")
				.inheritIO().start();
		// Waits up to 100 × 50 ms, five seconds, for socat to make both links, then opens anyway.
		for(int i = 0; i < 100 && !(new File(port).exists() && new File(port + ".target").exists()); i++)
			Thread.sleep(50);
		SerialPort end = new SerialPort(port + ".target");
		end.openPort();
		end.setParams(SerialPort.BAUDRATE_115200, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
		Thread serving = new Thread(() -> target.serve(end));
		serving.setDaemon(true);
		serving.start();
		return socat;
	}

	static File file(String name, String text) throws Exception
	{
		File file = new File(Files.createTempDirectory("image").toFile(), name);
		// deleteOnExit deletes in reverse order of registration, so the file goes before its
		// directory.
		file.getParentFile().deleteOnExit();
		file.deleteOnExit();
		Files.writeString(file.toPath(), text);
		return file;
	}
}
