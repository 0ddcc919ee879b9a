package com.wm.dd.jdbc.oracle;

/**
 * The text form of a row id: its object, file, block and row numbers in base 64, in 6, 3, 6
 * and 3 characters.
 */
public class OracleDataRowId
{
    private static String footprint = "$Revision$";

    private static final String DIGITS =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    /**
     * Writes the 18 characters of the row id into out at off.
     */
    public static void formatRowId(long object, long file, long block, long row, char[] out, int off)
    {
        off = put(object, 6, out, off);
        off = put(file, 3, out, off);
        off = put(block, 6, out, off);
        put(row, 3, out, off);
    }

    private static int put(long value, int width, char[] out, int off)
    {
        for (int i = width - 1; i >= 0; i--)
        {
            out[off + i] = DIGITS.charAt((int) (value & 63));
            value >>>= 6;
        }
        return off + width;
    }
}
