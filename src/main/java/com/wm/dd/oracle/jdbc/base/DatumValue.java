package com.wm.dd.oracle.jdbc.base;

import java.sql.Timestamp;
import java.util.Calendar;

//-----------------------------------------------------------------------------
/**
* A timestamp value, with nanoseconds, as the data wrappers hand it out.
*/
public class DatumValue extends Timestamp
{
//---------------------------------------------------------------------------
/**
* Creates the value at the calendar's time, with the given nanoseconds.
*/
  public DatumValue(Calendar cal, int nanos)
  {
    super(cal.getTimeInMillis());
    setNanos(nanos);
  }

  DatumValue(long millis, int nanos)
  {
    super(millis);
    setNanos(nanos);
  }

//---------------------------------------------------------------------------
/**
* Parses "yyyy-mm-dd hh:mm:ss[.fffffffff]"; text after the fraction is ignored. (A static
* parse(String) would clash with java.util.Date.parse, so this is valueOf.)
*
* @throws IllegalArgumentException when the text does not start with such a value.
*/
  public static DatumValue valueOf(String s)
  {
    int end = 19;
    if ( s.length() > end && s.charAt(end) == '.' )
    {
      end++;
      while ( end < s.length() && Character.isDigit(s.charAt(end)) )
        end++;
    }
    Timestamp t = Timestamp.valueOf(s.substring(0, Math.min(end, s.length())));
    return new DatumValue(t.getTime(), t.getNanos());
  }

//---------------------------------------------------------------------------
/**
* The value with its local date and time fields read in the calendar's time zone.
*/
  public static DatumValue adjust(DatumValue value, Calendar cal)
  {
    return new DatumValue(BaseData.shift(value.getTime(), cal, false), value.getNanos());
  }
}
