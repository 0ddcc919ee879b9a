/*
 * Holds one physical BaseConnection and hands out logical connections over it, with at most one
 * live at a time: getConnection closes the previous wrapper, which calls logicalClose and fires
 * connectionClosed, before the new one is made. Logical wrappers report their closes through
 * logicalClose and lost connections through connectionError. Both notify methods iterate over a
 * copy of the listener list, so a callback may add or remove listeners without disturbing the
 * loop.
 */
package com.wm.dd.oracle.jdbcx.base;

import com.wm.dd.oracle.jdbc.base.BaseConnection;
import com.wm.dd.oracle.jdbc.base.DriverConnectionFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

/**
 * A physical connection that hands out one logical connection at a time, and tells its
 * listeners when that one is closed or when the physical connection fails.
 */
public class BasePooledConnection implements PooledConnection {

  BaseConnection connection;

  /**
   * The logical connection last handed out, or null when none is open.
   */
  private BaseConnectionWrapper current;

  private final List<ConnectionEventListener> listeners = new ArrayList<ConnectionEventListener>();

  private final List<StatementEventListener> statementListeners = new ArrayList<StatementEventListener>();

  public BasePooledConnection()
  {
  }

  public BasePooledConnection(BaseConnection con)
  {
    init(con);
  }

  public void init(BaseConnection con)
  {
    connection = con;
  }

  /**
   * A new logical connection; the one handed out before is closed first.
   */
  @Override
  public Connection getConnection() throws SQLException
  {
    if (current != null)
      current.close();
    // Made only after the old wrapper's close has fired connectionClosed, so listeners see that
    // event before the new connection is returned.
    current = DriverConnectionFactory.creator.createConnectionWrapper(this, connection.getExceptions());
    return current;
  }

  void logicalClose(BaseConnectionWrapper wrapper)
  {
    // Clears current only when it is the wrapper being closed; listeners are told in either case.
    if (wrapper == current)
      current = null;
    for (ConnectionEventListener l : new ArrayList<ConnectionEventListener>(listeners))
      l.connectionClosed(new ConnectionEvent(this));
  }

  void connectionError(SQLException e)
  {
    for (ConnectionEventListener l : new ArrayList<ConnectionEventListener>(listeners))
      l.connectionErrorOccurred(new ConnectionEvent(this, e));
  }

  @Override
  public void close() throws SQLException
  {
    // Closes the physical connection directly; an open logical wrapper is neither closed nor
    // invalidated here.
    connection.close();
  }

  @Override
  public void addConnectionEventListener(ConnectionEventListener listener)
  {
    listeners.add(listener);
  }

  @Override
  public void removeConnectionEventListener(ConnectionEventListener listener)
  {
    listeners.remove(listener);
  }

  @Override
  public void addStatementEventListener(StatementEventListener listener)
  {
    statementListeners.add(listener);
  }

  @Override
  public void removeStatementEventListener(StatementEventListener listener)
  {
    statementListeners.remove(listener);
  }
}
