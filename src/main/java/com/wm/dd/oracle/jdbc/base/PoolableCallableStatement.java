/*
 * Exposes the CallableStatement methods on a statement taken from a statement pool by forwarding
 * each call to the CallableStatementImpl it wraps. Each method first calls call(), which gets the
 * wrapped statement through the inherited open() and casts it, so whatever open checks happens
 * before the real work and its SQLException reaches the caller unchanged. The no-argument
 * constructor leaves the wrapper empty until init supplies the statement and the cache.
 */
package com.wm.dd.oracle.jdbc.base;

import java.sql.CallableStatement;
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
 * A callable statement from a connection's statement pool, by the rules of
 * PoolablePreparedStatement.
 */
public class PoolableCallableStatement extends PoolablePreparedStatement implements OracleCallableStatement
{
    public PoolableCallableStatement()
    {
    }

    /**
     * Same as creating an empty wrapper and then calling init with these two arguments.
     */
    public PoolableCallableStatement(CallableStatementImpl statement, StatementCache cache)
    {
        init(statement, cache);
    }

    /**
     * Accepts only a CallableStatementImpl, the type call() casts open()'s result back to; storing
     * the statement and cache is left to PoolablePreparedStatement.init.
     */
    public void init(CallableStatementImpl statement, StatementCache cache)
    {
        super.init(statement, cache);
    }

    /**
     * Every method of this class goes through here; the statement is fetched on each call instead
     * of being kept in a field of this class, so no member here can hold an older reference.
     */
    private CallableStatementImpl call() throws SQLException
    {
        return (CallableStatementImpl) open();
    }

    @Override
    public Array getArray(String parameterName) throws SQLException
    {
        // Named and indexed getters are forwarded alike; resolving the parameter name is left to
        // the wrapped statement.
        return call().getArray(parameterName);
    }

    @Override
    public Array getArray(int parameterIndex) throws SQLException
    {
        return call().getArray(parameterIndex);
    }

    @Override
    public java.math.BigDecimal getBigDecimal(String parameterName) throws SQLException
    {
        return call().getBigDecimal(parameterName);
    }

    @Override
    public java.math.BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException
    {
        // The form with a scale passes the scale on unchanged, and the wrapped statement applies
        // it to the returned value.
        return call().getBigDecimal(parameterIndex, scale);
    }

    @Override
    public java.math.BigDecimal getBigDecimal(int parameterIndex) throws SQLException
    {
        return call().getBigDecimal(parameterIndex);
    }

    @Override
    public Blob getBlob(String parameterName) throws SQLException
    {
        return call().getBlob(parameterName);
    }

    @Override
    public Blob getBlob(int parameterIndex) throws SQLException
    {
        // The Blob returned is the wrapped statement's own object; this wrapper adds nothing to
        // how long it stays valid.
        return call().getBlob(parameterIndex);
    }

    @Override
    public boolean getBoolean(String parameterName) throws SQLException
    {
        // JDBC defines primitive getters to return false, 0 or 0.0 for an SQL NULL out value, so a
        // caller must check wasNull to tell a real false or zero apart.
        return call().getBoolean(parameterName);
    }

    @Override
    public boolean getBoolean(int parameterIndex) throws SQLException
    {
        return call().getBoolean(parameterIndex);
    }

    @Override
    public byte getByte(String parameterName) throws SQLException
    {
        return call().getByte(parameterName);
    }

    @Override
    public byte getByte(int parameterIndex) throws SQLException
    {
        // Narrowing a wider numeric out value to a byte, and what happens when it does not fit,
        // are decided by the wrapped statement.
        return call().getByte(parameterIndex);
    }

    @Override
    public byte[] getBytes(String parameterName) throws SQLException
    {
        return call().getBytes(parameterName);
    }

    @Override
    public byte[] getBytes(int parameterIndex) throws SQLException
    {
        // The byte array is whatever the wrapped statement returns; no copy is made here.
        return call().getBytes(parameterIndex);
    }

    @Override
    public Reader getCharacterStream(String parameterName) throws SQLException
    {
        return call().getCharacterStream(parameterName);
    }

    @Override
    public Reader getCharacterStream(int parameterIndex) throws SQLException
    {
        // The Reader comes from the wrapped statement; this wrapper neither tracks it nor closes
        // it.
        return call().getCharacterStream(parameterIndex);
    }

    @Override
    public Clob getClob(String parameterName) throws SQLException
    {
        return call().getClob(parameterName);
    }

    @Override
    public Clob getClob(int parameterIndex) throws SQLException
    {
        return call().getClob(parameterIndex);
    }

    @Override
    public Date getDate(String parameterName, Calendar cal) throws SQLException
    {
        // The Calendar variants pass the calendar on so that the wrapped statement, not this
        // wrapper, applies its time zone when building the value.
        return call().getDate(parameterName, cal);
    }

    @Override
    public Date getDate(String parameterName) throws SQLException
    {
        return call().getDate(parameterName);
    }

    @Override
    public Date getDate(int parameterIndex, Calendar cal) throws SQLException
    {
        return call().getDate(parameterIndex, cal);
    }

    @Override
    public Date getDate(int parameterIndex) throws SQLException
    {
        // Without a Calendar, the wrapped statement decides which time zone the date is read in.
        return call().getDate(parameterIndex);
    }

    @Override
    public double getDouble(String parameterName) throws SQLException
    {
        return call().getDouble(parameterName);
    }

    @Override
    public double getDouble(int parameterIndex) throws SQLException
    {
        return call().getDouble(parameterIndex);
    }

    @Override
    public float getFloat(String parameterName) throws SQLException
    {
        return call().getFloat(parameterName);
    }

    @Override
    public float getFloat(int parameterIndex) throws SQLException
    {
        return call().getFloat(parameterIndex);
    }

    @Override
    public int getInt(String parameterName) throws SQLException
    {
        return call().getInt(parameterName);
    }

    @Override
    public int getInt(int parameterIndex) throws SQLException
    {
        // An index counts parameter markers from 1, as JDBC numbers them; it is not shifted here.
        return call().getInt(parameterIndex);
    }

    @Override
    public long getLong(String parameterName) throws SQLException
    {
        return call().getLong(parameterName);
    }

    @Override
    public long getLong(int parameterIndex) throws SQLException
    {
        return call().getLong(parameterIndex);
    }

    @Override
    public Reader getNCharacterStream(String parameterName) throws SQLException
    {
        // The N variants are forwarded separately from their plain twins, so any national
        // character set handling stays with the wrapped statement.
        return call().getNCharacterStream(parameterName);
    }

    @Override
    public Reader getNCharacterStream(int parameterIndex) throws SQLException
    {
        return call().getNCharacterStream(parameterIndex);
    }

    @Override
    public NClob getNClob(String parameterName) throws SQLException
    {
        return call().getNClob(parameterName);
    }

    @Override
    public NClob getNClob(int parameterIndex) throws SQLException
    {
        // Like getClob, getNClob returns whatever LOB object the wrapped statement builds.
        return call().getNClob(parameterIndex);
    }

    @Override
    public String getNString(String parameterName) throws SQLException
    {
        return call().getNString(parameterName);
    }

    @Override
    public String getNString(int parameterIndex) throws SQLException
    {
        return call().getNString(parameterIndex);
    }

    @Override
    public <T> T getObject(String parameterName, Class<T> type) throws SQLException
    {
        // The Class-typed getObject overloads leave the conversion to type T wholly to the wrapped
        // statement.
        return call().getObject(parameterName, type);
    }

    @Override
    public Object getObject(String parameterName, Map<String, Class<?>> map) throws SQLException
    {
        // Type-map overloads are forwarded as they are; whether the map is honoured depends on the
        // wrapped statement.
        return call().getObject(parameterName, map);
    }

    @Override
    public Object getObject(String parameterName) throws SQLException
    {
        return call().getObject(parameterName);
    }

    @Override
    public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException
    {
        return call().getObject(parameterIndex, type);
    }

    @Override
    public Object getObject(int parameterIndex, Map<String, Class<?>> map) throws SQLException
    {
        return call().getObject(parameterIndex, map);
    }

    @Override
    public Object getObject(int parameterIndex) throws SQLException
    {
        return call().getObject(parameterIndex);
    }

    @Override
    public Ref getRef(String parameterName) throws SQLException
    {
        return call().getRef(parameterName);
    }

    @Override
    public Ref getRef(int parameterIndex) throws SQLException
    {
        // getRef and getRowId pass through the same way; if the wrapped statement does not support
        // them, its SQLException reaches the caller unchanged.
        return call().getRef(parameterIndex);
    }

    @Override
    public RowId getRowId(String parameterName) throws SQLException
    {
        return call().getRowId(parameterName);
    }

    @Override
    public RowId getRowId(int parameterIndex) throws SQLException
    {
        return call().getRowId(parameterIndex);
    }

    @Override
    public SQLXML getSQLXML(String parameterName) throws SQLException
    {
        return call().getSQLXML(parameterName);
    }

    @Override
    public SQLXML getSQLXML(int parameterIndex) throws SQLException
    {
        return call().getSQLXML(parameterIndex);
    }

    @Override
    public short getShort(String parameterName) throws SQLException
    {
        return call().getShort(parameterName);
    }

    @Override
    public short getShort(int parameterIndex) throws SQLException
    {
        return call().getShort(parameterIndex);
    }

    @Override
    public String getString(String parameterName) throws SQLException
    {
        return call().getString(parameterName);
    }

    @Override
    public String getString(int parameterIndex) throws SQLException
    {
        // Both getString forms return the wrapped statement's value directly; under JDBC, a null
        // result means an SQL NULL out value.
        return call().getString(parameterIndex);
    }

    @Override
    public Time getTime(String parameterName, Calendar cal) throws SQLException
    {
        return call().getTime(parameterName, cal);
    }

    @Override
    public Time getTime(String parameterName) throws SQLException
    {
        return call().getTime(parameterName);
    }

    @Override
    public Time getTime(int parameterIndex, Calendar cal) throws SQLException
    {
        return call().getTime(parameterIndex, cal);
    }

    @Override
    public Time getTime(int parameterIndex) throws SQLException
    {
        return call().getTime(parameterIndex);
    }

    @Override
    public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException
    {
        // The wrapped statement uses the calendar to build the Timestamp when the stored value has
        // no time zone of its own, as JDBC defines for these overloads.
        return call().getTimestamp(parameterName, cal);
    }

    @Override
    public Timestamp getTimestamp(String parameterName) throws SQLException
    {
        return call().getTimestamp(parameterName);
    }

    @Override
    public Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException
    {
        return call().getTimestamp(parameterIndex, cal);
    }

    @Override
    public Timestamp getTimestamp(int parameterIndex) throws SQLException
    {
        return call().getTimestamp(parameterIndex);
    }

    @Override
    public java.net.URL getURL(String parameterName) throws SQLException
    {
        // URL is written fully qualified, as BigDecimal is, because java.net and java.math are not
        // imported.
        return call().getURL(parameterName);
    }

    @Override
    public java.net.URL getURL(int parameterIndex) throws SQLException
    {
        return call().getURL(parameterIndex);
    }

    @Override
    public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException
    {
        // Out parameters must be registered before the statement runs for their getters to return
        // values; each overload forwards the type, scale or type name unchanged.
        call().registerOutParameter(parameterName, sqlType, typeName);
    }

    @Override
    public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException
    {
        call().registerOutParameter(parameterName, sqlType, scale);
    }

    @Override
    public void registerOutParameter(String parameterName, int sqlType) throws SQLException
    {
        call().registerOutParameter(parameterName, sqlType);
    }

    @Override
    public void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException
    {
        call().registerOutParameter(parameterIndex, sqlType, typeName);
    }

    @Override
    public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException
    {
        // Under JDBC, the scale matters only for DECIMAL and NUMERIC out types; it is passed on
        // without any check here.
        call().registerOutParameter(parameterIndex, sqlType, scale);
    }

    @Override
    public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException
    {
        call().registerOutParameter(parameterIndex, sqlType);
    }

    @Override
    public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException
    {
        // Only setters by parameter name appear here; this class is concrete, so the indexed
        // setters of CallableStatement come from PoolablePreparedStatement or its parents.
        call().setAsciiStream(parameterName, x, length);
    }

    @Override
    public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException
    {
        // The int, long and no-length stream overloads each reach a different method of the
        // wrapped statement; the length is not checked against the stream here.
        call().setAsciiStream(parameterName, x, length);
    }

    @Override
    public void setAsciiStream(String parameterName, InputStream x) throws SQLException
    {
        call().setAsciiStream(parameterName, x);
    }

    @Override
    public void setBigDecimal(String parameterName, java.math.BigDecimal x) throws SQLException
    {
        call().setBigDecimal(parameterName, x);
    }

    @Override
    public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException
    {
        call().setBinaryStream(parameterName, x, length);
    }

    @Override
    public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException
    {
        call().setBinaryStream(parameterName, x, length);
    }

    @Override
    public void setBinaryStream(String parameterName, InputStream x) throws SQLException
    {
        call().setBinaryStream(parameterName, x);
    }

    @Override
    public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException
    {
        // The form with a length gives the wrapped statement the byte count up front; the form
        // without one leaves it to read the stream until it ends.
        call().setBlob(parameterName, inputStream, length);
    }

    @Override
    public void setBlob(String parameterName, InputStream inputStream) throws SQLException
    {
        call().setBlob(parameterName, inputStream);
    }

    @Override
    public void setBlob(String parameterName, Blob x) throws SQLException
    {
        call().setBlob(parameterName, x);
    }

    @Override
    public void setBoolean(String parameterName, boolean x) throws SQLException
    {
        call().setBoolean(parameterName, x);
    }

    @Override
    public void setByte(String parameterName, byte x) throws SQLException
    {
        call().setByte(parameterName, x);
    }

    @Override
    public void setBytes(String parameterName, byte[] x) throws SQLException
    {
        call().setBytes(parameterName, x);
    }

    @Override
    public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException
    {
        // As with the streams above, the int-length and long-length forms reach separate overloads
        // of the wrapped statement.
        call().setCharacterStream(parameterName, reader, length);
    }

    @Override
    public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException
    {
        call().setCharacterStream(parameterName, reader, length);
    }

    @Override
    public void setCharacterStream(String parameterName, Reader reader) throws SQLException
    {
        call().setCharacterStream(parameterName, reader);
    }

    @Override
    public void setClob(String parameterName, Reader reader, long length) throws SQLException
    {
        // The reader is handed on, not read here; when it is consumed depends on the wrapped
        // statement.
        call().setClob(parameterName, reader, length);
    }

    @Override
    public void setClob(String parameterName, Reader reader) throws SQLException
    {
        call().setClob(parameterName, reader);
    }

    @Override
    public void setClob(String parameterName, Clob x) throws SQLException
    {
        call().setClob(parameterName, x);
    }

    @Override
    public void setDate(String parameterName, Date x, Calendar cal) throws SQLException
    {
        // The calendar lets the wrapped statement convert the date using the calendar's time zone,
        // as JDBC specifies.
        call().setDate(parameterName, x, cal);
    }

    @Override
    public void setDate(String parameterName, Date x) throws SQLException
    {
        call().setDate(parameterName, x);
    }

    @Override
    public void setDouble(String parameterName, double x) throws SQLException
    {
        call().setDouble(parameterName, x);
    }

    @Override
    public void setFloat(String parameterName, float x) throws SQLException
    {
        call().setFloat(parameterName, x);
    }

    @Override
    public void setInt(String parameterName, int x) throws SQLException
    {
        call().setInt(parameterName, x);
    }

    @Override
    public void setLong(String parameterName, long x) throws SQLException
    {
        call().setLong(parameterName, x);
    }

    @Override
    public void setNCharacterStream(String parameterName, Reader value, long length) throws SQLException
    {
        call().setNCharacterStream(parameterName, value, length);
    }

    @Override
    public void setNCharacterStream(String parameterName, Reader value) throws SQLException
    {
        // Under JDBC, the no-length form reads the reader until it ends, since no char count is
        // given.
        call().setNCharacterStream(parameterName, value);
    }

    @Override
    public void setNClob(String parameterName, Reader reader, long length) throws SQLException
    {
        call().setNClob(parameterName, reader, length);
    }

    @Override
    public void setNClob(String parameterName, Reader reader) throws SQLException
    {
        call().setNClob(parameterName, reader);
    }

    @Override
    public void setNClob(String parameterName, NClob value) throws SQLException
    {
        call().setNClob(parameterName, value);
    }

    @Override
    public void setNString(String parameterName, String value) throws SQLException
    {
        // setNString is forwarded apart from setString, so the wrapped statement can bind the
        // value in the national character set.
        call().setNString(parameterName, value);
    }

    @Override
    public void setNull(String parameterName, int sqlType, String typeName) throws SQLException
    {
        // Under JDBC, the form with a type name is the one used for user-defined and REF types;
        // sqlType and typeName are passed on as given.
        call().setNull(parameterName, sqlType, typeName);
    }

    @Override
    public void setNull(String parameterName, int sqlType) throws SQLException
    {
        call().setNull(parameterName, sqlType);
    }

    @Override
    public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException
    {
        // targetSqlType and scale are forwarded untouched; converting x to the target type happens
        // in the wrapped statement.
        call().setObject(parameterName, x, targetSqlType, scale);
    }

    @Override
    public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException
    {
        call().setObject(parameterName, x, targetSqlType);
    }

    @Override
    public void setObject(String parameterName, Object x) throws SQLException
    {
        call().setObject(parameterName, x);
    }

    @Override
    public void setRowId(String parameterName, RowId x) throws SQLException
    {
        call().setRowId(parameterName, x);
    }

    @Override
    public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException
    {
        call().setSQLXML(parameterName, xmlObject);
    }

    @Override
    public void setShort(String parameterName, short x) throws SQLException
    {
        call().setShort(parameterName, x);
    }

    @Override
    public void setString(String parameterName, String x) throws SQLException
    {
        // A null x is passed on as it is; how a null string is bound is up to the wrapped
        // statement.
        call().setString(parameterName, x);
    }

    @Override
    public void setTime(String parameterName, Time x, Calendar cal) throws SQLException
    {
        call().setTime(parameterName, x, cal);
    }

    @Override
    public void setTime(String parameterName, Time x) throws SQLException
    {
        call().setTime(parameterName, x);
    }

    @Override
    public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException
    {
        // The same calendar rule as for setDate and setTime applies.
        call().setTimestamp(parameterName, x, cal);
    }

    @Override
    public void setTimestamp(String parameterName, Timestamp x) throws SQLException
    {
        call().setTimestamp(parameterName, x);
    }

    @Override
    public void setURL(String parameterName, java.net.URL val) throws SQLException
    {
        call().setURL(parameterName, val);
    }

    @Override
    public boolean wasNull() throws SQLException
    {
        // Under JDBC, wasNull refers to the last out parameter read, so it should be called right
        // after the getter whose value it concerns.
        return call().wasNull();
    }
}
