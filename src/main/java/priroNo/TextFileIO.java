/*
 * Reads a text file line by line and turns each line into a byte array, which is stored in the
 * linked memory model's hexFile under the line's index, counted from 0. On each line the first
 * character is skipped and the rest is read as pairs of hex digits, one byte per pair.
 * setMemoryModel must be called before fread, since fread writes into that model.
 */
package priroNo;

import dalveRo.DeviceArchitecture;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import valroVex.MCU32MemoryModel;

public class TextFileIO implements IFileIO
{
    private MCU32MemoryModel deviceMemoryModel;

    @Override
    public void setMemoryModel(Object whatModel)
    {
        // The cast fails if the object is not an MCU32MemoryModel.
        deviceMemoryModel = (MCU32MemoryModel)whatModel;        //Link with controller class object

    }

    @Override
    public void setDeviceArchitecture(DeviceArchitecture arch)
    {

    }

    @Override
    public File fopen(String fileName)
    {
        // The file is not opened here; as with HexFileIO, a file that can't be read gives null.
        File fp = new File(fileName);
        return fp.canRead() ? fp : null;
    }

    @Override
    public void fread(File fp)
    {
        // Starts null so the finally block closes the reader only when it was opened.
        BufferedReader hexFile = null;
        try
        {
            hexFile = new BufferedReader(new FileReader(fp));
            int iterator = 0;
            while (true)
            {
                String line = hexFile.readLine();
                if(line==null)
                    break;
                byte[] data = line.getBytes();

                ArrayList<Byte> out = new ArrayList<Byte>();
                // Starting at 1 skips the first character. A lone last digit becomes a high
                // nibble, so a trailing '5' gives 0x50.
                for(int i=1;i<data.length;i++)
                {
                    byte tmp=0;
                    // Digits below 'A' use char minus 0x30; letters use the low nibble plus 9, so
                    // 'A' and 'a' both give 10. For example, "3F" gives 0x30 | 0x0F = 0x3F.
                    if(data[i]<'A')
                        tmp = (byte)((data[i]-0x30)<<4);
                    else
                        tmp = (byte)(((data[i]&0x0F)+0x09)<<4);
                    // The loop's own i++ plus this one move past both characters of the pair.
                    i++;
                    if(i<data.length)
                    {
                        if(data[i]<'A')
                            tmp = (byte)(tmp | ((byte)(data[i]-0x30)));
                        else
                            tmp = (byte)(tmp | ((byte)((data[i]&0x0F)+0x09)));
                        //Byte values 0x01, 0x04, 0x03 and 0x10 are preceded by an extra 0x10 byte
                        if(tmp == 1 || tmp == 4 || tmp == 3 || tmp == 16)
                            out.add((byte)16);
                        out.add(tmp);
                    }
                    else
                        out.add(tmp);
                }
                byte dataTemp[] = new byte[out.size()];
                for(int i=0;i<out.size();i++)
                    dataTemp[i] = out.get(i);
                // An empty line is stored as a zero-length array and still takes an index.
                deviceMemoryModel.hexFile.put(iterator, dataTemp);
                iterator++;
            }
        }
        catch (FileNotFoundException ex)
        {
            // On a read error, lines stored before it stay in the model.
            Logger.getLogger(TextFileIO.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (IOException ex)
        {
            Logger.getLogger(TextFileIO.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally
        {
            try
            {
                if(hexFile != null)
                    hexFile.close();
            }
            catch (IOException ex)
            {
                Logger.getLogger(TextFileIO.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
