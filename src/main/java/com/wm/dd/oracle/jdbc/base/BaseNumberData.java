package com.wm.dd.oracle.jdbc.base;

//-----------------------------------------------------------------------------
/**
* The superclass of NumberData: a numeric value held as the object it was given.
*/
public class BaseNumberData extends ObjectData
{
  public BaseNumberData(BaseConnection connection, int type)
  {
    super(connection, type);
  }
}
