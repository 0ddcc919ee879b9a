package com.wm.dd.oracle.util;

/**
 * A checked failure of a conversion or of a temporary buffer.
 */
public class ConverterException extends Exception
{
    public ConverterException(String message)
    {
        super(message);
    }

    /** The failure of the numbered message. */
    public ConverterException(int code)
    {
        super(formatMessage(code, null));
    }

    /** The failure of the numbered message, with its arguments. */
    public ConverterException(int code, String[] args)
    {
        super(com.wm.dd.oracle.jdbc.base.BaseMessages.getDefault().getMessage(code, args));
    }

    /** The failure of the numbered message, with its one argument. */
    public ConverterException(int code, String arg)
    {
        super(formatMessage(code, arg));
    }

    /**
     * The text of the numbered message with its one argument filled in.
     */
    public static String formatMessage(int code, String arg)
    {
        return com.wm.dd.oracle.jdbc.base.BaseMessages.getDefault().getMessage(code, arg == null ? null : new String[] { arg });
    }
}
