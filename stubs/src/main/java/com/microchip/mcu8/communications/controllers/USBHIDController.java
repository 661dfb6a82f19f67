// Stand-in for the communications library's USB HID driver: there is no USB here, the device is an in-process
// target stand-in answering with 64-byte reports.
package com.microchip.mcu8.communications.controllers;

import targetstandin.TargetDevice;

public class USBHIDController extends InProcessController
{
	public USBHIDController(String tool)
	{
		super(new TargetDevice(true));
	}
}
