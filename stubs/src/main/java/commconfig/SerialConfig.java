// Stand-in for the communications library's serial settings (not available here).
package commconfig;

public class SerialConfig
{
	public int baudRate = 115200;
	public int dataBits = 8;
	/// 1, 2, or 3 for one and a half
	public int stopBits = 1;
	/// 0 none, 1 odd, 2 even, 3 mark, 4 space
	public int parity = 0;
}
