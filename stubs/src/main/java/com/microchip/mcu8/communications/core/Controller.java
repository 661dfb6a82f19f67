// Stand-in for the communications library (not available here): a link to the device and its transport.
package com.microchip.mcu8.communications.core;

public abstract class Controller
{
	public IReadWrite transport;

	public abstract void Connect() throws Exception;

	public abstract void Disconnect();
}
