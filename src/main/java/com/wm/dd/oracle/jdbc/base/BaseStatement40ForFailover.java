package com.wm.dd.oracle.jdbc.base;

/**
 * The class ReflectiveClassCreator loads by name for failover statements.
 */
public class BaseStatement40ForFailover extends FailoverStatement
{
}
