package com.wm.dd.oracle.jdbc.base;

import java.io.IOException;
import java.io.Reader;
import java.sql.SQLException;

/**
 * Reads the chars of a Clob, the whole Clob or len chars from a 1-based position.
 */
public class ClobCharacterReader extends Reader
{
    private ClobBase nativeClob;
    private long position;
    /** The last offset to read; -1 reads to the end of the Clob. */
    private long end;
    public boolean closeOnClose;

    public ClobCharacterReader(ClobAdapter owner, ClobBase nativeClob, BaseExceptions exceptions)
    {
        this(owner, nativeClob, 1, -1, exceptions);
    }

    public ClobCharacterReader(ClobAdapter owner, ClobBase nativeClob, long pos, long len,
                               BaseExceptions exceptions)
    {
        this.nativeClob = nativeClob;
        this.position = pos;
        this.end = pos + len - 1;
    }

    @Override
    public int read(char[] c, int off, int len) throws IOException
    {
        try
        {
            long last = (end == -1) ? nativeClob.length() : end;
            int n = (int) Math.min(len, last - position + 1);
            if (n <= 0)
                return -1;
            n = nativeClob.read(c, off, position, n);
            if (n <= 0)
                return -1;
            position += n;
            return n;
        }
        catch (SQLException e)
        {
            throw new IOException(e.getMessage(), e);
        }
    }

    @Override
    public void close() throws IOException
    {
        try
        {
            // The native clob is closed only when closeOnClose is set
            if (closeOnClose)
                nativeClob.close();
        }
        catch (SQLException e)
        {
            throw new IOException(e.getMessage(), e);
        }
    }
}
