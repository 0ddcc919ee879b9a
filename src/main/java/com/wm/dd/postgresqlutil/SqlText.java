package com.wm.dd.postgresqlutil;

/**
 * Helpers for putting text into SQL.
 */
public final class SqlText
{
    /**
     * The text with each ' doubled, for use between quotes.
     */
    public static String escapeLiteral(String text)
    {
        return text.replace("'", "''");
    }

    public static CharSequence toSequence(String sql)
    {
        return sql;
    }

    /**
     * The index of the first character of sql that is not white space.
     */
    public static int startOffset(String sql)
    {
        int i = 0;
        while (i < sql.length() && Character.isWhitespace(sql.charAt(i)))
            i++;
        return i;
    }
}
