package com.wm.dd.oracle.util;

public class SingleByteSearchStrategy implements UtilSearchStrategy
{
    /**
     * Searches for the first byte of the pattern, the only one there is.
     */
    @Override
    public long search(byte[] data, byte[] pattern, int start)
    {
        for (int i = start; i < data.length; i++)
        {
            if (data[i] == pattern[0])
                return i;
        }
        return -1;
    }
}
