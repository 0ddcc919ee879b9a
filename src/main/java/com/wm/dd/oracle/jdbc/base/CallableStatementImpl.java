package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.jdbc.postgresqlbase.Parameter;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * A JDBC callable statement: {call p(?, ...)} or {? = call f(?, ...)}. OUT parameters are
 * registered by index, and their values are read after the execution.
 */
public class CallableStatementImpl extends PreparedStatementImpl implements OracleCallableStatement
{
    private boolean wasNull;

    public CallableStatementImpl()
    {
    }

    public CallableStatementImpl(BaseConnection c, String sql, int type, int concurrency, int holdability) throws SQLException
    {
        init(c, sql, type, concurrency, holdability);
    }

    public void init(BaseConnection c, String sql, int type, int concurrency, int holdability) throws SQLException
    {
        init(c, sql, type, concurrency, holdability, false, null, null);
    }

    @Override
    public void registerOutParameter(int index, int sqlType) throws SQLException
    {
        checkOpen();
        if (index < 1 || index > parameters.getCount())
            throw connection.exceptions.createException(6069, new String[] { "parameter index " + index });
        parameters.outputs[index - 1] = new Parameter(sqlType, new DataValue(connection));
    }

    @Override
    public void registerOutParameter(int index, int sqlType, int scale) throws SQLException
    {
        registerOutParameter(index, sqlType);
    }

    @Override
    public void registerOutParameter(int index, int sqlType, String typeName) throws SQLException
    {
        registerOutParameter(index, sqlType);
    }

    /**
     * The value of OUT parameter index from the last execution, or null for SQL NULL.
     */
    private BaseData out(int index) throws SQLException
    {
        checkOpen();
        if (index < 1 || index > parameters.getCount() || parameters.outputs[index - 1] == null)
            throw connection.exceptions.createException(6069, new String[] { "parameter index " + index });
        DataValue v = parameters.outputs[index - 1].getValue();
        BaseData d = v == null || v.isNull() ? null : v.getAccessor();
        wasNull = d == null;
        return d;
    }

    /**
     * The DataValue of OUT parameter index, or null for SQL NULL.
     */
    private DataValue value(int index) throws SQLException
    {
        return out(index) == null ? null : parameters.outputs[index - 1].getValue();
    }

    @Override
    public boolean wasNull()
    {
        return wasNull;
    }

    @Override
    public String getString(int index) throws SQLException
    {
        BaseData d = out(index);
        return d == null ? null : d.getString(-1, connection.exceptions);
    }

    @Override
    public boolean getBoolean(int index) throws SQLException
    {
        BaseData d = out(index);
        return d == null ? false : d.getBoolean(connection.exceptions);
    }

    @Override
    public short getShort(int index) throws SQLException
    {
        BaseData d = out(index);
        return d == null ? 0 : d.getShort(connection.exceptions);
    }

    @Override
    public int getInt(int index) throws SQLException
    {
        BaseData d = out(index);
        return d == null ? 0 : d.getInt(connection.exceptions);
    }

    @Override
    public long getLong(int index) throws SQLException
    {
        BaseData d = out(index);
        return d == null ? 0 : d.getLong(connection.exceptions);
    }

    @Override
    public float getFloat(int index) throws SQLException
    {
        BaseData d = out(index);
        return d == null ? 0 : d.getFloat(connection.exceptions);
    }

    @Override
    public double getDouble(int index) throws SQLException
    {
        BaseData d = out(index);
        return d == null ? 0 : d.getDouble(connection.exceptions);
    }

    @Override
    public BigDecimal getBigDecimal(int index) throws SQLException
    {
        BaseData d = out(index);
        return d == null ? null : d.getBigDecimal(connection.exceptions);
    }

    @Override
    public byte[] getBytes(int index) throws SQLException
    {
        BaseData d = out(index);
        return d == null ? null : d.getBytes(-1, null, connection.exceptions);
    }

    @Override
    public Date getDate(int index) throws SQLException
    {
        BaseData d = out(index);
        return d == null ? null : d.getDate(-9999, connection.exceptions);
    }

    @Override
    public Time getTime(int index) throws SQLException
    {
        BaseData d = out(index);
        return d == null ? null : d.getTime(-9999, connection.exceptions);
    }

    @Override
    public Timestamp getTimestamp(int index) throws SQLException
    {
        BaseData d = out(index);
        return d == null ? null : d.getTimestamp(-9999, connection.exceptions);
    }

    @Override
    public Object getObject(int index) throws SQLException
    {
        BaseData d = out(index);
        Object o = d == null ? null : d.getObject();
        if (!(o instanceof RowSource))
            return o;
        // a cursor the call gives back is read as a result set of this statement
        ResultSetImpl rs = DriverConnectionFactory.creator.createResultSet(this, impl, (RowSource) o);
        rs.columns = ((RowSource) o).getColumns();
        return rs;
    }

    @Override
    public Array getArray(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Array getArray(int p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public java.math.BigDecimal getBigDecimal(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public java.math.BigDecimal getBigDecimal(int index, int scale) throws SQLException
    {
        DataValue v = value(index);
        return v == null ? null : v.getBigDecimal(scale, connection.exceptions);
    }

    @Override
    public Blob getBlob(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Blob getBlob(int index) throws SQLException
    {
        DataValue v = value(index);
        return v == null ? null : v.getBlob(connection, connection.exceptions);
    }

    @Override
    public boolean getBoolean(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public byte getByte(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public byte getByte(int index) throws SQLException
    {
        DataValue v = value(index);
        return v == null ? 0 : v.getByte(connection.exceptions);
    }

    @Override
    public byte[] getBytes(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Reader getCharacterStream(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Reader getCharacterStream(int index) throws SQLException
    {
        DataValue v = value(index);
        return v == null ? null : v.getCharacterStream(-1, connection, connection.exceptions);
    }

    @Override
    public Clob getClob(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Clob getClob(int index) throws SQLException
    {
        DataValue v = value(index);
        return v == null ? null : v.getClob(connection, connection.exceptions);
    }

    @Override
    public Date getDate(String p0, Calendar p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Date getDate(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Date getDate(int index, Calendar calendar) throws SQLException
    {
        DataValue v = value(index);
        return v == null ? null : v.getDate(calendar, connection.exceptions);
    }

    @Override
    public double getDouble(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public float getFloat(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getInt(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public long getLong(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Reader getNCharacterStream(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Reader getNCharacterStream(int p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public NClob getNClob(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public NClob getNClob(int p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getNString(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getNString(int p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public <T> T getObject(String p0, Class<T> p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Object getObject(String p0, Map<String, Class<?>> p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Object getObject(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public <T> T getObject(int p0, Class<T> p1) throws SQLException
    {
        return p1.cast(getObject(p0));
    }

    @Override
    public Object getObject(int p0, Map<String, Class<?>> p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Ref getRef(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Ref getRef(int p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public RowId getRowId(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public RowId getRowId(int p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public SQLXML getSQLXML(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public SQLXML getSQLXML(int p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public short getShort(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getString(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Time getTime(String p0, Calendar p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Time getTime(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Time getTime(int index, Calendar calendar) throws SQLException
    {
        DataValue v = value(index);
        return v == null ? null : v.getTime(calendar, connection.exceptions);
    }

    @Override
    public Timestamp getTimestamp(String p0, Calendar p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Timestamp getTimestamp(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Timestamp getTimestamp(int index, Calendar calendar) throws SQLException
    {
        DataValue v = value(index);
        return v == null ? null : v.getTimestamp(calendar, connection.exceptions);
    }

    @Override
    public java.net.URL getURL(String p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public java.net.URL getURL(int p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void registerOutParameter(String p0, int p1, String p2) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void registerOutParameter(String p0, int p1, int p2) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void registerOutParameter(String p0, int p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setAsciiStream(String p0, InputStream p1, int p2) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setAsciiStream(String p0, InputStream p1, long p2) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setAsciiStream(String p0, InputStream p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setBigDecimal(String p0, java.math.BigDecimal p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setBinaryStream(String p0, InputStream p1, int p2) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setBinaryStream(String p0, InputStream p1, long p2) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setBinaryStream(String p0, InputStream p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setBlob(String p0, InputStream p1, long p2) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setBlob(String p0, InputStream p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setBlob(String p0, Blob p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setBoolean(String p0, boolean p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setByte(String p0, byte p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setBytes(String p0, byte[] p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setCharacterStream(String p0, Reader p1, int p2) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setCharacterStream(String p0, Reader p1, long p2) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setCharacterStream(String p0, Reader p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setClob(String p0, Reader p1, long p2) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setClob(String p0, Reader p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setClob(String p0, Clob p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setDate(String p0, Date p1, Calendar p2) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setDate(String p0, Date p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setDouble(String p0, double p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setFloat(String p0, float p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setInt(String p0, int p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setLong(String p0, long p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setNCharacterStream(String p0, Reader p1, long p2) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setNCharacterStream(String p0, Reader p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setNClob(String p0, Reader p1, long p2) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setNClob(String p0, Reader p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setNClob(String p0, NClob p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setNString(String p0, String p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setNull(String p0, int p1, String p2) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setNull(String p0, int p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setObject(String p0, Object p1, int p2, int p3) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setObject(String p0, Object p1, int p2) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setObject(String p0, Object p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setRowId(String p0, RowId p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setSQLXML(String p0, SQLXML p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setShort(String p0, short p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setString(String p0, String p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setTime(String p0, Time p1, Calendar p2) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setTime(String p0, Time p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setTimestamp(String p0, Timestamp p1, Calendar p2) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setTimestamp(String p0, Timestamp p1) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setURL(String p0, java.net.URL p1) throws SQLException
    {
        throw notSupported();
    }

}
