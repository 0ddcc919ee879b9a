package com.wm.dd.oracle.jdbc.base;

/**
 * The class ReflectiveClassCreator loads by name for callable statements.
 */
public class BaseCallableStatement40 extends CallableStatementImpl
{
}
