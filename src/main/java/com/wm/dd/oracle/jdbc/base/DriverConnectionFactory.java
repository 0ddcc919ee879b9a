package com.wm.dd.oracle.jdbc.base;

import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Creates connections and loads the driver-specific implementation
 * classes.
 */
public class DriverConnectionFactory 
{ 
    private static String footprint = "$Revision$";

    /**
     * Chosen once, when the class is first initialized. The field is public and not final, so it
     * can be replaced later.
     */
    public static BaseClassCreator creator;

    static {
        boolean includeFinalizers;
        String sysprop = readSystemProperty("DDTEK.includeFinalizers"); 
        // Only "false", in any case, turns finalizers off. A missing value, an unreadable value or
        // any other value selects FinalizingClassCreator.
        if (sysprop != null && sysprop.equalsIgnoreCase("FALSE"))
        {
            includeFinalizers = false;
        }
        else
        {
            includeFinalizers = true;
        }
        if (includeFinalizers)
        {
            creator = new FinalizingClassCreator();
        }
        else
        {
            creator = new DirectClassCreator();
        }
    }
    
    /**
     * Reads a system property; returns null if it cannot be read.
     */
    private static String readSystemProperty(final String name) {
        try {
            // Runs as a privileged action so the read can succeed under a security manager. Any
            // Throwable, including a SecurityException, gives null.
            return (String)AccessController.doPrivileged 
                (new PrivilegedAction() {
                        public Object run() {
                            return System.getProperty(name);
                        }
                    });
        }
        catch (Throwable ex) {
            return null;
        }
    }

    /**
     * Removes the package and the "Driver" suffix from the driver's
     * string form, leaving only the DB name.  For example, 
     * com.wm.dd.oracle.jdbc.driver.OracleDriver will give Oracle.
     */
    protected static String getDriverName(BaseDriver d)
    {
        return extractSimpleName(d.toString(), "Driver");
    }

    /**
     * Creates a connection for the DB named by the given driver.
     */
    protected static BaseConnection createConnectionForDriver(BaseDriver d)
    {        
        return createConnection(getDriverName(d));
    }

    /**
     * Creates a base connection and attaches the implementation
     * connection for the given driver name.
     */
    public static BaseConnection createConnection(String driverName)
    {
        // implConnection is left null when no implementation class is found.
        // LengthTrackingReader.checkUsable treats a null implConnection as unusable.
        BaseConnection c = creator.createConnection();
        
        // Sets the implementation connection
        // and the driver name
        
        c.implConnection = loadConnectionImpl(driverName);
        c.driverName = driverName;        
        
        return c;
    }

    public static ImplConnection loadConnectionImpl(String driverName)
    {
        ImplConnection con = null;
        try
        {
            // Builds the name com.wm.dd.jdbc.<lowercased name>.<name>ImplConnection. For example,
            // "Oracle" gives com.wm.dd.jdbc.oracle.OracleImplConnection.
            con = (ImplConnection)Class.forName("com.wm.dd.jdbc." + 
                                      driverName.toLowerCase()  + "." +
                                      driverName + "ImplConnection").newInstance();
        }
        catch (Exception e)
        {
            // No implementation found, so do nothing.
        }
        
        return con;
    }

    public static BaseURLParser loadUrlParser(String connectDriver)
    {
        BaseURLParser p = null;

        try
        {
            // Only a missing class falls back to the generic parser. Instantiation or access
            // failures return null.
            p = (BaseURLParser)Class.forName("com.wm.dd.jdbc." + 
                                               connectDriver.toLowerCase() + "." + 
                                               connectDriver + "URLParser").newInstance();
        }
        catch (java.lang.ClassNotFoundException ce)
        {
            // Couldn't find the connect driver's parser, so use the generic one
            p = new BaseURLParserConnectDrivers();
        }
        catch (InstantiationException ie)
        {
        }
        catch (IllegalAccessException iae)
        {
        }
        
        return p;
    }

    public static String extractSimpleName(String qualifiedName, String finalPart)
    {
        int lastDot = 0;
        int nextDot = 0;
        
        // Finds the last dot. For "a.b.FooDriver" with finalPart "Driver", lastDot ends at 3, and
        // the result is the text from 4 up to index 7, "Foo".
        while ((nextDot = qualifiedName.indexOf(".", lastDot + 1)) != -1)
        {
            lastDot = nextDot;
        }
        
        // finalPart must occur after the last dot. Otherwise indexOf gives -1 and substring
        // throws.
        return qualifiedName.substring(lastDot + 1, qualifiedName.indexOf(finalPart, lastDot + 1));
    }

    public static boolean hasSunSql()
    {
        // The literal does not contain "sun.sql", so this always returns false and lacksSunSql
        // always returns true.
        if ("com.wm.dd".indexOf("sun.sql") != -1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static boolean lacksSunSql()
    {
        if ("com.wm.dd".indexOf("sun.sql") == -1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
