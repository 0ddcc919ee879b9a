package com.wm.dd.jdbc.oracle;

import com.wm.dd.oracle.jdbc.base.ByteArrayDatum;
import com.wm.dd.oracle.jdbc.base.ColumnDescriptor;

/**
 * A LOB value, known by the locator the server sends in its place.
 */
public abstract class OracleDataAbstractLOB extends ByteArrayDatum implements OracleData
{
    private static String footprint = "$Revision$";

    /** The locator of the value read last; null for SQL NULL. */
    public byte[] locator;

    public OracleDataAbstractLOB(int type, OracleImplConnection c, ColumnDescriptor a)
    {
        super(c.connection, type, a.getMaxLength());
    }

    public byte[] getLocator()
    {
        return locator;
    }

    public int getLocatorLength()
    {
        return locator == null ? 0 : locator.length;
    }

    /** The locator read when the row was skipped; it is kept as when the row is read. */
    public byte[] getSkippedLocator()
    {
        return locator;
    }

    public int getSkippedLocatorLength()
    {
        return getLocatorLength();
    }
}
