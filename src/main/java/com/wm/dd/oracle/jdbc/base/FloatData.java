package com.wm.dd.oracle.jdbc.base;

//-----------------------------------------------------------------------------
/**
* The float data wrapper object.
* <HR>
*/
public class FloatData extends BaseFloatData
{
  private static String footprint =
    "$Revision$";
  
//---------------------------------------------------------------------------
/**
* Creates a FloatData.
*/
  public FloatData(BaseConnection connection)
  {
    // Passes the connection and type 7 to BaseFloatData; it adds nothing else.
    super(connection, 7);
  }
}
