package com.wm.dd.oracle.jdbc.base;

/**
 * The class ReflectiveClassCreator loads by name for createCallbleStatement.
 */
public class BaseCallbleStatement40 extends CallbleStatementImpl
{
}
