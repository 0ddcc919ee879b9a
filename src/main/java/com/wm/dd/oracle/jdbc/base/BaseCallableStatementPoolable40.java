package com.wm.dd.oracle.jdbc.base;

/**
 * The class ReflectiveClassCreator loads by name for pooled callable statements.
 */
public class BaseCallableStatementPoolable40 extends PoolableCallableStatement
{
}
