package com.wm.dd.oracle.jdbc.base;

import java.sql.SQLException;
import java.util.Properties;

/**
 * The part of a connection that talks to the database. A driver's subclass opens the session
 * and makes the statements that run on it; this class can do neither.
 */
public class ImplConnection implements MetaDataSource
{
    /** 1 when the connection can no longer be used. */
    public int state;

    boolean bufferedStreams;

    public BaseExceptions exceptions;

    /** The connection's properties, from its URL and the caller's Properties. */
    public Properties properties;

    /** The JDBC connection this one serves. */
    public java.sql.Connection jdbcConnection;

    /**
     * Whether LOB streams handed out on this connection are buffered.
     */
    public boolean useBufferedStreams()
    {
        return bufferedStreams;
    }

    /**
     * Opens the session; props holds the URL's host, port and properties.
     */
    public void open(Properties props) throws SQLException
    {
        throw new BaseExceptions().createException(6010, "0A000");
    }

    public PrototypeRow createStatement() throws SQLException
    {
        throw new BaseExceptions().createException(6010, "0A000");
    }

    /**
     * Ends the current transaction and, when autoCommit is off, begins the next one.
     */
    public void setAutoCommit(boolean autoCommit) throws SQLException
    {
        throw new BaseExceptions().createException(6010, "0A000");
    }

    public void commit(boolean autoCommit) throws SQLException
    {
        throw new BaseExceptions().createException(6010, "0A000");
    }

    public void rollback(boolean autoCommit) throws SQLException
    {
        throw new BaseExceptions().createException(6010, "0A000");
    }

    public void close() throws SQLException
    {
        state = 1;
    }

    /**
     * Asks the server whether the session still answers; an SQLException says it does not.
     */
    public void ping() throws SQLException
    {
    }

    @Override
    public String getDatabaseProductName()
    {
        return null;
    }

    @Override
    public String getDatabaseProductVersion()
    {
        return null;
    }
}
