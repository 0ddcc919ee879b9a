package com.wm.dd.oracle.util;

public class CharConverter
{
    /**
     * Stores each char as one byte, its low byte.
     */
    public static void charsToBytes(char[] src, int srcOff, byte[] dst, int dstOff, int numChars)
    {
        for (int i = 0; i < numChars; i++)
            dst[dstOff + i] = (byte) src[srcOff + i];
    }

    /**
     * Gives the chars as UTF-16BE bytes, two bytes per char, high byte first.
     */
    public static byte[] toBytes(char[] c, int off, int len)
    {
        byte[] b = new byte[len * 2];
        for (int i = 0; i < len; i++)
        {
            b[2 * i] = (byte) (c[off + i] >>> 8);
            b[2 * i + 1] = (byte) c[off + i];
        }
        return b;
    }
}
