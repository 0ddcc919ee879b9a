package com.wm.dd.oracle.util;

public class UtilDebug
{
    /**
     * Fails with an AssertionError carrying the message when the condition does not hold.
     */
    public static void assertTrue(String message, boolean condition)
    {
        if (!condition)
            throw new AssertionError(message);
    }
}
