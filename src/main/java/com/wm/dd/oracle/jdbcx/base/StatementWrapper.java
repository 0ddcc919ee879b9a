package com.wm.dd.oracle.jdbcx.base;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Wraps a PreparedStatement handed out by a logical connection, by the rules of
 * BasicStatementWrapper.
 */
public class StatementWrapper extends BasicStatementWrapper implements PreparedStatement {

  private PreparedStatement statement;

  StatementWrapper()
  {
  }

  public StatementWrapper(BaseConnectionWrapper conn, PreparedStatement stmt)
  {
    init(conn, stmt);
  }

  public void init(BaseConnectionWrapper conn, PreparedStatement stmt)
  {
    super.init(conn, stmt);
    statement = stmt;
  }

  @Override
  public void invalidate()
  {
    statement = null;
    super.invalidate();
  }

  @Override
  public void addBatch() throws SQLException
  {
    try
    {
      statement.addBatch();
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
  public void clearParameters() throws SQLException
  {
    try
    {
      statement.clearParameters();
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
  public boolean execute() throws SQLException
  {
    try
    {
      return statement.execute();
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
  public ResultSet executeQuery() throws SQLException
  {
    try
    {
      return exceptionHandler.wrap(this, statement.executeQuery());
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
  public int executeUpdate() throws SQLException
  {
    try
    {
      return statement.executeUpdate();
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
  public ResultSetMetaData getMetaData() throws SQLException
  {
    try
    {
      return statement.getMetaData();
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
  public ParameterMetaData getParameterMetaData() throws SQLException
  {
    try
    {
      return statement.getParameterMetaData();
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
  public void setArray(int p0, Array p1) throws SQLException
  {
    try
    {
      statement.setArray(p0, p1);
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
  public void setAsciiStream(int p0, InputStream p1, int p2) throws SQLException
  {
    try
    {
      statement.setAsciiStream(p0, p1, p2);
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
  public void setAsciiStream(int p0, InputStream p1, long p2) throws SQLException
  {
    try
    {
      statement.setAsciiStream(p0, p1, p2);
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
  public void setAsciiStream(int p0, InputStream p1) throws SQLException
  {
    try
    {
      statement.setAsciiStream(p0, p1);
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
  public void setBigDecimal(int p0, java.math.BigDecimal p1) throws SQLException
  {
    try
    {
      statement.setBigDecimal(p0, p1);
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
  public void setBinaryStream(int p0, InputStream p1, int p2) throws SQLException
  {
    try
    {
      statement.setBinaryStream(p0, p1, p2);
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
  public void setBinaryStream(int p0, InputStream p1, long p2) throws SQLException
  {
    try
    {
      statement.setBinaryStream(p0, p1, p2);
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
  public void setBinaryStream(int p0, InputStream p1) throws SQLException
  {
    try
    {
      statement.setBinaryStream(p0, p1);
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
  public void setBlob(int p0, InputStream p1, long p2) throws SQLException
  {
    try
    {
      statement.setBlob(p0, p1, p2);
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
  public void setBlob(int p0, InputStream p1) throws SQLException
  {
    try
    {
      statement.setBlob(p0, p1);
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
  public void setBlob(int p0, Blob p1) throws SQLException
  {
    try
    {
      statement.setBlob(p0, p1);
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
  public void setBoolean(int p0, boolean p1) throws SQLException
  {
    try
    {
      statement.setBoolean(p0, p1);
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
  public void setByte(int p0, byte p1) throws SQLException
  {
    try
    {
      statement.setByte(p0, p1);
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
  public void setBytes(int p0, byte[] p1) throws SQLException
  {
    try
    {
      statement.setBytes(p0, p1);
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
  public void setCharacterStream(int p0, Reader p1, int p2) throws SQLException
  {
    try
    {
      statement.setCharacterStream(p0, p1, p2);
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
  public void setCharacterStream(int p0, Reader p1, long p2) throws SQLException
  {
    try
    {
      statement.setCharacterStream(p0, p1, p2);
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
  public void setCharacterStream(int p0, Reader p1) throws SQLException
  {
    try
    {
      statement.setCharacterStream(p0, p1);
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
  public void setClob(int p0, Reader p1, long p2) throws SQLException
  {
    try
    {
      statement.setClob(p0, p1, p2);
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
  public void setClob(int p0, Reader p1) throws SQLException
  {
    try
    {
      statement.setClob(p0, p1);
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
  public void setClob(int p0, Clob p1) throws SQLException
  {
    try
    {
      statement.setClob(p0, p1);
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
  public void setDate(int p0, Date p1, Calendar p2) throws SQLException
  {
    try
    {
      statement.setDate(p0, p1, p2);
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
  public void setDate(int p0, Date p1) throws SQLException
  {
    try
    {
      statement.setDate(p0, p1);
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
  public void setDouble(int p0, double p1) throws SQLException
  {
    try
    {
      statement.setDouble(p0, p1);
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
  public void setFloat(int p0, float p1) throws SQLException
  {
    try
    {
      statement.setFloat(p0, p1);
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
  public void setInt(int p0, int p1) throws SQLException
  {
    try
    {
      statement.setInt(p0, p1);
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
  public void setLong(int p0, long p1) throws SQLException
  {
    try
    {
      statement.setLong(p0, p1);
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
  public void setNCharacterStream(int p0, Reader p1, long p2) throws SQLException
  {
    try
    {
      statement.setNCharacterStream(p0, p1, p2);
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
  public void setNCharacterStream(int p0, Reader p1) throws SQLException
  {
    try
    {
      statement.setNCharacterStream(p0, p1);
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
  public void setNClob(int p0, Reader p1, long p2) throws SQLException
  {
    try
    {
      statement.setNClob(p0, p1, p2);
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
  public void setNClob(int p0, Reader p1) throws SQLException
  {
    try
    {
      statement.setNClob(p0, p1);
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
  public void setNClob(int p0, NClob p1) throws SQLException
  {
    try
    {
      statement.setNClob(p0, p1);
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
  public void setNString(int p0, String p1) throws SQLException
  {
    try
    {
      statement.setNString(p0, p1);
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
  public void setNull(int p0, int p1, String p2) throws SQLException
  {
    try
    {
      statement.setNull(p0, p1, p2);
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
  public void setNull(int p0, int p1) throws SQLException
  {
    try
    {
      statement.setNull(p0, p1);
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
  public void setObject(int p0, Object p1, int p2, int p3) throws SQLException
  {
    try
    {
      statement.setObject(p0, p1, p2, p3);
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
  public void setObject(int p0, Object p1, int p2) throws SQLException
  {
    try
    {
      statement.setObject(p0, p1, p2);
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
  public void setObject(int p0, Object p1) throws SQLException
  {
    try
    {
      statement.setObject(p0, p1);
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
  public void setRef(int p0, Ref p1) throws SQLException
  {
    try
    {
      statement.setRef(p0, p1);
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
  public void setRowId(int p0, RowId p1) throws SQLException
  {
    try
    {
      statement.setRowId(p0, p1);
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
  public void setSQLXML(int p0, SQLXML p1) throws SQLException
  {
    try
    {
      statement.setSQLXML(p0, p1);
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
  public void setShort(int p0, short p1) throws SQLException
  {
    try
    {
      statement.setShort(p0, p1);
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
  public void setString(int p0, String p1) throws SQLException
  {
    try
    {
      statement.setString(p0, p1);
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
  public void setTime(int p0, Time p1, Calendar p2) throws SQLException
  {
    try
    {
      statement.setTime(p0, p1, p2);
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
  public void setTime(int p0, Time p1) throws SQLException
  {
    try
    {
      statement.setTime(p0, p1);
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
  public void setTimestamp(int p0, Timestamp p1, Calendar p2) throws SQLException
  {
    try
    {
      statement.setTimestamp(p0, p1, p2);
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
  public void setTimestamp(int p0, Timestamp p1) throws SQLException
  {
    try
    {
      statement.setTimestamp(p0, p1);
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
  public void setURL(int p0, java.net.URL p1) throws SQLException
  {
    try
    {
      statement.setURL(p0, p1);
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
  public void setUnicodeStream(int p0, InputStream p1, int p2) throws SQLException
  {
    try
    {
      statement.setUnicodeStream(p0, p1, p2);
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
