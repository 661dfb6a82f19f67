package valroVex;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds a PIC32 image as its lines: line number to the bytes TextFileIO made of it.
 */
public class MCU32MemoryModel implements IMemoryModel
{
    public Map<Integer, byte[]> hexFile = new HashMap<>();

    public void createProgramMemoryMap()
    {
        // Replaces the map, so lines read before are dropped.
        hexFile = new HashMap<>();
    }
}
