package com.wm.dd.jdbc.postgresqlbase;

import com.wm.dd.oracle.jdbc.base.RowSource;

/**
 * The base's impl result set (RowSource) as a PostgreSQL statement sees it.
 */
public abstract class BaseImplResultSet extends RowSource
{
}
