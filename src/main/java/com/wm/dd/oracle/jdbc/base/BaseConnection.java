/*
 * Implements java.sql.Connection over an ImplConnection that does the database work, while this
 * class keeps the autocommit flag, the closed state and the warning chain itself. open must run
 * first: it stores the URL and properties, gets the exceptions object from
 * DriverConnectionFactory.creator, links the ImplConnection back to this connection, opens it, and
 * creates a statement cache when MaxPooledStatements is above 0. Statements, prepared and callable
 * statements and metadata all come from DriverConnectionFactory.creator. With a cache, prepared
 * and callable statements are taken from it when a match exists and are then wrapped as poolable
 * statements tied to that cache. Unimplemented features throw error 6010 with SQLState 0A000.
 */
package com.wm.dd.oracle.jdbc.base;

import java.sql.CallableStatement;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Properties;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.NClob;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Struct;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * A driver connection. Its objects lock on it, and it is usable while it holds an
 * ImplConnection. Its statements and metadata come from DriverConnectionFactory.creator.
 */
public class BaseConnection implements java.sql.Connection
{
    /**
     * Must be set through setImplConnection before open, which throws SQLState 08001 when it is
     * null; isValid treats its state 1 as not valid.
     */
    public ImplConnection implConnection;

    /**
     * Null until open runs; notSupported falls back to a new BaseExceptions while it is null.
     */
    public BaseExceptions exceptions;

    /**
     * Built with this connection as its owner; BaseData.copy reaches it through
     * connection.dataFactory to create accessors.
     */
    public DataFactory dataFactory = new DataFactory(this);

    /** The name of the driver, such as PostgreSQL. */
    public String driverName;

    /** Not 0 when the Failover classes are to be used. */
    public int failoverMode;

    /** The read timeout of the connection's socket, in milliseconds; 0 when none is set. */
    public int socketTimeout;

    /**
     * Set by open; the URL is handed to each StatementPoolMonitor, and getCharsetContext returns
     * the properties.
     */
    String url;
    Properties properties;
    /**
     * Starts true; setAutoCommit only calls the implementation on a change, and commit and
     * rollback pass the current mode down.
     */
    private boolean autoCommit = true;
    /**
     * Once true, checkOpen rejects statement creation, metadata, autocommit changes, commit and
     * rollback with error 6011, SQLState 08003.
     */
    private boolean closed;
    /**
     * Head of the warning chain; addWarning appends to it and clearWarnings drops the whole chain.
     */
    private SQLWarning warnings;
    /**
     * Stays null when MaxPooledStatements is absent, 0 or negative, which makes the prepare paths
     * create statements directly.
     */
    private StatementCache statementCache;

    /**
     * Whether the exception says that the link to the database is gone: SQLState class 08.
     */
    public boolean isConnectionLost(SQLException e)
    {
        // For example, "08006" gives true and "42000" false; a null SQLState gives false rather
        // than throwing.
        return e.getSQLState() != null && e.getSQLState().startsWith("08");
    }

    public void setImplConnection(ImplConnection implConnection)
    {
        this.implConnection = implConnection;
    }

    public BaseExceptions getExceptions()
    {
        return exceptions;
    }

    /**
     * Opens the database session; props holds the URL's host, port and properties.
     */
    public void open(String url, Properties props) throws SQLException
    {
        this.url = url;
        properties = props;
        // The creator picks the exceptions object by driverName, so driverName should be set
        // before open.
        exceptions = DriverConnectionFactory.creator.createExceptions(driverName);
        if (implConnection == null)
            throw new SQLException("No implementation of the " + driverName + " driver was found.", "08001");
        // Both links are set before implConnection.open(props), so they are already in place while
        // the implementation opens.
        implConnection.exceptions = exceptions;
        implConnection.jdbcConnection = this;
        implConnection.open(props);
        // A value such as "20" gives a cache of 20 statements; a missing property reads as "0",
        // and non-numeric text makes parseInt throw NumberFormatException.
        int poolSize = Integer.parseInt(props.getProperty("MaxPooledStatements", "0"));
        if (poolSize > 0)
            statementCache = new StatementCache(poolSize);
    }

    /**
     * The monitor of the connection's statement pool, or null when it has none.
     */
    public com.wm.dd.jdbc.extensions.ExtStatementPoolMonitor getStatementPoolMonitor()
    {
        // Each call builds a new monitor over the same cache.
        return statementCache == null ? null : new StatementPoolMonitor(statementCache, url, this);
    }

    public Properties getCharsetContext()
    {
        return properties;
    }

    protected SQLException notSupported()
    {
        // Works before open as well, while exceptions is still null.
        return (exceptions == null ? new BaseExceptions() : exceptions).createException(6010, "0A000");
    }

    private void checkOpen() throws SQLException
    {
        if (closed)
            throw exceptions.createException(6011, "08003");
    }

    /**
     * Adds a server notice to the connection's warnings.
     */
    public void addWarning(SQLException notice)
    {
        // Only the message and SQLState are copied; the notice's error code and cause are not
        // kept. setNextWarning adds the warning at the end of the chain.
        SQLWarning w = new SQLWarning(notice.getMessage(), notice.getSQLState());
        if (warnings == null)
            warnings = w;
        else
            warnings.setNextWarning(w);
    }

    @Override
    public Statement createStatement() throws SQLException
    {
        return createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
    }

    @Override
    public Statement createStatement(int type, int concurrency) throws SQLException
    {
        return createStatement(type, concurrency, ResultSet.CLOSE_CURSORS_AT_COMMIT);
    }

    @Override
    public Statement createStatement(int type, int concurrency, int holdability) throws SQLException
    {
        checkOpen();
        // Only the closed flag is checked here; the creator builds the statement object.
        return DriverConnectionFactory.creator.createStatement(this, type, concurrency, holdability);
    }

    private PreparedStatement prepare(String sql, boolean keys, String[] columns) throws SQLException
    {
        // The overloads without explicit settings use forward-only, read-only, close-at-commit
        // statements; keys asks for generated keys and columns names the key columns.
        return prepare(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, ResultSet.CLOSE_CURSORS_AT_COMMIT, keys, columns);
    }

    /**
     * A prepared statement, from the statement pool when the connection has one.
     */
    private PreparedStatement prepare(String sql, int type, int concurrency, int holdability, boolean keys, String[] columns) throws SQLException
    {
        checkOpen();
        BaseClassCreator creator = DriverConnectionFactory.creator;
        if (statementCache == null)
            return creator.createPreparedStatement(this, sql, type, concurrency, holdability, keys, null, columns);
        // The lookup uses the SQL text, the statement kind, type, concurrency, keys and columns,
        // but not holdability. A null result means no pooled match, so a new statement is created;
        // in both cases the statement is wrapped so that it works with the cache.
        PreparedStatementImpl s = statementCache.take(sql, StatementPoolMonitor.TYPE_PREPARED_STATEMENT, type, concurrency, keys, columns);
        if (s == null)
            s = creator.createPreparedStatement(this, sql, type, concurrency, holdability, keys, null, columns);
        return creator.createPoolablePreparedStatement(s, statementCache);
    }

    @Override
    public PreparedStatement prepareStatement(String sql) throws SQLException
    {
        return prepare(sql, false, null);
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException
    {
        // Any value other than RETURN_GENERATED_KEYS, NO_GENERATED_KEYS included, prepares without
        // key retrieval.
        return prepare(sql, autoGeneratedKeys == Statement.RETURN_GENERATED_KEYS, null);
    }

    @Override
    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException
    {
        return prepare(sql, false, columnNames);
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int type, int concurrency) throws SQLException
    {
        return prepareStatement(sql, type, concurrency, ResultSet.CLOSE_CURSORS_AT_COMMIT);
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int type, int concurrency, int holdability) throws SQLException
    {
        return prepare(sql, type, concurrency, holdability, false, null);
    }

    @Override
    public CallableStatement prepareCall(String sql) throws SQLException
    {
        return prepareCall(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
    }

    @Override
    public CallableStatement prepareCall(String sql, int type, int concurrency) throws SQLException
    {
        return prepareCall(sql, type, concurrency, ResultSet.CLOSE_CURSORS_AT_COMMIT);
    }

    @Override
    public CallableStatement prepareCall(String sql, int type, int concurrency, int holdability) throws SQLException
    {
        checkOpen();
        BaseClassCreator creator = DriverConnectionFactory.creator;
        if (statementCache == null)
            return creator.createCallableStatement(this, sql, type, concurrency, holdability);
        // Callable statements are looked up with no keys and no columns. take returns a
        // PreparedStatementImpl, so the cast is needed for the poolable callable wrapper.
        PreparedStatementImpl s = statementCache.take(sql, StatementPoolMonitor.TYPE_CALLABLE_STATEMENT, type, concurrency, false, null);
        if (s == null)
            s = creator.createCallableStatement(this, sql, type, concurrency, holdability);
        return creator.createPoolableCallableStatement((CallableStatementImpl) s, statementCache);
    }

    @Override
    public DatabaseMetaData getMetaData() throws SQLException
    {
        checkOpen();
        // The metadata object gets both this connection and its implementation.
        return DriverConnectionFactory.creator.createDatabaseMetaData(this, implConnection);
    }

    @Override
    public void setAutoCommit(boolean autoCommit) throws SQLException
    {
        checkOpen();
        // Because the field is updated only after the call, a failing implConnection.setAutoCommit
        // leaves the old mode recorded.
        if (autoCommit != this.autoCommit)
            implConnection.setAutoCommit(autoCommit);
        this.autoCommit = autoCommit;
    }

    @Override
    public boolean getAutoCommit() throws SQLException
    {
        return autoCommit;
    }

    @Override
    public void commit() throws SQLException
    {
        checkOpen();
        // The implementation receives the autocommit mode along with the commit; rollback below
        // does the same.
        implConnection.commit(autoCommit);
    }

    @Override
    public void rollback() throws SQLException
    {
        checkOpen();
        implConnection.rollback(autoCommit);
    }

    @Override
    public void close() throws SQLException
    {
        if (closed)
            return;
        // The flag is set before implConnection.close, so the connection counts as closed even if
        // that call throws, and a second close returns at once.
        closed = true;
        implConnection.close();
    }

    @Override
    public boolean isClosed()
    {
        return closed;
    }

    @Override
    public boolean isValid(int timeout) throws SQLException
    {
        // A closed connection or an implementation in state 1 reports false without a round trip;
        // otherwise a ping decides, and any SQLException from it means false.
        if (closed || implConnection.state == 1)
            return false;
        try
        {
            implConnection.ping();
            return true;
        }
        catch (SQLException e)
        {
            return false;
        }
    }

    /**
     * Whether national character types are reported as their plain twins (NVARCHAR as
     * VARCHAR); they are not.
     */
    public boolean mapNationalTypesToPlain()
    {
        return false;
    }

    @Override
    public String nativeSQL(String sql)
    {
        // SQL is returned unchanged; no escape translation happens here.
        return sql;
    }

    @Override
    public SQLWarning getWarnings()
    {
        return warnings;
    }

    @Override
    public void clearWarnings()
    {
        warnings = null;
    }

    @Override
    public boolean isWrapperFor(Class<?> iface)
    {
        // Both wrapper methods go through WrapperSupport; unwrap turns a null result into the
        // not-supported exception.
        return WrapperSupport.isWrapperFor(iface, this);
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        Object o = WrapperSupport.unwrap(iface, this);
        if (o == null)
            throw notSupported();
        return iface.cast(o);
    }

    @Override
    public void abort(Executor executor) throws SQLException
    {
        // From here on each method throws the not-supported exception without checking whether the
        // connection is closed.
        throw notSupported();
    }

    @Override
    public Array createArrayOf(String typeName, Object[] elements) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Blob createBlob() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Clob createClob() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public NClob createNClob() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public SQLXML createSQLXML() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Struct createStruct(String typeName, Object[] attributes) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getCatalog() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Properties getClientInfo() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getClientInfo(String name) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getHoldability() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getNetworkTimeout() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getSchema() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getTransactionIsolation() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Map<String, Class<?>> getTypeMap() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean isReadOnly() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException
    {
        // Unlike the column-name form, which goes through prepare, key columns given by index are
        // rejected.
        throw notSupported();
    }

    @Override
    public void releaseSavepoint(Savepoint savepoint) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void rollback(Savepoint savepoint) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setCatalog(String catalog) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setClientInfo(String name, String value) throws SQLClientInfoException
    {
        // The interface requires SQLClientInfoException here, so only the message of the
        // not-supported exception is carried over; its SQLState is not.
        throw new SQLClientInfoException(notSupported().getMessage(), null);
    }

    @Override
    public void setClientInfo(Properties properties) throws SQLClientInfoException
    {
        throw new SQLClientInfoException(notSupported().getMessage(), null);
    }

    @Override
    public void setHoldability(int holdability) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setReadOnly(boolean readOnly) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Savepoint setSavepoint() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Savepoint setSavepoint(String name) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setSchema(String schema) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setTransactionIsolation(int level) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setTypeMap(Map<String, Class<?>> map) throws SQLException
    {
        throw notSupported();
    }
}
