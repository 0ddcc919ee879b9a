package com.wm.dd.oracle.jdbc.base;

//-----------------------------------------------------------------------------
/**
* How the data factory is to create a value.
*/
public enum DatumType
{
  DEFAULT, STRING
}
