package com.wm.dd.oracle.jdbc.base;

/**
 * The class ReflectiveClassCreator loads by name for prepared statements.
 */
public class BasePreparedStatement40 extends PreparedStatementImpl
{
}
