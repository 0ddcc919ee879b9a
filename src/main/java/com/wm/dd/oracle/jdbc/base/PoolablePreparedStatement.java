package com.wm.dd.oracle.jdbc.base;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * A prepared statement from a connection's statement pool. It passes every call to the pooled
 * statement; closing it puts that statement back into the pool, or closes it when the pool
 * does not take it.
 */
public class PoolablePreparedStatement implements PreparedStatement
{
    protected PreparedStatementImpl statement;
    protected StatementCache cache;
    private boolean closed;

    public PoolablePreparedStatement()
    {
    }

    public PoolablePreparedStatement(PreparedStatementImpl statement, StatementCache cache)
    {
        init(statement, cache);
    }

    public void init(PreparedStatementImpl statement, StatementCache cache)
    {
        this.statement = statement;
        this.cache = cache;
    }

    /**
     * The pooled statement, while this one is open.
     */
    protected PreparedStatementImpl open() throws SQLException
    {
        if (closed)
            throw statement.connection.exceptions.createException(6009, "HY010");
        return statement;
    }

    @Override
    public void close() throws SQLException
    {
        if (closed)
            return;
        closed = true;
        statement.clearParameters();
        statement.finishRequest();
        if (!cache.put(statement, this instanceof PoolableCallableStatement ? StatementPoolMonitor.TYPE_CALLABLE_STATEMENT : StatementPoolMonitor.TYPE_PREPARED_STATEMENT))
            statement.close();
    }

    @Override
    public boolean isClosed()
    {
        return closed;
    }

    @Override
    public void addBatch() throws SQLException
    {
        open().addBatch();
    }

    @Override
    public void addBatch(String p0) throws SQLException
    {
        open().addBatch(p0);
    }

    @Override
    public void cancel() throws SQLException
    {
        open().cancel();
    }

    @Override
    public void clearBatch() throws SQLException
    {
        open().clearBatch();
    }

    @Override
    public void clearParameters() throws SQLException
    {
        open().clearParameters();
    }

    @Override
    public void clearWarnings() throws SQLException
    {
        open().clearWarnings();
    }

    @Override
    public void closeOnCompletion() throws SQLException
    {
        open().closeOnCompletion();
    }

    @Override
    public boolean execute() throws SQLException
    {
        return open().execute();
    }

    @Override
    public boolean execute(String p0, int[] p1) throws SQLException
    {
        return open().execute(p0, p1);
    }

    @Override
    public boolean execute(String p0, String[] p1) throws SQLException
    {
        return open().execute(p0, p1);
    }

    @Override
    public boolean execute(String p0, int p1) throws SQLException
    {
        return open().execute(p0, p1);
    }

    @Override
    public boolean execute(String p0) throws SQLException
    {
        return open().execute(p0);
    }

    @Override
    public int[] executeBatch() throws SQLException
    {
        return open().executeBatch();
    }

    @Override
    public ResultSet executeQuery() throws SQLException
    {
        return open().executeQuery();
    }

    @Override
    public ResultSet executeQuery(String p0) throws SQLException
    {
        return open().executeQuery(p0);
    }

    @Override
    public int executeUpdate() throws SQLException
    {
        return open().executeUpdate();
    }

    @Override
    public int executeUpdate(String p0, int[] p1) throws SQLException
    {
        return open().executeUpdate(p0, p1);
    }

    @Override
    public int executeUpdate(String p0, String[] p1) throws SQLException
    {
        return open().executeUpdate(p0, p1);
    }

    @Override
    public int executeUpdate(String p0, int p1) throws SQLException
    {
        return open().executeUpdate(p0, p1);
    }

    @Override
    public int executeUpdate(String p0) throws SQLException
    {
        return open().executeUpdate(p0);
    }

    @Override
    public Connection getConnection() throws SQLException
    {
        return open().getConnection();
    }

    @Override
    public int getFetchDirection() throws SQLException
    {
        return open().getFetchDirection();
    }

    @Override
    public int getFetchSize() throws SQLException
    {
        return open().getFetchSize();
    }

    @Override
    public ResultSet getGeneratedKeys() throws SQLException
    {
        return open().getGeneratedKeys();
    }

    @Override
    public int getMaxFieldSize() throws SQLException
    {
        return open().getMaxFieldSize();
    }

    @Override
    public int getMaxRows() throws SQLException
    {
        return open().getMaxRows();
    }

    @Override
    public ResultSetMetaData getMetaData() throws SQLException
    {
        return open().getMetaData();
    }

    @Override
    public boolean getMoreResults() throws SQLException
    {
        return open().getMoreResults();
    }

    @Override
    public boolean getMoreResults(int p0) throws SQLException
    {
        return open().getMoreResults(p0);
    }

    @Override
    public ParameterMetaData getParameterMetaData() throws SQLException
    {
        return open().getParameterMetaData();
    }

    @Override
    public int getQueryTimeout() throws SQLException
    {
        return open().getQueryTimeout();
    }

    @Override
    public ResultSet getResultSet() throws SQLException
    {
        return open().getResultSet();
    }

    @Override
    public int getResultSetConcurrency() throws SQLException
    {
        return open().getResultSetConcurrency();
    }

    @Override
    public int getResultSetHoldability() throws SQLException
    {
        return open().getResultSetHoldability();
    }

    @Override
    public int getResultSetType() throws SQLException
    {
        return open().getResultSetType();
    }

    @Override
    public int getUpdateCount() throws SQLException
    {
        return open().getUpdateCount();
    }

    @Override
    public SQLWarning getWarnings() throws SQLException
    {
        return open().getWarnings();
    }

    @Override
    public boolean isCloseOnCompletion() throws SQLException
    {
        return open().isCloseOnCompletion();
    }

    @Override
    public boolean isPoolable() throws SQLException
    {
        return open().isPoolable();
    }

    @Override
    public boolean isWrapperFor(Class<?> p0) throws SQLException
    {
        return open().isWrapperFor(p0);
    }

    @Override
    public void setArray(int p0, Array p1) throws SQLException
    {
        open().setArray(p0, p1);
    }

    @Override
    public void setAsciiStream(int p0, InputStream p1, int p2) throws SQLException
    {
        open().setAsciiStream(p0, p1, p2);
    }

    @Override
    public void setAsciiStream(int p0, InputStream p1, long p2) throws SQLException
    {
        open().setAsciiStream(p0, p1, p2);
    }

    @Override
    public void setAsciiStream(int p0, InputStream p1) throws SQLException
    {
        open().setAsciiStream(p0, p1);
    }

    @Override
    public void setBigDecimal(int p0, java.math.BigDecimal p1) throws SQLException
    {
        open().setBigDecimal(p0, p1);
    }

    @Override
    public void setBinaryStream(int p0, InputStream p1, int p2) throws SQLException
    {
        open().setBinaryStream(p0, p1, p2);
    }

    @Override
    public void setBinaryStream(int p0, InputStream p1, long p2) throws SQLException
    {
        open().setBinaryStream(p0, p1, p2);
    }

    @Override
    public void setBinaryStream(int p0, InputStream p1) throws SQLException
    {
        open().setBinaryStream(p0, p1);
    }

    @Override
    public void setBlob(int p0, InputStream p1, long p2) throws SQLException
    {
        open().setBlob(p0, p1, p2);
    }

    @Override
    public void setBlob(int p0, InputStream p1) throws SQLException
    {
        open().setBlob(p0, p1);
    }

    @Override
    public void setBlob(int p0, Blob p1) throws SQLException
    {
        open().setBlob(p0, p1);
    }

    @Override
    public void setBoolean(int p0, boolean p1) throws SQLException
    {
        open().setBoolean(p0, p1);
    }

    @Override
    public void setByte(int p0, byte p1) throws SQLException
    {
        open().setByte(p0, p1);
    }

    @Override
    public void setBytes(int p0, byte[] p1) throws SQLException
    {
        open().setBytes(p0, p1);
    }

    @Override
    public void setCharacterStream(int p0, Reader p1, int p2) throws SQLException
    {
        open().setCharacterStream(p0, p1, p2);
    }

    @Override
    public void setCharacterStream(int p0, Reader p1, long p2) throws SQLException
    {
        open().setCharacterStream(p0, p1, p2);
    }

    @Override
    public void setCharacterStream(int p0, Reader p1) throws SQLException
    {
        open().setCharacterStream(p0, p1);
    }

    @Override
    public void setClob(int p0, Reader p1, long p2) throws SQLException
    {
        open().setClob(p0, p1, p2);
    }

    @Override
    public void setClob(int p0, Reader p1) throws SQLException
    {
        open().setClob(p0, p1);
    }

    @Override
    public void setClob(int p0, Clob p1) throws SQLException
    {
        open().setClob(p0, p1);
    }

    @Override
    public void setCursorName(String p0) throws SQLException
    {
        open().setCursorName(p0);
    }

    @Override
    public void setDate(int p0, Date p1, Calendar p2) throws SQLException
    {
        open().setDate(p0, p1, p2);
    }

    @Override
    public void setDate(int p0, Date p1) throws SQLException
    {
        open().setDate(p0, p1);
    }

    @Override
    public void setDouble(int p0, double p1) throws SQLException
    {
        open().setDouble(p0, p1);
    }

    @Override
    public void setEscapeProcessing(boolean p0) throws SQLException
    {
        open().setEscapeProcessing(p0);
    }

    @Override
    public void setFetchDirection(int p0) throws SQLException
    {
        open().setFetchDirection(p0);
    }

    @Override
    public void setFetchSize(int p0) throws SQLException
    {
        open().setFetchSize(p0);
    }

    @Override
    public void setFloat(int p0, float p1) throws SQLException
    {
        open().setFloat(p0, p1);
    }

    @Override
    public void setInt(int p0, int p1) throws SQLException
    {
        open().setInt(p0, p1);
    }

    @Override
    public void setLong(int p0, long p1) throws SQLException
    {
        open().setLong(p0, p1);
    }

    @Override
    public void setMaxFieldSize(int p0) throws SQLException
    {
        open().setMaxFieldSize(p0);
    }

    @Override
    public void setMaxRows(int p0) throws SQLException
    {
        open().setMaxRows(p0);
    }

    @Override
    public void setNCharacterStream(int p0, Reader p1, long p2) throws SQLException
    {
        open().setNCharacterStream(p0, p1, p2);
    }

    @Override
    public void setNCharacterStream(int p0, Reader p1) throws SQLException
    {
        open().setNCharacterStream(p0, p1);
    }

    @Override
    public void setNClob(int p0, Reader p1, long p2) throws SQLException
    {
        open().setNClob(p0, p1, p2);
    }

    @Override
    public void setNClob(int p0, Reader p1) throws SQLException
    {
        open().setNClob(p0, p1);
    }

    @Override
    public void setNClob(int p0, NClob p1) throws SQLException
    {
        open().setNClob(p0, p1);
    }

    @Override
    public void setNString(int p0, String p1) throws SQLException
    {
        open().setNString(p0, p1);
    }

    @Override
    public void setNull(int p0, int p1, String p2) throws SQLException
    {
        open().setNull(p0, p1, p2);
    }

    @Override
    public void setNull(int p0, int p1) throws SQLException
    {
        open().setNull(p0, p1);
    }

    @Override
    public void setObject(int p0, Object p1, int p2, int p3) throws SQLException
    {
        open().setObject(p0, p1, p2, p3);
    }

    @Override
    public void setObject(int p0, Object p1, int p2) throws SQLException
    {
        open().setObject(p0, p1, p2);
    }

    @Override
    public void setObject(int p0, Object p1) throws SQLException
    {
        open().setObject(p0, p1);
    }

    @Override
    public void setPoolable(boolean p0) throws SQLException
    {
        open().setPoolable(p0);
    }

    @Override
    public void setQueryTimeout(int p0) throws SQLException
    {
        open().setQueryTimeout(p0);
    }

    @Override
    public void setRef(int p0, Ref p1) throws SQLException
    {
        open().setRef(p0, p1);
    }

    @Override
    public void setRowId(int p0, RowId p1) throws SQLException
    {
        open().setRowId(p0, p1);
    }

    @Override
    public void setSQLXML(int p0, SQLXML p1) throws SQLException
    {
        open().setSQLXML(p0, p1);
    }

    @Override
    public void setShort(int p0, short p1) throws SQLException
    {
        open().setShort(p0, p1);
    }

    @Override
    public void setString(int p0, String p1) throws SQLException
    {
        open().setString(p0, p1);
    }

    @Override
    public void setTime(int p0, Time p1, Calendar p2) throws SQLException
    {
        open().setTime(p0, p1, p2);
    }

    @Override
    public void setTime(int p0, Time p1) throws SQLException
    {
        open().setTime(p0, p1);
    }

    @Override
    public void setTimestamp(int p0, Timestamp p1, Calendar p2) throws SQLException
    {
        open().setTimestamp(p0, p1, p2);
    }

    @Override
    public void setTimestamp(int p0, Timestamp p1) throws SQLException
    {
        open().setTimestamp(p0, p1);
    }

    @Override
    public void setURL(int p0, java.net.URL p1) throws SQLException
    {
        open().setURL(p0, p1);
    }

    @Override
    public void setUnicodeStream(int p0, InputStream p1, int p2) throws SQLException
    {
        open().setUnicodeStream(p0, p1, p2);
    }

    @Override
    public <T> T unwrap(Class<T> p0) throws SQLException
    {
        return open().unwrap(p0);
    }
}
