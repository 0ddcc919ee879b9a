package com.wm.dd.sqlserver.jdbc.base;

import com.wm.dd.sqlserver.jdbcx.base.BaseConnectionWrapper;
import com.wm.dd.sqlserver.jdbcx.base.BasePooledConnection;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Builds each driver object by loading the class named in the static fields below and calling its
 * no-argument constructor. Where arguments are needed, an initialize call then supplies them. Any
 * failure to load, cast or instantiate is swallowed and the method returns null, so callers must
 * be ready for null instead of an exception. The names are plain strings: a renamed class still
 * compiles and shows up only here, at run time.
 */
public class ReflectiveClassCreator implements BaseClassCreator {
    private static String footprint = "$Revision$";
        
    @Override
    public BaseConnection createConnection() {
        BaseConnection con = null;
        try {
            // Only the no-argument constructor runs. ConnectionFactory.createConnectionByName sets
            // implConnection and implName afterwards.
            con = (BaseConnection) Class.forName(connectionClass).newInstance();
        }
        catch (Exception e) {
        }
        return con;
    }
    
    @Override
    public com.wm.dd.sqlserver.jdbcx.base.DriverXAConnection createXAConnection(com.wm.dd.sqlserver.jdbcx.base.XAConnectionSource pooledConnection,
            BaseConnection physicalConnection) throws SQLException {
        com.wm.dd.sqlserver.jdbcx.base.DriverXAConnection con = null;
        try {
            con = (com.wm.dd.sqlserver.jdbcx.base.DriverXAConnection) Class.forName(xaConnectionClass).newInstance();
        }
        catch (Exception e) {
        }
        // initialize sits outside the try, so its SQLException reaches the caller. Only loading
        // failures turn into null.
        if (con != null) {
            con.initialize(pooledConnection, physicalConnection);
        }
        return con;        
    }
    
    @Override
    public DriverCallableStatement createCallableStatement(BaseConnection con,
            String sql,
            int nType,
            int nConcur,
            int nHold) throws SQLException {
        DriverCallableStatement st = null;
        try {
            st = 
                (DriverCallableStatement) Class.forName(callableStatementClass).newInstance();
        }
        catch (Exception e) {
        }
        // Same pattern: a loading failure gives null, while a failure in initialize propagates.
        if (st != null) {
            st.initialize(con, sql, nType, nConcur, nHold);
        }
        return st;
    }
    
    @Override
    public PoolableCallableStatement createPoolableCallableStatement(DriverCallableStatement callableStmt,
            StatementPool pooledConnection) {
        PoolableCallableStatement st = null;
        try {
            st = 
                (PoolableCallableStatement) Class.forName(callableStatementPoolableClass).newInstance();
        }
        catch (Exception e) {
        }
        if (st != null) {
            st.initialize(callableStmt, pooledConnection);
        }
        return st;
    }
    
    @Override
    public DriverCallbleStatement createCallbleStatement(Connection con) {
        DriverCallbleStatement stat = null;
        try {
            stat = 
                (DriverCallbleStatement) Class.forName(callbleStatementClass).newInstance();
            // Here initialize is inside the try. If it throws, the exception is swallowed and the
            // instance is still returned without its setup.
            stat.initialize(con);
        }
        catch (Exception e) {
        }
        return stat;
    }
    
    @Override
    public BaseDatabaseMetaData createDatabaseMetaData(BaseConnection con, ImplDatabaseMetaData implMetaData) {
        BaseDatabaseMetaData metaData = null;
        try {
            metaData = (BaseDatabaseMetaData) Class.forName(databaseMetaDataClass).newInstance();
            // initialize is inside the try, so its failures are swallowed like loading failures.
            metaData.initialize(con, implMetaData);
        }
        catch (Exception e) {
        }
        return metaData;
    }
    
    @Override
    public DriverParameterMetaData createParameterMetaData(ParameterMetaDataSource prepStmt) {
        DriverParameterMetaData metaData = null;
        try {
            metaData = (DriverParameterMetaData) Class.forName(parameterMetaDataClass).newInstance();
            metaData.initialize(prepStmt);
        }
        catch (Exception e) {
        }
        return metaData;
    }
    
    @Override
    public DriverPreparedStatement createPreparedStatement(BaseConnection connection,
            String sql,
            int nType,
            int nCurr,
            int nHold,
            boolean bAutoGeneratedKeys,
            ImplStatement implStatement,
            String[] colNames) throws SQLException {
        DriverPreparedStatement prepStmt = null;
        try {
            // failoverMode 0 picks the plain class and any other value picks the ForFailover
            // variant, the same split DirectClassCreator makes with constructors.
            if (connection.failoverMode == 0) {
                prepStmt = 
                    (DriverPreparedStatement) Class.forName(preparedStatementClass).newInstance();
            }
            else {
                prepStmt = 
                    (DriverPreparedStatement) Class.forName(preparedStatementFailoverClass).newInstance();
            }
        }
        catch (Exception e) {
        }
        // Reached with null when loading fails. Both branches share this single initialize call.
        if (prepStmt != null) {
            prepStmt.initialize(connection, sql, nType, nCurr, nHold, bAutoGeneratedKeys, implStatement, colNames);
        }
        return prepStmt;
    }
    
    @Override
    public PoolablePreparedStatement createPoolablePreparedStatement(DriverPreparedStatement prepStmt,
            StatementPool pooledConnection) {
        PoolablePreparedStatement st = null;
        try {
            st = 
                (PoolablePreparedStatement) Class.forName(preparedStatementPoolableClass).newInstance();
            // initialize is inside the try, so a failure there still returns the created instance.
            st.initialize(prepStmt, pooledConnection);
        }
        catch (Exception e) {
        }
        return st;
    }
    
    @Override
    public DriverResultSet createResultSet(DriverStatement statement,
            ImplStatement stream,
            ImplResultSet data) throws SQLException {
        DriverResultSet resultSet = null;
        try {
            // statement.connection must be set, because failoverMode is read from it. A null
            // connection is caught below and gives a null result set.
            if (statement.connection.failoverMode == 0) {
                resultSet = 
                    (DriverResultSet) Class.forName(resultSetClass).newInstance();
            }
            else {
                resultSet = 
                    (DriverResultSet) Class.forName(resultSetFailoverClass).newInstance();
            }
        }
        catch (Exception e) {
        }
        if (resultSet != null) {
            resultSet.initialize(statement, stream, data);
        }
        return resultSet;
    }
    
    @Override
    public DriverResultSetMetaData createResultSetMetaData(Object ddInputStream,
            BaseExceptions exm) {
        DriverResultSetMetaData metaData = null;
        try {
            metaData = (DriverResultSetMetaData) Class.forName(resultSetMetaDataClass).newInstance();
            metaData.initialize(ddInputStream, exm);
        }
        catch (Exception e) {
        }
        return metaData;
    }
    
    @Override
    public DriverStatement createStatement(BaseConnection conn,
            int nType,
            int nCurr,
            int nHold) throws SQLException {
        DriverStatement stat = null;
        try {
            // conn must not be null. The NullPointerException would be caught and the method would
            // return null.
            if (conn.failoverMode == 0) {
                stat = 
                    (DriverStatement) Class.forName(statementClass).newInstance();
            }
            else {
                stat = 
                    (DriverStatement) Class.forName(statementFailoverClass).newInstance();
            }
        }
        catch (Exception e) {
        }
        if (stat != null) {
            // The trailing false is passed to initialize as it stands. DirectClassCreator's
            // constructor takes no such argument.
            stat.initialize(conn, nType, nCurr, nHold, false);
        }
        return stat;
    }
    
    @Override
    public com.wm.dd.sqlserver.jdbcx.base.CallableStatementWrapper createCallableStatementWrapper(BaseConnectionWrapper con,
            CallableStatement callableStmt) {
        
        com.wm.dd.sqlserver.jdbcx.base.CallableStatementWrapper callableStmtWrapper = null;
        try {
            callableStmtWrapper = (com.wm.dd.sqlserver.jdbcx.base.CallableStatementWrapper) Class.forName(callableStatementWrapperClass).newInstance();
            callableStmtWrapper.initialize(con, callableStmt);
        }
        catch (Exception e) {
        }
        return callableStmtWrapper;
    }
    
    @Override
    public BaseConnectionWrapper createConnectionWrapper(BasePooledConnection pooledConnection,
            BaseExceptions exm) {
        
        BaseConnectionWrapper conn = null;;
        try {
            conn = (BaseConnectionWrapper) Class.forName(connectionWrapperClass).newInstance();
            conn.initialize(pooledConnection, exm);
        }
        catch (Exception e) {
        }
        return conn;
    }
    
    @Override
    public com.wm.dd.sqlserver.jdbcx.base.DatabaseMetaDataWrapper createDatabaseMetaDataWrapper(DatabaseMetaData metaData,
            BaseConnectionWrapper con) {
        com.wm.dd.sqlserver.jdbcx.base.DatabaseMetaDataWrapper metaDataWrapper= null;
        try {
            metaDataWrapper= (com.wm.dd.sqlserver.jdbcx.base.DatabaseMetaDataWrapper) Class.forName(databaseMetaDataWrapperClass).newInstance();
            metaDataWrapper.initialize(metaData, con);
        }
        catch (Exception e) {
        }
        return metaDataWrapper;
    }
    
    @Override
    public BasePooledConnection createPooledConnection(BaseConnection physicalConnection) {
        BasePooledConnection pooledConn = null;
        try {
            pooledConn = (BasePooledConnection) Class.forName(pooledConnectionClass).newInstance();
            pooledConn.initialize(physicalConnection);
        }
        catch (Exception e) {
        }
        return pooledConn;
    }
    
    @Override
    public com.wm.dd.sqlserver.jdbcx.base.PreparedStatementWrapper createPreparedStatementWrapper(BaseConnectionWrapper con,
            PreparedStatement prepStmt) {
        
        com.wm.dd.sqlserver.jdbcx.base.PreparedStatementWrapper prepStmtWrapper = null;
        try {
            prepStmtWrapper = (com.wm.dd.sqlserver.jdbcx.base.PreparedStatementWrapper) Class.forName(preparedStatementWrapperClass).newInstance();
            prepStmtWrapper.initialize(con, prepStmt);
        }
        catch (Exception e) {
        }
        return prepStmtWrapper;
    }
    
    @Override
    public com.wm.dd.sqlserver.jdbcx.base.ResultSetWrapper createResultSetWrapperForStatement(com.wm.dd.sqlserver.jdbcx.base.StatementWrapper stmt,
            ResultSet basicResultSet,
            BaseConnectionWrapper con) throws SQLException {
        
        com.wm.dd.sqlserver.jdbcx.base.ResultSetWrapper resultSetWrapper = null;
        try {
            resultSetWrapper = (com.wm.dd.sqlserver.jdbcx.base.ResultSetWrapper) Class.forName(resultSetWrapperClass).newInstance();
            // Same wrapper class as createResultSetWrapper, but initializeForStatement also binds
            // the wrapper to the statement wrapper that produced it.
            resultSetWrapper.initializeForStatement(stmt, basicResultSet, con);
        }
        catch (Exception e) {
        }
        return resultSetWrapper;
    }
    
    @Override
    public com.wm.dd.sqlserver.jdbcx.base.ResultSetWrapper createResultSetWrapper(ResultSet basicResultSet,
            BaseConnectionWrapper con) throws SQLException {
        
        com.wm.dd.sqlserver.jdbcx.base.ResultSetWrapper resultSetWrapper = null;
        try {
            resultSetWrapper = (com.wm.dd.sqlserver.jdbcx.base.ResultSetWrapper) Class.forName(resultSetWrapperClass).newInstance();
            resultSetWrapper.initialize(basicResultSet, con);
        }
        catch (Exception e) {
        }
        return resultSetWrapper;
    }
    
    @Override
    public com.wm.dd.sqlserver.jdbcx.base.StatementWrapper createStatementWrapper(BaseConnectionWrapper con,
            Statement baseStatement) {
        
        com.wm.dd.sqlserver.jdbcx.base.StatementWrapper stmt = null;
        try {
            stmt = (com.wm.dd.sqlserver.jdbcx.base.StatementWrapper) Class.forName(statementWrapperClass).newInstance();
            stmt.initialize(con, baseStatement);
        }
        catch (Exception e) {
        }
        return stmt;
    }
    
    @Override
    public BaseExceptions createExceptions(String driverClassName) throws SQLException {
        BaseExceptions exceptions = null;
        try {
            exceptions = (BaseExceptions) Class.forName(exceptionsClass).newInstance();
        }
        catch (Exception e) {
        }
        // init runs only when loading succeeded, and a SQLException it throws reaches the caller.
        if (exceptions != null) {
            exceptions.init(driverClassName);
        }
        return exceptions;
    }
    
    @Override
    public BaseExceptions createExceptionsWithMessages(BaseMessages messages,
            boolean bUseForServerDownDetection) {
        BaseExceptions exceptions = null;
        try {
            exceptions = (BaseExceptions) Class.forName(exceptionsClass).newInstance();
            // Unlike init in createExceptions, initialize runs inside the try, so its failures are
            // swallowed as well.
            exceptions.initialize(messages, bUseForServerDownDetection);
        }
        catch (Exception e) {
        }
        return exceptions;
    }
    
    /**
     * Each name must match a class on the class path exactly. A mismatch shows only as a null
     * result from the matching create method.
     */
    private static String statementWrapperClass  = "com.wm.dd.sqlserver.jdbcx.base.BaseStatementWrapper40";
    
    private static String callableStatementClass  = "com.wm.dd.sqlserver.jdbc.base.BaseCallableStatement40";
    
    private static String callableStatementPoolableClass  = "com.wm.dd.sqlserver.jdbc.base.BaseCallableStatementPoolable40";
    
    private static String callbleStatementClass  = "com.wm.dd.sqlserver.jdbc.base.BaseCallbleStatement40";
    
    private static String connectionClass  = 
        "com.wm.dd.sqlserver.jdbc.base.BaseConnection40";
    
    private static String databaseMetaDataClass  = "com.wm.dd.sqlserver.jdbc.base.BaseDatabaseMetaData40";
    
    private static String parameterMetaDataClass  = "com.wm.dd.sqlserver.jdbc.base.BaseParameterMetaData40";
    
    private static String preparedStatementClass  = "com.wm.dd.sqlserver.jdbc.base.BasePreparedStatement40";
    
    private static String xaConnectionClass  = 
        "com.wm.dd.sqlserver.jdbcx.base.BaseXAConnection40";
    
    private static String preparedStatementWrapperClass  = "com.wm.dd.sqlserver.jdbcx.base.BasePreparedStatementWrapper40";
    
    private static String resultSetWrapperClass  = "com.wm.dd.sqlserver.jdbcx.base.BaseResultSetWrapper40";
    
    private static String pooledConnectionClass  = "com.wm.dd.sqlserver.jdbcx.base.BasePooledConnection40";
    
    private static String databaseMetaDataWrapperClass  = "com.wm.dd.sqlserver.jdbcx.base.BaseDatabaseMetaDataWrapper40";
    
    private static String connectionWrapperClass  = "com.wm.dd.sqlserver.jdbcx.base.BaseConnectionWrapper40";
    
    private static String callableStatementWrapperClass  = "com.wm.dd.sqlserver.jdbcx.base.BaseCallableStatementWrapper40";
    
    private static String statementClass  = "com.wm.dd.sqlserver.jdbc.base.BaseStatement40";
    
    private static String resultSetMetaDataClass  = "com.wm.dd.sqlserver.jdbc.base.BaseResultSetMetaData40";
    
    private static String resultSetClass  = "com.wm.dd.sqlserver.jdbc.base.BaseResultSet40";
    
    private static String preparedStatementPoolableClass  = "com.wm.dd.sqlserver.jdbc.base.BasePreparedStatementPoolable40";
    
    private static String exceptionsClass  = "com.wm.dd.sqlserver.jdbc.base.BaseExceptions40";
    
    /**
     * Used instead of the plain statement, prepared statement and result set classes when the
     * connection's failoverMode is not 0.
     */
    private static String statementFailoverClass  = "com.wm.dd.sqlserver.jdbc.base.BaseStatement40ForFailover";
    
    private static String preparedStatementFailoverClass  = "com.wm.dd.sqlserver.jdbc.base.BasePreparedStatement40ForFailover";
    
    private static String resultSetFailoverClass  = "com.wm.dd.sqlserver.jdbc.base.BaseResultSet40ForFailover";
}
