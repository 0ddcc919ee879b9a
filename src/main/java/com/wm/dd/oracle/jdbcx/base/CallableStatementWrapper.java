/*
 * Adapts a driver CallableStatement to the JDBC CallableStatement interface by forwarding each
 * OUT-parameter registration, getter and named-parameter setter to the delegate held in the
 * statement field. Every forwarding method has the same shape: it calls the delegate inside a try
 * block, turns a NullPointerException into the error built by nullStatementError, and passes a
 * SQLException to exceptionHandler.handle before rethrowing that same exception. The delegate is
 * installed by init, either through the public constructor or directly after the package-private
 * one, and it is cleared by invalidate, so calls made before init or after invalidate land on the
 * null-statement path. The stream, LOB, national-character, RowId and SQLXML methods cast the
 * field to OracleCallableStatement when it is one and otherwise to LegacyCallableStatement.
 * Wrapper queries are answered by WrapperSupport.
 */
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

public class CallableStatementWrapper extends StatementWrapper implements
    CallableStatement {

  private static String footprint = "$Revision$";
  
  
  /**
   * Leaves statement null. init must run before any delegated call; until then each forwarding
   * method fails through nullStatementError instead of reaching a driver.
   */
  CallableStatementWrapper()
  {
  }
  
  /**
   * Builds a ready-to-use wrapper in one step by running the same init that the no-argument
   * constructor leaves to its caller.
   */
  public CallableStatementWrapper(BaseConnectionWrapper conn, CallableStatement stmt)
  {
    init(conn, stmt);
  }
  
  /**
   * Passes conn and stmt to the base wrapper first, then keeps stmt in this class's
   * CallableStatement-typed field. That field lets the methods below call callable-only operations
   * such as registerOutParameter and getString(int) without a cast. Calling init again on an
   * existing wrapper replaces the delegate this class uses.
   */
  public void init(BaseConnectionWrapper conn, CallableStatement stmt)
  {
    super.init(conn, stmt);
    statement = stmt;
  }
  
  /**
   * Drops the wrapped statement, then invalidates the base wrapper.
   */
  @Override
  public void invalidate()
  {
    // Once the field is null, the next call to any forwarding method dereferences null and so
    // throws the nullStatementError result. This holds for the cast-dispatching methods as well.
    statement = null;
    super.invalidate();
  }

  /**
   * The delegate for every CallableStatement call in this class. It is null before init and after
   * invalidate. No method tests it explicitly; each one relies on the NullPointerException raised
   * by dereferencing it.
   */
  protected CallableStatement statement;
  
// PUBLIC METHODS IMPLEMENTING CallableStatement INTERFACE.

  @Override
  public void  registerOutParameter(int parameterIndex, int sqlType) throws SQLException
  {
    // JDBC parameter indexes start at 1, so the first placeholder in {call p(?, ?)} is index 1.
    // The OUT registration has to be made before execution so that the index-based getters below
    // have a value to read.
    try
    {
      statement.registerOutParameter(parameterIndex, sqlType);
    } catch (NullPointerException npe)
    {
      // Any NullPointerException raised inside the try block takes this path, whether it comes
      // from the null field or from inside the delegate's own call. The caller receives whatever
      // nullStatementError builds, not the raw NullPointerException.
      throw nullStatementError();
    } catch (SQLException e)
    {
      // The handler sees the exception first. If handle returns normally, the same SQLException
      // object is rethrown rather than a new one, so the caller still gets the driver's SQLState
      // and vendor code. Every forwarding method in the class follows this handle-then-rethrow
      // order.
      exceptionHandler.handle(e);
      throw e;
    }
  }
  
  /**
   * JDBC uses scale only for DECIMAL and NUMERIC registrations. Any check on its value belongs to
   * the delegate, and a rejection arrives through the SQLException branch.
   */
  @Override
  public void  registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException
  {
    try
    {
      // sqlType is a java.sql.Types code. For example, Types.DECIMAL with scale 2
      // makes a later getBigDecimal return two decimal places.
      statement.registerOutParameter(parameterIndex, sqlType, scale);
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
   * typeName is meant for user-defined and REF parameters, for example sqlType Types.STRUCT,
   * Types.ARRAY, Types.REF or Types.DISTINCT. JDBC ignores it when the parameter has another type.
   */
  @Override
  public void  registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException
  {
    try
    {
      statement.registerOutParameter(parameterIndex, sqlType, typeName);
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
   * All getters here read from one delegate, so this reports on the most recent getter call made
   * through this wrapper. For example, getInt(2) returning 0 followed by wasNull() returning true
   * means parameter 2 held SQL NULL, not zero.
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
  
  /**
   * Returns null for an SQL NULL OUT parameter, so object-returning getters like this one do not
   * need wasNull to detect NULL.
   */
  @Override
  public String getString(int parameterIndex) throws SQLException
  {
    try
    {
      return statement.getString(parameterIndex);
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
   * Returns false for SQL NULL, so a false result needs a wasNull call to be told apart from a
   * stored false.
   */
  @Override
  public boolean getBoolean(int parameterIndex) throws SQLException
  {
    try
    {
      return statement.getBoolean(parameterIndex);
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
   * The primitive getters, from this one through getDouble, return 0 for SQL NULL. Converting the
   * stored value to the Java type is the delegate's job, not this wrapper's.
   */
  @Override
  public byte getByte(int parameterIndex) throws SQLException
  {
    try
    {
      return statement.getByte(parameterIndex);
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
   * This class does no range check. Narrowing the stored value to a short happens in the delegate,
   * and any failure comes back through the SQLException branch.
   */
  @Override
  public short getShort(int parameterIndex) throws SQLException
  {
    try
    {
      return statement.getShort(parameterIndex);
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
   * Example: an OUT parameter registered as Types.INTEGER and holding 42 comes back as 42. The
   * same parameter holding SQL NULL comes back as 0, and wasNull then returns true.
   */
  @Override
  public int getInt(int parameterIndex) throws SQLException
  {
    try
    {
      return statement.getInt(parameterIndex);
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
   * Widened form of getInt, suited to values registered as Types.BIGINT that can exceed the int
   * limit of 2147483647.
   */
  @Override
  public long getLong(int parameterIndex) throws SQLException
  {
    try
    {
      return statement.getLong(parameterIndex);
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
   * The float is produced entirely by the delegate; this wrapper adds no rounding or scaling of
   * its own.
   */
  @Override
  public float getFloat(int parameterIndex) throws SQLException
  {
    try
    {
      return statement.getFloat(parameterIndex);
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
   * For exact decimal values, the getBigDecimal overloads avoid the binary floating-point
   * conversion that this getter returns.
   */
  @Override
  public double getDouble(int parameterIndex) throws SQLException
  {
    try
    {
      return statement.getDouble(parameterIndex);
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
  public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException
  {
    try
    {
      // Deprecated in JDBC. The scale is passed through unchanged. The one-argument
      // getBigDecimal below leaves scale to the driver.
      return statement.getBigDecimal(parameterIndex, scale);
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
   * The array is whatever the delegate returns; this class neither copies nor inspects it, and SQL
   * NULL yields null.
   */
  @Override
  public byte[] getBytes(int parameterIndex) throws SQLException
  {
    try
    {
      return statement.getBytes(parameterIndex);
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
   * Without a Calendar, JDBC builds the Date in the JVM's default time zone; the Calendar overload
   * further down supplies a different zone.
   */
  @Override
  public Date getDate(int parameterIndex) throws SQLException
  {
    try
    {
      return statement.getDate(parameterIndex);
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
   * A Time carries only the time-of-day part of the value; use getTimestamp when the date or
   * fractional seconds matter.
   */
  @Override
  public Time getTime(int parameterIndex) throws SQLException
  {
    try
    {
      return statement.getTime(parameterIndex);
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
   * The Timestamp keeps whatever sub-second precision the delegate gives it; this class does no
   * truncation.
   */
  @Override
  public Timestamp getTimestamp(int parameterIndex) throws SQLException
  {
    try
    {
      return statement.getTimestamp(parameterIndex);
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
   * The Java type of the result follows the SQL type the parameter was registered with. For
   * example, a parameter registered as Types.NUMERIC usually comes back as a BigDecimal, so change
   * the registration and callers may receive a different class.
   */
  @Override
  public Object getObject(int parameterIndex) throws SQLException
  {
    try
    {
      return statement.getObject(parameterIndex);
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
   * The scale of the result is chosen by the delegate. Compare the deprecated overload above,
   * which takes the scale from the caller.
   */
  @Override
  public BigDecimal getBigDecimal(int parameterIndex) throws SQLException
  {
    try
    {
      return statement.getBigDecimal(parameterIndex);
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
   * map is a raw Map from SQL type names to Java classes, which the delegate uses to build
   * user-defined types. It is forwarded as received, without checks or a copy.
   */
  @Override
  public Object getObject(int parameterIndex, Map map) throws SQLException
  {
    try
    {
      return statement.getObject(parameterIndex, map);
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
   * Returns the delegate's own Ref without wrapping it. Later calls on that object do not pass
   * through this class, so their SQLExceptions never reach exceptionHandler.
   */
  @Override
  public Ref getRef(int parameterIndex) throws SQLException
  {
    try
    {
      return statement.getRef(parameterIndex);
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
   * As with getRef, the Blob is the driver's own object. A SQLException raised while reading it
   * later is not routed through exceptionHandler.
   */
  @Override
  public Blob getBlob(int parameterIndex) throws SQLException
  {
    try
    {
      return statement.getBlob(parameterIndex);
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
   * The Clob is returned unwrapped, so it is subject to the same bypass of exceptionHandler as
   * getBlob.
   */
  @Override
  public Clob getClob(int parameterIndex) throws SQLException
  {
    try
    {
      return statement.getClob(parameterIndex);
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
   * The Array is handed back as the delegate built it; its element type follows the SQL array type
   * of the OUT parameter.
   */
  @Override
  public Array getArray(int parameterIndex) throws SQLException
  {
    try
    {
      return statement.getArray(parameterIndex);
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
   * The calendar supplies the time zone the delegate uses to build the Date. For example, a UTC
   * calendar yields a Date whose millisecond value marks midnight UTC rather than midnight in the
   * default zone.
   */
  @Override
  public Date getDate(int parameterIndex, Calendar calendar) throws SQLException
  {
    try
    {
      return statement.getDate(parameterIndex, calendar);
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
   * Calendar form of getTime: the zone comes from calendar instead of the JVM default.
   */
  @Override
  public Time getTime(int parameterIndex, Calendar calendar) throws SQLException
  {
    try
    {
      return statement.getTime(parameterIndex, calendar);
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
   * Calendar form of getTimestamp; only the zone used for the conversion differs from the
   * one-argument version.
   */
  @Override
  public Timestamp getTimestamp(int parameterIndex, Calendar calendar) throws SQLException
  {
    try
    {
      return statement.getTimestamp(parameterIndex, calendar);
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
   * Name-based counterpart of the index form. The delegate matches the name against the
   * procedure's parameters, and JDBC does not allow names and indexes to be mixed within one
   * statement.
   */
  @Override
  public void registerOutParameter(String parameterName, int sqlType) throws SQLException
  {
    try
    {
      statement.registerOutParameter(parameterName, sqlType);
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
   * Named form with scale; the same DECIMAL and NUMERIC rule applies as in the index-based
   * overload.
   */
  @Override
  public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException
  {
    try
    {
      statement.registerOutParameter(parameterName, sqlType, scale);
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
   * Named form for user-defined and REF OUT parameters, where typeName is the SQL type's name.
   */
  @Override
  public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException
  {
    try
    {
      statement.registerOutParameter(parameterName, sqlType, typeName);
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
   * Named IN setters like this one leave the value with the delegate until execution; this wrapper
   * keeps no copy of any value set.
   */
  @Override
  public void setURL(String parameterName, URL url) throws SQLException
  {
    try
    {
      statement.setURL(parameterName, url);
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
   * sqlType tells the delegate which SQL type the NULL stands for and must be a java.sql.Types
   * code, for example Types.VARCHAR for a NULL string.
   */
  @Override
  public void setNull(String parameterName, int sqlType) throws SQLException
  {
    try
    {
      statement.setNull(parameterName, sqlType);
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
   * Primitive setters cannot express NULL: false is sent as the value false, and setNull is the
   * way to send NULL.
   */
  @Override
  public void setBoolean(String parameterName, boolean flag) throws SQLException
  {
    try
    {
      statement.setBoolean(parameterName, flag);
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
   * Same forwarding as the other primitive setters, with the byte passed as received.
   */
  @Override
  public void setByte(String parameterName, byte byte0) throws SQLException
  {
    try
    {
      statement.setByte(parameterName, byte0);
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
  public void setShort(String parameterName, short word0) throws SQLException
  {
    try
    {
      statement.setShort(parameterName, word0);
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
   * 0 here is sent as the number zero, not as SQL NULL; use setNull for an absent value.
   */
  @Override
  public void setInt(String parameterName, int x) throws SQLException
  {
    try
    {
      statement.setInt(parameterName, x);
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
   * Takes the full long range, for example 3000000000, which an int setter could not carry.
   */
  @Override
  public void setLong(String parameterName, long x) throws SQLException
  {
    try
    {
      statement.setLong(parameterName, x);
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
  public void setFloat(String parameterName, float x) throws SQLException
  {
    try
    {
      statement.setFloat(parameterName, x);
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
  public void setDouble(String parameterName, double x) throws SQLException
  {
    try
    {
      statement.setDouble(parameterName, x);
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
   * No null check happens here; a null bigdecimal reaches the delegate, which decides how to send
   * it.
   */
  @Override
  public void setBigDecimal(String parameterName, BigDecimal bigdecimal) throws SQLException
  {
    try
    {
      statement.setBigDecimal(parameterName, bigdecimal);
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
   * The string goes to the delegate unchanged. For national-character columns, the setNString
   * method below forwards through the typed dispatch instead.
   */
  @Override
  public void setString(String parameterName, String x) throws SQLException
  {
    try
    {
      statement.setString(parameterName, x);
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
   * The array is passed to the delegate by reference; this class makes no copy of it.
   */
  @Override
  public void setBytes(String parameterName, byte abyte0[]) throws SQLException
  {
    try
    {
      statement.setBytes(parameterName, abyte0);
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
   * Without a Calendar, the default time zone governs the conversion; the Calendar overload
   * further down takes the zone from its argument.
   */
  @Override
  public void setDate(String parameterName, Date date) throws SQLException
  {
    try
    {
      statement.setDate(parameterName, date);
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
  public void setTime(String parameterName, Time time) throws SQLException
  {
    try
    {
      statement.setTime(parameterName, time);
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
   * calendar fixes the zone used to turn time into a database value; the Calendar-less setTime
   * above leaves that to the default zone.
   */
  @Override
  public void setTime(String parameterName, Time time, Calendar calendar) throws SQLException
  {
    try
    {
      statement.setTime(parameterName, time, calendar);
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
   * The Timestamp's sub-second part is passed on as it is; this class does not round it.
   */
  @Override
  public void setTimestamp(String parameterName, Timestamp timestamp) throws SQLException
  {
    try
    {
      statement.setTimestamp(parameterName, timestamp);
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
   * Calendar form of setTimestamp, matching getTimestamp(String, Calendar) for round trips in one
   * zone.
   */
  @Override
  public void setTimestamp(String parameterName, Timestamp timestamp, Calendar calendar) throws SQLException
  {
    try
    {
      statement.setTimestamp(parameterName, timestamp, calendar);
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
   * length is an int byte count. This int-length overload calls the field as a plain
   * CallableStatement, while the long-length overload further down goes through the Oracle or
   * Legacy cast dispatch.
   */
  @Override
  public void setAsciiStream(String parameterName, InputStream inputstream, int length) throws SQLException
  {
    try
    {
      statement.setAsciiStream(parameterName, inputstream, length);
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
   * As with setAsciiStream, the int-length form uses the plain interface and the long-length form
   * uses the cast dispatch.
   */
  @Override
  public void setBinaryStream(String parameterName, InputStream inputstream, int length) throws SQLException
  {
    try
    {
      statement.setBinaryStream(parameterName, inputstream, length);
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
   * For DECIMAL and NUMERIC targets, scale counts digits after the decimal point; for InputStream
   * or Reader objects, JDBC reads it as the data length; other target types ignore it.
   */
  @Override
  public void setObject(String parameterName, Object obj, int targetSqlType, int scale) throws SQLException
  {
    try
    {
      statement.setObject(parameterName, obj, targetSqlType, scale);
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
   * targetSqlType is a java.sql.Types code that tells the delegate how to convert obj before
   * sending it.
   */
  @Override
  public void setObject(String parameterName, Object obj, int targetSqlType) throws SQLException
  {
    try
    {
      statement.setObject(parameterName, obj, targetSqlType);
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
   * With no target type, the delegate infers the SQL type from obj's Java class, so a null obj
   * gives it nothing to infer from; setNull is the typed way to send NULL.
   */
  @Override
  public void setObject(String parameterName, Object obj) throws SQLException
  {
    try
    {
      statement.setObject(parameterName, obj);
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
   * length counts characters rather than bytes, because the source is a Reader.
   */
  @Override
  public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException
  {
    try
    {
      statement.setCharacterStream(parameterName, reader, length);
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
   * The zone from calendar drives the conversion of date, pairing with getDate(String, Calendar).
   */
  @Override
  public void setDate(String parameterName, Date date, Calendar calendar) throws SQLException
  {
    try
    {
      statement.setDate(parameterName, date, calendar);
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
   * typeName gives the fully qualified SQL type name for user-defined and REF parameters; JDBC
   * ignores it for other types.
   */
  @Override
  public void setNull(String parameterName, int sqlType, String typeName) throws SQLException
  {
    try
    {
      statement.setNull(parameterName, sqlType, typeName);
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
   * The name-based getters from here on mirror the index-based ones above: null for object
   * results, 0 or false for primitives on SQL NULL, and wasNull as the follow-up.
   */
  @Override
  public String getString(String parameterName) throws SQLException
  {
    try
    {
      return statement.getString(parameterName);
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
   * Returns false for SQL NULL, as getBoolean(int) does, so wasNull distinguishes the two cases.
   */
  @Override
  public boolean getBoolean(String parameterName) throws SQLException
  {
    try
    {
      return statement.getBoolean(parameterName);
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
  public byte getByte(String parameterName) throws SQLException
  {
    try
    {
      return statement.getByte(parameterName);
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
  public short getShort(String parameterName) throws SQLException
  {
    try
    {
      return statement.getShort(parameterName);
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
   * Example: a parameter named in the procedure signature as p_count and holding 7 is read with
   * getInt("p_count") and returns 7.
   */
  @Override
  public int getInt(String parameterName) throws SQLException
  {
    try
    {
      return statement.getInt(parameterName);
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
  public long getLong(String parameterName) throws SQLException
  {
    try
    {
      return statement.getLong(parameterName);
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
  public float getFloat(String parameterName) throws SQLException
  {
    try
    {
      return statement.getFloat(parameterName);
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
  public double getDouble(String parameterName) throws SQLException
  {
    try
    {
      return statement.getDouble(parameterName);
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
   * Returns the delegate's array without copying it; SQL NULL yields null.
   */
  @Override
  public byte[] getBytes(String parameterName) throws SQLException
  {
    try
    {
      return statement.getBytes(parameterName);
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
  public Date getDate(String parameterName) throws SQLException
  {
    try
    {
      return statement.getDate(parameterName);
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
  public Time getTime(String parameterName) throws SQLException
  {
    try
    {
      return statement.getTime(parameterName);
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
  public Timestamp getTimestamp(String parameterName) throws SQLException
  {
    try
    {
      return statement.getTimestamp(parameterName);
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
   * The result class follows the registered SQL type, exactly as in getObject(int).
   */
  @Override
  public Object getObject(String parameterName) throws SQLException
  {
    try
    {
      return statement.getObject(parameterName);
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
  public BigDecimal getBigDecimal(String parameterName) throws SQLException
  {
    try
    {
      return statement.getBigDecimal(parameterName);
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
   * The raw type map goes to the delegate as received, as in the index-based overload.
   */
  @Override
  public Object getObject(String parameterName, Map map) throws SQLException
  {
    try
    {
      return statement.getObject(parameterName, map);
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
  public Ref getRef(String parameterName) throws SQLException
  {
    try
    {
      return statement.getRef(parameterName);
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
   * The returned Blob is not wrapped, so later reads from it do not reach exceptionHandler.
   */
  @Override
  public Blob getBlob(String parameterName) throws SQLException
  {
    try
    {
      return statement.getBlob(parameterName);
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
  public Clob getClob(String parameterName) throws SQLException
  {
    try
    {
      return statement.getClob(parameterName);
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
  public Array getArray(String parameterName) throws SQLException
  {
    try
    {
      return statement.getArray(parameterName);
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
   * calendar supplies the zone used to build the Date, as in the index-based Calendar overload.
   */
  @Override
  public Date getDate(String parameterName, Calendar calendar) throws SQLException
  {
    try
    {
      return statement.getDate(parameterName, calendar);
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
  public Time getTime(String parameterName, Calendar calendar) throws SQLException
  {
    try
    {
      return statement.getTime(parameterName, calendar);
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
  public Timestamp getTimestamp(String parameterName, Calendar calendar) throws SQLException
  {
    try
    {
      return statement.getTimestamp(parameterName, calendar);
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
   * If the delegate cannot turn the value into a java.net.URL, the resulting SQLException arrives
   * through the branch below.
   */
  @Override
  public URL getURL(int parameterIndex) throws SQLException
  {
    try
    {
      return statement.getURL(parameterIndex);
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
  public URL getURL(String parameterName) throws SQLException
  {
    try
    {
      return statement.getURL(parameterName);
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
  * If the delegate is an OracleCallableStatement it is cast to that type; otherwise it is cast to
  * LegacyCallableStatement, and the same-named method is called. A null delegate fails instanceof
  * and falls to the else branch, where casting null succeeds and the call raises the
  * NullPointerException that leads to nullStatementError. A delegate of neither type raises a
  * ClassCastException, which neither catch clause handles.
  */
 @Override
 public Reader getCharacterStream(int parameterIndex) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getCharacterStream(parameterIndex);
      else
        return ((LegacyCallableStatement)statement).getCharacterStream(parameterIndex);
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
   * Same two-way cast dispatch as the index form, with the parameter chosen by name.
   */
  @Override
  public Reader getCharacterStream(String parameterName) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getCharacterStream(parameterName);
      else
        return ((LegacyCallableStatement)statement).getCharacterStream(parameterName);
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
   * Reads NCHAR, NVARCHAR or LONGNVARCHAR OUT values as a character stream, dispatched through the
   * same Oracle-or-Legacy cast.
   */
  @Override
  public Reader getNCharacterStream(int parameterIndex) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getNCharacterStream(parameterIndex);
      else
        return ((LegacyCallableStatement)statement).getNCharacterStream(parameterIndex);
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
  public Reader getNCharacterStream(String parameterName) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getNCharacterStream(parameterName);
      else
        return ((LegacyCallableStatement)statement).getNCharacterStream(parameterName);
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
   * Returns the national-character OUT value as a String, with null for SQL NULL.
   */
  @Override
  public String getNString(int parameterIndex) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getNString(parameterIndex);
      else
        return ((LegacyCallableStatement)statement).getNString(parameterIndex);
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
  public String getNString(String parameterName) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getNString(parameterName);
      else
        return ((LegacyCallableStatement)statement).getNString(parameterName);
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
   * Without a length, JDBC has the delegate read the stream as needed until end-of-file, so the
   * stream has to stay readable until the statement executes.
   */
  @Override
  public void setAsciiStream(String parameterName, InputStream inputstream) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setAsciiStream(parameterName, inputstream);
      else
        ((LegacyCallableStatement)statement).setAsciiStream(parameterName, inputstream);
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
   * A long length allows sizes above Integer.MAX_VALUE, which is 2147483647 bytes, unlike the int
   * overload above.
   */
  @Override
  public void setAsciiStream(String parameterName, InputStream inputstream, long length) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setAsciiStream(parameterName, inputstream, length);
      else
        ((LegacyCallableStatement)statement).setAsciiStream(parameterName, inputstream, length);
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
   * Lengthless binary stream, read to end-of-file; uses the cast dispatch rather than the plain
   * interface.
   */
  @Override
  public void setBinaryStream(String parameterName, InputStream inputstream) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setBinaryStream(parameterName, inputstream);
      else
        ((LegacyCallableStatement)statement).setBinaryStream(parameterName, inputstream);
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
   * long-length binary stream; a stream holding fewer bytes than length is a case the delegate has
   * to report.
   */
  @Override
  public void setBinaryStream(String parameterName, InputStream inputstream, long length) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setBinaryStream(parameterName, inputstream, length);
      else
        ((LegacyCallableStatement)statement).setBinaryStream(parameterName, inputstream, length);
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
   * Hands an existing Blob object to the delegate; the InputStream overloads below send raw bytes
   * instead.
   */
  @Override
  public void setBlob(String parameterName, Blob blob) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setBlob(parameterName, blob);
      else
        ((LegacyCallableStatement)statement).setBlob(parameterName, blob);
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
   * Unlike setBinaryStream, this tells the delegate to send the bytes to the server as a BLOB.
   */
  @Override
  public void setBlob(String parameterName, InputStream inputstream) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setBlob(parameterName, inputstream);
      else
        ((LegacyCallableStatement)statement).setBlob(parameterName, inputstream);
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
   * JDBC expects length to match the number of bytes in the stream, and a mismatch comes back as
   * SQLException through the branch below.
   */
  @Override
  public void setBlob(String parameterName, InputStream inputstream, long length) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setBlob(parameterName, inputstream, length);
      else
        ((LegacyCallableStatement)statement).setBlob(parameterName, inputstream, length);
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
   * Reads characters from reader until end-of-file; the int-length overload above uses the plain
   * interface instead of this cast dispatch.
   */
  @Override
  public void setCharacterStream(String parameterName, Reader reader) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setCharacterStream(parameterName, reader);
      else
        ((LegacyCallableStatement)statement).setCharacterStream(parameterName, reader);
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
   * long form of the character-stream setter; length counts characters.
   */
  @Override
  public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setCharacterStream(parameterName, reader, length);
      else
        ((LegacyCallableStatement)statement).setCharacterStream(parameterName, reader, length);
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
   * Passes an existing Clob object; the Reader overloads below build the value from characters.
   */
  @Override
  public void setClob(String parameterName, Clob clob) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setClob(parameterName, clob);
      else
        ((LegacyCallableStatement)statement).setClob(parameterName, clob);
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
   * Tells the delegate to send the characters as a CLOB rather than as a long character value.
   */
  @Override
  public void setClob(String parameterName, Reader reader) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setClob(parameterName, reader);
      else
        ((LegacyCallableStatement)statement).setClob(parameterName, reader);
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
   * length is a character count that is expected to match what reader supplies.
   */
  @Override
  public void setClob(String parameterName, Reader reader, long length) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setClob(parameterName, reader, length);
      else
        ((LegacyCallableStatement)statement).setClob(parameterName, reader, length);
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
   * National-character stream for NCHAR, NVARCHAR or NCLOB parameters, read until end-of-file.
   */
  @Override
  public void setNCharacterStream(String parameterName, Reader reader) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setNCharacterStream(parameterName, reader);
      else
        ((LegacyCallableStatement)statement).setNCharacterStream(parameterName, reader);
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
   * long-length national-character stream; the length counts characters.
   */
  @Override
  public void setNCharacterStream(String parameterName, Reader reader, long length) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setNCharacterStream(parameterName, reader, length);
      else
        ((LegacyCallableStatement)statement).setNCharacterStream(parameterName, reader, length);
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
   * Sends reader's characters as an NCLOB, read until end-of-file.
   */
  @Override
  public void setNClob(String parameterName, Reader reader) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setNClob(parameterName, reader);
      else
        ((LegacyCallableStatement)statement).setNClob(parameterName, reader);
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
   * NCLOB from a reader with a declared character count.
   */
  @Override
  public void setNClob(String parameterName, Reader reader, long length) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setNClob(parameterName, reader, length);
      else
        ((LegacyCallableStatement)statement).setNClob(parameterName, reader, length);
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
  * Sets a national-character string by name; the plain setString above sends through the untyped
  * interface path.
  */
 @Override
 public void setNString(String parameterName, String value) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setNString(parameterName, value);
      else
        ((LegacyCallableStatement)statement).setNString(parameterName, value);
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
   * Returns the delegate's NClob unwrapped, so later reads from it bypass exceptionHandler.
   */
  @Override
  public NClob getNClob(int parameterIndex) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getNClob(parameterIndex);
      else
        return ((LegacyCallableStatement)statement).getNClob(parameterIndex);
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
   * Name-based NClob read through the same Oracle-or-Legacy dispatch.
   */
  @Override
  public NClob getNClob(String parameterName) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getNClob(parameterName);
      else
        return ((LegacyCallableStatement)statement).getNClob(parameterName);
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
  * The RowId comes straight from the delegate; this class neither interprets nor wraps it.
  */
 @Override
 public RowId getRowId(int parameterIndex) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getRowId(parameterIndex);
      else
        return ((LegacyCallableStatement)statement).getRowId(parameterIndex);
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
   * Named form of getRowId, using the same cast dispatch.
   */
  @Override
  public RowId getRowId(String parameterName) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getRowId(parameterName);
      else
        return ((LegacyCallableStatement)statement).getRowId(parameterName);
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
  * The SQLXML object is returned as the delegate built it, so later reads from it bypass
  * exceptionHandler.
  */
 @Override
 public SQLXML getSQLXML(int parameterIndex) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getSQLXML(parameterIndex);
      else
        return ((LegacyCallableStatement)statement).getSQLXML(parameterIndex);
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
   * Named SQLXML read; the null and type-mismatch behaviour matches the index form.
   */
  @Override
  public SQLXML getSQLXML(String parameterName) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        return ((OracleCallableStatement)statement).getSQLXML(parameterName);
      else
        return ((LegacyCallableStatement)statement).getSQLXML(parameterName);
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
   * Passes an existing NClob object by name, as opposed to the Reader-based setNClob overloads
   * above.
   */
  @Override
  public void setNClob(String parameterName, NClob nclob) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setNClob(parameterName, nclob);
      else
        ((LegacyCallableStatement)statement).setNClob(parameterName, nclob);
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
   * Sends a RowId obtained earlier, for example from getRowId, back to the delegate by name.
   */
  @Override
  public void setRowId(String parameterName, RowId rowid) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setRowId(parameterName, rowid);
      else
        ((LegacyCallableStatement)statement).setRowId(parameterName, rowid);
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
  * Named SQLXML setter, dispatched by delegate type like the other national-character and LOB
  * setters.
  */
 @Override
 public void setSQLXML(String parameterName, SQLXML sqlxml) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setSQLXML(parameterName, sqlxml);
      else
        ((LegacyCallableStatement)statement).setSQLXML(parameterName, sqlxml);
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
   * Index-based, unlike the neighbouring name-based setters, but dispatched and error-handled the
   * same way.
   */
  @Override
  public void setNClob(int parameterIndex, NClob nclob) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setNClob(parameterIndex, nclob);
      else
        ((LegacyCallableStatement)statement).setNClob(parameterIndex, nclob);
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
   * Index-based RowId setter; a null delegate still ends in nullStatementError through the
   * else-branch cast.
   */
  @Override
  public void setRowId(int parameterIndex, RowId rowid) throws SQLException
  {
    try
    {
      if (statement instanceof OracleCallableStatement)
        ((OracleCallableStatement)statement).setRowId(parameterIndex, rowid);
      else
        ((LegacyCallableStatement)statement).setRowId(parameterIndex, rowid);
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
  * Index-based SQLXML setter, and the last method using the Oracle-or-Legacy dispatch.
  */
 @Override
 public void setSQLXML(int parameterIndex, SQLXML sqlxml) throws SQLException
  {
    try
    {
  if (statement instanceof OracleCallableStatement)
      ((OracleCallableStatement)statement).setSQLXML(parameterIndex, sqlxml);
  else
  ((LegacyCallableStatement)statement).setSQLXML(parameterIndex, sqlxml);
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
    // Passes this wrapper rather than the delegate to WrapperSupport, so the answer is computed
    // starting from this object.
    return WrapperSupport.isWrapperFor(iface, this);
  }

  /**
   * Asks WrapperSupport for an object of type iface, starting from this wrapper, and hands it back
   * typed as T.
   */
  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException
  {

    // Actual unwrapping here
    Object obj = WrapperSupport.unwrap(iface, this);

    // HY000 is the general-error SQLState; the message names the requested interface by its
    // canonical name, for example java.sql.CallableStatement.
    if ( obj == null )
      throw new SQLException("Cannot unwrap object to class " + iface.getCanonicalName(), "HY000");

    // Because of erasure, this cast checks nothing at run time. If the object is not a T, the
    // ClassCastException appears only where the caller uses the result.
    return (T) obj;
  }
  
  
  /**
   * The delegate converts the named OUT value to type, for example Integer.class. A conversion it
   * does not support comes back as SQLException through the branch below.
   */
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

  /**
   * Index-based typed getter with the same conversion and error path as the named form above.
   */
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
