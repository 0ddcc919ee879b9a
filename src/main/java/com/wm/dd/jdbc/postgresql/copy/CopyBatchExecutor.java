package com.wm.dd.jdbc.postgresql.copy;

import com.wm.dd.jdbc.postgresql.PostgreSQLImplConnection;
import com.wm.dd.jdbc.postgresql.wp.WireStream;
import com.wm.dd.jdbc.postgresqlbase.SqlStatement;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Runs a batch of INSERT parameter sets as one COPY. Written with the COPY work; until then it
 * refuses.
 */
public class CopyBatchExecutor
{
    private final PostgreSQLImplConnection connection;

    public CopyBatchExecutor(PostgreSQLImplConnection connection)
    {
        this.connection = connection;
    }

    public int[] execute(WireStream stream, SqlStatement statement, Vector parameterSets, boolean newServer) throws SQLException
    {
        throw connection.exceptions.createException(6010, "0A000");
    }
}
