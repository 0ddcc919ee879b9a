/*
 * Turns a batch of INSERT parameter sets into one COPY FROM STDIN on the same table and columns.
 * The SQL must match the INSERT pattern, whose VALUES list holds only $n markers; otherwise an
 * exception is thrown before anything is sent. Each set becomes one tab-separated text line in its
 * own CopyData message, CopyDone follows the last, and the server's answer is read up to
 * ReadyForQuery.
 */
package com.wm.dd.jdbc.postgresql.copy;

import com.wm.dd.jdbc.postgresql.PostgreSQLImplConnection;
import com.wm.dd.jdbc.postgresql.wp.WireMessage;
import com.wm.dd.jdbc.postgresql.wp.WireStream;
import com.wm.dd.jdbc.postgresqlbase.Parameter;
import com.wm.dd.jdbc.postgresqlbase.ParameterSet;
import com.wm.dd.jdbc.postgresqlbase.SqlStatement;
import com.wm.dd.oracle.jdbc.base.BatchException;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a batch of INSERT parameter sets as one COPY FROM STDIN, a row of text a set. The
 * INSERT's VALUES must be its parameters alone.
 */
public class CopyBatchExecutor
{
    /**
     * Group 1 is the table, group 2 the optional column list with its parentheses, and group 3 the
     * VALUES content, which may hold only whitespace, $, digits and commas. "insert into t (a, b)
     * values ($1, $2)" matches; "values ($1, now())" does not.
     */
    private static final Pattern INSERT = Pattern.compile(
        "(?is)\\s*insert\\s+into\\s+(\\S+?)\\s*(\\([^)]*\\))?\\s*values\\s*\\(([\\s$0-9,]*)\\)\\s*");

    private final PostgreSQLImplConnection connection;

    public CopyBatchExecutor(PostgreSQLImplConnection connection)
    {
        this.connection = connection;
    }

    /**
     * The update count of each set: 1.
     */
    public int[] execute(WireStream stream, SqlStatement statement, Vector parameterSets, boolean newServer) throws SQLException
    {
        Matcher m = INSERT.matcher(statement.getSql());
        if (!m.matches())
            throw connection.exceptions.createException(6010, "0A000");
        // The column list keeps its parentheses, so the example above sends "COPY t (a, b) FROM
        // STDIN".
        String columns = m.group(2) == null ? "" : " " + m.group(2);
        stream.startMessage('Q').writeCString("COPY " + m.group(1) + columns + " FROM STDIN");
        stream.send();
        byte type;
        // Waits for CopyInResponse; an ErrorResponse before it is thrown.
        while ((type = stream.readType()) != 'G')
        {
            if (type == 'E')
                throw stream.readError();
        }
        WireMessage data = stream.startMessage('d');
        StringBuilder row = new StringBuilder();
        for (int i = 0; i < parameterSets.size(); i++)
        {
            Parameter[] inputs = ((ParameterSet) parameterSets.get(i)).inputs;
            row.setLength(0);
            // Fields follow the order of the inputs array, not the numbers of the $n markers.
            for (int j = 0; j < inputs.length; j++)
            {
                if (j > 0)
                    row.append('\t');
                // A null or missing input is written as backslash-N, COPY's text marker for null.
                if (inputs[j] == null || inputs[j].isNull())
                    row.append("\\N");
                else
                    escape(row, inputs[j].getValue().getString(-1, connection.exceptions));
            }
            row.append('\n');
            byte[] b = row.toString().getBytes(StandardCharsets.UTF_8);
            data.writeBytes(b, 0, b.length);
            // Ends this row's CopyData message and starts the next, or CopyDone after the last
            // set, so the single send below carries every row.
            data.beginMessage(i == parameterSets.size() - 1 ? 'c' : 'd');
        }
        stream.send();
        int[] counts = new int[parameterSets.size()];
        while ((type = stream.readType()) != 'Z')
        {
            if (type == 'E')
                throw new BatchException(stream.readError(), new int[0]);
        }
        stream.readReady();
        // COPY reports only a total, so each set is given a count of 1 once ReadyForQuery arrives
        // without an error.
        java.util.Arrays.fill(counts, 1);
        return counts;
    }

    /** Text in COPY's text format: backslash, tab, newline and return escaped. */
    private static void escape(StringBuilder row, String text)
    {
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            // A tab becomes backslash-t, a newline backslash-n, a return backslash-r, and a
            // backslash is doubled, so separators inside a value are not read as field or row
            // ends.
            if (c == '\\' || c == '\t' || c == '\n' || c == '\r')
                row.append('\\').append(c == '\t' ? 't' : c == '\n' ? 'n' : c == '\r' ? 'r' : '\\');
            else
                row.append(c);
        }
    }
}
