package com.wm.dd.oracle.jdbc.base;

import java.sql.SQLException;

/**
 * The statement of a connection whose failoverMode is not 0; it adds nothing yet.
 */
public class FailoverStatement extends StatementImpl
{
    public FailoverStatement()
    {
    }

    public FailoverStatement(BaseConnection c, int type, int concurrency, int holdability) throws SQLException
    {
        super(c, type, concurrency, holdability);
    }
}
