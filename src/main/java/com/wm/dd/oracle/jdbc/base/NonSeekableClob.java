package com.wm.dd.oracle.jdbc.base;

import java.sql.SQLException;

/**
 * Makes a Clob that cannot seek searchable: the Clob is cached from the start of the search to
 * its end, and the search runs over the cache.
 */
public class NonSeekableClob extends CachedClob
{
    public NonSeekableClob(ClobBase clob, BaseExceptions bex)
    {
        super(clob, bex);
    }

    @Override
    public long indexOf(String s, long start)
        throws SQLException
    {
        long length = length();
        if (start > length)
            return -1;
        fillCache(start, (int)(length - (start-1)));
        // The cache holds each char at its Clob offset.
        int index = new String(getCacheBuffer(), (int)start, (int)(length - (start-1))).indexOf(s);
        return (index == -1) ? -1 : start + index;
    }

    @Override
    public boolean isSeekable()
    {
        return true;
    }
}
