package com.wm.dd.oracle.jdbcx.base;

import com.wm.dd.oracle.jdbc.base.BaseExceptions;

import java.sql.Statement;
import java.sql.SQLException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLWarning;

/**
 * Wraps a Statement handed out by a logical connection and passes every call to it. A
 * NullPointerException from the call (the statement was dropped) becomes nullStatementError(),
 * and an SQLException goes to exceptionHandler and is then rethrown.
 */
public class BasicStatementWrapper implements Statement {

  protected Statement statement;

  protected BaseConnectionWrapper exceptionHandler;

  BasicStatementWrapper()
  {
  }

  public BasicStatementWrapper(BaseConnectionWrapper conn, Statement stmt)
  {
    init(conn, stmt);
  }

  public void init(BaseConnectionWrapper conn, Statement stmt)
  {
    exceptionHandler = conn;
    statement = stmt;
  }

  /**
   * Drops the wrapped statement; every later call fails with nullStatementError.
   */
  public void invalidate()
  {
    statement = null;
  }

  protected SQLException nullStatementError()
  {
    return new BaseExceptions().createException(6009, "HY010");
  }

  @Override
  public void addBatch(String p0) throws SQLException
  {
    try
    {
      statement.addBatch(p0);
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
  public void cancel() throws SQLException
  {
    try
    {
      statement.cancel();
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
  public void clearBatch() throws SQLException
  {
    try
    {
      statement.clearBatch();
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
      statement.clearWarnings();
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
  public void close() throws SQLException
  {
    try
    {
      statement.close();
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
  public void closeOnCompletion() throws SQLException
  {
    try
    {
      statement.closeOnCompletion();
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
  public boolean execute(String p0, int[] p1) throws SQLException
  {
    try
    {
      return statement.execute(p0, p1);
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
  public boolean execute(String p0, String[] p1) throws SQLException
  {
    try
    {
      return statement.execute(p0, p1);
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
  public boolean execute(String p0, int p1) throws SQLException
  {
    try
    {
      return statement.execute(p0, p1);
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
  public boolean execute(String p0) throws SQLException
  {
    try
    {
      return statement.execute(p0);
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
  public int[] executeBatch() throws SQLException
  {
    try
    {
      return statement.executeBatch();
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
  public ResultSet executeQuery(String p0) throws SQLException
  {
    try
    {
      return exceptionHandler.wrap(this, statement.executeQuery(p0));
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
  public int executeUpdate(String p0, int[] p1) throws SQLException
  {
    try
    {
      return statement.executeUpdate(p0, p1);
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
  public int executeUpdate(String p0, String[] p1) throws SQLException
  {
    try
    {
      return statement.executeUpdate(p0, p1);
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
  public int executeUpdate(String p0, int p1) throws SQLException
  {
    try
    {
      return statement.executeUpdate(p0, p1);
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
  public int executeUpdate(String p0) throws SQLException
  {
    try
    {
      return statement.executeUpdate(p0);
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
  public Connection getConnection() throws SQLException
  {
    try
    {
      statement.getConnection();
      return exceptionHandler;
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
  public int getFetchDirection() throws SQLException
  {
    try
    {
      return statement.getFetchDirection();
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
  public int getFetchSize() throws SQLException
  {
    try
    {
      return statement.getFetchSize();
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
  public ResultSet getGeneratedKeys() throws SQLException
  {
    try
    {
      return exceptionHandler.wrap(this, statement.getGeneratedKeys());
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
  public int getMaxFieldSize() throws SQLException
  {
    try
    {
      return statement.getMaxFieldSize();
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
  public int getMaxRows() throws SQLException
  {
    try
    {
      return statement.getMaxRows();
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
  public boolean getMoreResults() throws SQLException
  {
    try
    {
      return statement.getMoreResults();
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
  public boolean getMoreResults(int p0) throws SQLException
  {
    try
    {
      return statement.getMoreResults(p0);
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
  public int getQueryTimeout() throws SQLException
  {
    try
    {
      return statement.getQueryTimeout();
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
  public ResultSet getResultSet() throws SQLException
  {
    try
    {
      return exceptionHandler.wrap(this, statement.getResultSet());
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
  public int getResultSetConcurrency() throws SQLException
  {
    try
    {
      return statement.getResultSetConcurrency();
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
  public int getResultSetHoldability() throws SQLException
  {
    try
    {
      return statement.getResultSetHoldability();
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
  public int getResultSetType() throws SQLException
  {
    try
    {
      return statement.getResultSetType();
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
  public int getUpdateCount() throws SQLException
  {
    try
    {
      return statement.getUpdateCount();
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
      return statement.getWarnings();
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
  public boolean isCloseOnCompletion() throws SQLException
  {
    try
    {
      return statement.isCloseOnCompletion();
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
  public boolean isClosed() throws SQLException
  {
    try
    {
      return statement.isClosed();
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
  public boolean isPoolable() throws SQLException
  {
    try
    {
      return statement.isPoolable();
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
  public boolean isWrapperFor(Class<?> p0) throws SQLException
  {
    try
    {
      return statement.isWrapperFor(p0);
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
  public void setCursorName(String p0) throws SQLException
  {
    try
    {
      statement.setCursorName(p0);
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
  public void setEscapeProcessing(boolean p0) throws SQLException
  {
    try
    {
      statement.setEscapeProcessing(p0);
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
  public void setFetchDirection(int p0) throws SQLException
  {
    try
    {
      statement.setFetchDirection(p0);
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
  public void setFetchSize(int p0) throws SQLException
  {
    try
    {
      statement.setFetchSize(p0);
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
  public void setMaxFieldSize(int p0) throws SQLException
  {
    try
    {
      statement.setMaxFieldSize(p0);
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
  public void setMaxRows(int p0) throws SQLException
  {
    try
    {
      statement.setMaxRows(p0);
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
  public void setPoolable(boolean p0) throws SQLException
  {
    try
    {
      statement.setPoolable(p0);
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
  public void setQueryTimeout(int p0) throws SQLException
  {
    try
    {
      statement.setQueryTimeout(p0);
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
  public <T> T unwrap(Class<T> p0) throws SQLException
  {
    try
    {
      return statement.unwrap(p0);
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
