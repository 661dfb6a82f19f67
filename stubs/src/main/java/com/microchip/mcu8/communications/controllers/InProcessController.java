// Stand-in for the USB drivers of the communications library: this machine has no USB, so each write goes to an
// in-process target stand-in and the next read returns its reply.
package com.microchip.mcu8.communications.controllers;

import com.microchip.mcu8.communications.core.Controller;
import com.microchip.mcu8.communications.core.IReadWrite;
import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;
import com.microchip.mplab.comm.MPLABCommCompletionInterface;

import targetstandin.TargetDevice;

abstract class InProcessController extends Controller implements IReadWrite
{
	private final TargetDevice target;
	private byte[] reply;

	InProcessController(TargetDevice target)
	{
		this.target = target;
		transport = this;
	}

	@Override
	public void Connect()
	{
	}

	@Override
	public void Disconnect()
	{
	}

	@Override
	public void WriteI2cData(byte[] data, MPLABCommCompletionInterface completionHandler, int timeout)
	{
		reply = target.answer(data);
	}

	@Override
	public int ReadI2cData(byte[] buffer, MPLABCommCompletionInterface completionHandler, int timeout) throws ReadWriteStopException
	{
		if(buffer.length == 0)
			return 0;
		if(reply == null)
			throw new ReadWriteStopException("Read timed out");
		int received = Math.min(reply.length, buffer.length);
		System.arraycopy(reply, 0, buffer, 0, received);
		reply = null;
		return received;
	}
}
