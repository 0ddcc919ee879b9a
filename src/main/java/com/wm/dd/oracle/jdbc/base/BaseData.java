package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.util.CharsetConverter;
import com.wm.dd.oracle.util.ReaderInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import javax.sql.rowset.serial.SerialBlob;

//-----------------------------------------------------------------------------
/**
* The data wrapper of one value of a type code: 1 byte, 2 bytes, 3 short, 4 int, 5 long,
* 6 float, 7 double, 8 BigDecimal, 9 boolean, 10 String, 11 date, 12 time, 13 timestamp,
* 14 binary stream, 17 stream, 18 character stream, 19 Blob, 20 Clob, 116 and 117 timestamp
* text. The getters here convert the value that getObject gives; a conversion that can't be made
* raises error 6024. Subclasses that hold their value otherwise override them.
* <HR>
*/
public abstract class BaseData
{
  protected int type;
  protected boolean isNull = true;
  protected boolean isFragment;
  protected Object[] fragmentValues;
  protected BaseConnection connection;
  protected boolean modified;
  protected Object cachedValue;

  // The Java class of each type code's values, by type code.
  static final Class<?>[] VALUE_CLASSES = { null, Byte.class, byte[].class, Short.class,
    Integer.class, Long.class, Float.class, Double.class, BigDecimal.class, Boolean.class,
    String.class, Date.class, Time.class, Timestamp.class, InputStream.class, null, null,
    InputStream.class, Reader.class, Blob.class, Clob.class };

  // java.sql.Types code, default precision and default scale of each type code; -1 for none.
  private static final int[][] TYPE_INFO = { { Types.NULL, -1, -1 }, { Types.TINYINT, 3, 0 },
    { Types.VARBINARY, -1, -1 }, { Types.SMALLINT, 5, 0 }, { Types.INTEGER, 10, 0 },
    { Types.BIGINT, 19, 0 }, { Types.REAL, 7, -1 }, { Types.DOUBLE, 15, -1 },
    { Types.DECIMAL, -1, -1 }, { Types.BOOLEAN, 1, 0 }, { Types.VARCHAR, -1, -1 },
    { Types.DATE, 10, 0 }, { Types.TIME, 8, 0 }, { Types.TIMESTAMP, 29, 9 },
    { Types.LONGVARBINARY, -1, -1 }, { Types.NULL, -1, -1 }, { Types.NULL, -1, -1 },
    { Types.LONGVARBINARY, -1, -1 }, { Types.LONGVARCHAR, -1, -1 }, { Types.BLOB, -1, -1 },
    { Types.CLOB, -1, -1 } };

//---------------------------------------------------------------------------
/**
* The java.sql.Types code, default precision and default scale of a type code; -1 means none.
*/
  public static int[] getTypeInfo(int type)
  {
    if ( type >= 0 && type < TYPE_INFO.length )
      return TYPE_INFO[type];
    if ( type == 116 || type == 117 )
      return TYPE_INFO[13];
    return TYPE_INFO[0];
  }

//---------------------------------------------------------------------------
/**
* The name of the Java class of a type code's values, or null for an unknown type code.
*/
  public static String getClassName(int type)
  {
    if ( type == 116 || type == 117 )
      type = 13;
    if ( type <= 0 || type >= VALUE_CLASSES.length || VALUE_CLASSES[type] == null )
      return null;
    return VALUE_CLASSES[type].getName();
  }

//---------------------------------------------------------------------------
/**
* The type code of the values of a server type: 8 (BigDecimal) for numbers, 13 (Timestamp) for
* dates and timestamps, 10 (String) for the rest.
*/
  public static int mapType(int serverType)
  {
    switch ( serverType )
    {
      case 2: return 8;
      case 12:
      case 180: return 13;
      default: return 10;
    }
  }

  public boolean supportsType(int type)
  {
    return type == this.type;
  }

  public int getType()
  {
    return type;
  }

  public boolean isNull()
  {
    return isNull;
  }

  protected boolean canSetNull(int type)
  {
    return supportsType(type);
  }

//---------------------------------------------------------------------------
/**
* Copies the null state and the fragments of another wrapper; subclasses copy the value.
*/
  public void populate(BaseData source)
    throws SQLException
  {
    isNull = source.isNull;
    isFragment = source.isFragment;
    fragmentValues = source.fragmentValues;
  }

  protected void populateFromFragment()
    throws SQLException
  {
    setObject(type, fragmentValues[0]);
  }

  public void setNull(int type)
    throws SQLException
  {
    this.type = type;
    clearValue();
  }

/**
* Sets the value to null, keeping the current type.
*/
  public void clearValue()
  {
    isNull = true;
    isFragment = false;
    fragmentValues = null;
  }

  public abstract void setObject(int type, Object obj)
    throws SQLException;

  public void setValue(Object value)
    throws SQLException
  {
    setObject(type, value);
  }

  public void setDate(Date date)
    throws SQLException
  {
    setObject(type, date);
  }

  public void setArray(Object[] elements, int elementType)
    throws SQLException
  {
    setObject(elementType, elements);
  }

  public void setWrapStreams(boolean wrap)
  {
  }

  public BaseData copy()
    throws SQLException
  {
    BaseData c = connection.dataFactory.createAccessor(type, null);
    c.populate(this);
    return c;
  }

  public void writeTo(DataOutput s)
    throws SQLException
  {
    throw connection.exceptions.createException(6024);
  }

  public void readFrom(DataInput s)
    throws SQLException
  {
    throw connection.exceptions.createException(6024);
  }

//---------------------------------------------------------------------------
  public abstract Object getObject()
    throws SQLException;

/**
* The value as the object for a SQL type; here, the value's own object.
*/
  public Object getTypedObject(int sqlType, int maxLength, int scale,
    BaseConnection connection, BaseExceptions exceptions)
    throws SQLException
  {
    return getObject();
  }

  public String getString(int charWidth, BaseExceptions exceptions)
    throws SQLException
  {
    Object o = getObject();
    String s;
    if ( o == null )
      return null;
    else if ( o instanceof BigDecimal )
      s = ((BigDecimal) o).toPlainString();
    else if ( o instanceof Number || o instanceof Boolean || o instanceof String ||
      o instanceof java.util.Date )
      s = o.toString();
    else
      throw exceptions.createException(6024);
    if ( charWidth != -1 && s.length() > charWidth )
      s = s.substring(0, charWidth);
    return s;
  }

  public BigDecimal getBigDecimal(BaseExceptions exceptions)
    throws SQLException
  {
    Object o = getObject();
    if ( o == null || o instanceof BigDecimal )
      return (BigDecimal) o;
    if ( o instanceof Boolean )
      return ((Boolean) o) ? BigDecimal.ONE : BigDecimal.ZERO;
    try
    {
      if ( o instanceof Number || o instanceof String )
        return new BigDecimal(o.toString().trim());
    }
    catch (NumberFormatException e)
    {
    }
    throw exceptions.createException(6024);
  }

  public BigDecimal getBigDecimal(int scale, BaseExceptions exceptions)
    throws SQLException
  {
    BigDecimal d = getBigDecimal(exceptions);
    return ( d == null ) ? null : d.setScale(scale, RoundingMode.HALF_UP);
  }

  public boolean getBoolean(BaseExceptions exceptions)
    throws SQLException
  {
    Object o = getObject();
    if ( o == null )
      return false;
    if ( o instanceof Boolean )
      return (Boolean) o;
    String s = ( o instanceof String ) ? ((String) o).trim() : "";
    if ( s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false") )
      return s.equalsIgnoreCase("true");
    return getBigDecimal(exceptions).signum() != 0;
  }

  // The value as a whole number from min to max, its fraction cut off; null is 0.
  private long getWhole(long min, long max, BaseExceptions exceptions)
    throws SQLException
  {
    BigDecimal d = getBigDecimal(exceptions);
    if ( d == null )
      return 0;
    try
    {
      long v = d.setScale(0, RoundingMode.DOWN).longValueExact();
      if ( v >= min && v <= max )
        return v;
    }
    catch (ArithmeticException e)
    {
    }
    throw exceptions.createException(6024);
  }

  public byte getByte(BaseExceptions exceptions)
    throws SQLException
  {
    return (byte) getWhole(Byte.MIN_VALUE, Byte.MAX_VALUE, exceptions);
  }

  public short getShort(BaseExceptions exceptions)
    throws SQLException
  {
    return (short) getWhole(Short.MIN_VALUE, Short.MAX_VALUE, exceptions);
  }

  public int getInt(BaseExceptions exceptions)
    throws SQLException
  {
    return (int) getWhole(Integer.MIN_VALUE, Integer.MAX_VALUE, exceptions);
  }

  public long getLong(BaseExceptions exceptions)
    throws SQLException
  {
    return getWhole(Long.MIN_VALUE, Long.MAX_VALUE, exceptions);
  }

  public double getDouble(BaseExceptions exceptions)
    throws SQLException
  {
    Object o = getObject();
    if ( o instanceof Number && ! (o instanceof BigDecimal) )
      return ((Number) o).doubleValue();
    BigDecimal d = getBigDecimal(exceptions);
    return ( d == null ) ? 0 : d.doubleValue();
  }

  public float getFloat(BaseExceptions exceptions)
    throws SQLException
  {
    return (float) getDouble(exceptions);
  }

  public byte[] getBytes(int maxBytes, CharsetConverter charConverter,
    BaseExceptions exceptions)
    throws SQLException
  {
    Object o = getObject();
    if ( o == null )
      return null;
    if ( ! (o instanceof byte[]) )
      throw exceptions.createException(6024);
    byte[] b = (byte[]) o;
    if ( maxBytes != -1 && b.length > maxBytes )
      b = java.util.Arrays.copyOf(b, maxBytes);
    return b;
  }

  public byte[] getRawBytes()
    throws SQLException
  {
    return getBytes(-1, null, connection.exceptions);
  }

//---------------------------------------------------------------------------
/**
* The value as a timestamp: a date or time object as it is, a text in the JDBC escape format
* of a timestamp, date or time.
*/
  public DatumValue getTimestamp(int form, BaseExceptions exceptions)
    throws SQLException
  {
    Object o = getObject();
    try
    {
      if ( o == null )
        return null;
      if ( o instanceof java.util.Date )
      {
        Timestamp t = ( o instanceof Timestamp ) ? (Timestamp) o :
          new Timestamp(((java.util.Date) o).getTime());
        return new DatumValue(t.getTime(), t.getNanos());
      }
      if ( o instanceof String )
      {
        String s = ((String) o).trim();
        if ( s.indexOf(':') == -1 )
          return new DatumValue(Date.valueOf(s).getTime(), 0);
        if ( s.indexOf('-') == -1 )
          return new DatumValue(Time.valueOf(s).getTime(), 0);
        return DatumValue.valueOf(s);
      }
    }
    catch (IllegalArgumentException e)
    {
    }
    throw exceptions.createException(6024);
  }

  public DatumValue getTimestampForCalendar(int form, Calendar cal,
    BaseExceptions exceptions)
    throws SQLException
  {
    DatumValue v = getTimestamp(form, exceptions);
    return ( v == null ) ? null : DatumValue.adjust(v, cal);
  }

  public Date getDate(int form, BaseExceptions exceptions)
    throws SQLException
  {
    DatumValue v = getTimestamp(form, exceptions);
    return ( v == null ) ? null : Date.valueOf(v.toLocalDateTime().toLocalDate());
  }

  public Date getDateForCalendar(int form, Calendar cal, BaseExceptions exceptions)
    throws SQLException
  {
    return adjustDate(getDate(form, exceptions), cal, false);
  }

  public Date getDateValue()
    throws SQLException
  {
    return getDate(-9999, connection.exceptions);
  }

  public Time getTime(int form, BaseExceptions exceptions)
    throws SQLException
  {
    DatumValue v = getTimestamp(form, exceptions);
    return ( v == null ) ? null : Time.valueOf(v.toLocalDateTime().toLocalTime());
  }

  public Time getTimeForCalendar(int form, Calendar cal, BaseExceptions exceptions)
    throws SQLException
  {
    return adjustTime(getTime(form, exceptions), cal, false);
  }

//---------------------------------------------------------------------------
/**
* The value as a byte stream, limited to maxBytes unless that is -1.
*/
  public InputStream getBinaryStream(int maxBytes, BaseConnection connection,
    BaseExceptions exceptions)
    throws SQLException
  {
    Object o = getObject();
    InputStream s;
    if ( o == null )
      return null;
    else if ( o instanceof InputStream )
      s = (InputStream) o;
    else if ( o instanceof BlobBase )
    {
      BlobBase blob = (BlobBase) o;
      byte[] b = new byte[(int) blob.length()];
      s = new ByteArrayInputStream(b, 0, Math.max(0, blob.read(b, 0, 1, b.length)));
    }
    else
      s = new ByteArrayInputStream(getBytes(-1, null, exceptions));
    return limit(s, maxBytes, connection, exceptions);
  }

  // The stream, limited to maxBytes unless that is -1.
  private static InputStream limit(InputStream s, int maxBytes, BaseConnection connection,
    BaseExceptions exceptions)
  {
    if ( maxBytes == -1 )
      return s;
    LengthTrackingInputStream limited = new LengthTrackingInputStream(s, -1, connection, exceptions);
    limited.limit = maxBytes;
    return limited;
  }

/**
* The value's characters as one byte each; a value that is not text gives its bytes.
*/
  public InputStream getAsciiStream(int maxBytes, BaseConnection connection,
    BaseExceptions exceptions, boolean truncate)
    throws SQLException
  {
    Object o = getObject();
    if ( o instanceof String )
      return limit(new ByteArrayInputStream(((String) o).getBytes(StandardCharsets.ISO_8859_1)),
        maxBytes, connection, exceptions);
    else if ( o instanceof ClobBase )
      return new ClobAdapter((ClobBase) o, connection, exceptions).getAsciiStream();
    else
      return getBinaryStream(maxBytes, connection, exceptions);
  }

/**
* The value as characters, limited to maxChars unless that is -1.
*/
  public Reader getCharacterStream(int maxChars, BaseConnection connection,
    BaseExceptions exceptions, boolean stripCR)
    throws SQLException
  {
    Object o = getObject();
    Reader r;
    if ( o == null )
      return null;
    else if ( o instanceof Reader )
      r = (Reader) o;
    else if ( o instanceof ClobBase )
      r = new ClobAdapter((ClobBase) o, connection, exceptions).getCharacterStream();
    else
      r = new StringReader(getString(-1, exceptions));
    if ( maxChars == -1 )
      return r;
    LengthTrackingReader limited = new LengthTrackingReader(r, -1, connection, exceptions);
    limited.limit = maxChars;
    return limited;
  }

/**
* The value's characters as two bytes each, high byte first.
*/
  public InputStream getUnicodeStream()
    throws SQLException
  {
    Reader r = getCharacterStream(-1, connection, connection.exceptions, false);
    return ( r == null ) ? null : new ReaderInputStream(r);
  }

  public Blob getBlob(BaseConnection connection, BaseExceptions exceptions)
    throws SQLException
  {
    Object o = getObject();
    if ( o == null )
      return null;
    try
    {
      return new SerialBlob(getBinaryStream(-1, connection, exceptions).readAllBytes());
    }
    catch (java.io.IOException e)
    {
      throw exceptions.wrapException(e);
    }
  }

  public Clob getClob(BaseConnection connection, BaseExceptions exceptions)
    throws SQLException
  {
    Object o = getObject();
    if ( o == null )
      return null;
    if ( ! (o instanceof ClobBase) )
      o = new TempClob(exceptions, new StringReader(getString(-1, exceptions)));
    return new ClobAdapter((ClobBase) o, connection, exceptions);
  }

  public ObjectRef getRef(int form, ReferenceSource refSource)
    throws SQLException
  {
    throw connection.exceptions.createException(6024);
  }

//---------------------------------------------------------------------------
/**
* The date with its local day read in the calendar's time zone (toLocal false), or the
* other way round; a null calendar leaves it as it is.
*/
  protected static Date adjustDate(Date d, Calendar cal, boolean toLocal)
  {
    return ( d == null ) ? null : new Date(shift(d.getTime(), cal, toLocal));
  }

  protected static Time adjustTime(Time t, Calendar cal, boolean toLocal)
  {
    return ( t == null ) ? null : new Time(shift(t.getTime(), cal, toLocal));
  }

  // The instant whose date and time fields in one zone are those of millis in the other.
  static long shift(long millis, Calendar cal, boolean toLocal)
  {
    if ( cal == null )
      return millis;
    Calendar from = toLocal ? (Calendar) cal.clone() : Calendar.getInstance();
    Calendar to = toLocal ? Calendar.getInstance() : (Calendar) cal.clone();
    from.setTimeInMillis(millis);
    to.clear();
    for ( int field : new int[] { Calendar.ERA, Calendar.YEAR, Calendar.MONTH,
      Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND,
      Calendar.MILLISECOND } )
      to.set(field, from.get(field));
    return to.getTimeInMillis();
  }
}
