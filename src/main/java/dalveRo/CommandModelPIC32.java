package dalveRo;

/**
 * MCU32 command model; its frames carry no length or address, which are left unused.
 */
public class CommandModelPIC32 extends CommandModelWrite
{
}
