package com.wm.dd.jdbc.oracle;

import com.wm.dd.jdbc.oracle.net8.PacketReader;
import com.wm.dd.jdbc.oracle.net8.PacketWriter;
import com.wm.dd.jdbc.oracle.net8.ResponseReader;
import com.wm.dd.oracle.jdbc.base.BaseConnection;
import com.wm.dd.oracle.jdbc.base.BaseExceptions;
import com.wm.dd.oracle.jdbc.base.ByteArrayDatum;
import com.wm.dd.oracle.jdbc.base.ColumnDescriptor;
import com.wm.dd.oracle.util.ConverterException;

import java.io.InputStream;
import java.io.Reader;
import java.sql.Clob;
import java.sql.SQLException;

/**
 * A LOB value, known by the locator the server sends in its place; a row carries the locator as
 * a byte string.
 */
public abstract class OracleDataAbstractLOB extends ByteArrayDatum implements OracleData
{
    private static String footprint = "$Revision$";

    /** The locator of the value read last; null for SQL NULL. */
    public OracleLobLocator locator;

    /** Character readers handed out are wrapped to keep to a length. */
    protected boolean wrapReaders = true;

    OracleAccessor accessor;

    public OracleDataAbstractLOB(int type, OracleImplConnection c, ColumnDescriptor a)
    {
        super(c.connection, type, a.getMaxLength());
    }

    public OracleDataAbstractLOB(OracleDataAbstractLOB a)
    {
        super(a.connection, a.type, 0);
        locator = a.locator;
        isNull = a.isNull;
        accessor = a.accessor;
    }

    public boolean isClob()
    {
        return false;
    }

    /**
     * Makes sure that the value has a locator to be read through.
     */
    public void ensureLocator() throws SQLException
    {
        if (locator == null)
            throw connection.exceptions.createException(6024);
    }

    public OracleLobLocator getLocator()
    {
        return locator;
    }

    public int getLocatorLength()
    {
        return locator == null ? 0 : locator.getBuffer().length;
    }

    /** The locator read when the row was skipped; it is kept as when the row is read. */
    public OracleLobLocator getSkippedLocator()
    {
        return locator;
    }

    public int getSkippedLocatorLength()
    {
        return getLocatorLength();
    }

    @Override
    public void setAccessor(OracleAccessor a)
    {
        accessor = a;
    }

    @Override
    public void unpickle(PacketReader reader) throws ConverterException, SQLException
    {
        byte[][] holder = { null };
        int length = reader.readChunkedBytes(holder);
        isNull = length < 0;
        locator = isNull ? null : new OracleLobLocator(java.util.Arrays.copyOf(holder[0], length));
        accessor.fixUp(reader);
    }

    @Override
    public void writeTo(PacketWriter writer, int length) throws ConverterException, SQLException
    {
        writer.writeBytesChunked(locator.getBuffer(), 0, getLocatorLength());
    }

    @Override
    public void write(ResponseReader reader) throws ConverterException, SQLException
    {
        reader.advance();
        accessor.fixUp(reader);
    }

    public Clob getClob(BaseConnection connection, BaseExceptions exceptions) throws SQLException
    {
        throw exceptions.createException(6024);
    }

    public Reader getRawCharacterStream(int maxlen, BaseConnection connection, BaseExceptions exceptions) throws SQLException
    {
        throw exceptions.createException(6024);
    }

    public InputStream getRawAsciiStream(int maxlen, BaseConnection connection, BaseExceptions exceptions) throws SQLException
    {
        throw exceptions.createException(6024);
    }
}
