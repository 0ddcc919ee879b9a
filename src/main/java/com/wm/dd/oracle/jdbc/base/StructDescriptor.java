package com.wm.dd.oracle.jdbc.base;

//-----------------------------------------------------------------------------
/**
* The data wrapper of a STRUCT value (type 23).
*/
public abstract class StructDescriptor extends BaseData
{
}
