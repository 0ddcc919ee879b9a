package com.wm.dd.oracle.jdbc.base;

import java.sql.Connection;

/**
 * Built by the creators' createCallbleStatement over a connection; it holds the connection.
 */
public class CallbleStatementImpl
{
    protected Connection connection;

    public CallbleStatementImpl()
    {
    }

    public CallbleStatementImpl(Connection connection)
    {
        init(connection);
    }

    public void init(Connection connection)
    {
        this.connection = connection;
    }
}
