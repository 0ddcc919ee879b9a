package com.wm.dd.oracle.jdbc.base;

import java.sql.SQLException;

/**
 * A driver connection. Its objects lock on it, and it is usable while it holds an
 * ImplConnection.
 */
public class BaseConnection
{
    public ImplConnection implConnection;

    public BaseExceptions exceptions;

    public DataFactory dataFactory = new DataFactory(this);

    /**
     * Whether the exception says that the link to the database is gone: SQLState class 08.
     */
    public boolean isConnectionLost(SQLException e)
    {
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
}
