package com.wm.dd.jdbc.postgresql;

/**
 * The result set of a statement whose results come in the extended form; its rows are read the
 * same way.
 */
public class PostgreSQLImplExtendedResultSet extends PostgreSQLImplResultSet
{
}
