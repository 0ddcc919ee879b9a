package com.wm.dd.jdbc.oracle;

/**
 * Bytes a value keeps to be written out in pieces.
 */
public class OracleDataBuffer
{
    private static String footprint = "$Revision$";

    private byte[] bytes;

    public OracleDataBuffer(byte[] bytes)
    {
        this.bytes = bytes;
    }

    public void copyTo(int srcOffset, byte[] dst, int dstOffset, int length)
    {
        System.arraycopy(bytes, srcOffset, dst, dstOffset, length);
    }
}
