/*
 * Serves as the holder for a column whose values are always NULL. It consumes whatever the server
 * sends and keeps nothing. Because it holds no value from row to row, copy returns the same
 * instance and getObject returns null. setAccessor must be called before any value is read or
 * written back, since both paths call accessor.fixUp. Setting a value is rejected.
 */
package com.wm.dd.jdbc.oracle;

import com.wm.dd.jdbc.oracle.net8.PacketReader;
import com.wm.dd.jdbc.oracle.net8.PacketWriter;
import com.wm.dd.jdbc.oracle.net8.ResponseReader;
import com.wm.dd.oracle.jdbc.base.BaseData;
import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

/**
 * The value of a column described with no size: whatever the server sends for it, it is NULL.
 */
public class OracleDataNull extends BaseData implements OracleData
{
    private static String footprint = "$Revision$";

    OracleAccessor accessor;

    public OracleDataNull(OracleImplConnection con)
    {
        connection = con.connection;
    }

    @Override
    public void setAccessor(OracleAccessor a)
    {
        accessor = a;
    }

    @Override
    public void unpickle(PacketReader reader) throws ConverterException, SQLException
    {
        // The bytes are discarded but still consumed, so the reader stays positioned at the next
        // column.
        reader.skipChunkedBytes();
        accessor.fixUp(reader);
    }

    @Override
    public void writeTo(PacketWriter writer, int length) throws ConverterException, SQLException
    {
        // A single zero byte is written, whatever length is asked for.
        writer.writeByte((byte) 0);
    }

    @Override
    public void write(ResponseReader reader) throws ConverterException, SQLException
    {
        reader.advance();
        accessor.fixUp(reader);
    }

    @Override
    public BaseData copy()
    {
        // Sharing is harmless because nothing differs between rows.
        return this;
    }

    @Override
    public Object getObject()
    {
        return null;
    }

    @Override
    public void setObject(int type, Object obj) throws SQLException
    {
        throw connection.exceptions.createException(6024);
    }
}
