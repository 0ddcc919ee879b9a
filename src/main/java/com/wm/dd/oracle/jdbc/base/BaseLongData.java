package com.wm.dd.oracle.jdbc.base;

//-----------------------------------------------------------------------------
/**
* The superclass of LongData: a numeric value held as the object it was given.
*/
public class BaseLongData extends ObjectData
{
  public BaseLongData(BaseConnection connection, int type)
  {
    super(connection, type);
  }
}
