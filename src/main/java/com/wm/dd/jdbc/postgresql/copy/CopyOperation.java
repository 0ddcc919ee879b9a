package com.wm.dd.jdbc.postgresql.copy;

import com.wm.dd.jdbc.postgresql.PostgreSQLImplConnection;
import com.wm.dd.jdbc.postgresql.wp.WireStream;

import java.sql.SQLException;

/**
 * A COPY statement run over a statement's stream. The data transfer is written with the COPY
 * work; until then execute refuses.
 */
public abstract class CopyOperation
{
    protected final PostgreSQLImplConnection connection;
    protected final CopyStatementParser.CopyCommand command;
    protected WireStream stream;

    protected CopyOperation(PostgreSQLImplConnection connection, CopyStatementParser.CopyCommand command)
    {
        this.connection = connection;
        this.command = command;
    }

    public void setStream(WireStream stream)
    {
        this.stream = stream;
    }

    /** The number of rows copied. */
    public int execute() throws SQLException
    {
        throw connection.exceptions.createException(6010, "0A000");
    }
}
