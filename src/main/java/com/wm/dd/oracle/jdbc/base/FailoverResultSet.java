package com.wm.dd.oracle.jdbc.base;

import java.sql.SQLException;

/**
 * The result set of a connection whose failoverMode is not 0; it adds nothing yet.
 */
public class FailoverResultSet extends ResultSetImpl
{
    public FailoverResultSet()
    {
    }

    public FailoverResultSet(StatementImpl statement, PrototypeRow prototypeRow, RowSource rows) throws SQLException
    {
        super(statement, prototypeRow, rows);
    }
}
