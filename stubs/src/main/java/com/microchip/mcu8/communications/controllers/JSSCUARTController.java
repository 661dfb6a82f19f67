// Stand-in for the communications library's JSSC serial driver (not available here): the same jssc port as UARTController.
package com.microchip.mcu8.communications.controllers;

import commconfig.SerialConfig;

public class JSSCUARTController extends UARTController
{
	public JSSCUARTController(String portName)
	{
		super(portName);
	}

	public JSSCUARTController(String portName, SerialConfig settings)
	{
		super(portName, settings);
	}
}
