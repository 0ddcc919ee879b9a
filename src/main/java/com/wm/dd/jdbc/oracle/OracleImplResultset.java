package com.wm.dd.jdbc.oracle;

import com.wm.dd.jdbc.oracle.net8.BindMessage;
import com.wm.dd.jdbc.oracle.net8.ColumnDescribe;
import com.wm.dd.jdbc.oracle.net8.CursorRequest;
import com.wm.dd.jdbc.oracle.net8.ErrorInfo;
import com.wm.dd.jdbc.oracle.net8.StatusMessage;
import com.wm.dd.oracle.jdbc.base.BaseColumnInfo;
import com.wm.dd.oracle.jdbc.base.BaseData;
import com.wm.dd.oracle.jdbc.base.ColumnList;
import com.wm.dd.oracle.jdbc.base.RowSource;

import java.sql.SQLException;
import java.util.ArrayDeque;

/**
 * The rows of a query. The rows of a fetch are read off its reply at the first next that needs
 * them, each into the value holders of the columns and kept as copies, so that other calls
 * (a LOB's, say) can go while the rows are read. When they are used up and the server has more,
 * the next fetch is sent; a reply whose end-of-call record says 1403 holds the last rows. The
 * rows of a cursor a call gave back are fetched at the first next, and its close closes the
 * cursor.
 */
public class OracleImplResultset extends RowSource
{
    private static String footprint = "$Revision$";

    private OracleImplStatement statement;
    private OracleColumn[] columns;
    private BindMessage row;
    private ArrayDeque<BaseData[]> rows = new ArrayDeque<BaseData[]>();
    private BaseData[] current;
    private boolean refCursor;
    /** A reply with rows is still to be read. */
    private boolean replyPending;
    /** The server has rows past those of the replies read. */
    private boolean more = true;

    OracleImplResultset(OracleImplStatement statement, ColumnDescribe describe, boolean refCursor)
    {
        this.statement = statement;
        this.refCursor = refCursor;
        replyPending = !refCursor;
        columns = new OracleColumn[describe.getColumnCount()];
        for (int i = 0; i < columns.length; i++)
            columns[i] = describe.getColumns(i + 1)[0];
        row = new BindMessage(statement.connection, columns, this);
    }

    @Override
    public boolean next() throws SQLException
    {
        while (rows.isEmpty())
        {
            if (replyPending)
                flushRows();
            else if (more)
            {
                statement.connection.session.flushResults();
                statement.fetch();
                statement.connection.session.currentResultset = this;
                replyPending = true;
            }
            else
                return false;
        }
        current = rows.poll();
        currentRow++;
        return true;
    }

    /**
     * Reads the rest of the reply; its rows are kept for next.
     */
    public void flushRows() throws SQLException
    {
        CursorRequest request = statement.connection.request;
        while (replyPending)
        {
            switch (request.readInt())
            {
                case 7:
                    request.readMessage(row);
                    BaseData[] values = new BaseData[columns.length];
                    for (int i = 0; i < columns.length; i++)
                        values[i] = columns[i].dataValue.copy();
                    rows.add(values);
                    break;
                case 6:
                    // the bitmap of the columns the rows after it carry
                    StatusMessage status = new StatusMessage();
                    request.readMessage(status);
                    row.nullBitmap = status.getNullBitmap();
                    break;
                case 4:
                    replyPending = false;
                    if (statement.connection.session.currentResultset == this)
                        statement.connection.session.currentResultset = null;
                    ErrorInfo end = statement.connection.readEndOfCall();
                    more = end.oracleError != 1403;
                    break;
                default:
                    statement.connection.protocolViolation();
            }
        }
    }

    /**
     * A LOB value of a row, read with its locator. The server keeps its LOBs for the session, so
     * the result set has nothing to free when it closes.
     */
    public void registerLob(OracleLobLocator locator, int length, OracleDataAbstractLOB lob)
    {
    }

    @Override
    public void close() throws SQLException
    {
        flushRows();
        rows.clear();
        more = false;
        if (refCursor)
            statement.close();
    }

    @Override
    public ColumnList getColumns()
    {
        ColumnList list = new ColumnList();
        for (BaseColumnInfo c : columns)
            list.add(c);
        return list;
    }

    @Override
    public int getSourceType()
    {
        return 2;
    }

    @Override
    public BaseData getDatum(int column, int maxLength)
    {
        return current[column - 1];
    }
}
