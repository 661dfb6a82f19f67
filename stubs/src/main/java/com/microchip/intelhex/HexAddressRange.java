// Stand-in for the Intel HEX library the host imports (not available here): one run of contiguous addresses.
package com.microchip.intelhex;

public class HexAddressRange
{
	private final long startingAddress;
	private final long range;

	HexAddressRange(long startingAddress, long range)
	{
		this.startingAddress = startingAddress;
		this.range = range;
	}

	public long getStartingAddress()
	{
		return startingAddress;
	}

	public long getRange()
	{
		return range;
	}
}
