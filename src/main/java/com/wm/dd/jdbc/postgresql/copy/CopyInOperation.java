package com.wm.dd.jdbc.postgresql.copy;

import com.wm.dd.jdbc.postgresql.PostgreSQLImplConnection;

/**
 * COPY FROM STDIN.
 */
public class CopyInOperation extends CopyOperation
{
    public CopyInOperation(PostgreSQLImplConnection connection, CopyStatementParser.CopyCommand command)
    {
        super(connection, command);
    }
}
