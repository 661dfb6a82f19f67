// Stand-in for the communications library's completion callback (not available here); nothing calls a member of it.
package com.microchip.mplab.comm;

public interface MPLABCommCompletionInterface
{
}
