package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.util.UtilDebug;

import java.sql.SQLException;

/**
 * Delegates all operations to another {@link ClobBase}.
 * Subclasses add functionality to an existing Clob by overriding selected
 * operations while the rest is passed on to the delegate.
 */
public class ChainedClob extends ClobBase
{
    protected ClobBase delegate;

    public ChainedClob(ClobBase delegate, BaseExceptions bex)
    {
        super(bex);

        // Every forwarded call depends on a non-null delegate.
        UtilDebug.assertTrue( "Must supply the Clob to chain to",  delegate != null);
        this.delegate = delegate;
    }

    @Override
    public long length()
                     throws SQLException
    {
        return delegate.length();
    }

    @Override
    public boolean isLengthKnown()
    {
        return delegate.isLengthKnown();
    }

    @Override
    public int read(char[] c, int o, long clobOffset, int numCharsToRead)
                                                throws SQLException
    {
        return delegate.read(c, o, clobOffset, numCharsToRead);
    }

    @Override
    public int write(long clobOffset, char[] c, int off, int len)
                throws SQLException
    {
        return delegate.write(clobOffset, c, off, len);
    }

    @Override
    public void truncate(long newLen)
                  throws SQLException
    {
        delegate.truncate(newLen);
    }

    @Override
    public void close()
        throws SQLException
    {
        // Closing this Clob closes the delegate too, so closing the outermost Clob closes the
        // whole chain.
        delegate.close();
    }

    @Override
    public boolean isSeekable()
    {
        return delegate.isSeekable();
    }

    @Override
    public long indexOf(String s, long start)
        throws SQLException
    {
        return delegate.indexOf(s, start);
    }

    @Override
    public long getBufferSize()
    {
        return delegate.getBufferSize();
    }

    /**
     * This is package-private access to the next Clob in the chain.
     */
    ClobBase getWrappedClob()
    {
        return delegate;
    }

    @Override
    public boolean isValid() {
        return delegate.isValid();
    }

}
