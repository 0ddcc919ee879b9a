package com.wm.dd.oracle.util;

import java.io.BufferedReader;
import java.io.Reader;

/**
 * Buffers a Reader of a known bound, with a buffer no larger than the bound needs.
 */
public class BufferingReader extends BufferedReader
{
    public BufferingReader(Reader reader, long bound)
    {
        super(reader, (int) Math.max(1, Math.min(bound, 8192)));
    }
}
