// Stand-in for the communications library's tool list (not available here): the serial ports jssc finds and, for
// MPLABComm, the two USB tools that stand in for the MCP2221 bridge and the PIC32 HID device.
package com.microchip.mcu8.communications.toollist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jssc.SerialPortList;

public class ToolListFactory
{
	public String[] getToolList(String driver)
	{
		List<String> tools = new ArrayList<>(Arrays.asList(SerialPortList.getPortNames()));
		if("MPLABComm".equals(driver))
		{
			tools.add("MCP2221 USB-I2C/UART Combo (in-process stand-in)");
			tools.add("USB HID Bootloader (in-process stand-in)");
		}
		return tools.toArray(new String[0]);
	}
}
