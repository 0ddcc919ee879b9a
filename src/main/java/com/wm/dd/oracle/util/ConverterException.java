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
}
