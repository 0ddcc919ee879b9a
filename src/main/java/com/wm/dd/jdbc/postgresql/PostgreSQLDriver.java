/*
 * Registers one PostgreSQLDriver with DriverManager when the class is initialized; if registration
 * fails, class initialization fails with ExceptionInInitializerError.
 */
package com.wm.dd.jdbc.postgresql;

import com.wm.dd.oracle.jdbc.base.BaseDriver;

import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * The PostgreSQL driver: URLs jdbc:wm:postgresql://host:port;database=...;user=...;password=...
 */
public class PostgreSQLDriver extends BaseDriver
{
    static
    {
        try
        {
            DriverManager.registerDriver(new PostgreSQLDriver());
        }
        catch (SQLException e)
        {
            throw new ExceptionInInitializerError(e);
        }
    }
}
