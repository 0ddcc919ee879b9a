package com.wm.dd.oracle.util;

public interface UtilSearchStrategy
{
    /**
     * Gives the index of the first occurrence of pattern in data at or after start, or -1.
     */
    long search(byte[] data, byte[] pattern, int start) throws ConverterException;
}
