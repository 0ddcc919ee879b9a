package com.wm.dd.oracle.util;

public class DefaultSearchStrategy implements UtilSearchStrategy
{
    @Override
    public long search(byte[] data, byte[] pattern, int start)
    {
        for (int i = start; i + pattern.length <= data.length; i++)
        {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j])
                j++;
            if (j == pattern.length)
                return i;
        }
        return -1;
    }
}
