package com.wm.dd.oracle.jdbc.base;

//-----------------------------------------------------------------------------
/**
* A reference to a database object, as a value wrapper hands it out.
*/
public class ObjectRef
{
}
