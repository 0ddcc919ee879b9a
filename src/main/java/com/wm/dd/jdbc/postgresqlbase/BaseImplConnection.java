package com.wm.dd.jdbc.postgresqlbase;

import com.wm.dd.oracle.jdbc.base.ImplConnection;

/**
 * The base's ImplConnection as a PostgreSQL statement sees it.
 */
public abstract class BaseImplConnection extends ImplConnection
{
}
