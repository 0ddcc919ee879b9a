package com.wm.dd.oracle.jdbc.base;

/**
 * The class ReflectiveClassCreator loads by name for result set metadata.
 */
public class BaseResultSetMetaData40 extends ResultSetMetaDataImpl
{
}
