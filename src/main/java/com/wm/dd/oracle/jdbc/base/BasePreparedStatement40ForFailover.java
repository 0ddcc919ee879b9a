package com.wm.dd.oracle.jdbc.base;

/**
 * The class ReflectiveClassCreator loads by name for failover prepared statements.
 */
public class BasePreparedStatement40ForFailover extends FailoverPreparedStatement
{
}
