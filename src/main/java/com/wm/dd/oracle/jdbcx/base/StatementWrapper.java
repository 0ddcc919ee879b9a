/*
 * Exposes a PreparedStatement through a wrapper that forwards each PreparedStatement method
 * declared here to a held delegate and routes its failures through the inherited exceptionHandler.
 * Every forwarding method follows one pattern: call the delegate; if the delegate reference is
 * null, the resulting NullPointerException is replaced by the error from nullStatementError(); if
 * the delegate throws SQLException, the handler sees it first and the same exception is then
 * rethrown. init must run before the forwarding methods can reach a driver, either through the
 * public constructor or by hand after the package-private one. invalidate detaches the delegate,
 * so any later call fails through the null path. executeQuery is the one method here whose result
 * goes back through exceptionHandler.wrap together with this wrapper.
 */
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

  /**
   * The same object handed to super.init, kept here with its PreparedStatement type so the
   * parameter setters and execute methods can call it without a cast. It is null before init and
   * after invalidate, and every forwarding method relies on that null to reach its
   * nullStatementError branch.
   */
  private PreparedStatement statement;

  /**
   * Leaves statement null, so until init is called any forwarding method ends in the error from
   * nullStatementError instead of reaching a driver.
   */
  StatementWrapper()
  {
  }

  /**
   * On return, the base class and the typed statement field both refer to stmt, so the wrapper is
   * ready for use.
   */
  public StatementWrapper(BaseConnectionWrapper conn, PreparedStatement stmt)
  {
    init(conn, stmt);
  }

  /**
   * Public, so a wrapper built with the package-private constructor can be bound to a connection
   * and statement later. Calling it again points both the base class and this field at the new
   * pair.
   */
  public void init(BaseConnectionWrapper conn, PreparedStatement stmt)
  {
    // The base state is set first. If super.init throws, the typed field keeps its previous value
    // and is not updated to stmt.
    super.init(conn, stmt);
    statement = stmt;
  }

  @Override
  public void invalidate()
  {
    // The field is cleared before the base class is invalidated, so this wrapper can no longer
    // reach the delegate even if super.invalidate throws.
    statement = null;
    super.invalidate();
  }

  /**
   * This is the pattern shared by every method below. After invalidate, statement is null, so
   * statement.addBatch() throws NullPointerException, and the caller gets the error from
   * nullStatementError instead. The exception handler is not consulted in that case.
   */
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
      // The handler sees the driver's SQLException before it leaves the wrapper. Because the same
      // object is rethrown, callers still get the driver's SQLState and vendor error code
      // unchanged.
      exceptionHandler.handle(e);
      // If handle returns normally, this line makes sure the failure still reaches the caller.
      // Without it, addBatch would return as if the batch entry had been added.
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

  /**
   * Unlike executeQuery, the boolean from the delegate is returned as is, with no wrapping step.
   */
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
      // The raw result set and this wrapper are both passed to exceptionHandler.wrap, and wrap's
      // return value, not the driver's result set, is what the caller receives. If executeQuery
      // itself throws, wrap is never called. Because wrap runs inside the try, an SQLException
      // from wrap also goes to handle and is rethrown.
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

  /**
   * The update count passes through unchanged. For example, an update that touches three rows
   * returns 3 straight from the delegate.
   */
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

  /**
   * The metadata object comes back exactly as the driver produced it, without going through
   * exceptionHandler.wrap. Calls made on it later therefore do not pass through this wrapper or
   * its handler.
   */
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

  /**
   * Like getMetaData, this returns the driver's object directly. Only a failure of this call
   * itself is seen by the handler.
   */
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

  /**
   * Parameter indexes are passed through without any checks. For a statement with two
   * placeholders, index 3 is rejected, if at all, by the driver, and that SQLException goes
   * through the handler like any other.
   */
  @Override
  public void setArray(int parameterIndex, Array x) throws SQLException
  {
    try
    {
      statement.setArray(parameterIndex, x);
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
   * The int, long and no-length overloads of each stream setter forward to the matching delegate
   * overload. The length is never widened, narrowed or checked here.
   */
  @Override
  public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException
  {
    try
    {
      statement.setAsciiStream(parameterIndex, x, length);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException
  {
    try
    {
      statement.setAsciiStream(parameterIndex, x, length);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException
  {
    try
    {
      statement.setAsciiStream(parameterIndex, x);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setBigDecimal(int parameterIndex, java.math.BigDecimal x) throws SQLException
  {
    try
    {
      statement.setBigDecimal(parameterIndex, x);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException
  {
    try
    {
      statement.setBinaryStream(parameterIndex, x, length);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException
  {
    try
    {
      statement.setBinaryStream(parameterIndex, x, length);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException
  {
    try
    {
      statement.setBinaryStream(parameterIndex, x);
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
   * The stream-based setBlob variants hand over the caller's InputStream. The wrapper neither
   * reads it nor closes it, so consuming and closing the stream stay with the driver and the
   * caller.
   */
  @Override
  public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException
  {
    try
    {
      statement.setBlob(parameterIndex, inputStream, length);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException
  {
    try
    {
      statement.setBlob(parameterIndex, inputStream);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setBlob(int parameterIndex, Blob x) throws SQLException
  {
    try
    {
      statement.setBlob(parameterIndex, x);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setBoolean(int parameterIndex, boolean x) throws SQLException
  {
    try
    {
      statement.setBoolean(parameterIndex, x);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setByte(int parameterIndex, byte x) throws SQLException
  {
    try
    {
      statement.setByte(parameterIndex, x);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setBytes(int parameterIndex, byte[] x) throws SQLException
  {
    try
    {
      statement.setBytes(parameterIndex, x);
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
   * The Reader is forwarded just as the streams above are, with the int or long length left in the
   * type the caller chose.
   */
  @Override
  public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException
  {
    try
    {
      statement.setCharacterStream(parameterIndex, reader, length);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException
  {
    try
    {
      statement.setCharacterStream(parameterIndex, reader, length);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException
  {
    try
    {
      statement.setCharacterStream(parameterIndex, reader);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setClob(int parameterIndex, Reader reader, long length) throws SQLException
  {
    try
    {
      statement.setClob(parameterIndex, reader, length);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setClob(int parameterIndex, Reader reader) throws SQLException
  {
    try
    {
      statement.setClob(parameterIndex, reader);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setClob(int parameterIndex, Clob x) throws SQLException
  {
    try
    {
      statement.setClob(parameterIndex, x);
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
   * The Calendar overload passes cal on to the driver, which uses it to interpret the date. The
   * two-argument form below leaves that to the driver's default time zone.
   */
  @Override
  public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException
  {
    try
    {
      statement.setDate(parameterIndex, x, cal);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setDate(int parameterIndex, Date x) throws SQLException
  {
    try
    {
      statement.setDate(parameterIndex, x);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setDouble(int parameterIndex, double x) throws SQLException
  {
    try
    {
      statement.setDouble(parameterIndex, x);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setFloat(int parameterIndex, float x) throws SQLException
  {
    try
    {
      statement.setFloat(parameterIndex, x);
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
   * Trace after invalidate(): setInt(1, 5) dereferences the null statement, the
   * NullPointerException lands in the first catch, and the caller receives whatever
   * nullStatementError returns. The value 5 never reaches any statement.
   */
  @Override
  public void setInt(int parameterIndex, int x) throws SQLException
  {
    try
    {
      statement.setInt(parameterIndex, x);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setLong(int parameterIndex, long x) throws SQLException
  {
    try
    {
      statement.setLong(parameterIndex, x);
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
   * The national-character setters forward without conversion, so the choice of national character
   * set handling stays with the delegate.
   */
  @Override
  public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException
  {
    try
    {
      statement.setNCharacterStream(parameterIndex, value, length);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException
  {
    try
    {
      statement.setNCharacterStream(parameterIndex, value);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException
  {
    try
    {
      statement.setNClob(parameterIndex, reader, length);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setNClob(int parameterIndex, Reader reader) throws SQLException
  {
    try
    {
      statement.setNClob(parameterIndex, reader);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setNClob(int parameterIndex, NClob value) throws SQLException
  {
    try
    {
      statement.setNClob(parameterIndex, value);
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
   * A null value is forwarded to the driver as is. It is not turned into a setNull call here.
   */
  @Override
  public void setNString(int parameterIndex, String value) throws SQLException
  {
    try
    {
      statement.setNString(parameterIndex, value);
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
   * Both setNull overloads forward sqlType untouched. This form also passes typeName, which JDBC
   * uses for user-defined and REF parameters.
   */
  @Override
  public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException
  {
    try
    {
      statement.setNull(parameterIndex, sqlType, typeName);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setNull(int parameterIndex, int sqlType) throws SQLException
  {
    try
    {
      statement.setNull(parameterIndex, sqlType);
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
   * targetSqlType and scaleOrLength go straight to the driver. Any conversion of x to the target
   * type happens there, not in the wrapper.
   */
  @Override
  public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException
  {
    try
    {
      statement.setObject(parameterIndex, x, targetSqlType, scaleOrLength);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException
  {
    try
    {
      statement.setObject(parameterIndex, x, targetSqlType);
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
   * With no target type given, the driver decides how to map x from its Java class.
   */
  @Override
  public void setObject(int parameterIndex, Object x) throws SQLException
  {
    try
    {
      statement.setObject(parameterIndex, x);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setRef(int parameterIndex, Ref x) throws SQLException
  {
    try
    {
      statement.setRef(parameterIndex, x);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setRowId(int parameterIndex, RowId x) throws SQLException
  {
    try
    {
      statement.setRowId(parameterIndex, x);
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
   * The SQLXML object is handed over unchanged. Whatever the driver does with it when it fails is
   * reported only through the SQLException branch.
   */
  @Override
  public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException
  {
    try
    {
      statement.setSQLXML(parameterIndex, xmlObject);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setShort(int parameterIndex, short x) throws SQLException
  {
    try
    {
      statement.setShort(parameterIndex, x);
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
   * Like setNString, a null x is forwarded to the driver as is, rather than being turned into
   * setNull here.
   */
  @Override
  public void setString(int parameterIndex, String x) throws SQLException
  {
    try
    {
      statement.setString(parameterIndex, x);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException
  {
    try
    {
      statement.setTime(parameterIndex, x, cal);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setTime(int parameterIndex, Time x) throws SQLException
  {
    try
    {
      statement.setTime(parameterIndex, x);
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
   * The timestamp overloads mirror setDate and setTime: cal is forwarded when given, and otherwise
   * the driver applies its default.
   */
  @Override
  public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException
  {
    try
    {
      statement.setTimestamp(parameterIndex, x, cal);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException
  {
    try
    {
      statement.setTimestamp(parameterIndex, x);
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
   * The URL is forwarded as an object. The wrapper does not parse or validate it.
   */
  @Override
  public void setURL(int parameterIndex, java.net.URL x) throws SQLException
  {
    try
    {
      statement.setURL(parameterIndex, x);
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
   * setUnicodeStream is deprecated in the JDBC PreparedStatement interface, but it is still
   * forwarded here, so whether it works depends entirely on the delegate.
   */
  @Override
  public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException
  {
    try
    {
      statement.setUnicodeStream(parameterIndex, x, length);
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
