/*
 * Presents one physical JDBC connection as a logical connection. Each Connection method forwards
 * to the physical object. Statements, prepared and callable statements, metadata and statement
 * result sets are wrapped through DriverConnectionFactory.creator, and every such wrapper is
 * recorded. Failures follow one pattern: a NullPointerException, which is what a call meets once
 * close has cleared the physical reference, becomes error 6009 with state 08003, while an
 * SQLException goes to exceptionHandler.handle and is then rethrown unchanged. init must run
 * before use; close invalidates every recorded wrapper and only then returns control to the pooled
 * connection through logicalClose.
 */
package com.wm.dd.oracle.jdbcx.base;

import com.wm.dd.oracle.jdbc.base.BaseExceptions;
import com.wm.dd.oracle.jdbc.base.DriverConnectionFactory;

import java.sql.Connection;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * The logical connection a pooled connection hands out: it passes every call to the physical
 * connection, by the rules of BasicStatementWrapper, and closing it gives the physical
 * connection back to the pooled one. It is also the handler of the errors of the objects it
 * hands out: an error that loses the connection is told to the pooled connection's listeners.
 */
public class BaseConnectionWrapper implements Connection {

  /**
   * The physical connection read from the pooled connection in init; null before init and after
   * close, and that null is what turns every forwarded call into the 6009 error.
   */
  protected Connection connection;

  /**
   * Owner of the physical connection; close reports to it through logicalClose and handle reports
   * to it through connectionError.
   */
  protected BasePooledConnection pooledConnection;

  protected BaseExceptions exceptions;

  /**
   * Receiver of every SQLException caught below; it starts as this wrapper, and because it is
   * protected a subclass can point it elsewhere without touching the forwarding methods.
   */
  protected BaseConnectionWrapper exceptionHandler = this;

  /**
   * Leaves every field unset, so init must be called before any forwarded call; until then
   * isClosed reports true and every other call reports error 6009.
   */
  public BaseConnectionWrapper()
  {
  }

  public BaseConnectionWrapper(BasePooledConnection pc, BaseExceptions e)
  {
    init(pc, e);
  }

  /**
   * Reads the package-level connection field of pc directly, so a null pc throws
   * NullPointerException here. Calling it again rebinds the wrapper but keeps the list of wrappers
   * already handed out.
   */
  public void init(BasePooledConnection pc, BaseExceptions e)
  {
    pooledConnection = pc;
    exceptions = e;
    connection = pc.connection;
  }

  /**
   * Tells the pooled connection of an error that lost the physical connection.
   */
  public void handle(SQLException e)
  {
    // Only errors that the physical connection classes as lost reach the pooled connection's
    // listeners; other errors, and any error before init, go no further than the caller, who gets
    // the exception rethrown either way. Example: a commit that fails because the link dropped
    // calls connectionError once, and commit then rethrows the same exception object.
    if (pooledConnection != null && pooledConnection.connection.isConnectionLost(e))
      pooledConnection.connectionError(e);
  }

  protected SQLException nullStatementError()
  {
    // Built from a new BaseExceptions rather than the exceptions field, so it works even before
    // init; each call makes a new exception object.
    return new BaseExceptions().createException(6009, "08003");
  }

  /**
   * Every statement, result set and metadata wrapper handed out since the last close, in the order
   * created; only close empties it, so it grows by one entry per wrapped object for the life of
   * the logical connection.
   */
  private final List<Object> handedOut = new ArrayList<Object>();

  private <T> T register(T wrapper)
  {
    // Records the wrapper so close can invalidate it, and returns that same object so each wrap
    // helper is a single expression.
    handedOut.add(wrapper);
    return wrapper;
  }

  private Statement wrap(Statement s)
  {
    // Each wrap helper asks the class creator for a wrapper around the physical object and records
    // it. A NullPointerException raised here, by the creator or inside it, lands in the caller's
    // try and is reported as error 6009, the same as a closed connection.
    return register(DriverConnectionFactory.creator.createStatementWrapper(this, s));
  }

  private PreparedStatement wrap(PreparedStatement s)
  {
    return register(DriverConnectionFactory.creator.createPreparedStatementWrapper(this, s));
  }

  private CallableStatement wrap(CallableStatement s)
  {
    return register(DriverConnectionFactory.creator.createCallableStatementWrapper(this, s));
  }

  private DatabaseMetaData wrap(DatabaseMetaData d)
  {
    // The metadata creator takes the physical object first and this wrapper second, the reverse of
    // the statement creators above.
    return register(DriverConnectionFactory.creator.createDatabaseMetaDataWrapper(d, this));
  }

  /**
   * The wrapper of a result set that a statement wrapper hands out.
   */
  ResultSet wrap(BasicStatementWrapper parent, ResultSet rs) throws SQLException
  {
    // A null result set is passed back as null and not recorded; any other is wrapped with the
    // statement wrapper as its parent and this connection as its error handler.
    return rs == null ? null : register(DriverConnectionFactory.creator.createResultSetWrapper(parent, rs, this));
  }

  /**
   * Gives the physical connection back to the pooled connection; every object handed out
   * through this one is invalidated.
   */
  @Override
  public void close() throws SQLException
  {
    // A second close, or a close before init, returns here without reaching the pooled connection,
    // so listeners hear of each logical close once.
    if (connection == null)
      return;
    // Cleared before the wrappers are invalidated, so from this point every forwarded call on this
    // object throws error 6009.
    connection = null;
    for (Object o : handedOut)
    {
      // Anything that is neither a statement wrapper nor a result set wrapper is cast to
      // DatabaseMetaDataWrapper, so the list must only ever hold these three kinds or close throws
      // ClassCastException partway through.
      if (o instanceof BasicStatementWrapper)
        ((BasicStatementWrapper) o).invalidate();
      else if (o instanceof ResultSetWrapper)
        ((ResultSetWrapper) o).invalidate();
      else
        ((DatabaseMetaDataWrapper) o).invalidate();
    }
    // Emptied so the invalidated wrappers are no longer held by this object.
    handedOut.clear();
    // Called last, after every recorded wrapper is invalidated, so the pooled connection clears
    // its current wrapper and fires connectionClosed only once nothing recorded can still reach
    // the physical connection.
    pooledConnection.logicalClose(this);
  }

  @Override
  public boolean isClosed()
  {
    // True before init as well as after close, since both leave connection null.
    return connection == null;
  }

  /**
   * Forwarded to the physical connection; unlike close, it neither clears this wrapper's reference
   * nor invalidates the recorded wrappers.
   */
  @Override
  public void abort(Executor executor) throws SQLException
  {
    // The same try shape is used by every forwarding method below: a NullPointerException means
    // the wrapper is closed or not yet initialised, or one was raised inside the physical call,
    // and becomes error 6009; an SQLException is first offered to exceptionHandler and then
    // rethrown as the same object.
    try
    {
      connection.abort(executor);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void clearWarnings() throws SQLException
  {
    try
    {
      connection.clearWarnings();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void commit() throws SQLException
  {
    try
    {
      // A commit that fails because the link dropped both notifies the pool's listeners, through
      // handle, and reaches the caller.
      connection.commit();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Arrays, Blobs, Clobs, NClobs, SQLXML and Structs come back exactly as the physical connection
   * made them, with no wrapper, and are not recorded for close.
   */
  @Override
  public Array createArrayOf(String typeName, Object[] elements) throws SQLException
  {
    try
    {
      return connection.createArrayOf(typeName, elements);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public Blob createBlob() throws SQLException
  {
    try
    {
      return connection.createBlob();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public Clob createClob() throws SQLException
  {
    try
    {
      return connection.createClob();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public NClob createNClob() throws SQLException
  {
    try
    {
      return connection.createNClob();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public SQLXML createSQLXML() throws SQLException
  {
    try
    {
      return connection.createSQLXML();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Statements are wrapped and recorded, so closing this logical connection invalidates them; each
   * call adds one entry to the recorded list.
   */
  @Override
  public Statement createStatement() throws SQLException
  {
    try
    {
      return wrap(connection.createStatement());
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Result set type, concurrency and holdability go to the physical connection unchecked; it
   * decides whether to reject a combination, and its SQLException then takes the usual path
   * through handle.
   */
  @Override
  public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
  {
    try
    {
      return wrap(connection.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability));
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException
  {
    try
    {
      return wrap(connection.createStatement(resultSetType, resultSetConcurrency));
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public Struct createStruct(String typeName, Object[] attributes) throws SQLException
  {
    try
    {
      return connection.createStruct(typeName, attributes);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean getAutoCommit() throws SQLException
  {
    try
    {
      return connection.getAutoCommit();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public String getCatalog() throws SQLException
  {
    try
    {
      return connection.getCatalog();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public Properties getClientInfo() throws SQLException
  {
    try
    {
      return connection.getClientInfo();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public String getClientInfo(String name) throws SQLException
  {
    try
    {
      return connection.getClientInfo(name);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getHoldability() throws SQLException
  {
    try
    {
      return connection.getHoldability();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Each call makes and records a new metadata wrapper; that wrapper reports its errors to this
   * object and returns this object from its own getConnection.
   */
  @Override
  public DatabaseMetaData getMetaData() throws SQLException
  {
    try
    {
      return wrap(connection.getMetaData());
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getNetworkTimeout() throws SQLException
  {
    try
    {
      return connection.getNetworkTimeout();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public String getSchema() throws SQLException
  {
    try
    {
      return connection.getSchema();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getTransactionIsolation() throws SQLException
  {
    try
    {
      return connection.getTransactionIsolation();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public Map<String, Class<?>> getTypeMap() throws SQLException
  {
    try
    {
      return connection.getTypeMap();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public SQLWarning getWarnings() throws SQLException
  {
    try
    {
      return connection.getWarnings();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean isReadOnly() throws SQLException
  {
    try
    {
      return connection.isReadOnly();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean isValid(int timeout) throws SQLException
  {
    try
    {
      return connection.isValid(timeout);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Put to the physical connection, so both this answer and unwrap's result concern the physical
   * object rather than this wrapper.
   */
  @Override
  public boolean isWrapperFor(Class<?> iface) throws SQLException
  {
    try
    {
      return connection.isWrapperFor(iface);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public String nativeSQL(String sql) throws SQLException
  {
    try
    {
      return connection.nativeSQL(sql);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Every prepareCall form ends in the callable wrap helper, so callable statements are recorded
   * and invalidated on close like plain ones.
   */
  @Override
  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
  {
    try
    {
      return wrap(connection.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability));
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
  {
    try
    {
      return wrap(connection.prepareCall(sql, resultSetType, resultSetConcurrency));
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public CallableStatement prepareCall(String sql) throws SQLException
  {
    try
    {
      return wrap(connection.prepareCall(sql));
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Every prepareStatement form, whether it takes key column indexes, key column names, a
   * generated-keys flag or result set settings, ends in the prepared-statement wrap helper;
   * argument checks are left to the physical connection.
   */
  @Override
  public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException
  {
    try
    {
      return wrap(connection.prepareStatement(sql, columnIndexes));
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException
  {
    try
    {
      return wrap(connection.prepareStatement(sql, columnNames));
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
  {
    try
    {
      return wrap(connection.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability));
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
  {
    try
    {
      return wrap(connection.prepareStatement(sql, resultSetType, resultSetConcurrency));
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException
  {
    try
    {
      return wrap(connection.prepareStatement(sql, autoGeneratedKeys));
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public PreparedStatement prepareStatement(String sql) throws SQLException
  {
    try
    {
      return wrap(connection.prepareStatement(sql));
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Savepoint objects pass in and out unwrapped, so a savepoint from this logical connection is
   * handed straight to the physical one.
   */
  @Override
  public void releaseSavepoint(Savepoint savepoint) throws SQLException
  {
    try
    {
      connection.releaseSavepoint(savepoint);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void rollback() throws SQLException
  {
    try
    {
      connection.rollback();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void rollback(Savepoint savepoint) throws SQLException
  {
    try
    {
      connection.rollback(savepoint);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Connection settings such as auto-commit, read-only, catalog, schema, holdability, isolation
   * and type map are written to the physical connection; nothing in close resets them, so they
   * remain on the physical connection after this logical one is closed.
   */
  @Override
  public void setAutoCommit(boolean autoCommit) throws SQLException
  {
    try
    {
      connection.setAutoCommit(autoCommit);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setCatalog(String catalog) throws SQLException
  {
    try
    {
      connection.setCatalog(catalog);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Connection.setClientInfo may only throw SQLClientInfoException, so a closed wrapper's error is
   * rebuilt as one that carries only the 6009 message, with no SQL state, no vendor code and no
   * map of failed properties.
   */
  @Override
  public void setClientInfo(String name, String value) throws SQLClientInfoException
  {
    try
    {
      connection.setClientInfo(name, value);
    } catch (NullPointerException npe)
    {
      throw new SQLClientInfoException(nullStatementError().getMessage(), null);
    } catch (SQLClientInfoException e)
    {
      // The physical call can only throw SQLClientInfoException, so this one catch covers every
      // checked failure, and handle accepts it because it is an SQLException.
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setClientInfo(Properties properties) throws SQLClientInfoException
  {
    try
    {
      connection.setClientInfo(properties);
    } catch (NullPointerException npe)
    {
      throw new SQLClientInfoException(nullStatementError().getMessage(), null);
    } catch (SQLClientInfoException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setHoldability(int holdability) throws SQLException
  {
    try
    {
      connection.setHoldability(holdability);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * The executor and the timeout in milliseconds go to the physical connection unchecked; a
   * negative timeout is for it to reject.
   */
  @Override
  public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException
  {
    try
    {
      connection.setNetworkTimeout(executor, milliseconds);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setReadOnly(boolean readOnly) throws SQLException
  {
    try
    {
      connection.setReadOnly(readOnly);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public Savepoint setSavepoint() throws SQLException
  {
    try
    {
      return connection.setSavepoint();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public Savepoint setSavepoint(String name) throws SQLException
  {
    try
    {
      return connection.setSavepoint(name);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setSchema(String schema) throws SQLException
  {
    try
    {
      connection.setSchema(schema);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setTransactionIsolation(int level) throws SQLException
  {
    try
    {
      connection.setTransactionIsolation(level);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setTypeMap(Map<String, Class<?>> map) throws SQLException
  {
    try
    {
      connection.setTypeMap(map);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Returns the physical connection's answer, not this wrapper, and does not wrap or record what
   * it returns.
   */
  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException
  {
    try
    {
      return connection.unwrap(iface);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }
}
