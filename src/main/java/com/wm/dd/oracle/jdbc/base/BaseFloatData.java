package com.wm.dd.oracle.jdbc.base;

//-----------------------------------------------------------------------------
/**
* The superclass of FloatData: a numeric value held as the object it was given.
*/
public class BaseFloatData extends ObjectData
{
  public BaseFloatData(BaseConnection connection, int type)
  {
    super(connection, type);
  }
}
