// Stand-in for the communications library (not available here): a failed or timed-out transfer.
package com.microchip.mcu8.communications.core.exceptions;

public class ReadWriteStopException extends Exception
{
	public String exceptionType;

	public ReadWriteStopException(String exceptionType)
	{
		super(exceptionType);
		this.exceptionType = exceptionType;
	}
}
