package com.wm.dd.oracle.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * Gives the chars of a Reader as bytes, two per char, high byte first (UTF-16BE).
 */
public class ReaderInputStream extends InputStream
{
    private Reader reader;
    private int pendingByte = -1;

    public ReaderInputStream(Reader reader)
    {
        this.reader = reader;
    }

    @Override
    public int read() throws IOException
    {
        if (pendingByte != -1)
        {
            int b = pendingByte;
            pendingByte = -1;
            return b;
        }
        int c = reader.read();
        if (c == -1)
            return -1;
        pendingByte = c & 0xff;
        return c >>> 8;
    }

    @Override
    public void close() throws IOException
    {
        reader.close();
    }
}
