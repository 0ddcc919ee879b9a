package com.wm.dd.oracle.jdbc.base;

/**
 * The class ReflectiveClassCreator loads by name for statements.
 */
public class BaseStatement40 extends StatementImpl
{
}
