package com.wm.dd.oracle.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads chars stored as two bytes each, high byte first (UTF-16BE).
 */
public class ByteStreamReader extends InputStreamReader
{
    public ByteStreamReader(InputStream in)
    {
        super(in, StandardCharsets.UTF_16BE);
    }
}
