/*
 * Base for access to a Blob's bytes: subclasses supply read, write, truncate, length and close
 * over Blob offsets, while this class gives defaults for searching, buffer size and validity.
 * Every error it raises is built by the BaseExceptions handed to the constructor.
 */
package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.util.UtilDebug;

import java.sql.SQLException;

public abstract class BlobBase
{
    protected BaseExceptions exceptions;

    public BlobBase(BaseExceptions bex)
    {
        // The generator must be non-null, since indexOf and subclasses build their SQLExceptions
        // through it.
        UtilDebug.assertTrue("Must supply an exception generator",  bex != null);
        this.exceptions = bex;
    }

    //--------------------------------------------------------------------------
    // Public API (general read, write, truncate, and close operations)

    public boolean isSeekable()
    {
        // By default a Blob is not seekable and indexOf throws exception 6003. Seekable subclasses
        // override both.
        return false;
    }

    public long indexOf(byte[] pattern, long start)
        throws SQLException
    {
        throw exceptions.createException(6003);
    }

    public long getBufferSize()
    {
        // Subclasses that buffer override this; the base reports 0.
        return 0;
    }

    public abstract int read(byte[] b, int o, long blobOffset, int numBytesToRead)
                                throws SQLException;

    public abstract int write(long blobOffset, byte[] b, int off, int len)
                                    throws SQLException;

    public abstract void truncate(long newLen)
                        throws SQLException;

    public abstract long length() throws SQLException;

    public abstract void close() throws SQLException;

    public boolean isValid() {
        return true;
    }

}
