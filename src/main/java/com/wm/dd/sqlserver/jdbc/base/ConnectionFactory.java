/*
 * Builds connection objects by naming convention. A database name, taken from the driver's class
 * name or given directly, selects implementation classes under com.wm.dd.jdbc, which are loaded by
 * reflection. The static initializer picks the creator of each BaseConnection once, and
 * createConnectionByName then fills in the implementation and the driver name. Most load failures
 * yield null or a fallback parser rather than an exception, so callers must check the results.
 */
package com.wm.dd.sqlserver.jdbc.base;

import com.wm.dd.oracle.jdbc.base.*;

import java.security.AccessController;
import java.security.PrivilegedAction;

public class ConnectionFactory 
{
    private static String footprint = "$Revision$";
    
    /**
     * Every createConnectionByName call uses this creator; the field is public and not final, so
     * reassigning it changes later connections.
     */
    public static BaseClassCreator classCreator = null;
    
    static
    {
        // Only FALSE, in any letter case, turns finalizing off; an absent or unreadable property,
        // or any other value, keeps FinalizingClassCreator.
        String includeFinalizers = getSystemProperty("DDTEK.includeFinalizers");
        boolean doFinalize = true;
        
        if(null != includeFinalizers)
        {
            if(includeFinalizers.equalsIgnoreCase("FALSE"))
                doFinalize = false;
        }
        
        if(doFinalize)
            classCreator = new FinalizingClassCreator();
        else
            classCreator = new DirectClassCreator();
    }
    
    private static String getSystemProperty(final String propName)
    {
        try
        {
            return (String) AccessController.doPrivileged(            
                    new PrivilegedAction()              
                    {                                   
                        @Override
                        public Object run()             
                        {                               
                            return System.getProperty(propName);
                        }                               
                    });
        }
        catch (Throwable t) 
        {
            // Any failure, such as a SecurityException, is treated as the property being unset.
            return null;
        }
    }
    
    protected static String getDriverName(BaseDriver driver)
    {
        return extractSegment(driver.toString(), "Driver");
    }
        
    protected static BaseConnection createConnectionForDriver(BaseDriver driver)
    {
        return createConnectionByName(getDriverName(driver));
    }
    
    public static BaseConnection createConnectionByName(String dbName)
    {
        BaseConnection con = classCreator.createConnection();
        // This may be null, since loadImplConnection swallows every failure to load, instantiate
        // or cast the class.
        con.implConnection = loadImplConnection(dbName);
        con.driverName = dbName;
        return con;
    }
    
    public static ImplConnection loadImplConnection(String dbname)
    {
        ImplConnection jdbcConn = null;
        // For dbname Xyz this loads com.wm.dd.jdbc.xyz.XyzImplConnection; only the package part is
        // lower-cased.
        String name = "com.wm.dd.jdbc." + dbname.toLowerCase() + "." + dbname + "ImplConnection";
        
        try {
            jdbcConn = (ImplConnection) Class.forName(name).newInstance();
        }
        catch (Exception e)
        {
        }
        
        return jdbcConn;
    }
    
    public static BaseURLParser loadUrlParser(String dbname)
    {
        BaseURLParser jdbcUrlParser = null;
        String name = "com.wm.dd.jdbc." + dbname.toLowerCase() + "." + dbname + "URLParser";
        
        try {
            jdbcUrlParser = (BaseURLParser) Class.forName(name).newInstance();
        }
        catch (ClassNotFoundException e)
        {
            // Only a missing class falls back to the generic parser. Instantiation or access
            // failures leave null, and a class of the wrong type throws ClassCastException.
            jdbcUrlParser = new BaseURLParserConnectDrivers();
        }
        catch (InstantiationException e)
        {
        }
        catch (IllegalAccessException e)
        {
        }
        return jdbcUrlParser;
    }
    
    // Returns the part after the last '.' up to the first occurrence of findString
    public static String extractSegment(String value, String findString)
    {
        int lastDot;
        int nextDot = 0;
        // For a.b.XyzDriver@1f, lastDot moves 0, 1, 3 and then indexOf returns -1, so the segment
        // starts at index 4.
        do
        {
            lastDot = nextDot;
            nextDot = value.indexOf(".", nextDot+1);
        } while(nextDot != -1);
        // findString must follow the last dot: in the example it is found at 7, giving Xyz. If
        // absent, end is -1 and substring throws StringIndexOutOfBoundsException.
        int end = value.indexOf(findString, lastDot+1);
        return value.substring(lastDot+1, end);
    }
    
    public static boolean isSunSqlPackage()
    {
        String name = "com.wm.dd";
        // The fixed string never contains sun.sql, so this always returns false and
        // isNotSunSqlPackage always returns true.
        return name.indexOf("sun.sql") != -1;
    }
    
    public static boolean isNotSunSqlPackage()
    {
        String name = "com.wm.dd";
        return name.indexOf("sun.sql") == -1;
    }
}
