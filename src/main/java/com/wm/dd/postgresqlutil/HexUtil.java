package com.wm.dd.postgresqlutil;

/**
 * Hexadecimal text of bytes.
 */
public final class HexUtil
{
    private static final String DIGITS = "0123456789abcdef";

    /** Two lower-case hex digits. */
    public static String toHex(byte b)
    {
        return "" + DIGITS.charAt((b >> 4) & 15) + DIGITS.charAt(b & 15);
    }
}
