package com.wm.dd.oracle.jdbc.base;

//-----------------------------------------------------------------------------
/**
* The superclass of IntegerData: a numeric value held as the object it was given.
*/
public class BaseIntegerData extends ObjectData
{
  public BaseIntegerData(BaseConnection connection, int type)
  {
    super(connection, type);
  }
}
