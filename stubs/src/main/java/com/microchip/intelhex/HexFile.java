// Stand-in for the Intel HEX library the host imports (not available here): reads data, extended linear and
// extended segment address and end of file records, checking each record's checksum.
package com.microchip.intelhex;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.TreeMap;

public class HexFile
{
	/**
	 * The bytes from start on; addresses the file does not hold read 0xFF.
	 */
	public static byte[] getData(File file, int start, int length) throws IOException, HexException
	{
		TreeMap<Long, Byte> memory = read(file);
		byte[] data = new byte[length];
		for(int i = 0; i < length; i++)
			data[i] = memory.getOrDefault((long)start + i, (byte)0xFF);
		return data;
	}

	static TreeMap<Long, Byte> read(File file) throws IOException, HexException
	{
		TreeMap<Long, Byte> memory = new TreeMap<>();
		long base = 0;
		int lineNumber = 0;
		for(String line : Files.readAllLines(file.toPath()))
		{
			lineNumber++;
			line = line.trim();
			if(line.isEmpty())
				continue;
			if(line.charAt(0) != ':' || line.length() < 11 || line.length() % 2 == 0)
				throw new HexException("Line " + lineNumber + " is not a HEX record");
			byte[] record = new byte[(line.length() - 1) / 2];
			int sum = 0;
			for(int i = 0; i < record.length; i++)
			{
				int value = Character.digit(line.charAt(1 + 2 * i), 16) << 4 | Character.digit(line.charAt(2 + 2 * i), 16);
				if(value < 0)
					throw new HexException("Line " + lineNumber + " holds a character that is not hexadecimal");
				record[i] = (byte)value;
				sum += value;
			}
			int count = record[0] & 0xFF;
			if(record.length != count + 5)
				throw new HexException("Line " + lineNumber + " has a wrong byte count");
			if((sum & 0xFF) != 0)
				throw new HexException("Line " + lineNumber + " has a wrong checksum");
			int offset = (record[1] & 0xFF) << 8 | (record[2] & 0xFF);
			int value = count >= 2 ? (record[4] & 0xFF) << 8 | (record[5] & 0xFF) : 0;
			switch(record[3])
			{
			case 0x00:
				for(int i = 0; i < count; i++)
					memory.put(base + offset + i, record[4 + i]);
				break;
			case 0x01:
				return memory;
			case 0x02:
				base = (long)value << 4;
				break;
			case 0x04:
				base = (long)value << 16;
				break;
			default:
				break;
			}
		}
		return memory;
	}
}
