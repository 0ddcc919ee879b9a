package com.wm.dd.oracle.jdbcx.base;

/**
 * The class the class creators load by name for logical connections.
 */
public class BaseConnectionWrapper40 extends BaseConnectionWrapper {
}
