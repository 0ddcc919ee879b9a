package com.wm.dd.oracle.jdbc.base;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Calendar;

//-----------------------------------------------------------------------------
/**
* The date data wrapper object.
* <HR>
*/
public class DateData extends BaseData
{
  private static String footprint =
    "$Revision$";
  private Date dateValue;
  
//---------------------------------------------------------------------------
/**
* Creates a DateData.
*/
  public DateData()
  {
    // Every DateData starts with type 11; populate and setDate put it back.
    type = 11;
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
      // A DateData source shares its Date object. Any other source is asked with form -9999, which
      // in this class's getDate returns the stored value unchanged.
      if ( source instanceof DateData )
        dateValue = ((DateData) source).dateValue;
      else
        dateValue = source.getDate(-9999, connection.exceptions);
    }

    this.type = 11;
  }

//---------------------------------------------------------------------------
/**
* Populate the date data from this object's fragment info.
*/
  @Override
  protected void populateFromFragment()
    throws SQLException
  {
    // The first fragment value must be a java.sql.Date or null.
    Date v = (Date) fragmentValues[0];

    if ( v == null )  isNull = true;
    else          isNull = false;

    this.dateValue = v;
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
    if ( ! canSetNull(type) )
      throw new SQLException("It is a development-time error to specify " +
        "this type to 'setNull' on this BaseData object.", "HY000");

    this.isNull = true;
    this.type = type;
    this.dateValue = null;
    this.isFragment = false;
    this.fragmentValues = null;
    return;
  }
  
//---------------------------------------------------------------------------
/**
* Sets the value to null, keeping the current type.
*/
  @Override
  public void clearValue()
  {
    // Unlike setNull, the type stays as it is and no type check runs.
    isNull = true;
    dateValue = null;
    isFragment = false;
    fragmentValues = null;
    return;
  }
  
//---------------------------------------------------------------------------
/**
* Sets the object to the given object based on the specified SQL type.
*
* @param type  The SQL type.
* @param obj   The object to set.
*/
  @Override
  public void setObject(int type, Object obj)
    throws SQLException
  {
    this.type = type;
    this.isFragment = false;
    this.fragmentValues = null;
    
    if ( obj == null )
    {
      isNull = true;
      dateValue = null;
    }
    else
    {
      isNull = false;
      // A non-null object that is not a java.sql.Date throws ClassCastException. The object is
      // kept, not copied.
      dateValue = (Date)obj;
    }
  }

//---------------------------------------------------------------------------
/**
* Sets the object to the given date value.
*
* @param date  The date to set.
*/
  @Override
  public void setDate(Date date)
    throws SQLException
  {
    this.type = 11;
    this.isFragment = false;
    this.fragmentValues = null;
    
    if ( date == null )
    {
      isNull = true;
      dateValue = null;
    }
    else
    {
      isNull = false;
      dateValue = date;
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
    
    return dateValue;
  }
  
//---------------------------------------------------------------------------
  @Override
  public String getString(int charWidth, BaseExceptions exceptions)
    throws SQLException
  {
    if ( isNull )
      return null;
    
    // java.sql.Date prints as yyyy-mm-dd, so charWidth 4 keeps only the year.
    String d = dateValue.toString();
    if ( charWidth != -1 && d.length() > charWidth )
      d = d.substring(0, charWidth);
    return d;
  }

  @Override
  public Date getDateValue()
    throws SQLException
  {
    // Returns the stored reference, or null for a null value, whose old reference is kept.
    return isNull ? null : dateValue;
  }
  
//---------------------------------------------------------------------------
  @Override
  public Date getDate(int form,
    BaseExceptions exceptions)
    throws SQLException
  {
    // For TIMESTAMP, TIME and DATE, a new Date is built from the year, month and day at local
    // midnight, dropping any time of day in the stored millis. Form -9999 and other forms get the
    // stored object itself.
    if ( ! isNull && form != -9999 )
    {
      if ( form == Types.TIMESTAMP || form == Types.TIME ||
        form == Types.DATE )
      {
        return new java.sql.Date(dateValue.getYear(),
                          dateValue.getMonth(),
                          dateValue.getDate());
      }
    }

    if ( isNull )
      return null;
    
    return dateValue;
  }

//---------------------------------------------------------------------------
  @Override
  public Date getDateForCalendar(int form, Calendar cal,
    BaseExceptions exceptions)
    throws SQLException
  {
    if ( isNull )
      return null;
    
    return adjustDate(dateValue, cal, false);
  }
  
//---------------------------------------------------------------------------
  @Override
  public DatumValue getTimestamp(int form,
    BaseExceptions exceptions)
    throws SQLException
  {
    if ( ! isNull && form != -9999 )
    {
      if ( form == Types.TIMESTAMP || form == Types.TIME ||
        form == Types.DATE )
      {
        // reduce to TIMESTAMP 00:00:00.0
        Calendar cal = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone, so the result is local midnight.
        cal.setTime(dateValue);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return new DatumValue(cal, 0);
      }
    }

    if ( isNull )
      return null;
    
    try
    {
      // reduce to TIMESTAMP 00:00:00.0
      Calendar cal = Calendar.getInstance();
      cal.setTime(dateValue);
      cal.set(Calendar.HOUR_OF_DAY, 0);
      cal.set(Calendar.MINUTE, 0);
      cal.set(Calendar.SECOND, 0);
      cal.set(Calendar.MILLISECOND, 0);
      return new DatumValue(cal, 0);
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
  public DatumValue getTimestampForCalendar(int form, Calendar cal,
    BaseExceptions exceptions)
    throws SQLException
  {
    if ( isNull )
      return null;

    // Wraps the calendar-adjusted date in a new type 11 value from the connection's factory and
    // returns that value's timestamp for the same form.
    return connection.dataFactory.create(11, DatumType.DEFAULT,
      adjustDate(dateValue, cal, false)).getTimestamp(form, exceptions);
  }

//---------------------------------------------------------------------------
  @Override
  public void writeTo(DataOutput s)
    throws SQLException
  {
    // The layout is a null flag, then the millis only when the value is not null; readFrom reads
    // in the same order.
    s.writeBoolean(isNull);
      
    if ( isNull )
      return;

    s.writeLong(dateValue.getTime());

    return;
  }

//---------------------------------------------------------------------------
  @Override
  public void readFrom(DataInput s)
    throws SQLException
  {
    isNull = s.readBoolean();
    
    // On null, dateValue keeps its old object.
    if ( ! isNull )
    {
      long v = s.readLong();
      dateValue = new Date(v);
    }

    isFragment = false;
    fragmentValues = null;
    
    return;
  }
}
