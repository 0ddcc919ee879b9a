package com.wm.dd.oracle.jdbcx.base;

/**
 * The class the class creators load by name for result set wrappers.
 */
public class BaseResultSetWrapper40 extends ResultSetWrapper {
}
