package com.wm.dd.oracle.jdbcx.base;

/**
 * The class the class creators load by name for callable statement wrappers.
 */
public class BaseCallableStatementWrapper40 extends CallableStatementWrapper {
}
