// Stand-in for the Intel HEX library the host imports (not available here): a file that is not valid Intel HEX.
package com.microchip.intelhex;

public class HexException extends Exception
{
	public HexException(String message)
	{
		super(message);
	}
}
