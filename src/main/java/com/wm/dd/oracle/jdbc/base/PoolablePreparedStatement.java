package com.wm.dd.oracle.jdbc.base;

/**
 * A pooled prepared statement: the statement and the pool it goes back to. The pooling is written
 * with the statement pool.
 */
public class PoolablePreparedStatement
{
    protected PreparedStatementImpl statement;
    protected StatementCache cache;

    public PoolablePreparedStatement()
    {
    }

    public PoolablePreparedStatement(PreparedStatementImpl statement, StatementCache cache)
    {
        init(statement, cache);
    }

    public void init(PreparedStatementImpl statement, StatementCache cache)
    {
        this.statement = statement;
        this.cache = cache;
    }
}
