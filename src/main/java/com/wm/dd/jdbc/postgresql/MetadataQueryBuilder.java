package com.wm.dd.jdbc.postgresql;

import java.sql.SQLException;

/**
 * Catalog queries of the driver.
 */
public class MetadataQueryBuilder
{
    /**
     * The arguments of a procedure's overloads. Written with the calls that need it.
     */
    static String procedureColumnsQuery(PostgreSQLImplConnection connection, String catalog, String procedureName, String columnName, boolean forCall) throws SQLException
    {
        throw connection.exceptions.createException(6010, "0A000");
    }
}
