package com.wm.dd.oracle.jdbc.base;

/**
 * A connection's pool of prepared and callable statements. Its entries and counts are written
 * with the statement pool.
 */
public class StatementCache
{
}
