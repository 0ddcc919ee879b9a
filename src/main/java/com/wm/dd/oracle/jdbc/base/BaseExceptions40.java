package com.wm.dd.oracle.jdbc.base;

/**
 * The exceptions class ReflectiveClassCreator loads by name.
 */
public class BaseExceptions40 extends BaseExceptions
{
}
