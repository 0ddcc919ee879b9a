package com.wm.dd.jdbc.postgresqlbase;

import com.wm.dd.oracle.jdbc.base.PrototypeRow;

/**
 * The base's impl statement (PrototypeRow) as a PostgreSQL statement sees it.
 */
public abstract class BaseImplStatement extends PrototypeRow
{
    public void initialize(BaseImplConnection connection, ImplIOContext ioContext)
    {
        implConnection = connection;
        this.ioContext = ioContext;
    }

    public abstract void setConnection(BaseImplConnection connection);

    public abstract void bindCursor(BaseImplResultSet resultSet) throws java.sql.SQLException;
}
