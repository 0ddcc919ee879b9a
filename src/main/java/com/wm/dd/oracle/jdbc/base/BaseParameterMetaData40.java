package com.wm.dd.oracle.jdbc.base;

/**
 * The class ReflectiveClassCreator loads by name for parameter metadata.
 */
public class BaseParameterMetaData40 extends ParameterMetaDataImpl
{
}
