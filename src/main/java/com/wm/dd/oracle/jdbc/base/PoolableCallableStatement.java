package com.wm.dd.oracle.jdbc.base;

/**
 * A pooled callable statement: the statement and the pool it goes back to. The pooling is written
 * with the statement pool.
 */
public class PoolableCallableStatement
{
    protected CallableStatementImpl statement;
    protected StatementCache cache;

    public PoolableCallableStatement()
    {
    }

    public PoolableCallableStatement(CallableStatementImpl statement, StatementCache cache)
    {
        init(statement, cache);
    }

    public void init(CallableStatementImpl statement, StatementCache cache)
    {
        this.statement = statement;
        this.cache = cache;
    }
}
