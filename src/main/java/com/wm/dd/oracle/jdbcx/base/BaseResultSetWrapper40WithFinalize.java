package com.wm.dd.oracle.jdbcx.base;

/**
 * The resultSet wrapper of the finalizing class creator: one that the application drops without
 * closing closes its resultSet when it is collected.
 */
public class BaseResultSetWrapper40WithFinalize extends BaseResultSetWrapper40 {

  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() throws Throwable
  {
    if (resultSet != null)
      resultSet.close();
  }
}
