/*
 * Serves a fixed array of rows, indexed by row then column, through the RowSource interface;
 * rowCount is the array's length, or 0 for null.
 */
package com.wm.dd.jdbc.postgresqlbase;

import com.wm.dd.oracle.jdbc.base.BaseData;
import com.wm.dd.oracle.jdbc.base.DataValue;

/**
 * Rows a statement returned beside its update count, such as generated keys.
 */
public class ReturnedRowsResultSet extends BaseImplResultSet
{
    private DataValue[][] rows;

    public ReturnedRowsResultSet(DataValue[][] rows)
    {
        this.rows = rows;
        rowCount = rows == null ? 0 : rows.length;
    }

    @Override
    public void close()
    {
    }

    @Override
    public int getSourceType()
    {
        return 2;
    }

    @Override
    public BaseData getDatum(int column, int maxLength)
    {
        // currentRow and column are 1-based, so row 1, column 2 reads rows[0][1].
        return rows[currentRow - 1][column - 1].getAccessor();
    }
}
