package com.wm.dd.oracle.jdbc.base;

/**
 * The class ReflectiveClassCreator loads by name for result sets.
 */
public class BaseResultSet40 extends ResultSetImpl
{
}
