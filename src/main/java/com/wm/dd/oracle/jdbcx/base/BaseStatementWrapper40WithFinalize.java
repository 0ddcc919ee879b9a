package com.wm.dd.oracle.jdbcx.base;

/**
 * The statement wrapper of the finalizing class creator: one that the application drops without
 * closing closes its statement when it is collected.
 */
public class BaseStatementWrapper40WithFinalize extends BaseStatementWrapper40 {

  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() throws Throwable
  {
    if (statement != null)
      statement.close();
  }
}
