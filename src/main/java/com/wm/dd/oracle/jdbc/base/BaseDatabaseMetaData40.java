package com.wm.dd.oracle.jdbc.base;

/**
 * The class ReflectiveClassCreator loads by name for database metadata.
 */
public class BaseDatabaseMetaData40 extends BaseDatabaseMetaData
{
}
