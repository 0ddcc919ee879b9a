/*
 * Turns a byte stream into Clob characters: each byte is widened to the char with the same
 * unsigned value, 0 to 255, and passed to a ClobCharacterWriter built from the owner, position and
 * lock.
 */
package com.wm.dd.oracle.jdbc.base;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes bytes into a Clob as chars, one char per byte, from a 1-based position on.
 */
public class ClobAsciiOutputStream extends OutputStream
{
    private ClobCharacterWriter writer;

    public ClobAsciiOutputStream(ClobAdapter owner, ClobBase nativeClob, long position, Object lock,
                                 BaseExceptions exceptions)
    {
        writer = new ClobCharacterWriter(owner, nativeClob, position, lock, exceptions);
    }

    @Override
    public void write(int b) throws IOException
    {
        write(new byte[] { (byte) b }, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException
    {
        char[] c = new char[len];
        // Masking with 0xff stops sign extension: byte -23 becomes char 233, not 65513.
        for (int i = 0; i < len; i++)
            c[i] = (char) (b[off + i] & 0xff);
        writer.write(c, 0, len);
    }

    @Override
    public void close()
    {
        writer.close();
    }
}
