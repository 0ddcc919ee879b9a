package com.wm.dd.oracle.jdbc.base;

/**
 * Character classes of SQL text.
 */
public final class CharUtil
{
    public static boolean isWhitespace(char c)
    {
        return Character.isWhitespace(c);
    }

    /** Whether c can begin an identifier that is not quoted. */
    public static boolean isIdentifierStart(char c)
    {
        return Character.isLetter(c) || c == '_';
    }
}
