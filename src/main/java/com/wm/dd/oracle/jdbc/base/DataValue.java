/*
 * Holds one column or parameter value: a BaseData accessor stores the value and does all
 * conversions, while this object keeps the type code, scale, calendar, name and SQL text beside
 * it. Each typed setter reuses the current accessor when it supports the setter's type code.
 * Otherwise it asks the connection's dataFactory for a new accessor, and in both cases it then
 * marks the value defined. Getters delegate to the accessor, adding this value's typeCode or the
 * connection's exceptions where the caller passes none. isNull is decided by the defined flag and
 * the accessor together.
 */
package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.util.BFileLocator;
import com.wm.dd.oracle.util.CharsetConverter;
import com.wm.dd.oracle.util.ConverterException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Properties;

public class DataValue implements ScaledType
{
  private static String footprint = "$Revision$";

  /**
   * Filled from the constructors' precision argument (and by createForType and copyFrom), reported
   * by getPrecision, and passed to the accessor's date, time, timestamp and typed-object getters;
   * Integer.MAX_VALUE until one of those sets it.
   */
  public int		typeCode = Integer.MAX_VALUE;
  /**
   * -1 until a scale-taking constructor or copyFrom sets it; getScale returns it unchanged.
   */
  public int            scale    = -1;
  public int	        maxLength;
  public String		name;
  /**
   * Set only by the Calendar-taking constructor and copyFrom; the Calendar-taking getters use
   * their own cal argument instead of this field.
   */
  public java.util.Calendar calendar;
  /**
   * When set, createConverter returns it without looking at charsetName.
   */
  public CharsetConverter converter;
  public String charsetName;
  /**
   * Source of dataFactory whenever a new accessor is needed and of the exceptions used by the
   * argument-free getters; null for values from createForType, so on those any path reaching
   * connection.dataFactory or connection.exceptions throws NullPointerException.
   */
  private BaseConnection connection;
  /**
   * True after a value-taking constructor, any setter, setAccessor or setDataType; false after the
   * other constructors and reset; copyFrom copies it. isNull treats an undefined value as null
   * whatever the accessor holds.
   */
  private boolean       defined;
  /**
   * Null means no value: isNull reports true, getType gives 0, and getObject, getArray and
   * getStruct return null, while the other getters dereference it directly and so need a value to
   * have been set first.
   */
  private BaseData	accessor;
  public String         sqlText = null;

  public static final int FLAG_ONE = 0x01;
  public static final int FLAG_TWO = 0x02;
  public static final int FLAG_FOUR = 0x04;

  public static final int INT_MAX = 0x7fffffff;

  /**
   * A value of the given type code, not yet set and with no connection.
   */
  public static DataValue createForType( int type )
  {
    // The null connection means this value cannot build an accessor of its own, so it suits use as
    // a copyFrom source or a type holder.
    DataValue value = new DataValue( null );
    value.typeCode = type;
    return value;
  }

  public DataValue( BaseConnection connection )
  {
    this.connection = connection;
    defined = false;
  }

  /**
   * The precision argument is stored in typeCode; there is no separate precision field.
   */
  public DataValue( int precision, BaseConnection connection )
  {
    this.connection = connection;
    this.typeCode   = precision;
    defined = false;
  }

  public DataValue( int precision, int scale, BaseConnection connection )
  {
    this.connection = connection;
    this.typeCode   = precision;
    this.scale    = scale;
    defined = false;
  }

  /**
   * The accessor is built for the source's current type before copyFrom runs, so copyFrom finds a
   * supporting accessor and only populates it; when the source is null copyFrom discards it again.
   * connection must be non-null even then.
   */
  public DataValue( DataValue value, BaseConnection connection )
  throws SQLException
  {
    this.connection = connection;
    this.accessor = connection.dataFactory.createAccessor( value.getType(),
                                 this );
    copyFrom( value, connection );
  }

  /**
   * type chooses the accessor kind and precision becomes typeCode; the accessor is built from obj,
   * so the value is defined at once.
   */
  public DataValue( int precision, int type, Object obj, BaseConnection connection )
  throws SQLException
  {
    this.connection = connection;
    this.typeCode   = precision;
    this.accessor   = connection.dataFactory.createAccessor( type, this, obj );
    defined = true;
  }

  public DataValue( int precision, int type, Object obj, int scale, BaseConnection connection )
  throws SQLException
  {
    this.connection = connection;
    this.typeCode   = precision;
    this.scale      = scale;
    this.accessor   = connection.dataFactory.createAccessor( type, this, obj );
    defined = true;
  }

  public DataValue( int precision, int type, Object obj, Calendar cal, BaseConnection connection )
  throws SQLException
  {
    this.connection = connection;
    this.typeCode   = precision;
    this.calendar   = cal;
    this.accessor   = connection.dataFactory.createAccessor( type, this, obj );
    defined = true;
  }

  /**
   * A defined value held by the given accessor, as a driver reads it.
   */
  public DataValue( BaseData accessor, BaseConnection connection )
  {
    this.connection = connection;
    this.accessor   = accessor;
    defined = true;
  }

  /**
   * Makes this value match in: the accessor is dropped when in is null, or else reused or replaced
   * and then populated from in's accessor. Every metadata field, defined included, is copied. A
   * new accessor comes from this object's own connection; the connection argument is not used.
   */
  public void copyFrom( DataValue in, BaseConnection connection )
  throws SQLException
  {
    if( in.isNull() )
    {
      // in counts as null when undefined, when it has no accessor, or when its accessor holds
      // null, and all three leave this value without an accessor.
      accessor = null;
    }
    else
    {
      /* Reuse the accessor when it supports the source type,
       * otherwise create a new one before copying the value.
       */
      if( accessor == null || !accessor.supportsType( in.getType() ) )
      {
        accessor = this.connection.dataFactory.createAccessor( in.getType(), this );
      }
      // in.accessor is non-null here, because in.isNull() returned false.
      accessor.populate( in.accessor );
    }
    // Copied even when the accessor was dropped, so a copy of an undefined value is itself
    // undefined.
    typeCode   = in.typeCode;
    scale      = in.scale;
    calendar   = in.calendar;
    name       = in.name;
    defined    = in.defined;
    sqlText    = in.sqlText;
  }

  /**
   * Uses this value's typeCode; the overloads further down pass a caller's cal, or a caller's len
   * in place of typeCode.
   */
  public Time getTime( BaseExceptions exceptions )
  throws SQLException

  {
    return accessor.getTime( this.typeCode, exceptions);
  }

  public Date getDate( BaseExceptions exceptions )
  throws SQLException
  {
    return accessor.getDate( this.typeCode, exceptions);
  }

  /**
   * Same accessor call as getTimestamp(BaseExceptions) below, with the result typed as DatumValue.
   */
  public DatumValue getDatum( BaseExceptions exceptions )
  throws SQLException
  {
    return accessor.getTimestamp( this.typeCode, exceptions);
  }

  public Timestamp getTimestamp( BaseExceptions exceptions )
  throws SQLException

  {
    return accessor.getTimestamp( this.typeCode, exceptions);
  }

  public Timestamp getTimestamp( Calendar cal, BaseExceptions exceptions )
  throws SQLException

  {
    return accessor.getTimestampForCalendar( this.typeCode, cal, exceptions);
  }

  @Override
  public CharsetConverter createConverter( Properties connProperties )
  {
    // A ConverterException from the charsetName lookup is swallowed, so an unknown charset name
    // gives null, just as having neither converter nor charsetName set does.
    CharsetConverter     conv;

    conv = null;

    if( converter != null )
      conv = converter;
    else if( charsetName != null )
    {
      try {

        conv = CharsetConverter.getConverter(charsetName, connProperties);
      } catch( ConverterException ex) {}
    }
    return conv;
  }

  public BaseConnection getConnection()
  {
    return connection;
  }

  public int getType()
  {
    // 0 is what copyFrom and the copy constructor see for a source without an accessor.
    if( accessor == null )
      return 0;
    return accessor.getType();
  }

  public boolean isNull()
  {
    if ( !defined || accessor == null )
      return true;
    return accessor.isNull();
  }

  public boolean isDefined()
  {
    return defined;
  }

  /**
   * Only clears defined: the accessor and its contents stay, so isNull reports true until the next
   * setter, which can reuse that accessor.
   */
  public void reset()
  {
    defined = false;
  }

  // -----------------------------------------------------------
  /*
  ** Clear the accessor for the given type, or drop it when it
  ** does not support that type, and mark the value as defined.
  */
  public void setDataType( int precision )
  throws SQLException
  {
    if( accessor != null )
    {
      if( accessor.supportsType( precision ))
        accessor.clearValue();
      else
        accessor = null;
    }
    // typeCode is left unchanged and precision only drives the supportsType check; after a drop
    // the value is defined, yet isNull still returns true because there is no accessor.
    defined = true;
  }

  public BaseData getAccessor()
  {
    return accessor;
  }

  /**
   * With no type code to check, an existing accessor takes newValue as is; the factory chooses an
   * accessor from the value only when there is none. A null newValue clears the existing accessor
   * rather than dropping it.
   */
  public void setValue( Object newValue)
    throws SQLException
  {
    if ( newValue == null )
    {
      if( accessor != null )
        accessor.clearValue();
    }
    else if( accessor == null )
      accessor = connection.dataFactory.createAccessorForValue( newValue , this );
    else
      accessor.setValue( newValue );
    // Set even for a null newValue, so a null set leaves the value defined rather than undefined.
    defined = true;
  }

  /**
   * A typed variant of setValue: null clears a supporting accessor or drops any other one, and a
   * non-null value goes through setObject on a supporting accessor or else into a new accessor
   * built from the value for precision.
   */
  public void setValue( int precision, Object newValue )
  throws SQLException
  {
    if ( newValue == null )
    {
      if( accessor != null )
      {
        if( accessor.supportsType( precision ))
          accessor.clearValue();
        else
          accessor = null;
      }
    }
    else if( accessor != null && accessor.supportsType( precision ) )
    {
      accessor.setObject( precision, newValue );
    }
    else
      accessor = connection.dataFactory.createAccessor( precision, this, newValue );
    defined = true;
  }

  /**
   * Installs the argument as given, even null, and marks the value defined; with null, isNull
   * still reports true.
   */
  public void setAccessor( BaseData accessor )
  throws SQLException
  {
    this.accessor = accessor;
    defined = true;
  }

  // -----------------------------------------------------------
  //  REF values
  // -----------------------------------------------------------
  public ObjectRef getRef( int precision,
                           ReferenceSource refSource )
    throws SQLException
  {
    return accessor.getRef( precision, refSource );
  }

  // -----------------------------------------------------------
  //  array values
  // -----------------------------------------------------------
  public void setArrayValue( Object[] elems,
                             int elemType )
    throws SQLException
  {
    // Reuse is decided by elemType, which is also the type a new accessor is created for and the
    // type passed on to setArray.
    if( accessor == null || !accessor.supportsType( elemType ))
      accessor = connection.dataFactory.createAccessor( elemType, this );
    accessor.setArray( elems, elemType);
    defined = true;
  }

  public BaseDataArray getArray(BaseExceptions exceptions)
    throws SQLException
  {
    BaseDataArray array = null;
    if( accessor == null )
      return null; // null value
    // Type 22 marks an accessor that is itself the BaseDataArray. Any other type raises error 6008,
    // while no accessor gives null.
    if( accessor.getType() == 22 )
    {
      array = (BaseDataArray)accessor;
    }
    else
    {
      throw exceptions.createException(6008);
    }
    return array;
  }

  // -----------------------------------------------------------
  //  struct values
  // -----------------------------------------------------------

  public StructDescriptor getStruct(BaseExceptions exceptions)
    throws SQLException
  {
    StructDescriptor stData = null;
    if( accessor == null )
      return null; // null value
    // Follows the same rule as getArray, using type code 23 and a cast to StructDescriptor.
    if( accessor.getType() == 23 )
    {
      stData = (StructDescriptor)accessor;
    }
    else
    {
      throw exceptions.createException(6008);
    }
    return stData;
  }

  // -----------------------------------------------------------
  //  streams
  // -----------------------------------------------------------

  public InputStream getAsciiStream( int len, BaseConnection _connection, BaseExceptions exceptions )
  throws SQLException
  {
    return accessor.getAsciiStream( len, _connection, exceptions, false);
  }

  public InputStream getUnicodeStream()
  throws SQLException
  {
    return accessor.getUnicodeStream();
  }

  public BigDecimal getBigDecimal( int scale, BaseExceptions exceptions )
  throws SQLException
  {
    return accessor.getBigDecimal( scale, exceptions);
  }

  public BigDecimal getBigDecimal( BaseExceptions exceptions )
  throws SQLException
  {
    return accessor.getBigDecimal(exceptions);
  }

  /**
   * Unlike the primitive setters, a new accessor is built directly from the value and setValue
   * runs only on a reused one; setBFile, setBinaryStream and setBlob follow this pattern with
   * codes 21, 14 and 19.
   */
  public void setBigDecimal( BigDecimal value )
  throws SQLException
  {
    if( accessor == null || !accessor.supportsType(8) )
      accessor = connection.dataFactory.createAccessor( 8, this, value );
    else
      accessor.setValue( value );
    defined = true;
  }

  public void setBFile( BFileLocator value )
  throws SQLException
  {
    if( accessor == null || !accessor.supportsType( 21 ))
      accessor = connection.dataFactory.createAccessor( 21, this, value );
    else
      accessor.setValue( value );
    defined = true;
  }

  public InputStream getBinaryStream( int len, BaseConnection _connection, BaseExceptions exceptions )
    throws SQLException
  {
    return accessor.getBinaryStream( len, _connection, exceptions);
  }

  /**
   * The argument-free getters fill in -1 as the length where one is taken, plus this value's own
   * connection and its exceptions, so they need a non-null connection.
   */
  public InputStream getBinaryStream()
    throws SQLException
  {
    return accessor.getBinaryStream( -1, connection, connection.exceptions );
  }

  public void setBinaryStream( InputStream x )
  throws SQLException
  {
    if( accessor == null || !accessor.supportsType( 14 ))
      accessor = connection.dataFactory.createAccessor( 14, this, x );
    else
      accessor.setValue( x );
    defined = true;
  }

  public Blob getBlob( BaseConnection _connection, BaseExceptions exceptions )
  throws SQLException
  {
    return accessor.getBlob( _connection, exceptions);
  }

  public Blob getBlob()
  throws SQLException
  {
    return accessor.getBlob( connection, connection.exceptions );
  }

  public void setBlob( BlobBase blob )
  throws SQLException
  {
    if( accessor == null || !accessor.supportsType( 19 ))
      accessor = connection.dataFactory.createAccessor( 19, this, blob );
    else
      accessor.setValue( blob );
    defined = true;
  }

  public boolean getBoolean( BaseExceptions exceptions )
  throws SQLException
  {
    return accessor.getBoolean( exceptions );
  }

  public boolean getBoolean()
  throws SQLException
  {
    return accessor.getBoolean( connection.exceptions );
  }

  public void setBoolean( boolean value )
  throws SQLException
  {
    // Creates an empty accessor for a fixed type code and then always calls setValue, a shape
    // shared by setByte, both plain setBytes and setCharacterStream, setClob, setDouble, setFloat,
    // setInt, setLong, setShort, setString, setDatum and setStream.
    if( accessor == null || !accessor.supportsType( 9 ))
      accessor = connection.dataFactory.createAccessor( 9, this );
    accessor.setValue( value );
    defined = true;
  }

  public byte getByte( BaseExceptions exceptions )
  throws SQLException
  {
    return accessor.getByte(exceptions);
  }

  public void setByte( byte value )
  throws SQLException
  {
    if( accessor == null || !accessor.supportsType( 1 ))
      accessor = connection.dataFactory.createAccessor( 1, this );
    accessor.setValue( value );
    defined = true;
  }

  public byte[] getBytes( int len, BaseExceptions exceptions)
  throws SQLException
  {
    return accessor.getBytes( len, (CharsetConverter) null, exceptions);
  }

  public byte[] getBytes( int len, CharsetConverter c, BaseExceptions exceptions)
  throws SQLException
  {
    return accessor.getBytes( len, c, exceptions);
  }

  public byte[] getBytes()
  throws SQLException
  {
    return accessor.getBytes( -1, (CharsetConverter) null, connection.exceptions );
  }

  public void setBytes( byte[] value )
  throws SQLException
  {
    if( accessor == null || !accessor.supportsType( 2 ))
      accessor = connection.dataFactory.createAccessor( 2, this );
    accessor.setValue( value );
    defined = true;
  }

  public Reader getCharacterStream( int len, BaseConnection _connection, BaseExceptions exceptions )
  throws SQLException
  {
    return accessor.getCharacterStream( len, _connection, exceptions, false );
  }

  public Reader getCharacterStream( )
  throws SQLException
  {
    return accessor.getCharacterStream( -1, connection, connection.exceptions, false );
  }

  public void setCharacterStream( Reader value )
  throws SQLException
  {
    if( accessor == null || !accessor.supportsType( 18 ))
      accessor = connection.dataFactory.createAccessor( 18, this );
    accessor.setValue( value );
    defined = true;
  }

  public Clob getClob( BaseConnection _connection, BaseExceptions exceptions )
  throws SQLException
  {
    return accessor.getClob( _connection, exceptions );
  }

  public Clob getClob( )
  throws SQLException
  {
    return accessor.getClob( connection, connection.exceptions );
  }

  public void setClob( ClobBase clob )
  throws SQLException
  {
    if( accessor == null || !accessor.supportsType( 20 ))
      accessor = connection.dataFactory.createAccessor( 20, this );
    accessor.setValue( clob );
    defined = true;
  }

  public Date getDate( Calendar cal, BaseExceptions exceptions )
  throws SQLException
  {
    return accessor.getDateForCalendar( typeCode, cal, exceptions );
  }

  /**
   * The caller's len takes the place of typeCode in the accessor call, as in getTime(int, ...) and
   * getTimestamp(int, ...).
   */
  public Date getDate( int len, BaseExceptions exceptions)
  throws SQLException
  {
    return accessor.getDate( len, exceptions);
  }

  public Date getDate()
  throws SQLException
  {
    return accessor.getDate( typeCode, connection.exceptions );
  }

  public double getDouble( BaseExceptions exceptions)
  throws SQLException
  {
    return accessor.getDouble(exceptions);
  }

  public double getDouble()
  throws SQLException
  {
    return accessor.getDouble( connection.exceptions );
  }

  public void setDouble( double value )
  throws SQLException
  {
    if( accessor == null || !accessor.supportsType( 7 ))
      accessor = connection.dataFactory.createAccessor( 7, this );
    accessor.setValue( value );
    defined = true;
  }

  public float getFloat( BaseExceptions exceptions)
  throws SQLException
  {
    return accessor.getFloat(exceptions);
  }

  public float getFloat()
  throws SQLException
  {
    return accessor.getFloat( connection.exceptions );
  }

  public void setFloat( float value )
  throws SQLException
  {
    if( accessor == null || !accessor.supportsType( 6 ))
      accessor = connection.dataFactory.createAccessor( 6, this );
    accessor.setValue( value );
    defined = true;
  }

  public int getInt()
    throws SQLException
  {
    return accessor.getInt( connection.exceptions );
  }

  public int getInt( BaseExceptions exceptions )
    throws SQLException
  {
    return accessor.getInt(exceptions);
  }

  public void setInt( int value )
    throws SQLException
  {
    if( accessor == null || !accessor.supportsType( 4 ))
      accessor = connection.dataFactory.createAccessor( 4, this );
    accessor.setValue( value );
    defined = true;
  }

  public long getLong( BaseExceptions exceptions )
    throws SQLException
  {
    return accessor.getLong(exceptions);
  }

  public long getLong()
    throws SQLException
  {
    return accessor.getLong( connection.exceptions );
  }

  public void setLong( long value )
    throws SQLException
  {
    if( accessor == null || !accessor.supportsType( 5 ))
      accessor = connection.dataFactory.createAccessor( 5, this );
    accessor.setValue( value );
    defined = true;
  }

  /**
   * Unlike setBytes(byte[]), the caller picks the type code and the value goes through setObject
   * with that code; setString2 and setStringValue do the same for strings.
   */
  public void setBytes( byte[] value, int type )
    throws SQLException
  {
    if( accessor == null || ! accessor.supportsType( type ))
      accessor = connection.dataFactory.createAccessor( type, this );
    accessor.setObject( type, value );
    defined = true;
  }

  public void setString2( String value, int type )
    throws SQLException
  {
    if( accessor == null || ! accessor.supportsType( type ))
      accessor = connection.dataFactory.createAccessor( type, this );
    accessor.setObject( type, value );
    defined = true;
  }

  public void setBytes( byte[] value,
                        int offset,
                        int length,
                        boolean padded,
                        int type )
    throws SQLException
  {
    if( accessor == null || ! accessor.supportsType( type ))
      accessor = connection.dataFactory.createAccessor( type, this );
    // Only the slice is stored: for a 4-byte value with offset 2 and length 3 the copy is bytes 2
    // and 3 followed by one zero byte, since copyOfRange pads past the end. A negative offset
    // throws, and so does an offset past the array's end.
    accessor.setObject( type, java.util.Arrays.copyOfRange( value, offset, offset + length ) );
    defined = true;
  }

  public void setStringValue( String value,
                              boolean padded,
                              int type)
    throws SQLException
  {
    if( accessor == null || ! accessor.supportsType( type ))
      accessor = connection.dataFactory.createAccessor( type, this );
    accessor.setObject( type, value );
    defined = true;
  }

  /**
   * Among the plain getters, returns null instead of failing when no accessor is set.
   */
  public Object getObject()
    throws SQLException
  {
    if( accessor == null )
      return null;
    return accessor.getObject();
  }

  public Object getObject( int maxLength, int precision, BaseConnection _connection, BaseExceptions exceptions )
    throws SQLException
  {
    // maxLength and precision come from the caller, while this value's own typeCode is added as
    // the third argument.
    return accessor.getTypedObject( maxLength,
                       precision,
                       typeCode,
                       _connection,
                       exceptions );
  }

  public short getShort( BaseExceptions exceptions )
    throws SQLException
  {
    return accessor.getShort(exceptions);
  }

  public short getShort()
    throws SQLException
  {
    return accessor.getShort( connection.exceptions );
  }

  public void setShort( short value )
    throws SQLException
  {
    if( accessor == null || !accessor.supportsType( 3 ) )
      accessor = connection.dataFactory.createAccessor( 3, this );
    accessor.setValue( value );
    defined = true;
  }

  public String getString( int len, BaseExceptions exceptions)
    throws SQLException
  {
    return accessor.getString( len, exceptions);
  }

  public String getString()
    throws SQLException
  {
    return accessor.getString( -1, connection.exceptions );
  }

  public void setString( String value )
    throws SQLException
  {
    if( accessor == null || !accessor.supportsType( 10 ))
      accessor = connection.dataFactory.createAccessor( 10, this );
    accessor.setValue( value );
    defined = true;
  }

  public Time getTime( Calendar cal, BaseExceptions exceptions )
    throws SQLException
  {
    return accessor.getTimeForCalendar( typeCode, cal, exceptions );
  }

  public Time getTime( int len, BaseExceptions exceptions)
    throws SQLException
  {
    return accessor.getTime( len, exceptions);
  }

  public DatumValue getDatum( Calendar cal, BaseExceptions exceptions )
    throws SQLException
  {
    return accessor.getTimestampForCalendar( typeCode, cal, exceptions );
  }

  public DatumValue getTimestamp( int len, BaseExceptions exceptions)
    throws SQLException
  {
    return accessor.getTimestamp( len, exceptions);
  }

  public void setDatum( DatumValue value)
    throws SQLException
  {
    if( accessor == null || !accessor.supportsType( 13 ))
      accessor = connection.dataFactory.createAccessor( 13, this );
    accessor.setValue( value );
    defined = true;
  }

  /**
   * Makes the same call as getStream() and getBinaryStream(): a binary stream over the whole
   * value, with -1 as the length.
   */
  public InputStream getStreamValue()
    throws SQLException
  {
    return accessor.getBinaryStream( -1, connection, connection.exceptions );
  }

  public InputStream getStream2( int len, BaseConnection conn, BaseExceptions exceptions )
    throws SQLException
  {
    return accessor.getBinaryStream( len, conn, exceptions);
  }

  public void setStream( InputStream stream )
    throws SQLException
  {
    if( accessor == null || !accessor.supportsType( 17 ))
      accessor = connection.dataFactory.createAccessor( 17, this );
    accessor.setValue( stream );
    defined = true;
  }

  public InputStream getStream()
    throws SQLException
  {
    return accessor.getBinaryStream( -1, connection, connection.exceptions );
  }

  public InputStream getStream( int len, BaseConnection _connection, BaseExceptions exceptions )
    throws SQLException
  {
    return accessor.getBinaryStream( len, _connection, exceptions);
  }

  @Override
  public int getScale()
  {
    return scale;
  }

  /**
   * Returns typeCode, which the constructors fill from their precision argument.
   */
  @Override
  public int getPrecision()
  {
    return typeCode;
  }

  @Override
  public int getFormat()
  {
    return 0;
  }
}
