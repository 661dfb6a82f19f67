// Stand-in for the communications library's MCP2221 I2C driver: there is no USB here, the device behind the bridge
// is an in-process target stand-in.
package com.microchip.mcu8.communications.controllers;

import targetstandin.TargetDevice;

public class I2CController extends InProcessController
{
	public I2CController(String tool, int address)
	{
		super(new TargetDevice(false));
	}
}
