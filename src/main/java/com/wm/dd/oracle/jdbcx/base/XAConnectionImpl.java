package com.wm.dd.oracle.jdbcx.base;

import com.wm.dd.oracle.jdbc.base.BaseConnection;

import java.sql.SQLException;
import javax.sql.XAConnection;
import javax.transaction.xa.XAResource;

/**
 * A pooled connection from an XAConnectionSource. The driver has no XA transactions, so it
 * has no XAResource.
 */
public class XAConnectionImpl extends BasePooledConnection implements XAConnection {

  protected XAConnectionSource source;

  public XAConnectionImpl()
  {
  }

  public XAConnectionImpl(XAConnectionSource source, BaseConnection con) throws SQLException
  {
    init(source, con);
  }

  public void init(XAConnectionSource source, BaseConnection con) throws SQLException
  {
    this.source = source;
    init(con);
  }

  @Override
  public XAResource getXAResource() throws SQLException
  {
    throw connection.getExceptions().createException(6010, "0A000");
  }
}
