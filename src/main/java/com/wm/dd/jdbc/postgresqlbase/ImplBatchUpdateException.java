package com.wm.dd.jdbc.postgresqlbase;

import java.sql.BatchUpdateException;
import java.sql.SQLException;

/**
 * A batch failure whose update counts can be set after it is built.
 */
public class ImplBatchUpdateException extends BatchUpdateException
{
    private int[] counts;

    public ImplBatchUpdateException(SQLException cause, int[] counts)
    {
        super(cause.getMessage(), cause.getSQLState(), cause.getErrorCode(), counts, cause);
        this.counts = counts;
    }

    public void setUpdateCounts(int[] counts)
    {
        this.counts = counts;
    }

    @Override
    public int[] getUpdateCounts()
    {
        return counts;
    }
}
