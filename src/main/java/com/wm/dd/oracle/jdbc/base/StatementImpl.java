package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.jdbc.postgresqlbase.SqlStatement;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * A JDBC statement. It runs its SQL through the impl statement of its connection (a
 * PrototypeRow) and reads the results that fetchResult reports in turn: rows come out through a
 * ResultSetImpl over the impl's RowSource.
 */
public class StatementImpl implements Statement
{
    public BaseConnection connection;
    protected PrototypeRow impl;
    protected ResultSetImpl resultSet;
    protected int updateCount = -1;
    private boolean pending;
    /** Whether the request runs in a transaction of its own, begun for its pages of rows. */
    private boolean pageTransaction;
    private boolean closed;
    private int fetchSize;
    private int maxRows;
    private int maxFieldSize;
    private int resultSetType;
    private int resultSetConcurrency;
    private int resultSetHoldability;
    private java.util.List<String> batch = new java.util.ArrayList<String>();

    public StatementImpl()
    {
    }

    public StatementImpl(BaseConnection c, int type, int concurrency, int holdability) throws SQLException
    {
        init(c, type, concurrency, holdability, false);
    }

    /**
     * The last argument is not used.
     */
    public void init(BaseConnection c, int type, int concurrency, int holdability, boolean unused) throws SQLException
    {
        connection = c;
        resultSetType = type;
        resultSetConcurrency = concurrency;
        resultSetHoldability = holdability;
    }

    protected SQLException notSupported()
    {
        return connection.notSupported();
    }

    protected void checkOpen() throws SQLException
    {
        if (closed || connection.isClosed())
            throw connection.exceptions.createException(6009, "HY010");
    }

    /**
     * Reads what is left of the last request, so that the next can be sent.
     */
    protected void finishRequest() throws SQLException
    {
        if (resultSet != null)
            resultSet.close();
        while (pending)
        {
            if (nextResult())
                resultSet.close();
        }
        resultSet = null;
    }

    /**
     * Sends the request of the impl statement and reads its first result.
     */
    protected boolean executeRequest() throws SQLException
    {
        impl.fetchSize = fetchSize;
        // a page of rows lasts only as long as the transaction, so in autocommit the request
        // gets a transaction of its own, which ends with it
        if (fetchSize > 0 && connection.getAutoCommit())
        {
            connection.implConnection.setAutoCommit(false);
            pageTransaction = true;
        }
        pending = true;
        try
        {
            impl.execute();
            return nextResult();
        }
        catch (SQLException e)
        {
            requestEnded();
            throw e;
        }
    }

    /**
     * Told by the result set that its rows have all been read: a request in a transaction of
     * its own is read to its end, which ends the transaction.
     */
    void rowsRead() throws SQLException
    {
        ResultSetImpl current = resultSet;
        while (pageTransaction && pending)
        {
            if (nextResult())
                resultSet.close();
        }
        resultSet = current;
    }

    private void requestEnded() throws SQLException
    {
        pending = false;
        if (pageTransaction)
        {
            pageTransaction = false;
            connection.implConnection.setAutoCommit(true);
        }
    }

    /**
     * Reads the next result; true when it is rows.
     */
    private boolean nextResult() throws SQLException
    {
        resultSet = null;
        updateCount = -1;
        int result = impl.fetchResult();
        if (result == 2)
        {
            RowSource rows = impl.createDefaultResultSet();
            resultSet = DriverConnectionFactory.creator.createResultSet(this, impl, rows);
            resultSet.columns = resultColumns(rows);
            return true;
        }
        if (result == 3 && impl.ioContext != null && impl.ioContext.copyOut != null)
        {
            // the rows of a COPY TO STDOUT
            StringListCursor rows = new StringListCursor(impl.ioContext.copyOut);
            resultSet = DriverConnectionFactory.creator.createResultSet(this, impl, rows);
            resultSet.columns = rows.getColumns();
            impl.ioContext.copyOut = null;
            return true;
        }
        if (result == 3)
            updateCount = impl.getUpdateCount();
        // a count ends a request in a transaction of its own too
        if (result != 3 || pageTransaction)
            requestEnded();
        return false;
    }

    /**
     * The columns of a result, as its rows know them.
     */
    protected ColumnList resultColumns(RowSource rows) throws SQLException
    {
        return rows.getColumns();
    }

    private boolean run(String sql, boolean keys, String[] columns) throws SQLException
    {
        checkOpen();
        finishRequest();
        if (impl == null)
            impl = connection.implConnection.createStatement();
        impl.reset(new SqlStatement(sql));
        impl.returnGeneratedKeys = keys;
        impl.generatedKeyColumns = columns;
        return executeRequest();
    }

    @Override
    public boolean execute(String sql) throws SQLException
    {
        return run(sql, false, null);
    }

    @Override
    public boolean execute(String sql, int autoGeneratedKeys) throws SQLException
    {
        return run(sql, autoGeneratedKeys == RETURN_GENERATED_KEYS, null);
    }

    @Override
    public boolean execute(String sql, String[] columnNames) throws SQLException
    {
        return run(sql, false, columnNames);
    }

    @Override
    public ResultSet executeQuery(String sql) throws SQLException
    {
        execute(sql);
        return resultSet;
    }

    @Override
    public int executeUpdate(String sql) throws SQLException
    {
        execute(sql);
        return Math.max(updateCount, 0);
    }

    @Override
    public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException
    {
        execute(sql, autoGeneratedKeys);
        return Math.max(updateCount, 0);
    }

    @Override
    public int executeUpdate(String sql, String[] columnNames) throws SQLException
    {
        execute(sql, columnNames);
        return Math.max(updateCount, 0);
    }

    @Override
    public void addBatch(String sql) throws SQLException
    {
        checkOpen();
        batch.add(sql);
    }

    @Override
    public void clearBatch()
    {
        batch.clear();
    }

    /** One member of a batch, run on its own: its update count. */
    protected interface BatchMember
    {
        int execute(int index) throws SQLException;
    }

    /**
     * Runs the members of a batch one at a time, for an impl statement that can't batch; a
     * failure carries the counts of the members before it.
     */
    protected int[] executeEach(int size, BatchMember member) throws SQLException
    {
        int[] counts = new int[size];
        for (int i = 0; i < size; i++)
        {
            try
            {
                counts[i] = member.execute(i);
            }
            catch (SQLException e)
            {
                throw new BatchException(e, java.util.Arrays.copyOf(counts, i));
            }
        }
        return counts;
    }

    /**
     * Runs the SQL texts added, as one request; one at a time when the impl statement can't
     * batch.
     */
    @Override
    public int[] executeBatch() throws SQLException
    {
        checkOpen();
        finishRequest();
        if (batch.isEmpty())
            return new int[0];
        if (impl == null)
            impl = connection.implConnection.createStatement();
        if (!impl.isBatchable())
        {
            java.util.List<String> texts = batch;
            batch = new java.util.ArrayList<String>();
            return executeEach(texts.size(), i -> executeUpdate(texts.get(i)));
        }
        impl.reset(new SqlStatement(batch));
        batch = new java.util.ArrayList<String>();
        impl.parameterSets = null;
        impl.executeBatch();
        return impl.getUpdateCounts();
    }

    @Override
    public ResultSet getResultSet()
    {
        return resultSet;
    }

    @Override
    public int getUpdateCount()
    {
        return updateCount;
    }

    @Override
    public boolean getMoreResults() throws SQLException
    {
        if (resultSet != null)
            resultSet.close();
        resultSet = null;
        updateCount = -1;
        return pending && nextResult();
    }

    @Override
    public ResultSet getGeneratedKeys() throws SQLException
    {
        checkOpen();
        ResultSetImpl keys = DriverConnectionFactory.creator.createResultSet(this, impl, impl.getResultSet());
        keys.columns = impl.getLastResult();
        return keys;
    }

    @Override
    public void cancel() throws SQLException
    {
        checkOpen();
        if (impl != null)
            impl.cancel();
    }

    @Override
    public void close() throws SQLException
    {
        if (closed)
            return;
        try
        {
            if (impl != null && !connection.isClosed())
            {
                finishRequest();
                impl.close();
            }
        }
        finally
        {
            closed = true;
        }
    }

    @Override
    public boolean isClosed()
    {
        return closed;
    }

    @Override
    public Connection getConnection()
    {
        return connection;
    }

    @Override
    public void setFetchSize(int rows)
    {
        fetchSize = rows;
    }

    @Override
    public int getFetchSize()
    {
        return fetchSize;
    }

    @Override
    public void setMaxRows(int max)
    {
        maxRows = max;
    }

    @Override
    public int getMaxRows()
    {
        return maxRows;
    }

    @Override
    public int getResultSetType()
    {
        return resultSetType;
    }

    @Override
    public int getResultSetConcurrency()
    {
        return resultSetConcurrency;
    }

    @Override
    public int getResultSetHoldability()
    {
        return resultSetHoldability;
    }

    @Override
    public SQLWarning getWarnings()
    {
        return null;
    }

    @Override
    public void clearWarnings()
    {
    }

    @Override
    public boolean isWrapperFor(Class<?> iface)
    {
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
    public void closeOnCompletion() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean execute(String sql, int[] columnIndexes) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int executeUpdate(String sql, int[] columnIndexes) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getFetchDirection() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getMaxFieldSize()
    {
        return maxFieldSize;
    }

    @Override
    public boolean getMoreResults(int current) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getQueryTimeout() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean isCloseOnCompletion() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean isPoolable() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setCursorName(String name) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setEscapeProcessing(boolean enable) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setFetchDirection(int direction) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setMaxFieldSize(int max) throws SQLException
    {
        if (max < 0)
            throw connection.exceptions.createException(6069, new String[] { "setMaxFieldSize" });
        maxFieldSize = max;
    }

    @Override
    public void setPoolable(boolean poolable) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setQueryTimeout(int seconds) throws SQLException
    {
        throw notSupported();
    }
}
