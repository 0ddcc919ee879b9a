package com.wm.dd.oracle.jdbc.base;

import java.io.IOException;
import java.io.InputStream;

/**
 * The byte twin of {@link LengthTrackingReader}: checks the bytes read against a declared
 * length (error 6031 on too many or too few; -1 means unknown), caps reads at limit, and checks
 * that the connection is usable (6009). It locks on the connection, or on itself without one.
 */
public class LengthTrackingInputStream extends InputStream implements com.wm.dd.jdbc.postgresqlbase.LengthAwareInputStream
{
    Object      lock;
    InputStream in;
    boolean     closed;
    long        length;
    long        position;
    public long limit = Long.MAX_VALUE;
    BaseExceptions    exceptions;
    BaseConnection    connection;

    public LengthTrackingInputStream(InputStream in, long length, BaseConnection connection,
                                     BaseExceptions exceptions)
    {
        this.in = in;
        this.length = length;
        this.connection = connection;
        this.exceptions = exceptions;
        lock = (connection != null) ? connection : this;
    }

    @Override
    public long getLength()
    {
        return length;
    }

    void checkUsable() throws IOException
    {
        if (closed || (connection != null && (connection.implConnection == null || connection.implConnection.state == 1)))
            throw new IOException(exceptions.createException(6009).getMessage());
    }

    // Counts n bytes read, -1 being the end of the stream, against the declared length.
    int track(int n) throws IOException
    {
        if (n != -1)
            position += n;
        if (length != -1 && (position > length || (n == -1 && position != length)))
            throw new IOException(exceptions.createException(6031).getMessage());
        return n;
    }

    @Override
    public int read() throws IOException
    {
        synchronized (lock)
        {
            checkUsable();
            if (position == limit)
                return -1;
            int b = in.read();
            track(b == -1 ? -1 : 1);
            return b;
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException
    {
        synchronized (lock)
        {
            checkUsable();
            if (position == limit)
                return -1;
            if (position + len > limit)
                len = (int)(limit - position);
            return track(in.read(b, off, len));
        }
    }

    @Override
    public long skip(long n) throws IOException
    {
        synchronized (lock)
        {
            checkUsable();
            long skipped = in.skip(n);
            position += skipped;
            return skipped;
        }
    }

    @Override
    public void close() throws IOException
    {
        synchronized (lock)
        {
            if (!closed)
            {
                in.close();
                closed = true;
            }
        }
    }
}
