/*
 * Registers one driver instance with DriverManager when the class is initialized, so loading the
 * class is enough to register it.
 */
package com.wm.dd.jdbc.oracle;

import com.wm.dd.oracle.jdbc.base.BaseDriver;

import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * The Oracle driver: URLs jdbc:wm:oracle://host:port;user=...;password=...
 */
public class OracleDriver extends BaseDriver
{
    static
    {
        try
        {
            DriverManager.registerDriver(new OracleDriver());
        }
        catch (SQLException e)
        {
            // A failed registration makes class initialization fail rather than leave the driver
            // unregistered.
            throw new ExceptionInInitializerError(e);
        }
    }
}
