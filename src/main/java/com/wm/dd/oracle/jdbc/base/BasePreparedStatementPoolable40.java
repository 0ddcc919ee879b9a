package com.wm.dd.oracle.jdbc.base;

/**
 * The class ReflectiveClassCreator loads by name for pooled prepared statements.
 */
public class BasePreparedStatementPoolable40 extends PoolablePreparedStatement
{
}
