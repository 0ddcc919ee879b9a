package com.wm.dd.oracle.jdbc.base;

/**
 * The class ReflectiveClassCreator loads by name for failover result sets.
 */
public class BaseResultSet40ForFailover extends FailoverResultSet
{
}
