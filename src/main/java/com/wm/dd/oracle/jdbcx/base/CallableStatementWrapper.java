package com.wm.dd.oracle.jdbcx.base;

import com.wm.dd.oracle.jdbc.base.OracleCallableStatement;
import com.wm.dd.oracle.jdbc.base.LegacyCallableStatement;
import com.wm.dd.oracle.jdbc.base.WrapperSupport;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Wraps a CallableStatement and passes every call to it. Each call follows one rule: a
 * NullPointerException from the call becomes nullStatementError(), and an SQLException goes to
 * exceptionHandler and is then rethrown. Methods added by JDBC 4 choose between the two driver
 * statement classes before calling.
 */
public class CallableStatementWrapper extends StatementWrapper implements
    CallableStatement {

  private static String footprint = "$Revision$";
  
  
  /**
   * Package-private and leaves statement null. Until init is called, every delegating method
   * throws nullStatementError. This lets the wrapper be built first and bound to a statement
   * later.
   */
  CallableStatementWrapper()
  {
  }
  
  public CallableStatementWrapper(BaseConnectionWrapper conn, CallableStatement stmt)
  {
    // Same as the no-arg constructor followed by init. A subclass that overrides init changes what
    // this constructor does.
    init(conn, stmt);
  }
  
  /**
   * Public so a wrapper can be bound to a statement after construction. It does not check for a
   * null stmt, and a null stmt leaves the wrapper in the same state as after invalidate.
   */
  public void init(BaseConnectionWrapper conn, CallableStatement stmt)
  {
    // The base is initialised first with the same statement and connection. Then the typed field
    // below is set, so both levels refer to one delegate.
    super.init(conn, stmt);
    statement = stmt;
  }
  
  /**
   * Drops the wrapped statement, then invalidates the base wrapper.
   */
  @Override
  public void invalidate()
  {
    // The field is cleared before the base teardown runs. From here on, every method in this class
    // takes the null-statement path instead of reaching the old delegate, including calls made
    // while super.invalidate is still running.
    statement = null;
    super.invalidate();
  }

  /**
   * Holds the same object passed to super.init, typed as CallableStatement so the methods here can
   * call callable-only methods without a cast. It is null before init and after invalidate.
   */
  protected CallableStatement statement;
  
// PUBLIC METHODS IMPLEMENTING CallableStatement INTERFACE.

  @Override
  public void  registerOutParameter(int i, int i1) throws SQLException
  {
    // Every delegating method relies on the NullPointerException catch to detect a dropped
    // statement, so no explicit null check is made first. The catch also takes any
    // NullPointerException raised inside the delegate's own call, and that is reported as
    // nullStatementError as well.
    try
    {
      statement.registerOutParameter(i, i1);
    } catch (NullPointerException npe)
    {
      // Throws the exception that nullStatementError builds, so callers get an SQLException rather
      // than a NullPointerException. The original NullPointerException is not passed on.
      throw nullStatementError();
    } catch (SQLException e)
    {
      // The handler only sees the exception here. The same exception object is rethrown on the
      // next line, so callers get the delegate's SQLState and message unchanged, unless handle
      // itself throws first.
      exceptionHandler.handle(e);
      throw e;
    }
  }
  
  @Override
  public void  registerOutParameter(int i, int i1, int i2) throws SQLException
  {
    try
    {
      // i1 is a java.sql.Types code and i2 is the scale. For example, Types.DECIMAL with scale 2
      // makes a later getBigDecimal return two decimal places.
      statement.registerOutParameter(i, i1, i2);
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
  public void  registerOutParameter(int i, int i1, String s) throws SQLException
  {
    try
    {
      // The String form takes a user-defined or REF type name, used with Types.STRUCT, DISTINCT or
      // REF parameters.
      statement.registerOutParameter(i, i1, s);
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
   * Reports on the last get call made on the delegate. Every getter in this class calls the same
   * delegate, so wasNull stays consistent with values read through this wrapper. Reading the
   * delegate directly in between also changes the result.
   */
  @Override
  public boolean wasNull() throws SQLException
  {
    try
    {
      return statement.wasNull();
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
  public String getString(int i) throws SQLException
  {
    try
    {
      return statement.getString(i);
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
  public boolean getBoolean(int i) throws SQLException
  {
    try
    {
      return statement.getBoolean(i);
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
  public byte getByte(int i) throws SQLException
  {
    try
    {
      return statement.getByte(i);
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
  public short getShort(int i) throws SQLException
  {
    try
    {
      return statement.getShort(i);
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
  public int getInt(int i) throws SQLException
  {
    try
    {
      return statement.getInt(i);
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
  public long getLong(int i) throws SQLException
  {
    try
    {
      return statement.getLong(i);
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
  public float getFloat(int i) throws SQLException
  {
    try
    {
      return statement.getFloat(i);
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
  public double getDouble(int i) throws SQLException
  {
    try
    {
      return statement.getDouble(i);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }
  
  /** @deprecated */
  @Override
  public BigDecimal getBigDecimal(int i, int i1) throws SQLException
  {
    try
    {
      // Deprecated in JDBC. i1 is the scale and is passed through unchanged. The one-argument
      // getBigDecimal below leaves scale to the driver.
      return statement.getBigDecimal(i, i1);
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
  public byte[] getBytes(int i) throws SQLException
  {
    try
    {
      return statement.getBytes(i);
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
  public Date getDate(int i) throws SQLException
  {
    try
    {
      return statement.getDate(i);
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
  public Time getTime(int i) throws SQLException
  {
    try
    {
      return statement.getTime(i);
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
  public Timestamp getTimestamp(int i) throws SQLException
  {
    try
    {
      return statement.getTimestamp(i);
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
  public Object getObject(int i) throws SQLException
  {
    try
    {
      return statement.getObject(i);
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
  public BigDecimal getBigDecimal(int i) throws SQLException
  {
    try
    {
      return statement.getBigDecimal(i);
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
  public Object getObject(int i, Map map) throws SQLException
  {
    try
    {
      // The raw Map is passed through as given. The map's SQL-type-to-class entries are applied by
      // the delegate, and this wrapper does not check them.
      return statement.getObject(i, map);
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
  public Ref getRef(int i) throws SQLException
  {
    try
    {
      return statement.getRef(i);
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
  public Blob getBlob(int i) throws SQLException
  {
    try
    {
      return statement.getBlob(i);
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
  public Clob getClob(int i) throws SQLException
  {
    try
    {
      return statement.getClob(i);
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
  public Array getArray(int i) throws SQLException
  {
    try
    {
      return statement.getArray(i);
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
  public Date getDate(int i, Calendar calendar) throws SQLException
  {
    try
    {
      return statement.getDate(i, calendar);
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
  public Time getTime(int i, Calendar calendar) throws SQLException
  {
    try
    {
      return statement.getTime(i, calendar);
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
  public Timestamp getTimestamp(int i, Calendar calendar) throws SQLException
  {
    try
    {
      return statement.getTimestamp(i, calendar);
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
   * Named-parameter forms follow the same error rule as the indexed ones. An unknown name is
   * reported by the delegate as an SQLException, which goes through exceptionHandler.
   */
  @Override
  public void registerOutParameter(String s, int i) throws SQLException
  {
    try
    {
      statement.registerOutParameter(s, i);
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
  public void registerOutParameter(String s, int i, int i1) throws SQLException
  {
    try
    {
      statement.registerOutParameter(s, i, i1);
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
  public void registerOutParameter(String s, int i, String s1) throws SQLException
  {
    try
    {
      statement.registerOutParameter(s, i, s1);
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
  public void setURL(String s, URL url) throws SQLException
  {
    try
    {
      statement.setURL(s, url);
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
  public void setNull(String s, int i) throws SQLException
  {
    try
    {
      statement.setNull(s, i);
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
  public void setBoolean(String s, boolean flag) throws SQLException
  {
    try
    {
      statement.setBoolean(s, flag);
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
  public void setByte(String s, byte byte0) throws SQLException
  {
    try
    {
      statement.setByte(s, byte0);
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
  public void setShort(String s, short word0) throws SQLException
  {
    try
    {
      statement.setShort(s, word0);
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
  public void setInt(String s, int i) throws SQLException
  {
    try
    {
      statement.setInt(s, i);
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
  public void setLong(String s, long l) throws SQLException
  {
    try
    {
      statement.setLong(s, l);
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
  public void setFloat(String s, float f) throws SQLException
  {
    try
    {
      statement.setFloat(s, f);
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
  public void setDouble(String s, double d) throws SQLException
  {
    try
    {
      statement.setDouble(s, d);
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
  public void setBigDecimal(String s, BigDecimal bigdecimal) throws SQLException
  {
    try
    {
      statement.setBigDecimal(s, bigdecimal);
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
  public void setString(String s, String s1) throws SQLException
  {
    try
    {
      statement.setString(s, s1);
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
  public void setBytes(String s, byte abyte0[]) throws SQLException
  {
    try
    {
      statement.setBytes(s, abyte0);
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
  public void setDate(String s, Date date) throws SQLException
  {
    try
    {
      statement.setDate(s, date);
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
  public void setTime(String s, Time time) throws SQLException
  {
    try
    {
      statement.setTime(s, time);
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
  public void setTime(String s, Time time, Calendar calendar) throws SQLException
  {
    try
    {
      statement.setTime(s, time, calendar);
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
  public void setTimestamp(String s, Timestamp timestamp) throws SQLException
  {
    try
    {
      statement.setTimestamp(s, timestamp);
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
  public void setTimestamp(String s, Timestamp timestamp, Calendar calendar) throws SQLException
  {
    try
    {
      statement.setTimestamp(s, timestamp, calendar);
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
  public void setAsciiStream(String s, InputStream inputstream, int i) throws SQLException
  {
    try
    {
      // The int-length stream setters belong to the JDBC 3 CallableStatement interface, so they
      // are called without the type dispatch used by the long-length forms further down.
      statement.setAsciiStream(s, inputstream, i);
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
  public void setBinaryStream(String s, InputStream inputstream, int i) throws SQLException
  {
    try
    {
      statement.setBinaryStream(s, inputstream, i);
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
  public void setObject(String s, Object obj, int i, int i1) throws SQLException
  {
    try
    {
      statement.setObject(s, obj, i, i1);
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
  public void setObject(String s, Object obj, int i) throws SQLException
  {
    try
    {
      statement.setObject(s, obj, i);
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
  public void setObject(String s, Object obj) throws SQLException
  {
    try
    {
      statement.setObject(s, obj);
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
  public void setCharacterStream(String s, Reader reader, int i) throws SQLException
  {
    try
    {
      statement.setCharacterStream(s, reader, i);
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
  public void setDate(String s, Date date, Calendar calendar) throws SQLException
  {
    try
    {
      statement.setDate(s, date, calendar);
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
  public void setNull(String s, int i, String s1) throws SQLException
  {
    try
    {
      statement.setNull(s, i, s1);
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
  public String getString(String s) throws SQLException
  {
    try
    {
      return statement.getString(s);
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
  public boolean getBoolean(String s) throws SQLException
  {
    try
    {
      return statement.getBoolean(s);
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
  public byte getByte(String s) throws SQLException
  {
    try
    {
      return statement.getByte(s);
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
  public short getShort(String s) throws SQLException
  {
    try
    {
      return statement.getShort(s);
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
  public int getInt(String s) throws SQLException
  {
    try
    {
      return statement.getInt(s);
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
  public long getLong(String s) throws SQLException
  {
    try
    {
      return statement.getLong(s);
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
  public float getFloat(String s) throws SQLException
  {
    try
    {
      return statement.getFloat(s);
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
  public double getDouble(String s) throws SQLException
  {
    try
    {
      return statement.getDouble(s);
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
  public byte[] getBytes(String s) throws SQLException
  {
    try
    {
      return statement.getBytes(s);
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
  public Date getDate(String s) throws SQLException
  {
    try
    {
      return statement.getDate(s);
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
  public Time getTime(String s) throws SQLException
  {
    try
    {
      return statement.getTime(s);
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
  public Timestamp getTimestamp(String s) throws SQLException
  {
    try
    {
      return statement.getTimestamp(s);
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
  public Object getObject(String s) throws SQLException
  {
    try
    {
      return statement.getObject(s);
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
  public BigDecimal getBigDecimal(String s) throws SQLException
  {
    try
    {
      return statement.getBigDecimal(s);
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
  public Object getObject(String s, Map map) throws SQLException
  {
    try
    {
      return statement.getObject(s, map);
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
  public Ref getRef(String s) throws SQLException
  {
    try
    {
      return statement.getRef(s);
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
  public Blob getBlob(String s) throws SQLException
  {
    try
    {
      return statement.getBlob(s);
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
  public Clob getClob(String s) throws SQLException
  {
    try
    {
      return statement.getClob(s);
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
  public Array getArray(String s) throws SQLException
  {
    try
    {
      return statement.getArray(s);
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
  public Date getDate(String s, Calendar calendar) throws SQLException
  {
    try
    {
      return statement.getDate(s, calendar);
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
  public Time getTime(String s, Calendar calendar) throws SQLException
  {
    try
    {
      return statement.getTime(s, calendar);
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
  public Timestamp getTimestamp(String s, Calendar calendar) throws SQLException
  {
    try
    {
      return statement.getTimestamp(s, calendar);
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
  public URL getURL(int i) throws SQLException
  {
    try
    {
      return statement.getURL(i);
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
  public URL getURL(String s) throws SQLException
  {
    try
    {
      return statement.getURL(s);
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
 public Reader getCharacterStream(int i) throws SQLException
  {
    try
    {
      // Dispatch rule for all JDBC 4 methods below: an OracleCallableStatement takes the first
      // branch, and anything else is cast to LegacyCallableStatement. A delegate of neither type
      // throws ClassCastException, which neither catch block handles, so it reaches the caller
      // without going through exceptionHandler.
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getCharacterStream(i);
      else
        return ((LegacyCallableStatement)statement).getCharacterStream(i);
    } catch (NullPointerException npe)
    {
      // After invalidate, statement is null. instanceof is then false and casting null succeeds,
      // so the call on the null reference throws NullPointerException. That means an invalidated
      // wrapper reaches this path too, the same way as the plain delegating methods.
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }
  
  @Override
  public Reader getCharacterStream(String s) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getCharacterStream(s);
      else
        return ((LegacyCallableStatement)statement).getCharacterStream(s);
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
  public Reader getNCharacterStream(int i) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getNCharacterStream(i);
      else
        return ((LegacyCallableStatement)statement).getNCharacterStream(i);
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
  public Reader getNCharacterStream(String s) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getNCharacterStream(s);
      else
        return ((LegacyCallableStatement)statement).getNCharacterStream(s);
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
  public String getNString(int i) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getNString(i);
      else
        return ((LegacyCallableStatement)statement).getNString(i);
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
  public String getNString(String s) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getNString(s);
      else
        return ((LegacyCallableStatement)statement).getNString(s);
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
  public void setAsciiStream(String s, InputStream inputstream) throws SQLException
  {
    try
    {
      // No length is passed, so the delegate reads the stream to its end. The stream belongs to
      // the caller, and this wrapper neither closes nor buffers it.
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setAsciiStream(s, inputstream);
      else
        ((LegacyCallableStatement)statement).setAsciiStream(s, inputstream);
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
  public void setAsciiStream(String s, InputStream inputstream, long l) throws SQLException
  {
    try
    {
      // The long length is passed as is. How a negative or too-long value is handled is up to the
      // delegate.
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setAsciiStream(s, inputstream, l);
      else
        ((LegacyCallableStatement)statement).setAsciiStream(s, inputstream, l);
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
  public void setBinaryStream(String s, InputStream inputstream) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setBinaryStream(s, inputstream);
      else
        ((LegacyCallableStatement)statement).setBinaryStream(s, inputstream);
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
  public void setBinaryStream(String s, InputStream inputstream, long l) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setBinaryStream(s, inputstream, l);
      else
        ((LegacyCallableStatement)statement).setBinaryStream(s, inputstream, l);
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
  public void setBlob(String s, Blob blob) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setBlob(s, blob);
      else
        ((LegacyCallableStatement)statement).setBlob(s, blob);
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
  public void setBlob(String s, InputStream inputstream) throws SQLException
  {
    try
    {
      // The InputStream overload feeds the BLOB from a stream, while the Blob overload above
      // passes an existing object. Both go through the same dispatch.
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setBlob(s, inputstream);
      else
        ((LegacyCallableStatement)statement).setBlob(s, inputstream);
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
  public void setBlob(String s, InputStream inputstream, long l) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setBlob(s, inputstream, l);
      else
        ((LegacyCallableStatement)statement).setBlob(s, inputstream, l);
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
  public void setCharacterStream(String s, Reader reader) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setCharacterStream(s, reader);
      else
        ((LegacyCallableStatement)statement).setCharacterStream(s, reader);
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
  public void setCharacterStream(String s, Reader reader, long l) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setCharacterStream(s, reader, l);
      else
        ((LegacyCallableStatement)statement).setCharacterStream(s, reader, l);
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
  public void setClob(String s, Clob clob) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setClob(s, clob);
      else
        ((LegacyCallableStatement)statement).setClob(s, clob);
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
  public void setClob(String s, Reader reader) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setClob(s, reader);
      else
        ((LegacyCallableStatement)statement).setClob(s, reader);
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
  public void setClob(String s, Reader reader, long l) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setClob(s, reader, l);
      else
        ((LegacyCallableStatement)statement).setClob(s, reader, l);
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
  public void setNCharacterStream(String s, Reader reader) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setNCharacterStream(s, reader);
      else
        ((LegacyCallableStatement)statement).setNCharacterStream(s, reader);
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
  public void setNCharacterStream(String s, Reader reader, long l) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setNCharacterStream(s, reader, l);
      else
        ((LegacyCallableStatement)statement).setNCharacterStream(s, reader, l);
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
  public void setNClob(String s, Reader reader) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setNClob(s, reader);
      else
        ((LegacyCallableStatement)statement).setNClob(s, reader);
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
  public void setNClob(String s, Reader reader, long l) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setNClob(s, reader, l);
      else
        ((LegacyCallableStatement)statement).setNClob(s, reader, l);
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
 public void setNString(String s, String s1) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setNString(s, s1);
      else
        ((LegacyCallableStatement)statement).setNString(s, s1);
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
  public NClob getNClob(int i) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getNClob(i);
      else
        return ((LegacyCallableStatement)statement).getNClob(i);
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
  public NClob getNClob(String s) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getNClob(s);
      else
        return ((LegacyCallableStatement)statement).getNClob(s);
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
 public RowId getRowId(int i) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getRowId(i);
      else
        return ((LegacyCallableStatement)statement).getRowId(i);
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
  public RowId getRowId(String s) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getRowId(s);
      else
        return ((LegacyCallableStatement)statement).getRowId(s);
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
 public SQLXML getSQLXML(int i) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getSQLXML(i);
      else
        return ((LegacyCallableStatement)statement).getSQLXML(i);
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
  public SQLXML getSQLXML(String s) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getSQLXML(s);
      else
        return ((LegacyCallableStatement)statement).getSQLXML(s);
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
  public void setNClob(String s, NClob nclob) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setNClob(s, nclob);
      else
        ((LegacyCallableStatement)statement).setNClob(s, nclob);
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
  public void setRowId(String s, RowId rowid) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setRowId(s, rowid);
      else
        ((LegacyCallableStatement)statement).setRowId(s, rowid);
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
 public void setSQLXML(String s, SQLXML sqlxml) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setSQLXML(s, sqlxml);
      else
        ((LegacyCallableStatement)statement).setSQLXML(s, sqlxml);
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
   * Indexed setters appear among the named ones because these are JDBC 4 methods, and they need
   * the same dispatch between the two driver classes.
   */
  @Override
  public void setNClob(int i, NClob nclob) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setNClob(i, nclob);
      else
        ((LegacyCallableStatement)statement).setNClob(i, nclob);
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
  public void setRowId(int i, RowId rowid) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setRowId(i, rowid);
      else
        ((LegacyCallableStatement)statement).setRowId(i, rowid);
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
 public void setSQLXML(int i, SQLXML sqlxml) throws SQLException
  {
    try
    {
  if (statement instanceof OracleCallableStatement)
      ((OracleCallableStatement)statement).setSQLXML(i, sqlxml);
  else
  ((LegacyCallableStatement)statement).setSQLXML(i, sqlxml);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

// METHODS IMPLEMENTING Wrapper INTERFACE .

  @Override
  public boolean isWrapperFor(Class<?> iface)
  {
    // WrapperSupport decides for this wrapper. isWrapperFor throws no SQLException, so there is no
    // handler call or null-statement path here.
    return WrapperSupport.isWrapperFor(iface, this);
  }

  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException
  {

    // Actual unwrapping here
    Object obj = WrapperSupport.unwrap(iface, this);

    // A null result from WrapperSupport is turned into an SQLException with SQLState "HY000".
    // Callers never receive null from unwrap.
    if ( obj == null )
      throw new SQLException("Cannot unwrap object to class " + iface.getCanonicalName(), "HY000");

    // Unchecked cast. A result that does not match iface fails with ClassCastException where the
    // caller assigns it, not inside this method.
    return (T) obj;
  }
  
  
  @Override
  public <T> T getObject(String parameterName, Class<T> type) throws SQLException
  {
    try
    {
      return statement.getObject(parameterName, type);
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
  public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException
  {
    try
    {
      return statement.getObject(parameterIndex, type);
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
