/*
 * Runs SQL on a server cursor through the connection's CursorRequest. execute opens the cursor
 * with a CursorOpen call while cursorId is 0, then sends the text, an ExecuteMessage and, when
 * there are markers, a BindMessage, and readResult reads the reply either up to the column
 * describe (2) or to the end-of-call record (3). For a query the rows are left on the reply for
 * OracleImplResultset, which asks for more through fetch. At the end of a call the output binds go
 * to the statement's parameters, and a cursor among them becomes a statement of its own with its
 * own result set.
 */
package com.wm.dd.jdbc.oracle;

import com.wm.dd.jdbc.oracle.net8.BindMessage;
import com.wm.dd.jdbc.oracle.net8.ColumnDescribe;
import com.wm.dd.jdbc.oracle.net8.CursorOpen;
import com.wm.dd.jdbc.oracle.net8.CursorRequest;
import com.wm.dd.jdbc.oracle.net8.DescribeMessage;
import com.wm.dd.jdbc.oracle.net8.ErrorInfo;
import com.wm.dd.jdbc.oracle.net8.ExecuteMessage;
import com.wm.dd.jdbc.oracle.net8.OutBindResult;
import com.wm.dd.jdbc.oracle.net8.ParameterProvider;
import com.wm.dd.jdbc.postgresqlbase.Parameter;
import com.wm.dd.jdbc.postgresqlbase.ParameterSet;
import com.wm.dd.oracle.jdbc.base.BaseData;
import com.wm.dd.oracle.jdbc.base.ColumnList;
import com.wm.dd.oracle.jdbc.base.DataValue;
import com.wm.dd.oracle.jdbc.base.PrototypeRow;
import com.wm.dd.oracle.jdbc.base.RowSource;
import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;
import java.sql.Types;

/**
 * A statement on a cursor of the server. The cursor is opened at the first execution and
 * closed with the call that follows the statement's close. Parameter values go to the server
 * as text. The output binds of a call are read before its end; a cursor among them is read as
 * the rows of a statement on that cursor.
 */
public class OracleImplStatement extends PrototypeRow implements ParameterProvider
{
    private static String footprint = "$Revision$";

    /** Rows asked for in each fetch when the statement sets no fetch size. */
    static final int DEFAULT_FETCH_ROWS = 10;

    OracleImplConnection connection;
    /**
     * 0 while no cursor is open; execute opens one and close sets it back to 0.
     */
    short cursorId;
    private ParameterSet parameters;
    private OracleInternalParameterSet binds;
    private OracleImplResultset resultSet;
    /**
     * The code fetchResult hands out once: 2 for rows, 3 for an update count, and 1 after it has
     * been taken.
     */
    private int result = 1;
    /**
     * -1 until an execution reaches its end-of-call record, then the server's count of rows
     * processed.
     */
    private int updateCount = -1;

    OracleImplStatement(OracleImplConnection connection)
    {
        this.connection = connection;
        implConnection = connection;
    }

    @Override
    public void bindParams(ParameterSet params)
    {
        parameters = params;
    }

    @Override
    public void execute() throws SQLException
    {
        // Called before anything is sent, as in call and in the result set's next, so that the
        // session has no other reply pending when this call's messages go out.
        connection.session.flushResults();
        // The cursor is kept across executions, so only the first execution after construction or
        // close pays for the CursorOpen call.
        if (cursorId == 0)
        {
            CursorOpen open = new CursorOpen();
            connection.call(open, open);
            cursorId = open.cursorId;
        }
        int count = sqlStatement.getParameterCount();
        String text = sqlStatement.getSql();
        if (sqlStatement.hasReturnMarker())
        {
            // a function's value is what CALL gives, and has no marker in the text
            sqlStatement.setParameterText(0, "");
            // The return-marker text starts with "select * from ", so cutting those 14 characters
            // and prefixing "call " turns, for example, "select * from f(?)" into "call f(?)".
            text = "call " + sqlStatement.getSql().substring("select * from ".length());
        }
        try
        {
            byte[] sql = connection.charsetConverter.toBytes(text, new int[1]);
            // Null when there are no markers, so setOutputs has nothing to walk and
            // getParameterSet returns null.
            binds = count > 0 ? binds(count) : null;
            CursorRequest request = connection.request;
            request.sendMessage(new ExecuteMessage(connection.autoCommit, cursorId, sql, binds, fetchRows()));
            // The bind values go in their own message after the execute, in the same call.
            if (count > 0)
                request.sendMessage(new BindMessage(connection, false, binds));
            request.finishCall();
            request.readResponse();
        }
        catch (ConverterException e)
        {
            throw connection.exceptions.wrapException(e);
        }
        result = readResult();
    }

    private int fetchRows()
    {
        // A fetch size of 0 or less falls back to 10; setFetchSize(50) gives 50 rows per fetch.
        return fetchSize > 0 ? fetchSize : DEFAULT_FETCH_ROWS;
    }

    /**
     * Builds one bind per marker, in marker order. A marker with neither an input nor an output
     * throws 6069 naming its 1-based position; with no parameters bound at all, the first marker
     * fails as "parameter 1".
     */
    private OracleInternalParameterSet binds(int count) throws SQLException, ConverterException
    {
        OracleInternalParameter[] binds = new OracleInternalParameter[count];
        for (int i = 0; i < count; i++)
        {
            Parameter in = parameters == null ? null : parameters.inputs[i];
            Parameter out = parameters == null ? null : parameters.outputs[i];
            if (in == null && out == null)
                throw connection.exceptions.createException(6069, new String[] { "parameter " + (i + 1) });
            // A NULL input gives no bytes, so its bind is built without flag 32 and goes as NULL.
            String text = in == null || in.isNull() ? null : in.getValue().getString(-1, connection.exceptions);
            // -10 is taken as a cursor along with Types.REF_CURSOR; such an output gets type 102,
            // and every other bind gets type 1.
            boolean cursor = out != null && (out.sqlType == Types.REF_CURSOR || out.sqlType == -10);
            binds[i] = new OracleInternalParameter(connection, in != null,
                text == null ? null : connection.charsetConverter.toBytes(text, new int[1]), out != null, cursor ? 102 : 1);
        }
        return new OracleInternalParameterSet(binds);
    }

    /**
     * Reads the reply up to its rows, or to its end: 2 for rows, 3 for an update count.
     */
    private int readResult() throws SQLException
    {
        CursorRequest request = connection.request;
        while (true)
        {
            switch (request.readInt())
            {
                // The rows themselves stay unread on the reply. The result set drops itself as the
                // session's current result set when it reads the end-of-call record.
                case 27:
                    ColumnDescribe describe = new ColumnDescribe(connection);
                    request.readMessage(describe);
                    resultSet = new OracleImplResultset(this, describe, false);
                    connection.session.currentResultset = resultSet;
                    return 2;
                case 23:
                    request.readMessage(new DescribeMessage(connection));
                    break;
                // A row of bind values is read into the holders of binds, which is where
                // setOutputs later finds the output values.
                case 7:
                    request.readMessage(new BindMessage(connection, false, binds));
                    break;
                case 11:
                    request.readMessage(new OutBindResult(this));
                    break;
                // readEndOfCall throws on any server error other than 1403, so the outputs are set
                // only after a call that succeeded.
                case 4:
                    ErrorInfo end = connection.readEndOfCall();
                    updateCount = end.rowsProcessed;
                    setOutputs();
                    return 3;
                default:
                    connection.protocolViolation();
            }
        }
    }

    /**
     * Hands the values of the output binds to the statement's parameters.
     */
    private void setOutputs() throws SQLException
    {
        // The null check lets a statement without markers pass straight through.
        for (int i = 0; binds != null && i < binds.getCount(); i++)
        {
            OracleInternalParameter b = binds.parameters[i];
            if (!b.isOutput())
                continue;
            BaseData value = b.data;
            // The value of a non-null cursor bind is the server's cursor id. A new statement on
            // that id, with a result set made with refCursor true, fetches its rows at the first
            // next, and closing that result set closes the statement.
            if (b.oracleType == 102 && !b.data.isNull())
            {
                OracleImplStatement cursor = new OracleImplStatement(connection);
                cursor.cursorId = (short) b.data.getInt(connection.exceptions);
                value = new CursorValue(new OracleImplResultset(cursor, b.cursorDescription, true));
            }
            // parameters.outputs[i] is set here because isOutput is true only for a bind built
            // from a non-null output.
            parameters.outputs[i].setValue(new DataValue(value, connection.connection));
        }
    }

    @Override
    public OracleInternalParameterSet getParameterSet()
    {
        return binds;
    }

    /**
     * The value of a cursor bind: the rows of its cursor.
     */
    static class CursorValue extends BaseData
    {
        /**
         * Holds the rows of a cursor bind; getObject hands them out, it is never null, and
         * setObject always throws 6024.
         */
        private RowSource rows;

        CursorValue(RowSource rows)
        {
            this.rows = rows;
            isNull = false;
        }

        @Override
        public Object getObject()
        {
            return rows;
        }

        @Override
        public void setObject(int type, Object obj) throws SQLException
        {
            throw connection.exceptions.createException(6024);
        }
    }

    /**
     * Asks for the next rows of the cursor; they are read by the result set.
     */
    void fetch() throws SQLException
    {
        // Sends only the cursor and the row count, with no text or binds. The reply is left unread
        // for the result set, which marks it as pending.
        CursorRequest request = connection.request;
        request.sendMessage(new ExecuteMessage(false, cursorId, null, null, fetchRows()));
        request.finishCall();
        request.readResponse();
    }

    @Override
    public int fetchResult()
    {
        // Resetting to 1 means a second call returns 1 rather than the same result again.
        int r = result;
        result = 1;
        return r;
    }

    @Override
    public ColumnList prepareResult(ColumnList columns)
    {
        return columns;
    }

    @Override
    public int getUpdateCount()
    {
        return updateCount;
    }

    /**
     * The cursor is closed with the connection's next call.
     */
    @Override
    public void close()
    {
        // Zeroing the id means a second close queues nothing, and the next execute opens a new
        // cursor.
        if (cursorId != 0)
            connection.request.addCursorId(cursorId);
        cursorId = 0;
    }

    /**
     * Breaks off the call that runs on the connection; its reply ends with error 1013.
     */
    @Override
    public void cancel() throws SQLException
    {
        try
        {
            new CursorRequest(connection.session).sendBreak(connection);
        }
        catch (ConverterException e)
        {
            throw connection.exceptions.wrapException(e);
        }
    }

    @Override
    public void flush()
    {
    }

    @Override
    public ColumnList getLastResult()
    {
        return resultSet == null ? null : resultSet.getColumns();
    }

    @Override
    public RowSource getResultSet()
    {
        return resultSet;
    }

    /**
     * Batching is off: the batch size is 1, and executeBatch and getUpdateCounts throw 6010 with
     * SQLState 0A000.
     */
    @Override
    public boolean isBatchDisabled()
    {
        return true;
    }

    @Override
    public boolean isMultiRowBatch()
    {
        return false;
    }

    @Override
    public int getMaxBatchSize()
    {
        return 1;
    }

    @Override
    public boolean isBatchable()
    {
        return false;
    }

    @Override
    public void executeBatch() throws SQLException
    {
        throw connection.exceptions.createException(6010, "0A000");
    }

    @Override
    public int[] getUpdateCounts() throws SQLException
    {
        throw connection.exceptions.createException(6010, "0A000");
    }

    /**
     * Both kinds give the result set of the last query, which stays null until an execution
     * returns rows.
     */
    @Override
    public RowSource createResultSet(int kind)
    {
        return resultSet;
    }

    @Override
    public RowSource createDefaultResultSet()
    {
        return resultSet;
    }

    @Override
    public int getResultFlag()
    {
        return 0;
    }

    @Override
    public String getCursorName()
    {
        return null;
    }

    @Override
    public void describeParams(ParameterSet params) throws SQLException
    {
        throw connection.exceptions.createException(6010, "0A000");
    }

    @Override
    public String getStatementName()
    {
        return null;
    }

    /**
     * Statement names are not kept: the setter ignores its argument and getStatementName returns
     * null.
     */
    @Override
    public void setStatementName(String statementName)
    {
    }
}
