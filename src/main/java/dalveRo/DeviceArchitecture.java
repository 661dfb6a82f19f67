package dalveRo;

/**
 * Device families; PIC16 uses word addresses and 14-bit program words.
 */
public enum DeviceArchitecture {
    /**
     * A blank program word reads back as 0xFF then 0x3F, low byte first.
     */
    PIC16,
    PIC18
}
