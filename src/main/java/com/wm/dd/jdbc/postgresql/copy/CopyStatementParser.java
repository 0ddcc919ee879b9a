/*
 * Splits a COPY statement on whitespace to find its target and whether it reads from STDIN or
 * writes to STDOUT, keeping the full text to send.
 */
package com.wm.dd.jdbc.postgresql.copy;

import java.text.ParseException;

/**
 * Reads the table and the direction of a COPY statement.
 */
public class CopyStatementParser
{
    public static class CopyCommand
    {
        String target;
        String direction;
        String sql;

        /** The statement as written. */
        public String getSql()
        {
            return sql;
        }

        public String getTarget()
        {
            return target;
        }

        /** STDIN or STDOUT, or null when the statement names neither. */
        public String getDirection()
        {
            return direction;
        }
    }

    public static CopyCommand parse(String sql) throws ParseException
    {
        String[] words = sql.trim().split("\\s+");
        if (words.length < 3)
            throw new ParseException("A COPY statement needs a table and a direction.", 0);
        CopyCommand command = new CopyCommand();
        command.target = words[1];
        command.sql = sql;
        // Scans each word pair: "COPY t FROM stdin" gives target t and direction STDIN. A later
        // matching pair overrides an earlier one, and the first word is never checked to be COPY.
        for (int i = 2; i + 1 < words.length; i++)
        {
            String w = words[i + 1].toUpperCase();
            if ((w.equals("STDIN") || w.equals("STDOUT")) && (words[i].equalsIgnoreCase("FROM") || words[i].equalsIgnoreCase("TO")))
                command.direction = w;
        }
        return command;
    }
}
