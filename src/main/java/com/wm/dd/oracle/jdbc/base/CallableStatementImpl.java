/*
 * Implements JDBC callable statements on top of the prepared statement code. registerOutParameter
 * puts a new Parameter, holding its own DataValue, into parameters.outputs at the 1-based index,
 * and the typed getters later read that DataValue back. Index getters go through out(), which
 * checks that the statement is open and the slot is filled, records wasNull, and returns the
 * accessor, or null for SQL NULL; each getter then maps null to null, false or 0. Getters that
 * need a scale, Calendar, stream or LOB reach the DataValue through value() instead. Every by-name
 * method here throws the not-supported exception, so in this class parameters are addressed by
 * index.
 */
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
    /**
     * Result of the most recent out() call, made directly or through value(): true when that read
     * found SQL NULL. Getters that throw the not-supported exception, or fail their checks, leave
     * it unchanged.
     */
    private boolean wasNull;

    /**
     * Builds an empty statement for a later init call with the same arguments the other
     * constructor takes.
     */
    public CallableStatementImpl()
    {
    }

    public CallableStatementImpl(BaseConnection c, String sql, int type, int concurrency, int holdability) throws SQLException
    {
        init(c, sql, type, concurrency, holdability);
    }

    public void init(BaseConnection c, String sql, int type, int concurrency, int holdability) throws SQLException
    {
        // Passes false and two nulls as the trailing arguments of the inherited eight-argument
        // init; the other arguments go through unchanged.
        init(c, sql, type, concurrency, holdability, false, null, null);
    }

    /**
     * The index is 1-based and bounded by parameters.getCount(): with a count of 3, index 3 fills
     * outputs[2], while 0 or 4 throws 6069 naming the index. Each call installs a new Parameter
     * and DataValue, so registering the same index twice drops the first one and anything it held.
     */
    @Override
    public void registerOutParameter(int index, int sqlType) throws SQLException
    {
        // Runs before the bounds check, so a closed statement fails here before the index is
        // looked at.
        checkOpen();
        if (index < 1 || index > parameters.getCount())
            throw connection.exceptions.createException(6069, new String[] { "parameter index " + index });
        parameters.outputs[index - 1] = new Parameter(sqlType, new DataValue(connection));
    }

    /**
     * The scale is ignored and registration matches the two-argument form; a scale can be given
     * later to getBigDecimal(int, int).
     */
    @Override
    public void registerOutParameter(int index, int sqlType, int scale) throws SQLException
    {
        registerOutParameter(index, sqlType);
    }

    /**
     * typeName is ignored; only the index and sqlType are kept.
     */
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
        // Bounds are checked before the array access, so a bad index throws 6069 rather than
        // ArrayIndexOutOfBoundsException. An in-range index whose slot is still null also throws
        // 6069.
        if (index < 1 || index > parameters.getCount() || parameters.outputs[index - 1] == null)
            throw connection.exceptions.createException(6069, new String[] { "parameter index " + index });
        DataValue v = parameters.outputs[index - 1].getValue();
        // A missing DataValue and one reporting SQL NULL both become null, so every caller has a
        // single null case to handle; otherwise the accessor that does the type conversion is
        // returned.
        BaseData d = v == null || v.isNull() ? null : v.getAccessor();
        // Set only after the checks pass, so a failed lookup leaves wasNull from the previous
        // read.
        wasNull = d == null;
        return d;
    }

    /**
     * The DataValue of OUT parameter index, or null for SQL NULL.
     */
    private DataValue value(int index) throws SQLException
    {
        // Calls out() for its checks and its wasNull update, then fetches the same DataValue
        // again. On SQL NULL it returns null, so the DataValue getters that take a Calendar, a
        // scale or the connection are never asked to convert a NULL.
        return out(index) == null ? null : parameters.outputs[index - 1].getValue();
    }

    @Override
    public boolean wasNull()
    {
        // Reflects only the last read that got past out(); for example, getInt(1) on NULL followed
        // by getArray(1) still leaves this true.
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
        // SQL NULL comes back as false, so a caller must check wasNull to tell NULL from a stored
        // false; the numeric getters below do the same with 0.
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
        // Object-typed getters return null for SQL NULL, so they need no wasNull check.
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
        // Any value other than a RowSource, including null for SQL NULL, is returned exactly as
        // the accessor's getObject gives it.
        if (!(o instanceof RowSource))
            return o;
        // a cursor the call gives back is read as a result set of this statement
        ResultSetImpl rs = DriverConnectionFactory.creator.createResultSet(this, impl, (RowSource) o);
        // The column list is copied from the row source after the result set is created.
        rs.columns = ((RowSource) o).getColumns();
        return rs;
    }

    /**
     * Arrays are unsupported both by name and by index; the by-name getters throughout this class
     * all throw the not-supported exception.
     */
    @Override
    public Array getArray(String parameterName) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Array getArray(int parameterIndex) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public java.math.BigDecimal getBigDecimal(String parameterName) throws SQLException
    {
        throw notSupported();
    }

    /**
     * Goes through value() because the DataValue applies the scale, not the accessor that the
     * other numeric getters use; SQL NULL gives null.
     */
    @Override
    public java.math.BigDecimal getBigDecimal(int index, int scale) throws SQLException
    {
        DataValue v = value(index);
        return v == null ? null : v.getBigDecimal(scale, connection.exceptions);
    }

    @Override
    public Blob getBlob(String parameterName) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Blob getBlob(int index) throws SQLException
    {
        DataValue v = value(index);
        // LOB getters pass the DataValue the connection as well as its exception factory.
        return v == null ? null : v.getBlob(connection, connection.exceptions);
    }

    @Override
    public boolean getBoolean(String parameterName) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public byte getByte(String parameterName) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public byte getByte(int index) throws SQLException
    {
        // Returns 0 for SQL NULL, as the other primitive getters do.
        DataValue v = value(index);
        return v == null ? 0 : v.getByte(connection.exceptions);
    }

    @Override
    public byte[] getBytes(String parameterName) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Reader getCharacterStream(String parameterName) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Reader getCharacterStream(int index) throws SQLException
    {
        DataValue v = value(index);
        // The -1 and the connection go to the DataValue unchanged; SQL NULL gives a null Reader.
        return v == null ? null : v.getCharacterStream(-1, connection, connection.exceptions);
    }

    @Override
    public Clob getClob(String parameterName) throws SQLException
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
    public Date getDate(String parameterName, Calendar cal) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Date getDate(String parameterName) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Date getDate(int index, Calendar calendar) throws SQLException
    {
        DataValue v = value(index);
        // The Calendar is handed to the DataValue for the conversion; on SQL NULL it is never used
        // and null comes back. getTime and getTimestamp with a Calendar work the same way.
        return v == null ? null : v.getDate(calendar, connection.exceptions);
    }

    @Override
    public double getDouble(String parameterName) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public float getFloat(String parameterName) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getInt(String parameterName) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public long getLong(String parameterName) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Reader getNCharacterStream(String parameterName) throws SQLException
    {
        throw notSupported();
    }

    /**
     * National character types are unsupported even by index.
     */
    @Override
    public Reader getNCharacterStream(int parameterIndex) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public NClob getNClob(String parameterName) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public NClob getNClob(int parameterIndex) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getNString(String parameterName) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getNString(int parameterIndex) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public <T> T getObject(String parameterName, Class<T> type) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Object getObject(String parameterName, Map<String, Class<?>> map) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Object getObject(String parameterName) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException
    {
        // Class.cast does no conversion. A null passes through, and a value of another class
        // throws ClassCastException rather than SQLException; for example, getObject(1,
        // Integer.class) on a String value throws. A cursor comes back as a ResultSetImpl, so type
        // must accept that.
        return type.cast(getObject(parameterIndex));
    }

    @Override
    public Object getObject(int parameterIndex, Map<String, Class<?>> map) throws SQLException
    {
        // Type maps are unsupported, even by index.
        throw notSupported();
    }

    @Override
    public Ref getRef(String parameterName) throws SQLException
    {
        throw notSupported();
    }

    /**
     * Refs, row ids, SQLXML and URLs are unsupported by index as well as by name.
     */
    @Override
    public Ref getRef(int parameterIndex) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public RowId getRowId(String parameterName) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public RowId getRowId(int parameterIndex) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public SQLXML getSQLXML(String parameterName) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public SQLXML getSQLXML(int parameterIndex) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public short getShort(String parameterName) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getString(String parameterName) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Time getTime(String parameterName, Calendar cal) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Time getTime(String parameterName) throws SQLException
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
    public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Timestamp getTimestamp(String parameterName) throws SQLException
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
    public java.net.URL getURL(String parameterName) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public java.net.URL getURL(int parameterIndex) throws SQLException
    {
        throw notSupported();
    }

    /**
     * OUT parameters can be registered only by index; all three named forms throw.
     */
    @Override
    public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void registerOutParameter(String parameterName, int sqlType) throws SQLException
    {
        throw notSupported();
    }

    /**
     * Every named setter from here to the end throws the not-supported exception.
     */
    @Override
    public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setAsciiStream(String parameterName, InputStream x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setBigDecimal(String parameterName, java.math.BigDecimal x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setBinaryStream(String parameterName, InputStream x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setBlob(String parameterName, InputStream inputStream) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setBlob(String parameterName, Blob x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setBoolean(String parameterName, boolean x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setByte(String parameterName, byte x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setBytes(String parameterName, byte[] x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setCharacterStream(String parameterName, Reader reader) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setClob(String parameterName, Reader reader, long length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setClob(String parameterName, Reader reader) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setClob(String parameterName, Clob x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setDate(String parameterName, Date x, Calendar cal) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setDate(String parameterName, Date x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setDouble(String parameterName, double x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setFloat(String parameterName, float x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setInt(String parameterName, int x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setLong(String parameterName, long x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setNCharacterStream(String parameterName, Reader value, long length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setNCharacterStream(String parameterName, Reader value) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setNClob(String parameterName, Reader reader, long length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setNClob(String parameterName, Reader reader) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setNClob(String parameterName, NClob value) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setNString(String parameterName, String value) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setNull(String parameterName, int sqlType, String typeName) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setNull(String parameterName, int sqlType) throws SQLException
    {
        throw notSupported();
    }

    /**
     * All three named setObject forms throw, whatever targetSqlType or scale is passed.
     */
    @Override
    public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setObject(String parameterName, Object x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setRowId(String parameterName, RowId x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setShort(String parameterName, short x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setString(String parameterName, String x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setTime(String parameterName, Time x, Calendar cal) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setTime(String parameterName, Time x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setTimestamp(String parameterName, Timestamp x) throws SQLException
    {
        throw notSupported();
    }

    /**
     * Like the other named setters, this throws before val is looked at.
     */
    @Override
    public void setURL(String parameterName, java.net.URL val) throws SQLException
    {
        throw notSupported();
    }

}
