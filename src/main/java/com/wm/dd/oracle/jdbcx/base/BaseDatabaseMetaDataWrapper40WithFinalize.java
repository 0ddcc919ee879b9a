package com.wm.dd.oracle.jdbcx.base;

/**
 * The metadata wrapper of the finalizing class creator; metadata holds nothing to close.
 */
public class BaseDatabaseMetaDataWrapper40WithFinalize extends BaseDatabaseMetaDataWrapper40 {
}
