package com.wm.dd.oracle.jdbc.base;

//-----------------------------------------------------------------------------
/**
* The data wrapper of an ARRAY value (type 22).
*/
public abstract class BaseDataArray extends BaseData
{
}
