// Stand-in for the Intel HEX library the host imports (not available here): the contiguous address ranges of a file.
package com.microchip.intelhex;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HexAddressRangeList
{
	public static HexAddressRange[] getList(File file) throws IOException, HexException
	{
		List<HexAddressRange> ranges = new ArrayList<>();
		long start = -1;
		long next = -1;
		for(Map.Entry<Long, Byte> entry : HexFile.read(file).entrySet())
		{
			if(entry.getKey() != next)
			{
				if(start >= 0)
					ranges.add(new HexAddressRange(start, next - start));
				start = entry.getKey();
			}
			next = entry.getKey() + 1;
		}
		if(start >= 0)
			ranges.add(new HexAddressRange(start, next - start));
		return ranges.toArray(new HexAddressRange[0]);
	}
}
