package com.wm.dd.jdbc.oracle;

/**
 * The locator of a LOB as the server sends it: the server's handle of the LOB in bytes 0 to 3,
 * the encoding of an inline value in byte 4 (1 UTF-16LE, 2 UTF-16BE, 4 the column's character
 * set; 0 when the value is not inline), the length of the inline value in bytes 5 to 8, and the
 * inline value from byte 9.
 */
public class OracleLobLocator
{
    private static String footprint = "$Revision$";

    private byte[] buffer;

    /** What the locator is held to on the connection that reads it; none is kept. */
    public Object attachment;

    public OracleLobLocator(byte[] buffer)
    {
        this.buffer = buffer;
    }

    public byte[] getBuffer()
    {
        return buffer;
    }

    public int getEncoding()
    {
        return buffer[4];
    }

    /** The length in bytes of the inline value; 0 when there is none. */
    public int getInlineLength()
    {
        return getEncoding() == 0 ? 0
            : ((buffer[5] & 0xFF) << 24) | ((buffer[6] & 0xFF) << 16) | ((buffer[7] & 0xFF) << 8) | (buffer[8] & 0xFF);
    }

    /** The inline value starts one byte past this offset. */
    public int getInlineOffset()
    {
        return 8;
    }

    public OracleLobLocator duplicate()
    {
        return new OracleLobLocator(buffer.clone());
    }
}
