/*
 * Builds the driver's JDBC objects (connections, statements, result sets, metadata, pooled and
 * wrapper objects, exception holders) by loading one fixed class name per kind with Class.forName
 * and newInstance, then handing the caller's arguments to that instance's init method. Each create
 * method swallows any exception from loading, instantiating or casting, so a missing or
 * incompatible class yields null, which callers must check for. Statement, prepared statement and
 * result set creation switch to a failover class whenever the connection's failoverMode is not 0.
 * Only static class names are shared, so one creator can serve every caller.
 */
package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.jdbcx.base.BaseConnectionWrapper;
import com.wm.dd.oracle.jdbcx.base.BasePooledConnection;
import com.wm.dd.oracle.jdbcx.base.CallableStatementWrapper;
import com.wm.dd.oracle.jdbcx.base.StatementWrapper;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This factory uses reflection to create objects.
 */
public class ReflectiveClassCreator implements BaseClassCreator
{

    private static String footprint = "$Revision$";


    /**
     * Names of the concrete classes the create methods instantiate. Each must be loadable, have an
     * accessible no-argument constructor and be assignable to the type its method casts to;
     * otherwise that method quietly returns null.
     */
    private static String statementWrapperClassName = "com.wm.dd.oracle.jdbcx.base.BaseStatementWrapper40";
    private static String callableStatementClassName = "com.wm.dd.oracle.jdbc.base.BaseCallableStatement40";
    private static String poolableCallableStatementClassName = "com.wm.dd.oracle.jdbc.base.BaseCallableStatementPoolable40";
    private static String callbleStatementClassName = "com.wm.dd.oracle.jdbc.base.BaseCallbleStatement40";
    private static String connectionClassName = "com.wm.dd.oracle.jdbc.base.BaseConnection40";
    private static String databaseMetaDataClassName = "com.wm.dd.oracle.jdbc.base.BaseDatabaseMetaData40";
    private static String parameterMetaDataClassName = "com.wm.dd.oracle.jdbc.base.BaseParameterMetaData40";
    private static String preparedStatementClassName = "com.wm.dd.oracle.jdbc.base.BasePreparedStatement40";
    private static String xaConnectionClassName = "com.wm.dd.oracle.jdbcx.base.BaseXAConnection40";
    private static String preparedStatementWrapperClassName = "com.wm.dd.oracle.jdbcx.base.BasePreparedStatementWrapper40";
    private static String resultSetWrapperClassName = "com.wm.dd.oracle.jdbcx.base.BaseResultSetWrapper40";
    private static String pooledConnectionClassName = "com.wm.dd.oracle.jdbcx.base.BasePooledConnection40";
    private static String databaseMetaDataWrapperClassName = "com.wm.dd.oracle.jdbcx.base.BaseDatabaseMetaDataWrapper40";
    private static String connectionWrapperClassName = "com.wm.dd.oracle.jdbcx.base.BaseConnectionWrapper40";
    private static String callableStatementWrapperClassName = "com.wm.dd.oracle.jdbcx.base.BaseCallableStatementWrapper40";
    private static String statementClassName = "com.wm.dd.oracle.jdbc.base.BaseStatement40";
    private static String resultSetMetaDataClassName = "com.wm.dd.oracle.jdbc.base.BaseResultSetMetaData40";
    private static String resultSetClassName = "com.wm.dd.oracle.jdbc.base.BaseResultSet40";
    private static String poolablePreparedStatementClassName = "com.wm.dd.oracle.jdbc.base.BasePreparedStatementPoolable40";
    private static String exceptionsClassName = "com.wm.dd.oracle.jdbc.base.BaseExceptions40";

    /**
     * Used in place of the plain statement, prepared statement and result set classes when the
     * connection's failoverMode is non-zero; the other kinds have no failover variant here.
     */
    private static String failoverStatementClassName = "com.wm.dd.oracle.jdbc.base.BaseStatement40ForFailover";
    private static String failoverPreparedStatementClassName = "com.wm.dd.oracle.jdbc.base.BasePreparedStatement40ForFailover";
    private static String failoverResultSetClassName = "com.wm.dd.oracle.jdbc.base.BaseResultSet40ForFailover";



    /**
     * Nothing to set up per instance, since every class name is static.
     */
    public ReflectiveClassCreator()
    {
    }
    
    @Override
    public BaseConnection createConnection()
    {
        // Stays null if loading, instantiation or the cast fails, and that null is returned
        // unchanged; unlike the other methods, no init call follows, so the returned connection
        // has only what its constructor sets.
        BaseConnection con = null;
        try {
            con = (BaseConnection)Class.forName(connectionClassName).newInstance();
        } catch (Exception e) {} 
        return con;
    }
    
    @Override
    public com.wm.dd.oracle.jdbcx.base.XAConnectionImpl createXAConnection(com.wm.dd.oracle.jdbcx.base.XAConnectionSource pc, BaseConnection con) 
        throws SQLException
    {
        com.wm.dd.oracle.jdbcx.base.XAConnectionImpl xaCon = null;
        try {
            // Any failure here leaves xaCon null, which skips init below and is returned to the
            // caller.
            xaCon = (com.wm.dd.oracle.jdbcx.base.XAConnectionImpl)Class.forName(xaConnectionClassName).newInstance();
        } catch (Exception e) {} 
        if (xaCon != null)
        {
            // init runs outside the try, so an SQLException it throws reaches the caller instead
            // of being turned into a null result.
            xaCon.init(pc, con);
        }
        return xaCon;
    }

    @Override
    public CallableStatementImpl createCallableStatement(BaseConnection c, String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
    {
        CallableStatementImpl cstmt = null;
        try {
            // Callable statements have no failover variant, so failoverMode is not consulted here.
            cstmt = (CallableStatementImpl)Class.forName(callableStatementClassName).newInstance();
        } catch (Exception e) {} 
        if (cstmt != null)
        {
            cstmt.init(c, sql, resultSetType, resultSetConcurrency, resultSetHoldability);
        }
        return cstmt;
    }

    @Override
    public PoolableCallableStatement createPoolableCallableStatement(CallableStatementImpl cstmt, StatementCache sc) 
    {
        PoolableCallableStatement pcstmt = null;
            try {
            pcstmt = (PoolableCallableStatement) Class.forName(poolableCallableStatementClassName).newInstance();
        } catch (Exception e) { } 
        if (pcstmt != null)
        {
            // Hands the existing statement and its cache to the new poolable object; if the
            // poolable class cannot be created, the caller gets null and the passed statement is
            // left as it was.
            pcstmt.init(cstmt, sc);
        }
        return pcstmt;
    }
    
    @Override
    public CallbleStatementImpl createCallbleStatement(Connection c) 
    {
        CallbleStatementImpl cstmt = null;
        try {
            cstmt = (CallbleStatementImpl)Class.forName(callbleStatementClassName).newInstance();
        } catch (Exception e) {}
        // init runs outside the try, so its failure reaches the caller.
        if (cstmt != null)
            cstmt.init(c);
        return  cstmt;
    }
    
    @Override
    public BaseDatabaseMetaData createDatabaseMetaData(BaseConnection c, MetaDataSource con) 
    {
        BaseDatabaseMetaData dm = null;
        try {
            // The connection and metadata source are only passed to init once the instance exists;
            // init's failures are not caught here.
            dm = (BaseDatabaseMetaData)Class.forName(databaseMetaDataClassName).newInstance();
        } catch (Exception e) {}
        if (dm != null)
            dm.init(c, con);
        return dm;
    }
    
    @Override
    public ParameterMetaDataImpl createParameterMetaData(ParameterizedStatement st) 
    {
        ParameterMetaDataImpl pm = null;
        try
        {
            // pm is assigned before init runs, so if init throws, the exception is dropped and the
            // instance is still returned, without whatever init would have set.
            pm = (ParameterMetaDataImpl)Class.forName(parameterMetaDataClassName).newInstance();
            pm.init(st);
        } catch (Exception e) {}
        
        return pm;
    }
    
    @Override
    public PreparedStatementImpl createPreparedStatement(BaseConnection c, String sql, int scrollType, int updateability, int holdability, boolean preparedForAutoGeneratedKeys, PrototypeRow prototypeRow, String[] columnNames) throws SQLException
    {
        PreparedStatementImpl pstmt = null;
        try 
        {
            // Example: failoverMode 0 loads BasePreparedStatement40; any other value, such as 1,
            // loads BasePreparedStatement40ForFailover. Both then receive the same init arguments
            // below. A null c throws here inside the try and so also ends as a null result.
            if (c.failoverMode == 0)
            {
                pstmt = (PreparedStatementImpl)Class.forName(preparedStatementClassName).newInstance();
            }
            else
            {
                pstmt = (PreparedStatementImpl)Class.forName(failoverPreparedStatementClassName).newInstance();
            }
        } 
        catch (Exception e) {} 
        if (pstmt != null)
        {
            // init runs outside the try, so its declared SQLException reaches the caller.
            pstmt.init(c, sql, scrollType, updateability, holdability, preparedForAutoGeneratedKeys, prototypeRow, columnNames);
        }
        return pstmt;
    }
    
    @Override
    public PoolablePreparedStatement createPoolablePreparedStatement(PreparedStatementImpl pstmt, StatementCache cache) 
    {
        PoolablePreparedStatement ppstmt = null;
        try 
        {
            // Same pattern as the poolable callable statement: creation failure gives null, and
            // init is only attempted on a real instance.
            ppstmt = (PoolablePreparedStatement)Class.forName(poolablePreparedStatementClassName).newInstance();
        } catch (Exception e) { } 
        if (ppstmt != null)
            ppstmt.init(pstmt, cache);
        return ppstmt;
    }
    
    @Override
    public ResultSetImpl createResultSet(StatementImpl stmt, PrototypeRow prototypeRow, RowSource rs) throws SQLException
    {
        ResultSetImpl r = null;
        try {
            // Reads failoverMode through the statement's connection; a null stmt or null
            // connection throws inside the try and so ends as a null result rather than an
            // exception.
            if (stmt.connection.failoverMode == 0)
            {
                r = (ResultSetImpl)Class.forName(resultSetClassName).newInstance();
            }
            else
            {
                r = (ResultSetImpl)Class.forName(failoverResultSetClassName).newInstance();
            }
        } 
        catch (Exception e) 
        {
        } 
        if (r != null)
        {
            // The prototype row and row source go straight to init; any SQLException from it
            // propagates to the caller.
            r.init(stmt, prototypeRow, rs);
        }
        return r;
    }

    @Override
    public ResultSetMetaDataImpl createResultSetMetaData(Object parent, BaseExceptions exceptions) 
    {
        ResultSetMetaDataImpl md = null;
        try
        {
            // Creation and init share one try, so an exception from init is dropped and the
            // instance assigned on the line above is still returned.
            md = (ResultSetMetaDataImpl)Class.forName(resultSetMetaDataClassName).newInstance();
            md.init(parent, exceptions);
        } catch (Exception e) { }  
        return md;
    }


    @Override
    public StatementImpl createStatement(BaseConnection c, int scrollType, int updateability, int holdability) throws SQLException
    {
        StatementImpl s = null;
        try 
        {
            // Same selection as for prepared statements: 0 picks BaseStatement40, every other
            // value picks BaseStatement40ForFailover.
            if (c.failoverMode == 0)
            {
                s = (StatementImpl)Class.forName(statementClassName).newInstance();
            }
            else
            {            
                s = (StatementImpl)Class.forName(failoverStatementClassName).newInstance();
            }
        } 
        catch (Exception e) 
        {
        } 
        if (s != null)
        {
            // Every statement built here passes false as the last init argument; the other three
            // values come straight from the caller.
            s.init(c, scrollType, updateability, holdability, false);
        }
        return s;
    }

    @Override
    public CallableStatementWrapper createCallableStatementWrapper(BaseConnectionWrapper c, CallableStatement s)
    {
        CallableStatementWrapper cs = null;
        try 
        {
            // Instance creation and init share one try, so an exception from init is discarded and
            // the already-assigned wrapper is still returned.
            cs = (CallableStatementWrapper)Class.forName(callableStatementWrapperClassName).newInstance();
            cs.init(c, s);
        } 
        catch (Exception e) 
        {
        } 
        return cs;
    }

    @Override
    public BaseConnectionWrapper createConnectionWrapper(BasePooledConnection pc, BaseExceptions e)
    {
        BaseConnectionWrapper c = null;
        try 
        {
            // The catch variable is e2 because e already names the method's BaseExceptions
            // parameter, which init receives below.
            c = (BaseConnectionWrapper)Class.forName(connectionWrapperClassName).newInstance();
        } 
        catch (Exception e2) 
        {
        } 
        // init is only called on a created wrapper and is outside the try, so its runtime failures
        // reach the caller.
        if (c != null)
            c.init(pc, e);
        return c;
    }

    @Override
    public com.wm.dd.oracle.jdbcx.base.DatabaseMetaDataWrapper createDatabaseMetaDataWrapper(DatabaseMetaData dm, BaseConnectionWrapper c)
    {
        com.wm.dd.oracle.jdbcx.base.DatabaseMetaDataWrapper dmw = null;
        try
        {
            // As with the other wrappers, a failure in init is swallowed after dmw has been
            // assigned, so a wrapper can be returned without its init having finished.
            dmw = (com.wm.dd.oracle.jdbcx.base.DatabaseMetaDataWrapper)Class.forName(databaseMetaDataWrapperClassName).newInstance();
            dmw.init(dm, c);
        } 
        catch (Exception e) { } ;
        return dmw;
    }

    @Override
    public BasePooledConnection createPooledConnection(BaseConnection con)
    {
        BasePooledConnection pc = null;
        try
        {
            // A null con is passed on to init unchanged; this method does not check it.
            pc = (BasePooledConnection)Class.forName(pooledConnectionClassName).newInstance();
        } 
        catch (Exception e) { } 
        if (pc != null)
            pc.init(con);
        return pc;
    }

    @Override
    public StatementWrapper createPreparedStatementWrapper(BaseConnectionWrapper c, PreparedStatement ps)
    {
        StatementWrapper psw = null;
        try 
        {
            // The result is typed as StatementWrapper although the loaded class is the prepared
            // statement wrapper; a failing init is swallowed and the instance still returned.
            psw = (StatementWrapper)Class.forName(preparedStatementWrapperClassName).newInstance();
            psw.init(c, ps);
        } 
        catch (Exception e) { } 
        return psw;
    }

    @Override
    public com.wm.dd.oracle.jdbcx.base.ResultSetWrapper createResultSetWrapper(com.wm.dd.oracle.jdbcx.base.BasicStatementWrapper parent, ResultSet rs, BaseConnectionWrapper acon)
        throws SQLException
    {
        com.wm.dd.oracle.jdbcx.base.ResultSetWrapper rsw = null;
        try
        {
            rsw = (com.wm.dd.oracle.jdbcx.base.ResultSetWrapper)Class.forName(resultSetWrapperClassName).newInstance();
        }
        catch (Exception e) { }
        // init runs outside the try, so its failure reaches the caller.
        if (rsw != null)
            rsw.init(parent, rs, acon);
        // Returns null only if the wrapper class could not be created; a failing init has already
        // thrown by this point.
        return rsw;
    }

    @Override
    public com.wm.dd.oracle.jdbcx.base.ResultSetWrapper createSimpleResultSetWrapper(ResultSet rs, BaseConnectionWrapper acon)
        throws SQLException
    {
        com.wm.dd.oracle.jdbcx.base.ResultSetWrapper rsw = null;
        try
        {
            // Loads the same class as createResultSetWrapper but sets it up through initSimple,
            // which takes no parent statement wrapper.
            rsw = (com.wm.dd.oracle.jdbcx.base.ResultSetWrapper)Class.forName(resultSetWrapperClassName).newInstance();
        }
        catch (Exception e) { }
        // initSimple is outside the try, so its SQLException propagates to the caller.
        if (rsw != null)
            rsw.initSimple(rs, acon);
        return rsw;
    }

    @Override
    public com.wm.dd.oracle.jdbcx.base.BasicStatementWrapper createStatementWrapper(BaseConnectionWrapper c, Statement s)
    {
        com.wm.dd.oracle.jdbcx.base.BasicStatementWrapper sw = null;
        try 
        {
            // Creation and init share one try; an exception from init is dropped and the assigned
            // wrapper is still returned.
            sw = (com.wm.dd.oracle.jdbcx.base.BasicStatementWrapper)Class.forName(statementWrapperClassName).newInstance();
            sw.init(c, s);
        } 
        catch (Exception e) { }
        return sw;
    }
    
    @Override
    public BaseExceptions createExceptions(String driverName) throws SQLException
    {
        BaseExceptions exceptions = null;
        try
        {
            // A failure to load the exceptions class returns null, so callers that go on to use
            // the result must handle that case.
            exceptions = (BaseExceptions)Class.forName(exceptionsClassName).newInstance();
        }
        catch (Exception e) {}
        if (exceptions != null)
        {
            // The driver name is the only input init gets here; an SQLException from it reaches
            // the caller, as the method declares.
            exceptions.init(driverName);
        }
        return exceptions;
    }
    
    @Override
    public BaseExceptions createExceptionsFromMessages(BaseMessages messages, boolean enableParamLevelLogging)
    {
        BaseExceptions exceptions = null;
        try
        {
            // Loads the same class as createExceptions but sets it up from an existing message
            // source instead of a driver name.
            exceptions = (BaseExceptions)Class.forName(exceptionsClassName).newInstance();
        }
        catch (Exception e) {}
        // As in createExceptions, exceptions from init reach the caller.
        if (exceptions != null)
            exceptions.initFromMessages(messages, enableParamLevelLogging); 
        return exceptions;
    }
}
