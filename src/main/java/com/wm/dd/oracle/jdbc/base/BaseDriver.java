package com.wm.dd.oracle.jdbc.base;

import java.sql.Connection;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The java.sql.Driver of an implementation. A subclass named com.wm.dd.jdbc.<name>.<Name>Driver
 * registers itself with DriverManager; its name tells DriverConnectionFactory which
 * implementation and URL parser to load. URLs are jdbc:wm:<name>://host:port followed by
 * ;name=value or ?name=value properties (see BaseURLParser).
 */
public abstract class BaseDriver implements java.sql.Driver
{
    public static final int MAJOR_VERSION = 1;
    public static final int MINOR_VERSION = 0;

    /**
     * The URL's properties over info, or null when the URL is not this driver's.
     */
    private Properties parse(String url, Properties info)
    {
        String name = DriverConnectionFactory.getDriverName(this);
        BaseURLParser parser = DriverConnectionFactory.loadUrlParser(name);
        return parser == null ? null : parser.parse(url, name.toLowerCase(), info);
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException
    {
        Properties props = parse(url, info);
        if (props == null)
            return null;
        BaseConnection c = DriverConnectionFactory.createConnectionForDriver(this);
        c.open(url, props);
        return c;
    }

    @Override
    public boolean acceptsURL(String url)
    {
        return parse(url, null) != null;
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion()
    {
        return MAJOR_VERSION;
    }

    @Override
    public int getMinorVersion()
    {
        return MINOR_VERSION;
    }

    @Override
    public boolean jdbcCompliant()
    {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }
}
