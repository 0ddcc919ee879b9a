/*
 * Forwards every ResultSet call to a driver result set it holds, and adds two error paths around
 * each call. A NullPointerException from a forwarded call is turned into a fresh SQLException
 * built by nullStatementError. That is what happens once invalidate has cleared the held
 * reference, so a stale handle fails with a SQL error instead of an unchecked one. A SQLException
 * from the driver is first passed to the BaseConnectionWrapper in exceptionHandler and then
 * rethrown unchanged. State is set by init or initSimple, called from the argument constructors or
 * directly after the no-argument one. getStatement hands back the stored BasicStatementWrapper
 * instead of the driver's statement.
 */
package com.wm.dd.oracle.jdbcx.base;

import com.wm.dd.oracle.jdbc.base.BaseExceptions;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Wraps a ResultSet handed out by a logical connection, by the rules of BasicStatementWrapper.
 */
public class ResultSetWrapper implements ResultSet {

  /**
   * The driver result set that every method forwards to. It is null on a no-argument instance
   * until init or initSimple runs, and null again after invalidate; in both cases each forwarded
   * call ends in the NullPointerException branch.
   */
  protected ResultSet resultSet;

  /**
   * Returned by getStatement in place of the driver's statement. Only init assigns it, so an
   * instance set up through initSimple alone returns null there.
   */
  protected BasicStatementWrapper parent;

  /**
   * Receives every SQLException thrown by a forwarded call just before that exception is rethrown
   * to the caller.
   */
  protected BaseConnectionWrapper exceptionHandler;

  /**
   * Leaves all three fields null, so init or initSimple must follow. Until then every forwarded
   * call reports nullStatementError, because the null resultSet is dereferenced.
   */
  public ResultSetWrapper()
  {
  }

  /**
   * Declared to throw SQLException, but the body only assigns fields. A null rs does not fail
   * here; it makes each later call fail through nullStatementError.
   */
  public ResultSetWrapper(BasicStatementWrapper parent, ResultSet rs, BaseConnectionWrapper conn) throws SQLException
  {
    init(parent, rs, conn);
  }

  /**
   * Goes through initSimple, so parent stays null and getStatement on this instance returns null.
   */
  public ResultSetWrapper(ResultSet rs, BaseConnectionWrapper conn) throws SQLException
  {
    initSimple(rs, conn);
  }

  /**
   * Can be called again on an existing instance to point it at another statement and result set.
   * It replaces all three fields, with parent assigned before the other two.
   */
  public void init(BasicStatementWrapper parent, ResultSet rs, BaseConnectionWrapper conn)
  {
    this.parent = parent;
    initSimple(rs, conn);
  }

  /**
   * Replaces only resultSet and exceptionHandler. Any parent stored by an earlier init is kept, so
   * getStatement still returns it.
   */
  public void initSimple(ResultSet rs, BaseConnectionWrapper conn)
  {
    resultSet = rs;
    exceptionHandler = conn;
  }

  /**
   * Clears only the driver reference and does not close it. parent and exceptionHandler are kept.
   * After this, every method, close and isClosed included, throws the nullStatementError exception
   * instead of reaching the driver.
   */
  public void invalidate()
  {
    resultSet = null;
  }

  /**
   * Builds a new exception on each call through BaseExceptions, with the fixed code 6009 and
   * SQLSTATE HY010, the standard state for a function sequence error. The caller therefore sees a
   * call made in the wrong state rather than a null dereference.
   */
  protected SQLException nullStatementError()
  {
    return new BaseExceptions().createException(6009, "HY010");
  }

  /**
   * Forwards the JDBC absolute move: positive rows count from the first row and negative ones from
   * the last. So absolute(1) is the first row and absolute(-1) the last. The boolean says whether
   * the cursor ended on a row.
   */
  @Override
  public boolean absolute(int row) throws SQLException
  {
    try
    {
      // The same two catch branches follow the forwarded call in every method below. Any
      // NullPointerException raised inside the call, whether from the cleared field or from deeper
      // inside the driver, is reported as nullStatementError.
      return resultSet.absolute(row);
    } catch (NullPointerException npe)
    {
      // The caught NullPointerException is not passed to nullStatementError, so its stack trace
      // does not reach the caller.
      throw nullStatementError();
    } catch (SQLException e)
    {
      // The handler runs before the rethrow, so it sees the failure first. If handle itself
      // throws, that exception propagates and e is lost.
      exceptionHandler.handle(e);
      // Rethrows the same object the driver threw, so the caller gets the driver's message,
      // SQLSTATE and vendor code.
      throw e;
    }
  }

  /**
   * Moves past the final row. On a forward-only driver result set the driver raises the
   * SQLException, which then goes through the handler.
   */
  @Override
  public void afterLast() throws SQLException
  {
    try
    {
      resultSet.afterLast();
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
   * Puts the cursor before row one, so a following next lands on the first row.
   */
  @Override
  public void beforeFirst() throws SQLException
  {
    try
    {
      resultSet.beforeFirst();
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
   * Drops updateXxx values set on the current row that updateRow has not yet written.
   */
  @Override
  public void cancelRowUpdates() throws SQLException
  {
    try
    {
      resultSet.cancelRowUpdates();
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
   * After this, getWarnings returns null until the driver records a new warning.
   */
  @Override
  public void clearWarnings() throws SQLException
  {
    try
    {
      resultSet.clearWarnings();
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
   * Closes the driver result set but keeps the reference. Later calls therefore reach the closed
   * driver object and fail through the SQLException branch, unlike after invalidate. parent is not
   * notified.
   */
  @Override
  public void close() throws SQLException
  {
    try
    {
      resultSet.close();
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
   * Removes the current row from the result set and from the database. JDBC rejects this while the
   * cursor is on the insert row.
   */
  @Override
  public void deleteRow() throws SQLException
  {
    try
    {
      resultSet.deleteRow();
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
   * Returns the driver's 1-based column index for a label. An unknown label raises a driver
   * SQLException, which goes to the handler.
   */
  @Override
  public int findColumn(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.findColumn(columnLabel);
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
   * Returns false when there are no rows, leaving no current row.
   */
  @Override
  public boolean first() throws SQLException
  {
    try
    {
      return resultSet.first();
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
   * The Array comes straight from the driver without a wrapper, so exceptions from its own methods
   * never pass through exceptionHandler.
   */
  @Override
  public Array getArray(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getArray(columnLabel);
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
   * Column indexes start at 1. Index 0, or one past the last column, is rejected by the driver.
   */
  @Override
  public Array getArray(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getArray(columnIndex);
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
   * The stream is the driver's own. Its IOExceptions never pass through this class, and a later
   * getter on the same row may close it.
   */
  @Override
  public InputStream getAsciiStream(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getAsciiStream(columnLabel);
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
   * JDBC expects this stream to be read fully before the next column of the row is read.
   */
  @Override
  public InputStream getAsciiStream(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getAsciiStream(columnIndex);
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
   * Forwards the deprecated overload, in which the caller fixes the scale of the result. The
   * overloads without a scale keep the column's own scale.
   */
  @Override
  public java.math.BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException
  {
    try
    {
      return resultSet.getBigDecimal(columnLabel, scale);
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
   * Returns null for SQL NULL, so no wasNull check is needed to tell NULL apart.
   */
  @Override
  public java.math.BigDecimal getBigDecimal(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getBigDecimal(columnLabel);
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
   * The deprecated scale overload by index; it stays because the ResultSet interface requires it.
   */
  @Override
  public java.math.BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException
  {
    try
    {
      return resultSet.getBigDecimal(columnIndex, scale);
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
   * An index outside 1 to the column count raises a driver SQLException that goes to the handler.
   */
  @Override
  public java.math.BigDecimal getBigDecimal(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getBigDecimal(columnIndex);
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
   * Raw column bytes as an unwrapped driver stream. Null when the column is SQL NULL.
   */
  @Override
  public InputStream getBinaryStream(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getBinaryStream(columnLabel);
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
   * Same stream by index. Moving the cursor makes the stream unusable under JDBC rules.
   */
  @Override
  public InputStream getBinaryStream(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getBinaryStream(columnIndex);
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
   * The Blob is the driver's object. SQLExceptions from its methods skip exceptionHandler because
   * they are not raised inside this class.
   */
  @Override
  public Blob getBlob(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getBlob(columnLabel);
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
   * Null when the column is SQL NULL.
   */
  @Override
  public Blob getBlob(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getBlob(columnIndex);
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
   * Returns false for SQL NULL, so only wasNull tells a NULL apart from a stored false.
   */
  @Override
  public boolean getBoolean(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getBoolean(columnLabel);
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
   * Same by index. A following wasNull refers to this read.
   */
  @Override
  public boolean getBoolean(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getBoolean(columnIndex);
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
   * Returns 0 for SQL NULL. A value outside the byte range is reported by the driver, not by this
   * class.
   */
  @Override
  public byte getByte(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getByte(columnLabel);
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
   * By index; returns 0 for NULL, the same as a stored 0.
   */
  @Override
  public byte getByte(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getByte(columnIndex);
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
   * Returns the driver's array as given, or null for SQL NULL.
   */
  @Override
  public byte[] getBytes(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getBytes(columnLabel);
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
   * By index. Nothing here copies the array.
   */
  @Override
  public byte[] getBytes(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getBytes(columnIndex);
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
   * The Reader is the driver's own and is not wrapped.
   */
  @Override
  public Reader getCharacterStream(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getCharacterStream(columnLabel);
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
   * By index; the driver decides how long the reader stays usable after the cursor moves.
   */
  @Override
  public Reader getCharacterStream(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getCharacterStream(columnIndex);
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
   * The Clob is the driver's object, so calls on it bypass exceptionHandler.
   */
  @Override
  public Clob getClob(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getClob(columnLabel);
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
   * Null when the column is SQL NULL.
   */
  @Override
  public Clob getClob(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getClob(columnIndex);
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
   * Reports CONCUR_READ_ONLY or CONCUR_UPDATABLE, as chosen when the statement was created. The
   * update methods below succeed only with the latter.
   */
  @Override
  public int getConcurrency() throws SQLException
  {
    try
    {
      return resultSet.getConcurrency();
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
   * Gives the cursor name for positioned UPDATE or DELETE statements. A driver without that
   * support raises a SQLException, which reaches the handler.
   */
  @Override
  public String getCursorName() throws SQLException
  {
    try
    {
      return resultSet.getCursorName();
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
   * The Calendar supplies the time zone used to build the Date when the stored value carries none.
   * It is passed to the driver untouched.
   */
  @Override
  public Date getDate(String columnLabel, Calendar cal) throws SQLException
  {
    try
    {
      return resultSet.getDate(columnLabel, cal);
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
   * Without a Calendar, JDBC uses the JVM default time zone.
   */
  @Override
  public Date getDate(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getDate(columnLabel);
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
   * Index form with a Calendar; passing null for cal is left to the driver.
   */
  @Override
  public Date getDate(int columnIndex, Calendar cal) throws SQLException
  {
    try
    {
      return resultSet.getDate(columnIndex, cal);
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
   * Null for SQL NULL.
   */
  @Override
  public Date getDate(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getDate(columnIndex);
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
   * Returns 0 for SQL NULL; check wasNull to tell NULL from zero.
   */
  @Override
  public double getDouble(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getDouble(columnLabel);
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
   * By index; returns 0.0 for NULL.
   */
  @Override
  public double getDouble(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getDouble(columnIndex);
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
   * Returns the driver's hint: FETCH_FORWARD, FETCH_REVERSE or FETCH_UNKNOWN.
   */
  @Override
  public int getFetchDirection() throws SQLException
  {
    try
    {
      return resultSet.getFetchDirection();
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
   * Returns the number of rows the driver reads per round trip. 0 means the driver picks the
   * number itself.
   */
  @Override
  public int getFetchSize() throws SQLException
  {
    try
    {
      return resultSet.getFetchSize();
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
   * Returns 0 for SQL NULL.
   */
  @Override
  public float getFloat(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getFloat(columnLabel);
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
   * By index; returns 0 for NULL.
   */
  @Override
  public float getFloat(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getFloat(columnIndex);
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
   * Returns HOLD_CURSORS_OVER_COMMIT or CLOSE_CURSORS_AT_COMMIT, which decides whether a commit
   * closes this result set.
   */
  @Override
  public int getHoldability() throws SQLException
  {
    try
    {
      return resultSet.getHoldability();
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
   * Returns 0 for SQL NULL. A NULL and a stored 0 both come back as 0, and only wasNull separates
   * them.
   */
  @Override
  public int getInt(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getInt(columnLabel);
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
   * By index; a value outside the int range is reported by the driver.
   */
  @Override
  public int getInt(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getInt(columnIndex);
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
   * Returns 0 for SQL NULL.
   */
  @Override
  public long getLong(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getLong(columnLabel);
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
   * By index; returns 0 for NULL.
   */
  @Override
  public long getLong(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getLong(columnIndex);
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
   * The metadata object is the driver's own. Its calls never reach exceptionHandler, and
   * invalidate does not affect it.
   */
  @Override
  public ResultSetMetaData getMetaData() throws SQLException
  {
    try
    {
      return resultSet.getMetaData();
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
   * National-character Reader from the driver, not wrapped.
   */
  @Override
  public Reader getNCharacterStream(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getNCharacterStream(columnLabel);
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
   * By index; the reader is unwrapped.
   */
  @Override
  public Reader getNCharacterStream(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getNCharacterStream(columnIndex);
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
   * The NClob is the driver's object, not wrapped.
   */
  @Override
  public NClob getNClob(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getNClob(columnLabel);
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
   * Null for SQL NULL.
   */
  @Override
  public NClob getNClob(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getNClob(columnIndex);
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
   * Reads a national-character column as a String; null for SQL NULL.
   */
  @Override
  public String getNString(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getNString(columnLabel);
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
   * By index.
   */
  @Override
  public String getNString(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getNString(columnIndex);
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
   * The driver converts the value to the requested class, for example Integer.class for a numeric
   * column. A conversion it does not support raises a SQLException through the handler.
   */
  @Override
  public <T> T getObject(String columnLabel, Class<T> type) throws SQLException
  {
    try
    {
      return resultSet.getObject(columnLabel, type);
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
   * The map chooses Java classes for SQL user-defined types by type name, and is used instead of
   * the connection's type map.
   */
  @Override
  public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException
  {
    try
    {
      return resultSet.getObject(columnLabel, map);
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
   * Uses the driver's default mapping of the column type to a Java object.
   */
  @Override
  public Object getObject(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getObject(columnLabel);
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
   * Typed conversion by index, with the same driver rules as the label form.
   */
  @Override
  public <T> T getObject(int columnIndex, Class<T> type) throws SQLException
  {
    try
    {
      return resultSet.getObject(columnIndex, type);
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
   * By index, using the given type map.
   */
  @Override
  public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException
  {
    try
    {
      return resultSet.getObject(columnIndex, map);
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
   * Default mapping by index; null for SQL NULL.
   */
  @Override
  public Object getObject(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getObject(columnIndex);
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
   * The Ref is the driver's object, not wrapped.
   */
  @Override
  public Ref getRef(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getRef(columnLabel);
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
   * By index.
   */
  @Override
  public Ref getRef(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getRef(columnIndex);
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
   * Returns the 1-based row number, or 0 when there is no current row, such as before the first
   * row or after the last.
   */
  @Override
  public int getRow() throws SQLException
  {
    try
    {
      return resultSet.getRow();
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
   * The RowId is the driver's object, not wrapped.
   */
  @Override
  public RowId getRowId(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getRowId(columnLabel);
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
   * By index.
   */
  @Override
  public RowId getRowId(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getRowId(columnIndex);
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
   * The SQLXML object comes from the driver, not wrapped.
   */
  @Override
  public SQLXML getSQLXML(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getSQLXML(columnLabel);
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
   * By index.
   */
  @Override
  public SQLXML getSQLXML(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getSQLXML(columnIndex);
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
   * Returns 0 for SQL NULL.
   */
  @Override
  public short getShort(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getShort(columnLabel);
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
   * By index; a value outside the short range is reported by the driver.
   */
  @Override
  public short getShort(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getShort(columnIndex);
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
   * Unlike the other methods, this one does not return what the driver returns.
   */
  @Override
  public Statement getStatement() throws SQLException
  {
    try
    {
      // The driver's statement is fetched only so that a cleared reference throws here and a
      // closed driver result set can report its error. The value is discarded, so the raw
      // statement never escapes.
      resultSet.getStatement();
      // Returns the wrapper passed to init, which keeps callers on the logical statement. It is
      // null when only initSimple set up this instance.
      return parent;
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
   * Returns null for SQL NULL, so no wasNull check is needed.
   */
  @Override
  public String getString(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getString(columnLabel);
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
   * By index; the driver converts non-character columns to text.
   */
  @Override
  public String getString(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getString(columnIndex);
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
   * The Calendar sets the time zone for building the Time and is passed through as given.
   */
  @Override
  public Time getTime(String columnLabel, Calendar cal) throws SQLException
  {
    try
    {
      return resultSet.getTime(columnLabel, cal);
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
   * Without a Calendar, the JVM default time zone applies under JDBC rules.
   */
  @Override
  public Time getTime(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getTime(columnLabel);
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
   * Index form with a Calendar.
   */
  @Override
  public Time getTime(int columnIndex, Calendar cal) throws SQLException
  {
    try
    {
      return resultSet.getTime(columnIndex, cal);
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
   * Null for SQL NULL.
   */
  @Override
  public Time getTime(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getTime(columnIndex);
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
   * The Calendar's time zone is used when the stored timestamp has none.
   */
  @Override
  public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException
  {
    try
    {
      return resultSet.getTimestamp(columnLabel, cal);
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
   * Uses the JVM default time zone.
   */
  @Override
  public Timestamp getTimestamp(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getTimestamp(columnLabel);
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
   * Index form with a Calendar.
   */
  @Override
  public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException
  {
    try
    {
      return resultSet.getTimestamp(columnIndex, cal);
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
   * Null for SQL NULL.
   */
  @Override
  public Timestamp getTimestamp(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getTimestamp(columnIndex);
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
   * Returns TYPE_FORWARD_ONLY or a scrollable type. Cursor moves other than next need a scrollable
   * type.
   */
  @Override
  public int getType() throws SQLException
  {
    try
    {
      return resultSet.getType();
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
   * The driver builds the URL. A malformed value raises a SQLException through the handler.
   */
  @Override
  public java.net.URL getURL(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getURL(columnLabel);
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
   * By index.
   */
  @Override
  public java.net.URL getURL(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getURL(columnIndex);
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
   * Forwards the deprecated Unicode stream getter, which the ResultSet interface still requires.
   */
  @Override
  public InputStream getUnicodeStream(String columnLabel) throws SQLException
  {
    try
    {
      return resultSet.getUnicodeStream(columnLabel);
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
   * By index; the stream is unwrapped.
   */
  @Override
  public InputStream getUnicodeStream(int columnIndex) throws SQLException
  {
    try
    {
      return resultSet.getUnicodeStream(columnIndex);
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
   * Returns the first warning of the driver's chain, or null when there is none. Further warnings
   * hang off it through getNextWarning.
   */
  @Override
  public SQLWarning getWarnings() throws SQLException
  {
    try
    {
      return resultSet.getWarnings();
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
   * Writes the insert row to the database. The cursor must be on the insert row, reached through
   * moveToInsertRow, and the needed columns must be set.
   */
  @Override
  public void insertRow() throws SQLException
  {
    try
    {
      resultSet.insertRow();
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
   * Returns false for a result set with no rows, even after next has returned false.
   */
  @Override
  public boolean isAfterLast() throws SQLException
  {
    try
    {
      return resultSet.isAfterLast();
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
   * Returns false when there are no rows.
   */
  @Override
  public boolean isBeforeFirst() throws SQLException
  {
    try
    {
      return resultSet.isBeforeFirst();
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
   * After invalidate this throws the nullStatementError exception instead of returning true. After
   * close it returns the driver's answer.
   */
  @Override
  public boolean isClosed() throws SQLException
  {
    try
    {
      return resultSet.isClosed();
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
   * False when there are no rows.
   */
  @Override
  public boolean isFirst() throws SQLException
  {
    try
    {
      return resultSet.isFirst();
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
   * The driver may need to read ahead to answer this.
   */
  @Override
  public boolean isLast() throws SQLException
  {
    try
    {
      return resultSet.isLast();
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
   * Asks only the driver, so this class itself is never reported as the wrapper.
   */
  @Override
  public boolean isWrapperFor(Class<?> iface) throws SQLException
  {
    try
    {
      return resultSet.isWrapperFor(iface);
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
   * Returns false when there are no rows. Needs a scrollable result set.
   */
  @Override
  public boolean last() throws SQLException
  {
    try
    {
      return resultSet.last();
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
   * Returns from the insert row to the position remembered by moveToInsertRow. Elsewhere it has no
   * effect under JDBC rules.
   */
  @Override
  public void moveToCurrentRow() throws SQLException
  {
    try
    {
      resultSet.moveToCurrentRow();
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
   * Remembers the current position. The usual order is this call, then the update methods, then
   * insertRow, then moveToCurrentRow.
   */
  @Override
  public void moveToInsertRow() throws SQLException
  {
    try
    {
      resultSet.moveToInsertRow();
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
   * The first call moves onto row one, and the call after the last row returns false. For two rows
   * the calls return true, true, false.
   */
  @Override
  public boolean next() throws SQLException
  {
    try
    {
      return resultSet.next();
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
   * Steps back one row; returns false once before the first row. Needs a scrollable result set.
   */
  @Override
  public boolean previous() throws SQLException
  {
    try
    {
      return resultSet.previous();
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
   * Reloads the current row from the database and drops pending update values. JDBC rejects it on
   * the insert row.
   */
  @Override
  public void refreshRow() throws SQLException
  {
    try
    {
      resultSet.refreshRow();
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
   * Moves by an offset from the current row. From row 5, relative(-2) lands on row 3; relative(0)
   * leaves the cursor where it is.
   */
  @Override
  public boolean relative(int rows) throws SQLException
  {
    try
    {
      return resultSet.relative(rows);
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
   * Whether a deleted row is still visible and flagged here depends on the driver.
   */
  @Override
  public boolean rowDeleted() throws SQLException
  {
    try
    {
      return resultSet.rowDeleted();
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
   * Reports whether the current row was inserted, as far as the driver can detect it.
   */
  @Override
  public boolean rowInserted() throws SQLException
  {
    try
    {
      return resultSet.rowInserted();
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
   * Reports whether the current row was updated, as far as the driver can detect it.
   */
  @Override
  public boolean rowUpdated() throws SQLException
  {
    try
    {
      return resultSet.rowUpdated();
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
   * Only a hint to the driver. A forward-only result set rejects any value but FETCH_FORWARD.
   */
  @Override
  public void setFetchDirection(int direction) throws SQLException
  {
    try
    {
      resultSet.setFetchDirection(direction);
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
   * Only a hint. A negative value is rejected by the driver; 0 lets the driver choose.
   */
  @Override
  public void setFetchSize(int rows) throws SQLException
  {
    try
    {
      resultSet.setFetchSize(rows);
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
   * Hands out the driver object itself or a driver interface. Calls made on the returned object
   * bypass both exceptionHandler and invalidate.
   */
  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException
  {
    try
    {
      return resultSet.unwrap(iface);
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
   * The update methods change only the current row or the insert row in the result set. The
   * database changes when updateRow or insertRow runs.
   */
  @Override
  public void updateArray(String columnLabel, Array x) throws SQLException
  {
    try
    {
      resultSet.updateArray(columnLabel, x);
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
   * By index; the value is kept until updateRow, insertRow or cancelRowUpdates.
   */
  @Override
  public void updateArray(int columnIndex, Array x) throws SQLException
  {
    try
    {
      resultSet.updateArray(columnIndex, x);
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
   * length is the number of bytes to read from x.
   */
  @Override
  public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException
  {
    try
    {
      resultSet.updateAsciiStream(columnLabel, x, length);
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
   * The long-length form; the driver may reject lengths it cannot handle.
   */
  @Override
  public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException
  {
    try
    {
      resultSet.updateAsciiStream(columnLabel, x, length);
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
   * Without a length, the driver reads x to its end.
   */
  @Override
  public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException
  {
    try
    {
      resultSet.updateAsciiStream(columnLabel, x);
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
   * Index form with an int length.
   */
  @Override
  public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException
  {
    try
    {
      resultSet.updateAsciiStream(columnIndex, x, length);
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
   * Index form with a long length.
   */
  @Override
  public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException
  {
    try
    {
      resultSet.updateAsciiStream(columnIndex, x, length);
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
   * Index form; reads until the stream ends.
   */
  @Override
  public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException
  {
    try
    {
      resultSet.updateAsciiStream(columnIndex, x);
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
   * A null x sets the column to SQL NULL under JDBC rules.
   */
  @Override
  public void updateBigDecimal(String columnLabel, java.math.BigDecimal x) throws SQLException
  {
    try
    {
      resultSet.updateBigDecimal(columnLabel, x);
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
   * By index.
   */
  @Override
  public void updateBigDecimal(int columnIndex, java.math.BigDecimal x) throws SQLException
  {
    try
    {
      resultSet.updateBigDecimal(columnIndex, x);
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
   * length is the number of bytes taken from x.
   */
  @Override
  public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException
  {
    try
    {
      resultSet.updateBinaryStream(columnLabel, x, length);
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
   * Long-length form.
   */
  @Override
  public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException
  {
    try
    {
      resultSet.updateBinaryStream(columnLabel, x, length);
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
   * Reads x to its end.
   */
  @Override
  public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException
  {
    try
    {
      resultSet.updateBinaryStream(columnLabel, x);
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
   * Index form with an int length.
   */
  @Override
  public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException
  {
    try
    {
      resultSet.updateBinaryStream(columnIndex, x, length);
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
   * Index form with a long length.
   */
  @Override
  public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException
  {
    try
    {
      resultSet.updateBinaryStream(columnIndex, x, length);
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
   * Index form without a length.
   */
  @Override
  public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException
  {
    try
    {
      resultSet.updateBinaryStream(columnIndex, x);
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
   * Fills the BLOB column from a stream of length bytes.
   */
  @Override
  public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException
  {
    try
    {
      resultSet.updateBlob(columnLabel, inputStream, length);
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
   * Without a length, the driver reads inputStream to its end.
   */
  @Override
  public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException
  {
    try
    {
      resultSet.updateBlob(columnLabel, inputStream);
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
   * Uses a Blob object, possibly one obtained from getBlob.
   */
  @Override
  public void updateBlob(String columnLabel, Blob x) throws SQLException
  {
    try
    {
      resultSet.updateBlob(columnLabel, x);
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
   * Index form with a length.
   */
  @Override
  public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException
  {
    try
    {
      resultSet.updateBlob(columnIndex, inputStream, length);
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
   * Index form without a length.
   */
  @Override
  public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException
  {
    try
    {
      resultSet.updateBlob(columnIndex, inputStream);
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
   * Index form with a Blob.
   */
  @Override
  public void updateBlob(int columnIndex, Blob x) throws SQLException
  {
    try
    {
      resultSet.updateBlob(columnIndex, x);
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
   * Sets a pending boolean value on the current or insert row.
   */
  @Override
  public void updateBoolean(String columnLabel, boolean x) throws SQLException
  {
    try
    {
      resultSet.updateBoolean(columnLabel, x);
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
   * By index.
   */
  @Override
  public void updateBoolean(int columnIndex, boolean x) throws SQLException
  {
    try
    {
      resultSet.updateBoolean(columnIndex, x);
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
   * Sets a pending byte value.
   */
  @Override
  public void updateByte(String columnLabel, byte x) throws SQLException
  {
    try
    {
      resultSet.updateByte(columnLabel, x);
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
   * By index.
   */
  @Override
  public void updateByte(int columnIndex, byte x) throws SQLException
  {
    try
    {
      resultSet.updateByte(columnIndex, x);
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
   * Passes the array to the driver; nothing here copies it.
   */
  @Override
  public void updateBytes(String columnLabel, byte[] x) throws SQLException
  {
    try
    {
      resultSet.updateBytes(columnLabel, x);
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
   * By index.
   */
  @Override
  public void updateBytes(int columnIndex, byte[] x) throws SQLException
  {
    try
    {
      resultSet.updateBytes(columnIndex, x);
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
   * length counts characters read from reader.
   */
  @Override
  public void updateCharacterStream(String columnLabel, Reader reader, int length) throws SQLException
  {
    try
    {
      resultSet.updateCharacterStream(columnLabel, reader, length);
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
   * Long-length form.
   */
  @Override
  public void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLException
  {
    try
    {
      resultSet.updateCharacterStream(columnLabel, reader, length);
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
   * Reads reader to its end.
   */
  @Override
  public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException
  {
    try
    {
      resultSet.updateCharacterStream(columnLabel, reader);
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
   * Index form with an int length.
   */
  @Override
  public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException
  {
    try
    {
      resultSet.updateCharacterStream(columnIndex, x, length);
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
   * Index form with a long length.
   */
  @Override
  public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException
  {
    try
    {
      resultSet.updateCharacterStream(columnIndex, x, length);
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
   * Index form without a length.
   */
  @Override
  public void updateCharacterStream(int columnIndex, Reader x) throws SQLException
  {
    try
    {
      resultSet.updateCharacterStream(columnIndex, x);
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
   * Fills the CLOB column from length characters of reader.
   */
  @Override
  public void updateClob(String columnLabel, Reader reader, long length) throws SQLException
  {
    try
    {
      resultSet.updateClob(columnLabel, reader, length);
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
   * Reads reader to its end.
   */
  @Override
  public void updateClob(String columnLabel, Reader reader) throws SQLException
  {
    try
    {
      resultSet.updateClob(columnLabel, reader);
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
   * Uses a Clob object.
   */
  @Override
  public void updateClob(String columnLabel, Clob x) throws SQLException
  {
    try
    {
      resultSet.updateClob(columnLabel, x);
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
   * Index form with a length.
   */
  @Override
  public void updateClob(int columnIndex, Reader reader, long length) throws SQLException
  {
    try
    {
      resultSet.updateClob(columnIndex, reader, length);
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
   * Index form without a length.
   */
  @Override
  public void updateClob(int columnIndex, Reader reader) throws SQLException
  {
    try
    {
      resultSet.updateClob(columnIndex, reader);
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
   * Index form with a Clob.
   */
  @Override
  public void updateClob(int columnIndex, Clob x) throws SQLException
  {
    try
    {
      resultSet.updateClob(columnIndex, x);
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
   * The Date is converted by the driver using the JVM default time zone.
   */
  @Override
  public void updateDate(String columnLabel, Date x) throws SQLException
  {
    try
    {
      resultSet.updateDate(columnLabel, x);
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
   * By index.
   */
  @Override
  public void updateDate(int columnIndex, Date x) throws SQLException
  {
    try
    {
      resultSet.updateDate(columnIndex, x);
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
   * Sets a pending double value.
   */
  @Override
  public void updateDouble(String columnLabel, double x) throws SQLException
  {
    try
    {
      resultSet.updateDouble(columnLabel, x);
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
   * By index.
   */
  @Override
  public void updateDouble(int columnIndex, double x) throws SQLException
  {
    try
    {
      resultSet.updateDouble(columnIndex, x);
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
   * Sets a pending float value.
   */
  @Override
  public void updateFloat(String columnLabel, float x) throws SQLException
  {
    try
    {
      resultSet.updateFloat(columnLabel, x);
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
   * By index.
   */
  @Override
  public void updateFloat(int columnIndex, float x) throws SQLException
  {
    try
    {
      resultSet.updateFloat(columnIndex, x);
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
   * Sets a pending int value.
   */
  @Override
  public void updateInt(String columnLabel, int x) throws SQLException
  {
    try
    {
      resultSet.updateInt(columnLabel, x);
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
   * By index.
   */
  @Override
  public void updateInt(int columnIndex, int x) throws SQLException
  {
    try
    {
      resultSet.updateInt(columnIndex, x);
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
   * Sets a pending long value.
   */
  @Override
  public void updateLong(String columnLabel, long x) throws SQLException
  {
    try
    {
      resultSet.updateLong(columnLabel, x);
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
   * By index.
   */
  @Override
  public void updateLong(int columnIndex, long x) throws SQLException
  {
    try
    {
      resultSet.updateLong(columnIndex, x);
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
   * National-character stream of length characters.
   */
  @Override
  public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException
  {
    try
    {
      resultSet.updateNCharacterStream(columnLabel, reader, length);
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
   * Reads reader to its end.
   */
  @Override
  public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException
  {
    try
    {
      resultSet.updateNCharacterStream(columnLabel, reader);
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
   * Index form with a length.
   */
  @Override
  public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException
  {
    try
    {
      resultSet.updateNCharacterStream(columnIndex, x, length);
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
   * Index form without a length.
   */
  @Override
  public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException
  {
    try
    {
      resultSet.updateNCharacterStream(columnIndex, x);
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
   * Fills an NCLOB column from length characters.
   */
  @Override
  public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException
  {
    try
    {
      resultSet.updateNClob(columnLabel, reader, length);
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
   * Reads reader to its end.
   */
  @Override
  public void updateNClob(String columnLabel, Reader reader) throws SQLException
  {
    try
    {
      resultSet.updateNClob(columnLabel, reader);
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
   * Uses an NClob object.
   */
  @Override
  public void updateNClob(String columnLabel, NClob nClob) throws SQLException
  {
    try
    {
      resultSet.updateNClob(columnLabel, nClob);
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
   * Index form with a length.
   */
  @Override
  public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException
  {
    try
    {
      resultSet.updateNClob(columnIndex, reader, length);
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
   * Index form without a length.
   */
  @Override
  public void updateNClob(int columnIndex, Reader reader) throws SQLException
  {
    try
    {
      resultSet.updateNClob(columnIndex, reader);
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
   * Index form with an NClob.
   */
  @Override
  public void updateNClob(int columnIndex, NClob nClob) throws SQLException
  {
    try
    {
      resultSet.updateNClob(columnIndex, nClob);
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
   * Sets a pending national-character string.
   */
  @Override
  public void updateNString(String columnLabel, String nString) throws SQLException
  {
    try
    {
      resultSet.updateNString(columnLabel, nString);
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
   * By index.
   */
  @Override
  public void updateNString(int columnIndex, String nString) throws SQLException
  {
    try
    {
      resultSet.updateNString(columnIndex, nString);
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
   * Sets the column to SQL NULL on the current or insert row.
   */
  @Override
  public void updateNull(String columnLabel) throws SQLException
  {
    try
    {
      resultSet.updateNull(columnLabel);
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
   * By index.
   */
  @Override
  public void updateNull(int columnIndex) throws SQLException
  {
    try
    {
      resultSet.updateNull(columnIndex);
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
   * For numeric values scaleOrLength is the number of digits after the decimal point. For stream
   * or reader values it is the length.
   */
  @Override
  public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException
  {
    try
    {
      resultSet.updateObject(columnLabel, x, scaleOrLength);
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
   * The driver picks the SQL type from the Java class of x.
   */
  @Override
  public void updateObject(String columnLabel, Object x) throws SQLException
  {
    try
    {
      resultSet.updateObject(columnLabel, x);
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
   * Index form with scale or length.
   */
  @Override
  public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException
  {
    try
    {
      resultSet.updateObject(columnIndex, x, scaleOrLength);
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
   * Index form; the driver maps x by its class.
   */
  @Override
  public void updateObject(int columnIndex, Object x) throws SQLException
  {
    try
    {
      resultSet.updateObject(columnIndex, x);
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
   * Sets a pending Ref value.
   */
  @Override
  public void updateRef(String columnLabel, Ref x) throws SQLException
  {
    try
    {
      resultSet.updateRef(columnLabel, x);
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
   * By index.
   */
  @Override
  public void updateRef(int columnIndex, Ref x) throws SQLException
  {
    try
    {
      resultSet.updateRef(columnIndex, x);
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
   * Writes the pending values of the current row to the database. JDBC rejects it while on the
   * insert row.
   */
  @Override
  public void updateRow() throws SQLException
  {
    try
    {
      resultSet.updateRow();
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
   * Sets a pending RowId value.
   */
  @Override
  public void updateRowId(String columnLabel, RowId x) throws SQLException
  {
    try
    {
      resultSet.updateRowId(columnLabel, x);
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
   * By index.
   */
  @Override
  public void updateRowId(int columnIndex, RowId x) throws SQLException
  {
    try
    {
      resultSet.updateRowId(columnIndex, x);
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
   * Sets a pending SQLXML value.
   */
  @Override
  public void updateSQLXML(String columnLabel, SQLXML xmlObject) throws SQLException
  {
    try
    {
      resultSet.updateSQLXML(columnLabel, xmlObject);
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
   * By index.
   */
  @Override
  public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLException
  {
    try
    {
      resultSet.updateSQLXML(columnIndex, xmlObject);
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
   * Sets a pending short value.
   */
  @Override
  public void updateShort(String columnLabel, short x) throws SQLException
  {
    try
    {
      resultSet.updateShort(columnLabel, x);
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
   * By index.
   */
  @Override
  public void updateShort(int columnIndex, short x) throws SQLException
  {
    try
    {
      resultSet.updateShort(columnIndex, x);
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
   * A null x sets the column to SQL NULL.
   */
  @Override
  public void updateString(String columnLabel, String x) throws SQLException
  {
    try
    {
      resultSet.updateString(columnLabel, x);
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
   * By index.
   */
  @Override
  public void updateString(int columnIndex, String x) throws SQLException
  {
    try
    {
      resultSet.updateString(columnIndex, x);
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
   * The driver converts the Time using the default time zone.
   */
  @Override
  public void updateTime(String columnLabel, Time x) throws SQLException
  {
    try
    {
      resultSet.updateTime(columnLabel, x);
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
   * By index.
   */
  @Override
  public void updateTime(int columnIndex, Time x) throws SQLException
  {
    try
    {
      resultSet.updateTime(columnIndex, x);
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
   * The driver converts the Timestamp using the default time zone.
   */
  @Override
  public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException
  {
    try
    {
      resultSet.updateTimestamp(columnLabel, x);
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
   * By index.
   */
  @Override
  public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException
  {
    try
    {
      resultSet.updateTimestamp(columnIndex, x);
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
   * Meaningful only right after a getter, and it reads the driver's own record of that getter. A
   * read made on an unwrapped reference to the same driver object therefore counts too.
   */
  @Override
  public boolean wasNull() throws SQLException
  {
    try
    {
      return resultSet.wasNull();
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
