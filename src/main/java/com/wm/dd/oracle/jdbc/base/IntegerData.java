package com.wm.dd.oracle.jdbc.base;

//-----------------------------------------------------------------------------
/**
* The integer data wrapper object.
* <HR>
*/
public class IntegerData extends BaseIntegerData
{
  private static String footprint =
    "$Revision$";

//---------------------------------------------------------------------------
/**
* Creates an IntegerData.
*/
  public IntegerData(BaseConnection connection)
  {
    // Passes the connection and type 4 to BaseIntegerData; it adds nothing else.
    super(connection, 4);
  }
}
