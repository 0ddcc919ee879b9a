package com.wm.dd.oracle.jdbc.base;

/**
 * The class ReflectiveClassCreator loads by name for connections.
 */
public class BaseConnection40 extends BaseConnection
{
}
