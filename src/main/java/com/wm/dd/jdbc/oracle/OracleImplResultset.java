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

/**
 * The rows of a query, read off the reply as next asks for them. Each row is read into the
 * value holders of the columns. When a fetch's rows are read and the server has more, the
 * next fetch is sent; a reply whose end-of-call record says 1403 holds the last rows. The rows
 * of a cursor a call gave back are fetched at the first next, and its close closes the cursor.
 */
public class OracleImplResultset extends RowSource
{
    private static String footprint = "$Revision$";

    private OracleImplStatement statement;
    private OracleColumn[] columns;
    private BindMessage row;
    private boolean done;
    private boolean refCursor;
    private boolean fetchNeeded;

    OracleImplResultset(OracleImplStatement statement, ColumnDescribe describe, boolean refCursor)
    {
        this.refCursor = refCursor;
        fetchNeeded = refCursor;
        this.statement = statement;
        columns = new OracleColumn[describe.getColumnCount()];
        for (int i = 0; i < columns.length; i++)
            columns[i] = describe.getColumns(i + 1)[0];
        row = new BindMessage(statement.connection, columns, this);
    }

    @Override
    public boolean next() throws SQLException
    {
        CursorRequest request = statement.connection.request;
        if (fetchNeeded && !done)
        {
            statement.connection.session.flushResults();
            statement.fetch();
            statement.connection.session.currentResultset = this;
            fetchNeeded = false;
        }
        while (!done)
        {
            switch (request.readInt())
            {
                case 7:
                    request.readMessage(row);
                    currentRow++;
                    return true;
                case 6:
                    request.readMessage(new StatusMessage());
                    break;
                case 4:
                    ErrorInfo end = statement.connection.readEndOfCall();
                    if (end.oracleError == 1403)
                        ended();
                    else
                        statement.fetch();
                    break;
                default:
                    statement.connection.protocolViolation();
            }
        }
        return false;
    }

    private void ended()
    {
        done = true;
        if (statement.connection.session.currentResultset == this)
            statement.connection.session.currentResultset = null;
    }

    /**
     * Reads what is left of the reply; the rows not yet read are dropped.
     */
    public void flushRows() throws SQLException
    {
        CursorRequest request = statement.connection.request;
        done |= fetchNeeded;
        while (!done)
        {
            int code = request.readInt();
            if (code == 7)
                request.readMessage(row);
            else if (code == 6)
                request.readMessage(new StatusMessage());
            else if (code == 4)
            {
                statement.connection.readEndOfCall();
                ended();
            }
            else
                statement.connection.protocolViolation();
        }
    }

    /**
     * A LOB value of a row; its locator is read with the row.
     */
    public void registerLob(byte[] locator, int length, OracleDataAbstractLOB lob)
    {
    }

    @Override
    public void close() throws SQLException
    {
        flushRows();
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
        return columns[column - 1].dataValue;
    }
}
