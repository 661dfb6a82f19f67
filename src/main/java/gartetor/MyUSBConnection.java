/*
 * Asks a tool-list factory for the tools a named driver reports, and prints each entry. When an
 * entry contains "MCP2221 USB" and a later "Combo", it also prints the text from the first through
 * the end of the second. The last list fetched is kept in a static field shared by all instances.
 */
package gartetor;

import com.microchip.mcu8.communications.toollist.ToolListFactory;

public class MyUSBConnection
{

    ToolListFactory toolList = new ToolListFactory();
    String whichDriver;

    public MyUSBConnection(String whichDriver) {
        this.whichDriver = whichDriver;

    }
    /**
     * Replaced on every comPortListUpdateUSB call. A null list prints nothing.
     */
    static String[] usbToolList;

    public void comPortListUpdateUSB() {

        usbToolList = toolList.getToolList(whichDriver);

        int st = 0, end = 0;

        if (usbToolList != null) {
            for (String str : usbToolList) {
                System.out.println("\nDevice: " + str + "\n");

                st = str.indexOf("MCP2221 USB");
                end = str.lastIndexOf("Combo");
                // For example, in "X MCP2221 USB Combo Y" st is 2 and end is 14, so the substring
                // runs from 2 to 19 and gives "MCP2221 USB Combo".
                if (st != -1 && end != -1) {
                    // from "MCP2221 USB" through the end of "Combo"
                    String subComString = str.substring(st, end + 5);
                    System.out.println("\nDevice: " + subComString + "\n");

                }
            }
        }
    }

}
