package com.wm.dd.oracle.jdbc.base;

//-----------------------------------------------------------------------------
/**
* Where a REF value is resolved.
*/
public interface ReferenceSource
{
}
