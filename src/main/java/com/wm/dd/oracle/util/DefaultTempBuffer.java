package com.wm.dd.oracle.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;

/**
 * A UtilTempBuffer held in memory, grown in blocks.
 */
public class DefaultTempBuffer implements UtilTempBuffer
{
    private int blockSize;
    private byte[] data;
    private int length;

    public DefaultTempBuffer(int blockSize)
    {
        this(1, blockSize);
    }

    public DefaultTempBuffer(int initialBlocks, int blockSize)
    {
        this.blockSize = blockSize;
        data = new byte[initialBlocks * blockSize];
    }

    @Override
    public int write(long pos, byte[] b, int off, int len) throws ConverterException
    {
        if (pos + len > Integer.MAX_VALUE)
            throw new ConverterException("Temporary buffer too large");
        int end = (int) pos + len;
        if (end > data.length)
            data = Arrays.copyOf(data, (end / blockSize + 1) * blockSize);
        System.arraycopy(b, off, data, (int) pos, len);
        length = Math.max(length, end);
        return len;
    }

    @Override
    public int read(long pos, byte[] b, int off, int len)
    {
        if (pos >= length)
            return len == 0 ? 0 : -1;
        int n = (int) Math.min(len, length - pos);
        System.arraycopy(data, (int) pos, b, off, n);
        return n;
    }

    @Override
    public byte byteAt(long pos)
    {
        return data[(int) pos];
    }

    @Override
    public void truncate(long newLen)
    {
        if (newLen < length)
            length = (int) newLen;
    }

    @Override
    public long length()
    {
        return length;
    }

    @Override
    public void release(boolean discard)
    {
        data = new byte[0];
        length = 0;
    }

    @Override
    public InputStream getInputStream()
    {
        return new ByteArrayInputStream(data, 0, length);
    }
}
