package com.wm.dd.oracle.jdbc.base;

import java.sql.SQLException;

/**
 * The rows of a result, as ResultSetImpl reads them: next moves to the following row, and
 * getDatum gives a column of the current row. Rows held in memory count rowCount up through
 * currentRow; a source that reads its rows from the database overrides next.
 */
public abstract class RowSource
{
    /** 1-based once next has moved onto a row. */
    public int currentRow;

    public int rowCount;

    public DataFactory datumFactory;

    public boolean next() throws SQLException
    {
        if (currentRow >= rowCount)
            return false;
        currentRow++;
        return true;
    }

    /**
     * The columns of the rows, when the source knows them.
     */
    public ColumnList getColumns()
    {
        return null;
    }

    public abstract void close() throws SQLException;

    public abstract int getSourceType();

    /**
     * The value of column (1-based) in the current row; null reads as SQL NULL.
     */
    public abstract BaseData getDatum(int column, int maxLength) throws SQLException;
}
