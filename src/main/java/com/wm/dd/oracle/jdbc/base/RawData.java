/*
 * Holds a column value as the encoded bytes of a date-time text, together with the converter that
 * decodes them and a scale, under type code 116. The byte array is kept by reference: setBytes,
 * setObject, populate and copy share it, getBytes hands it out unless it has to truncate, and
 * getRawBytes and readFrom allocate new arrays. Every date, time, timestamp, object and string
 * getter goes through toFormattedString, which decodes with charConverter and forces the
 * separators, so charConverter must be set first. writeTo and readFrom move the length, the bytes
 * and the scale in that order, but not the converter.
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
* The raw data wrapper object.
* <HR>
*/
public class RawData extends BaseData
{
  private static String footprint =
    "$Revision$";
  /**
   * Null after a null value is given to setBytes, setObject or setNull; readFrom and populate of a
   * null value leave the old array here.
   */
  private byte[] data;
  /**
   * Read only when a stream getter builds its stream, so streams already handed out keep their
   * form; copy does not carry it over, so a copy starts at true.
   */
  private boolean wrapStreams = true;
  /**
   * Used only by toFormattedString. setBytes, populate, copy and setConverter set it; writeTo does
   * not write it, so it keeps its value across readFrom.
   */
  CharsetConverter charConverter;
  /**
   * Above 9, toFormattedString(false) cuts the text to 29 characters; it is written and read
   * together with the bytes.
   */
  int scale;

//---------------------------------------------------------------------------
/**
* Creates a RawData.
*/
  public RawData()
  {
    // setBytes and populate put 116 back; setObject and setNull can store another code.
    type = 116;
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
    // The null test below reads isNull as it stands after the base populate.
    super.populate(source);
    
    if ( ! isNull )
    {
      // A null source of any wrapper class is accepted; a non-null one must be a RawData, since
      // its fields are taken over one by one.
      if ( ! (source instanceof RawData) )
        throw new SQLException("It is a development-time error to call " +
          "'populate' with this BaseData object.", "HY000");

      RawData other = (RawData)source;
      
      // The source's array is shared, not copied, so an in-place change to it shows in both
      // wrappers.
      data = other.data;
      charConverter = other.charConverter;
      scale = other.scale;
    }
    
    // Set last so the code is 116 whatever the base populate stored.
    this.type = 116;
  }

//---------------------------------------------------------------------------
/**
* Populate the raw data from this object's fragment info.
*/
  @Override
  protected void populateFromFragment()
    throws SQLException
  {
    // Only the first fragment value is used; it must be a byte[] or null, and null marks the value
    // as null.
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
    // canSetNull decides which codes are allowed; a rejected code throws before any field changes.
    if ( ! canSetNull(type) )
      throw new SQLException("It is a development-time error to specify " +
        "this type to 'setNull' on this BaseData object.", "HY000");

    this.isNull = true;
    // Stores the given code instead of 116; charConverter and scale are left as they were.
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
*/
  public void setBytes(byte[] bytes, CharsetConverter charConverter, int scale
    ) throws SQLException
  {
    // Unlike setObject, this always resets the code to 116.
    this.type = 116;
    this.isFragment = false;
    this.fragmentValues = null;
    // Scale and converter are stored even when bytes is null.
    this.scale = scale;

    this.charConverter = charConverter;
    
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
    // The caller's code is kept as is. obj must be a byte[] or null, since any other class fails
    // the cast with ClassCastException, and converter and scale stay unchanged.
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

    // Gives a DatumValue parsed from the text with the scale cut, not the bytes.
    return DatumValue.valueOf(toFormattedString(false));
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
    // Precondition: the value is not null, since data.length is read directly. The copy keeps
    // callers from changing the stored bytes.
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
      // An array that fits is returned itself and shared with the caller; a longer one is copied
      // into a new array of charWidth bytes, so 26 bytes with charWidth 10 give the first 10.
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
      // Full text, without the scale cut. A null from toFormattedString is returned as is when
      // charWidth is -1; otherwise s.length() throws and the catch reports error 6024.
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
      // Parses the text with the scale cut; only the year, month and day of the parsed value are
      // kept.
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
      // adjustDate shifts the plain date from getDate by cal; a SQLException from getDate passes
      // through unchanged.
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
      // Unlike getDate, this parses the full text; only hours, minutes and seconds are kept, so
      // any fraction is dropped.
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
      return adjustTime(getTime(formOfUse, exceptions),
        cal, false);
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
      // With scale 12 the parsed text is cut to 29 characters: 19 for the date and time, then 10
      // more.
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
      // The parsed timestamp is then shifted by cal through DatumValue.adjust.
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
      // The raw bytes go out without any character conversion and are wrapped the same way as in
      // getBinaryStream, with length set to the full array size.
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
  private String toFormattedString(boolean includeFrac)
  {
    try
    {
      // A null converter, or a decoded text of fewer than 17 characters (position 16 is
      // rewritten), throws here and ends in a null result.
      String d = charConverter.decode(data, 0, data.length);
      StringBuilder buffer = new StringBuilder(d);

      // insert spaces and colons
      buffer.setCharAt(10, ' ');
      // Positions 10, 13 and 16 follow the date, hour and minute fields, so the result reads
      // yyyy-mm-dd hh:mm:ss whatever separators the decoded text had.
      buffer.setCharAt(13, ':');
      buffer.setCharAt(16, ':');

      // with a scale above 9, cut the text to 29 characters
      // unless the full text is wanted
      if ( scale > 9 && ! includeFrac )
        d = buffer.substring(0, 29);
      else
        d = buffer.toString();

      return d;
    }
    catch (Exception e)
    {
      // Every failure, including a text shorter than 29 characters when cutting, becomes null, and
      // each caller handles that null in its own way.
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
      // -1 in the length slot marks a null value, and no scale follows it.
      s.writeInt(-1);
    }
    else
    {
      // Order is length, bytes, scale, which readFrom reads back the same way; the converter is
      // not written.
      s.writeInt(data.length);
      s.writeBytes(data, 0, data.length);
      s.writeInt(scale);
    }

    return;
  }

//---------------------------------------------------------------------------
  @Override
  public void readFrom(DataInput s)
    throws SQLException
  {
    // A length of -1 means null; the old array, scale and converter are then left in place.
    int length = s.readInt();
    
    if ( length == -1 )
    {
      isNull = true;
    }
    else
    {
      // A new array each time, since copy, populate and setBytes share the current one.
      data = new byte[length];
      s.readBytes(data, 0, length);
      // The scale comes after the bytes, matching writeTo.
      scale = s.readInt();
      isNull = false;
    }

    // Fragment state is dropped, as every setter here does.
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
    // The new wrapper starts with type 116 and wrapStreams true; it shares the array, and neither
    // fragment state nor a non-116 type code is carried over.
    RawData r = new RawData();
    r.scale = scale;
    r.charConverter = charConverter;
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
    // toFormattedString reads this, so it must be set before the text-based getters, for example
    // after readFrom.
    this.charConverter = charConverter;
  }
}
