/*
 * Runs COPY TO STDOUT. After CopyOutResponse it collects each CopyData line until ReadyForQuery,
 * then stores the list in the I/O context's copyOut for the statement's result.
 */
package com.wm.dd.jdbc.postgresql.copy;

import com.wm.dd.jdbc.postgresql.PostgreSQLImplConnection;
import com.wm.dd.oracle.jdbc.base.StringList;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;

/**
 * COPY TO STDOUT: the rows, each a line of COPY's text format, are kept in the stream's I/O
 * context for the statement's result.
 */
public class CopyOutOperation extends CopyOperation
{
    public CopyOutOperation(PostgreSQLImplConnection connection, CopyStatementParser.CopyCommand command)
    {
        super(connection, command);
    }

    @Override
    public int execute() throws SQLException
    {
        start((byte) 'H');
        StringList rows = new StringList();
        // The count comes from CommandComplete; an ErrorResponse throws before copyOut is set, so
        // no partial rows are stored.
        int count = 0;
        byte type;
        while ((type = stream.readType()) != 'Z')
        {
            if (type == 'd')
            {
                // Each CopyData body is read whole as UTF-8, and a trailing newline is dropped: a
                // line holding 1, a tab, x and a newline is stored without the newline.
                String line = new String(stream.readBytes(stream.remaining()), StandardCharsets.UTF_8);
                rows.add(line.endsWith("\n") ? line.substring(0, line.length() - 1) : line);
            }
            else if (type == 'C')
                count = stream.readUpdateCount();
            else if (type == 'E')
                throw stream.readError();
        }
        stream.readReady();
        if (stream.getIOContext() != null)
            stream.getIOContext().copyOut = rows;
        return count;
    }
}
