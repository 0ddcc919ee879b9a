/*
 * Writes characters into a ClobBase from a 1-based position and moves that position on by the
 * count each native write returns, so consecutive writes append. Writes synchronize on the lock
 * handed in. Closing only drops the Clob reference, so any later write fails with error 6009.
 */
package com.wm.dd.oracle.jdbc.base;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;

/**
 * Writes chars into a Clob from a 1-based position on, under the given lock.
 */
public class ClobCharacterWriter extends Writer
{
    private ClobBase nativeClob;
    private long position;
    private BaseExceptions exceptions;

    /**
     * The lock goes to Writer, which keeps it in the protected lock field that write synchronizes
     * on; owner is accepted but not kept.
     */
    public ClobCharacterWriter(ClobAdapter owner, ClobBase nativeClob, long position, Object lock,
                               BaseExceptions exceptions)
    {
        super(lock);
        this.nativeClob = nativeClob;
        this.position = position;
        this.exceptions = exceptions;
    }

    @Override
    public void write(char[] c, int off, int len) throws IOException
    {
        synchronized (lock)
        {
            // Writing after close fails with error 6009.
            if (nativeClob == null)
                throw new IOException(exceptions.createException(6009).getMessage());
            try
            {
                position += nativeClob.write(position, c, off, len);
            }
            catch (SQLException e)
            {
                throw new IOException(e.getMessage(), e);
            }
        }
    }

    @Override
    public void flush()
    {
    }

    @Override
    public void close()
    {
        nativeClob = null;
    }
}
