package com.wm.dd.oracle.jdbc.base;

//-----------------------------------------------------------------------------
/**
* The long data wrapper object.
* <HR>
*/
public class LongData extends BaseLongData
{
  private static String footprint =
    "$Revision$";
  
//---------------------------------------------------------------------------
/**
* Creates a LongData.
*/
  public LongData(BaseConnection connection)
  {
    // Passes the connection and type 5 to BaseLongData; it adds nothing else.
    super(connection, 5);
  }
}
