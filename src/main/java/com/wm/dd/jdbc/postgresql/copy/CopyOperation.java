package com.wm.dd.jdbc.postgresql.copy;

import com.wm.dd.jdbc.postgresql.PostgreSQLImplConnection;
import com.wm.dd.jdbc.postgresql.wp.WireStream;

import java.sql.SQLException;

/**
 * A COPY statement run over a statement's stream: the statement is sent as a query, and the
 * data goes to or comes from the stream's I/O context.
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
    public abstract int execute() throws SQLException;

    /**
     * Sends the statement and waits for the server's CopyInResponse or CopyOutResponse.
     */
    protected void start(byte response) throws SQLException
    {
        stream.startMessage('Q').writeCString(command.getSql());
        stream.send();
        byte type;
        while ((type = stream.readType()) != response)
        {
            if (type == 'E')
                throw stream.readError();
            if (type == 'Z')
            {
                stream.readReady();
                throw connection.exceptions.createException(7024, new String[] { command.getSql() });
            }
        }
    }

    /**
     * Reads the end of the COPY: its row count, or its error.
     */
    protected int finish() throws SQLException
    {
        int count = 0;
        byte type;
        while ((type = stream.readType()) != 'Z')
        {
            if (type == 'C')
                count = stream.readUpdateCount();
            else if (type == 'E')
                throw stream.readError();
        }
        stream.readReady();
        return count;
    }
}
