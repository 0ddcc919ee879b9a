package com.wm.dd.oracle.jdbcx.base;

/**
 * The class the class creators load by name for prepared statement wrappers.
 */
public class BasePreparedStatementWrapper40 extends StatementWrapper {
}
