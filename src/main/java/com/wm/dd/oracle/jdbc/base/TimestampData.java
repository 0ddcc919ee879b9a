/*
 * Holds a timestamp column as the encoded bytes of its text, plus the decoding converter, a
 * fractional scale and a legacyFormat flag, under type code 117. Setters, populate and copy share
 * the byte array by reference; getRawBytes copies it, and getBytes returns it unless it truncates.
 * The text getters run toFormattedString, which decodes through charConverter, forces the
 * yyyy-mm-dd hh:mm:ss separators and keeps as many fraction digits as scale allows, and
 * DatumValue.valueOf parses the result. writeTo and readFrom exchange length, bytes, scale and
 * legacyFormat in that order, while the converter is set only by setBytes, populate, copy or
 * setConverter.
 */
package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.util.CharsetConverter;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.util.Calendar;

//-----------------------------------------------------------------------------
/**
* The timestamp data wrapper object.
* <HR>
*/
public class TimestampData extends BaseData
{
  private static String footprint =
    "$Revision$";
  /**
   * Null after a null value is given to setBytes, setObject or setNull; readFrom and populate of a
   * null value keep the old array.
   */
  private byte[] data;
  /**
   * Read only when a stream getter builds its stream; copy leaves it at the default true.
   */
  private boolean wrapStreams = true;
  /**
   * Used only by toFormattedString and not written by writeTo, so it survives readFrom unchanged.
   */
  CharsetConverter charConverter;
  /**
   * Number of fraction digits that toFormattedString(false) keeps: 0 keeps 19 characters, 1 to 9
   * keep 20 + scale, and above 9 keep 29.
   */
  int scale;
  /**
   * With a scale of 9 or less, makes getObject return a DatumValue instead of the full text.
   */
  boolean legacyFormat;

//---------------------------------------------------------------------------
/**
* Creates a TimestampData.
*/
  public TimestampData()
  {
    // setBytes and populate put 117 back; setObject and setNull may store another code.
    type = 117;
  }
  
//---------------------------------------------------------------------------
/**
* Specify whether to wrap streams with TrackingInputStreams.
*
* @param wrap  Whether to wrap streams.
*/
  @Override
  public void setWrapStreams(boolean wrap)
  {
    this.wrapStreams = wrap;
  }
  
//---------------------------------------------------------------------------
/**
* Populates the wrapper from another one (copies the value).
*
* @param source  The object to copy from.
*/
  @Override
  public void populate(BaseData source)
    throws SQLException
  {
    super.populate(source);
    
    if ( ! isNull )
    {
      // Only a non-null source has to be a TimestampData; a null one of any class passes.
      if ( ! (source instanceof TimestampData) )
        throw new SQLException("It is a development-time error to call " +
          "'populate' with this BaseData object.", "HY000");

      TimestampData other = (TimestampData)source;

      // The array is shared with the source; the scale, converter and flag are copied as values.
      data = other.data;
      scale = other.scale;
      charConverter = other.charConverter;
      legacyFormat = other.legacyFormat;
    }
    
    // Set last so the code is 117 whatever the base populate left.
    this.type = 117;
  }

//---------------------------------------------------------------------------
/**
* Populate the timestamp data from this object's fragment info.
*/
  @Override
  protected void populateFromFragment()
    throws SQLException
  {
    // Only the first fragment value counts; it must be a byte[] or null, and null marks the value
    // null.
    byte[] v = (byte[]) fragmentValues[0];

    if ( v == null )  isNull = true;
    else          isNull = false;

    this.data = v;
  }

//---------------------------------------------------------------------------
/**
* Set the object value to null of the given type.
*
* @param type  The type, one of the java.sql.Types types.
*/
  @Override
  public void setNull(int type)
    throws SQLException
  {
    // A code refused by canSetNull throws before any field changes.
    if ( ! canSetNull(type) )
      throw new SQLException("It is a development-time error to specify " +
        "this type to 'setNull' on this BaseData object.", "HY000");

    this.isNull = true;
    // Stores the given code, not 117; scale, converter and legacyFormat stay as they were.
    this.type = type;
    this.data = null;
    this.isFragment = false;
    this.fragmentValues = null;
    return;
  }

//---------------------------------------------------------------------------
/**
* Sets the object to the given byte array value.
*
* @param bytes   The data.
* @param charConverter
*                The character converter.
* @param scale   The scale.
* @param legacyFormat
*                Return data in DATE format, if scale allows it?
*/
  public void setBytes(byte[] bytes, CharsetConverter charConverter, int scale,
    boolean legacyFormat)
    throws SQLException
  {
    this.type = 117;
    this.isFragment = false;
    this.fragmentValues = null;
    // Scale, converter and flag are stored even when bytes is null.
    this.scale = scale;

    this.charConverter = charConverter;
    this.legacyFormat = legacyFormat;
    
    if ( bytes == null )
    {
      isNull = true;
      data = null;
    }
    else
    {
      isNull = false;
      // The caller's array is kept, not copied.
      data = bytes;
    }
  }

//---------------------------------------------------------------------------
/**
* Sets the value from the given object of the given type.
*/
  @Override
  public void setObject(int type, Object obj)
    throws SQLException
  {
    // Keeps the caller's code. obj must be a byte[] or null, or the cast throws
    // ClassCastException; scale, converter and legacyFormat are untouched.
    this.type = type;
    this.isFragment = false;
    this.fragmentValues = null;
    
    if ( obj == null )
    {
      isNull = true;
      data = null;
    }
    else
    {
      isNull = false;
      data = (byte[])obj;
    }
  }
  
//---------------------------------------------------------------------------
/**
* Return the current value, as an Object.
*
* @return The obtained value, or null if <tt>isNull()</tt> is true.
*/
  @Override
  public Object getObject()
    throws SQLException
  {
    if ( isNull )
      return null;

    // In legacy form with scale 9 or less, a DatumValue is parsed from the scale-trimmed text, so
    // scale 3 parses 23 characters; otherwise the caller gets the whole decoded text as a String,
    // so the returned class depends on both fields.
    if ( legacyFormat && scale <= 9 )
    {
      return DatumValue.valueOf(toFormattedString(false));
    }
    else
    {
      return toFormattedString(true);
    }
  }
  
//---------------------------------------------------------------------------
/**
* Gets the value as a byte array.
*
* @return A copy of the value.
*/
  @Override
  public byte[] getRawBytes()
    throws SQLException
  {
    // Precondition: the value is not null, since data.length is read directly; the copy protects
    // the stored bytes.
    byte[] c = new byte[data.length];
    System.arraycopy(data, 0, c, 0, data.length);
    return c;
  }
  
//---------------------------------------------------------------------------
  @Override
  public byte[] getBytes(int charWidth, CharsetConverter charConverter,
    BaseExceptions exceptions)
    throws SQLException
  {
    if ( isNull )
      return null;
    
    try
    {
      // An array that fits is returned as is and shared; a longer one is cut into a new array, so
      // charWidth 19 keeps only the first 19 bytes.
      byte[] bytes = data;

      if ( charWidth != -1 && bytes.length > charWidth )
      {
        byte[] holder = new byte[charWidth];
        System.arraycopy(bytes, 0, holder, 0, charWidth);
        bytes = holder;
      }

      return bytes;
    }
    catch (Exception e)
    {
      if ( e instanceof SQLException )
        throw (SQLException)e;
      throw exceptions.createException(6024);
    }
  }
  
//---------------------------------------------------------------------------
  @Override
  public String getString(int charWidth, BaseExceptions exceptions)
    throws SQLException
  {
    if ( isNull )
      return null;
    
    try
    {
      // Full text, ignoring scale. A null from toFormattedString is returned when charWidth is -1;
      // otherwise s.length() throws and the catch reports error 6024.
      String s = toFormattedString(true);

      if ( charWidth != -1 && s.length() > charWidth )
        s = s.substring(0, charWidth);

      return s;
    }
    catch (Exception e)
    {
      if ( e instanceof SQLException )
        throw (SQLException)e;
      throw exceptions.createException(6024);
    }
  }
  
//---------------------------------------------------------------------------
  @Override
  public Date getDate(int formOfUse,
    BaseExceptions exceptions)
    throws SQLException
  {
    if ( isNull )
      return null;
    
    try
    {
      // Parses the scale-trimmed text and keeps only the year, month and day.
      String s = toFormattedString(false);
      DatumValue d = DatumValue.valueOf(s);
      return new java.sql.Date(d.getYear(), d.getMonth(),
        d.getDate());
    }
    catch (Exception e)
    {
      if ( e instanceof SQLException )
        throw (SQLException)e;
      throw exceptions.createException(6024);
    }
  }

//---------------------------------------------------------------------------
  @Override
  public java.sql.Date getDateForCalendar(int formOfUse, Calendar cal,
    BaseExceptions exceptions)
    throws SQLException
  {
    if ( isNull )
      return null;
    
    try
    {
      // adjustDate shifts the plain date from getDate by cal.
      return adjustDate(getDate(formOfUse, exceptions), cal, false);
    }
    catch (Exception e)
    {
      if ( e instanceof SQLException )
        throw (SQLException)e;
      throw exceptions.createException(6024);
    }
  }

//---------------------------------------------------------------------------
  @Override
  public Time getTime(int formOfUse,
    BaseExceptions exceptions)
    throws SQLException
  {
    if ( isNull )
      return null;
    
    try
    {
      // Parses the full text rather than the trimmed one; hours, minutes and seconds are kept, and
      // the fraction is dropped.
      String s = toFormattedString(true);
      DatumValue d = DatumValue.valueOf(s);
      return new java.sql.Time(d.getHours(), d.getMinutes(),
        d.getSeconds());
    }
    catch (Exception e)
    {
      if ( e instanceof SQLException )
        throw (SQLException)e;
      throw exceptions.createException(6024);
    }
  }

//---------------------------------------------------------------------------
  @Override
  public java.sql.Time getTimeForCalendar(int formOfUse, Calendar cal,
    BaseExceptions exceptions)
    throws SQLException
  {
    if ( isNull )
      return null;
    
    try
    {
      // adjustTime shifts the value from getTime by cal.
      return adjustTime(getTime(formOfUse, exceptions), cal, false);
    }
    catch (Exception e)
    {
      if ( e instanceof SQLException )
        throw (SQLException)e;
      throw exceptions.createException(6024);
    }
  }

//---------------------------------------------------------------------------
  @Override
  public DatumValue getTimestamp(int formOfUse,
    BaseExceptions exceptions)
      throws SQLException
  {
    if ( isNull )
      return null;

    try
    {
      // Scale-trimmed text, so scale 0 gives 19 characters with no fraction and scale 6 gives 26.
      String s = toFormattedString(false);
      return DatumValue.valueOf(s); 
    }
    catch (Exception e)
    {
      if ( e instanceof SQLException )
        throw (SQLException)e;
      throw exceptions.createException(6024);
    }
  }

//---------------------------------------------------------------------------
  @Override
  public DatumValue getTimestampForCalendar(int formOfUse, Calendar cal,
    BaseExceptions exceptions)
    throws SQLException
  {
    if ( isNull )
      return null;

    try
    {
      // DatumValue.adjust moves the parsed timestamp by cal.
      return DatumValue.adjust(
        DatumValue.valueOf(toFormattedString(false)), cal);
    }
    catch (Exception e)
    {
      if ( e instanceof SQLException )
        throw (SQLException)e;
      throw exceptions.createException(6024);
    }
  }

//---------------------------------------------------------------------------
  @Override
  public InputStream getBinaryStream(int charWidth, BaseConnection connection,
    BaseExceptions exceptions)
    throws SQLException
  {
    if ( isNull )
      return null;
    
    try
    {
      // With wrapping on, the stream becomes a LengthTrackingInputStream over the full length, limited
      // to charWidth when that is not -1. With wrapping off, charWidth has no effect.
      InputStream s = new ByteArrayInputStream(data);
      int length = data.length;

      if ( s != null && wrapStreams )
      {
        if ( ! (s instanceof LengthTrackingInputStream) )
        {
          s = new LengthTrackingInputStream(s, length,
            connection, exceptions);
        }

        if ( charWidth != -1 )
          ((LengthTrackingInputStream) s).limit = charWidth;
      }

      return s;
    }
    catch (Exception e)
    {
      if ( e instanceof SQLException )
        throw (SQLException)e;
      throw exceptions.createException(6024);
    }
  }

//---------------------------------------------------------------------------
  @Override
  public InputStream getAsciiStream(int charWidth, BaseConnection connection,
    BaseExceptions exceptions, boolean truncate)
    throws SQLException
  {
    if ( isNull )
      return null;
    
    try
    {
      // Raw bytes with no character conversion, wrapped as in getBinaryStream over the full array
      // length.
      InputStream s = new ByteArrayInputStream(data);
      int length = data.length;
      
      if ( s != null && wrapStreams )
      {
        if ( ! (s instanceof LengthTrackingInputStream) )
        {
          s = new LengthTrackingInputStream(s, length,
            connection, exceptions);
        }

        if ( charWidth != -1 )
          ((LengthTrackingInputStream) s).limit = charWidth;
      }

      return s;
    }
    catch (Exception e)
    {
      if ( e instanceof SQLException )
        throw (SQLException)e;
      throw exceptions.createException(6024);
    }
  }
  
//---------------------------------------------------------------------------
/**
* Decodes the stored bytes into a "yyyy-mm-dd hh:mm:ss" style string,
* or null if that fails.
*/
  private String toFormattedString(boolean includeTz)
  {
    try
    {
      // A null converter, or a decoded text under 17 characters, throws and ends in null.
      String d = charConverter.decode(data, 0, data.length);
      StringBuilder buffer = new StringBuilder(d);

      // insert spaces and colons
      buffer.setCharAt(10, ' ');
      // Positions 10, 13 and 16 follow the date, hour and minute fields, giving yyyy-mm-dd
      // hh:mm:ss whatever separators were decoded.
      buffer.setCharAt(13, ':');
      buffer.setCharAt(16, ':');

      // unless the full text is wanted, keep only as many
      // fractional digits as the scale asks for
      if ( includeTz )
        d = buffer.toString();
      else if ( scale == 0 )
        d = buffer.substring(0, 19);
      else if ( scale > 9 )
        d = buffer.substring(0, 29);
      else
        d = buffer.substring(0, 20 + scale);

      return d;
    }
    catch (Exception e)
    {
      // Every failure, including text shorter than the length being cut to, such as 29 for a scale
      // above 9, becomes null for the caller to meet.
      return null;
    }
  }
  
//---------------------------------------------------------------------------
  @Override
  public void writeTo(DataOutput s)
    throws SQLException
  {
    if ( isNull )
    {
      // -1 in the length slot marks a null; neither scale nor flag follows.
      s.writeInt(-1);
    }
    else
    {
      // Written in the order length, bytes, scale, legacyFormat; readFrom reads them back in that
      // order, and the converter is not written.
      s.writeInt(data.length);
      s.writeBytes(data, 0, data.length);
      s.writeInt(scale);
      s.writeBoolean(legacyFormat);
    }

    return;
  }

//---------------------------------------------------------------------------
  @Override
  public void readFrom(DataInput s)
    throws SQLException
  {
    // -1 means null; the old array, scale, flag and converter are left in place.
    int length = s.readInt();
    
    if ( length == -1 )
    {
      isNull = true;
    }
    else
    {
      // The current array is reused when its length matches and is written over in place, so a
      // wrapper that shares it through copy, populate or setBytes sees the new bytes too.
      if ( data == null || data.length != length )
        data = new byte[length];
      s.readBytes(data, 0, length);
      scale = s.readInt();
      // The flag follows the scale, matching writeTo.
      legacyFormat = s.readBoolean();
      isNull = false;
    }

    // Fragment state is dropped, as in every setter here.
    isFragment = false;
    fragmentValues = null;
    return;
  }

//---------------------------------------------------------------------------
/**
* Create an object of the same type and value.
*/
  @Override
  public BaseData copy()
    throws SQLException
  {
    // The new wrapper starts at type 117 with wrapStreams true and shares the array; fragment
    // state and a non-117 type code are not carried over.
    TimestampData r = new TimestampData();
    r.scale = scale;
    r.charConverter = charConverter;
    r.legacyFormat = legacyFormat;
    r.isNull = isNull;
    if ( ! isNull )
      r.data = data;
    return r;
  }
  
//---------------------------------------------------------------------------
/**
* Sets the character converter.
*/
  public void setConverter(CharsetConverter charConverter)
  {
    // Needed before any text-based getter, for example after readFrom, since only setBytes,
    // populate and copy otherwise set it.
    this.charConverter = charConverter;
  }
}
