// Stand-in for the communications library's serial driver (not available here): hands on to the jssc serial package.
package com.microchip.mcu8.communications.controllers;

import com.microchip.mcu8.communications.core.Controller;
import com.microchip.mcu8.communications.core.IReadWrite;
import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;
import com.microchip.mplab.comm.MPLABCommCompletionInterface;

import commconfig.SerialConfig;

import jssc.SerialPort;
import jssc.SerialPortException;

public class UARTController extends Controller implements IReadWrite
{
	private final SerialPort port;
	private final SerialConfig settings;

	public UARTController(String portName)
	{
		this(portName, new SerialConfig());
	}

	public UARTController(String portName, SerialConfig settings)
	{
		port = new SerialPort(portName);
		this.settings = settings;
		transport = this;
	}

	@Override
	public void Connect() throws SerialPortException
	{
		port.openPort();
		port.setParams(settings.baudRate, settings.dataBits, settings.stopBits, settings.parity);
		System.out.println("Opened " + port.getPortName() + ": " + settings.baudRate + " baud, " + settings.dataBits
				+ " data bits, stop bits " + settings.stopBits + ", parity " + settings.parity);
	}

	@Override
	public void Disconnect()
	{
		try
		{
			if(port.isOpened())
				port.closePort();
		}
		catch(SerialPortException ex)
		{
			System.out.println("Closing " + port.getPortName() + " failed: " + ex.getMessage());
		}
	}

	@Override
	public void WriteI2cData(byte[] data, MPLABCommCompletionInterface completionHandler, int timeout) throws ReadWriteStopException
	{
		try
		{
			port.writeBytes(data);
		}
		catch(SerialPortException ex)
		{
			throw new ReadWriteStopException("Write failed: " + ex.getMessage());
		}
	}

	@Override
	public int ReadI2cData(byte[] buffer, MPLABCommCompletionInterface completionHandler, int timeout) throws ReadWriteStopException
	{
		int received = 0;
		long deadline = System.currentTimeMillis() + timeout;
		try
		{
			while(received < buffer.length)
			{
				int waiting = port.getInputBufferBytesCount();
				if(waiting > 0)
				{
					byte[] part = port.readBytes(Math.min(waiting, buffer.length - received));
					System.arraycopy(part, 0, buffer, received, part.length);
					received += part.length;
				}
				else if(System.currentTimeMillis() >= deadline)
					break;
				else
					Thread.sleep(1);
			}
		}
		catch(SerialPortException | InterruptedException ex)
		{
			throw new ReadWriteStopException("Read failed: " + ex.getMessage());
		}
		if(received == 0 && buffer.length > 0)
			throw new ReadWriteStopException("Read timed out");
		return received;
	}
}
