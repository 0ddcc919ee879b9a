package com.wm.dd.jdbc.postgresql.copy;

import com.wm.dd.jdbc.postgresql.PostgreSQLImplConnection;

/**
 * COPY TO STDOUT.
 */
public class CopyOutOperation extends CopyOperation
{
    public CopyOutOperation(PostgreSQLImplConnection connection, CopyStatementParser.CopyCommand command)
    {
        super(connection, command);
    }
}
