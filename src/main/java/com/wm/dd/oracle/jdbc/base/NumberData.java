package com.wm.dd.oracle.jdbc.base;

//-----------------------------------------------------------------------------
/**
* The number data wrapper object.
* <HR>
*/
public class NumberData extends BaseNumberData
{
  private static String footprint =
    "$Revision$";
  
//---------------------------------------------------------------------------
/**
* Creates a NumberData.
*/
  public NumberData(BaseConnection connection)
  {
    // Passes the connection and type 6 to BaseNumberData; it adds nothing else.
    super(connection, 6);
  }
}
