package com.wm.dd.oracle.jdbcx.base;

/**
 * The class the class creators load by name for statement wrappers.
 */
public class BaseStatementWrapper40 extends BasicStatementWrapper {
}
