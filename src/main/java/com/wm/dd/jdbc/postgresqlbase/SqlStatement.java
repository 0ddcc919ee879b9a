package com.wm.dd.jdbc.postgresqlbase;

import java.util.ArrayList;
import java.util.List;

/**
 * An SQL text split at its ? markers. Each marker's text is set with setParameterText (a
 * placeholder such as $1, or a literal), and getSql joins the parts. A Statement batch holds
 * several texts, taken in turn by next.
 */
public class SqlStatement
{
    private List<String> parts = new ArrayList<String>();
    private String[] parameterTexts;
    private List<String> batch;
    private int batchIndex;
    private int type;
    private boolean simpleQuery;
    private boolean returnMarker;
    private String procedureName;
    private boolean copyIn;

    public SqlStatement(String sql)
    {
        parse(sql);
    }

    public SqlStatement(List<String> batch)
    {
        this.batch = batch;
    }

    private void parse(String sql)
    {
        String head = sql.trim().toLowerCase();
        if (head.startsWith("{"))
            type = 3;
        else if (head.startsWith("select") || head.startsWith("with") || head.startsWith("values")
            || head.startsWith("show"))
            type = 1;
        else if (head.startsWith("insert"))
            type = 4;
        else
            type = 0;
        if (type == 3)
            sql = translateCall(sql.trim());
        parts.clear();
        // the data of a COPY FROM STDIN is a parameter with no place in the text
        copyIn = head.matches("(?s)copy\\s.*\\bfrom\\s+stdin\\b.*");
        if (copyIn)
        {
            parts.add(sql);
            parts.add("");
            parameterTexts = new String[] { "" };
            return;
        }
        int start = 0;
        int i = 0;
        int n = sql.length();
        while (i < n)
        {
            char c = sql.charAt(i);
            if (c == '\'' || c == '"')
            {
                int end = sql.indexOf(c, i + 1);
                i = end < 0 ? n : end + 1;
            }
            else if (c == '-' && sql.startsWith("--", i))
            {
                int end = sql.indexOf('\n', i);
                i = end < 0 ? n : end + 1;
            }
            else if (c == '/' && sql.startsWith("/*", i))
            {
                int end = sql.indexOf("*/", i + 2);
                i = end < 0 ? n : end + 2;
            }
            else if (c == '?')
            {
                parts.add(sql.substring(start, i));
                start = ++i;
            }
            else
                i++;
        }
        parts.add(sql.substring(start));
        parameterTexts = new String[parts.size() - 1];
        java.util.Arrays.fill(parameterTexts, "?");
    }

    /**
     * {? = call f(args)} becomes select ?* from f(args), where the return marker's text is
     * empty; {call p(args)} becomes call p(args).
     */
    private String translateCall(String sql)
    {
        String body = sql.substring(1, sql.endsWith("}") ? sql.length() - 1 : sql.length()).trim();
        returnMarker = body.startsWith("?");
        if (returnMarker)
            body = body.substring(body.indexOf('=') + 1).trim();
        body = body.substring(4).trim();
        int paren = body.indexOf('(');
        procedureName = paren < 0 ? body : body.substring(0, paren).trim();
        return returnMarker ? "select ?* from " + body : "call " + body;
    }

    /** Whether the statement is {? = call ...}: its first marker is the return value. */
    public boolean hasReturnMarker()
    {
        return returnMarker;
    }

    /** The procedure a call escape names, or null. */
    public String getProcedureName()
    {
        return procedureName;
    }

    /**
     * 1 for a query, 3 for a call escape, 4 for an INSERT, 0 for anything else.
     */
    public int getType()
    {
        return type;
    }

    public int getParameterCount()
    {
        return parameterTexts == null ? 0 : parameterTexts.length;
    }

    public void setParameterText(int index, String text)
    {
        if (!copyIn)
            parameterTexts[index] = text;
    }

    /** Whether the statement is a COPY FROM STDIN, whose one parameter is its data. */
    public boolean isCopyIn()
    {
        return copyIn;
    }

    public boolean isSimpleQuery()
    {
        return simpleQuery;
    }

    public void setSimpleQuery(boolean simpleQuery)
    {
        this.simpleQuery = simpleQuery;
    }

    public String getSql()
    {
        StringBuilder sb = new StringBuilder(parts.get(0));
        for (int i = 0; i < parameterTexts.length; i++)
            sb.append(parameterTexts[i]).append(parts.get(i + 1));
        return sb.toString();
    }

    public int getStatementCount()
    {
        return batch == null ? 1 : batch.size();
    }

    /**
     * Moves to the next text of a batch.
     */
    public boolean next()
    {
        if (batch == null || batchIndex >= batch.size())
            return false;
        parse(batch.get(batchIndex++));
        return true;
    }
}
