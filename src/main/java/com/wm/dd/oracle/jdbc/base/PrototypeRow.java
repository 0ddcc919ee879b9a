/*
 * Holds in public fields the state that one statement shares with its database side: the
 * statement, its parameter sets and batch, generated-key settings, connection, I/O context, fetch
 * size and cursor mode. It also declares the hooks a subclass fills in for binding, running,
 * batching, fetching results and naming the statement. getCurrentStatement and reset read and swap
 * the statement without touching the other fields, and createBatchException builds the error for a
 * failed batch.
 */
package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.jdbc.postgresqlbase.ImplIOContext;
import com.wm.dd.jdbc.postgresqlbase.ParameterSet;
import com.wm.dd.jdbc.postgresqlbase.ParameterSetBatch;
import com.wm.dd.jdbc.postgresqlbase.SqlStatement;

import java.sql.BatchUpdateException;
import java.sql.SQLException;
import java.util.Vector;

/**
 * The part of a statement that talks to the database. The JDBC statement classes set its fields
 * and call its hooks: execute sends the request, and fetchResult answers 1 (no more results),
 * 2 (rows, read through createDefaultResultSet) or 3 (an update count).
 */
public abstract class PrototypeRow
{
    public SqlStatement sqlStatement;
    /** The ParameterSets of the execution; element 0 serves a single execution. */
    public Vector parameterSets;
    public ParameterSetBatch parameterBatch;
    public boolean returnGeneratedKeys;
    public String[] generatedKeyColumns;
    public ImplConnection implConnection;
    public ImplIOContext ioContext;
    public int fetchSize;
    public int cursorMode;

    public SqlStatement getCurrentStatement()
    {
        return sqlStatement;
    }

    /**
     * Swaps only the statement, so the parameter sets, the batch and the other fields keep their
     * values; a caller reusing this object for a new statement must set them again itself.
     */
    public void reset(SqlStatement statement) throws SQLException
    {
        sqlStatement = statement;
    }

    /**
     * The exception is returned, not thrown, so the caller chooses where to throw it; it wraps
     * cause as its underlying error.
     */
    public BatchUpdateException createBatchException(SQLException cause, int[] counts) throws SQLException
    {
        return new BatchException(cause, new int[0]);
    }

    /**
     * Everything from here down is left to subclasses, so this class does no database I/O of its
     * own.
     */
    public abstract void bindParams(ParameterSet params) throws SQLException;
    public abstract void execute() throws SQLException;
    public abstract int fetchResult() throws SQLException;
    public abstract ColumnList prepareResult(ColumnList columns) throws SQLException;
    public abstract int getUpdateCount() throws SQLException;
    public abstract void close() throws SQLException;
    public abstract void cancel() throws SQLException;
    public abstract void flush() throws SQLException;
    public abstract ColumnList getLastResult() throws SQLException;
    public abstract RowSource getResultSet() throws SQLException;
    public abstract boolean isBatchDisabled();
    public abstract boolean isMultiRowBatch();
    public abstract int getMaxBatchSize();
    public abstract boolean isBatchable();
    public abstract void executeBatch() throws SQLException;
    public abstract int[] getUpdateCounts() throws SQLException;
    public abstract RowSource createResultSet(int kind) throws SQLException;
    public abstract RowSource createDefaultResultSet() throws SQLException;
    public abstract int getResultFlag();
    public abstract String getCursorName();
    public abstract void describeParams(ParameterSet params) throws SQLException;
    public abstract String getStatementName();
    public abstract void setStatementName(String statementName);
}
