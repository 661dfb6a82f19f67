package priroNo;

import dalveRo.DeviceArchitecture;

import java.io.File;

/**
 * Reads an image file into the memory model set on it.
 */
public interface IFileIO
{
    /**
     * HexFileIO gives null here for a file whose record checksum fails.
     */
    public File fopen(String fileName);

    public void fread(File fp);

    public void setMemoryModel(Object whatModel);

    public void setDeviceArchitecture(DeviceArchitecture arch);
}
