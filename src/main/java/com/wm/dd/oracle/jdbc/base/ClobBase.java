/*
 * Defines the abstract Clob that the chained, chunked, cached and temporary Clobs in this package
 * build on. Reading, writing, truncating, measuring and closing are left to subclasses, while
 * seeking, buffer size and validity get defaults that subclasses may override.
 */
package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.util.UtilDebug;

import java.sql.SQLException;

public abstract class ClobBase
{
	private static String footprint = "$Revision$";
	
    protected BaseExceptions exceptions;
    
    public ClobBase(BaseExceptions bex)
    {
        // The generator must be non-null because subclasses create or wrap their SQLExceptions
        // through it.
        UtilDebug.assertTrue("Must supply an exception generator",  bex != null);
        this.exceptions = bex;
    }

    //--------------------------------------------------------------------------
    // Public API (general read, write, truncate, and close operations)
    
    public boolean isSeekable()
    {
        return false;
    }

    /**
     * Default for Clobs that are not seekable: it throws instead of searching, and seekable
     * subclasses such as TempClob override it.
     */
    public long indexOf(String s, long start)
        throws SQLException
    {
        throw exceptions.createException(6003);
    }

    public long getBufferSize()
    {
        return 0;
    }
    
    /**
     * The subclasses shown take clobOffset as 1-based, so TempClob maps offset 1 to byte 0 of its
     * buffer.
     */
    public abstract int read(char[] b, int o, long clobOffset, int numCharsToRead) 
                                throws SQLException;
    
    public abstract int write(long clobOffset, char[] b, int off, int len) 
                                    throws SQLException;

    public abstract void truncate(long newLen)
                        throws SQLException;
    
    public abstract long length() throws SQLException;

    public boolean isLengthKnown()
    {
        // By default the length is known; a Clob that can only learn it by reading overrides this.
        return true;
    }
    
    public abstract void close() throws SQLException;
    
    public boolean isValid() {
        return true;
    }

}
