package com.wm.dd.oracle.jdbcx.base;

/**
 * The class the class creators load by name for metadata wrappers.
 */
public class BaseDatabaseMetaDataWrapper40 extends DatabaseMetaDataWrapper {
}
