// Stand-in for the communications library's UDP driver (not available here): one write is one datagram, one read
// takes one datagram.
package com.microchip.mcu8.communications.controllers;

import com.microchip.mcu8.communications.core.Controller;
import com.microchip.mcu8.communications.core.IReadWrite;
import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;
import com.microchip.mplab.comm.MPLABCommCompletionInterface;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class UDPController extends Controller implements IReadWrite
{
	private final InetSocketAddress device;
	private DatagramSocket socket;

	public UDPController(String host, int port)
	{
		device = new InetSocketAddress(host, port);
		transport = this;
	}

	@Override
	public void Connect() throws SocketException
	{
		socket = new DatagramSocket();
		socket.connect(device);
	}

	@Override
	public void Disconnect()
	{
		if(socket != null)
			socket.close();
	}

	@Override
	public void WriteI2cData(byte[] data, MPLABCommCompletionInterface completionHandler, int timeout) throws ReadWriteStopException
	{
		try
		{
			socket.send(new DatagramPacket(data, data.length));
		}
		catch(IOException ex)
		{
			throw new ReadWriteStopException("Write failed: " + ex.getMessage());
		}
	}

	@Override
	public int ReadI2cData(byte[] buffer, MPLABCommCompletionInterface completionHandler, int timeout) throws ReadWriteStopException
	{
		if(buffer.length == 0)
			return 0;
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		try
		{
			socket.setSoTimeout(timeout);
			socket.receive(packet);
		}
		catch(SocketTimeoutException ex)
		{
			throw new ReadWriteStopException("Read timed out");
		}
		catch(IOException ex)
		{
			throw new ReadWriteStopException("Read failed: " + ex.getMessage());
		}
		return packet.getLength();
	}
}
