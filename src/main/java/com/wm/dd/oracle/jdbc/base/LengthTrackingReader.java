package com.wm.dd.oracle.jdbc.base;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.SQLException;

/**
 ** This class is a reader that checks the number of characters read
 **      against the length passed to the constructor.  If no length is
 **      passed (-1), computeLength buffers the Reader to determine it.
 **/
public class LengthTrackingReader extends Reader
{ 
    private static String footprint = "$Revision$";

    /**
     * All reads, close, mark and reset synchronize on this object. When a connection is given,
     * this reader and other code locking that connection exclude each other.
     */
    Object      lock;
    Reader      reader;
    boolean     closed;
    long        length;
    long        position;
    long        markPosition;
    /**
     * Reads return -1 once position reaches limit. The default is effectively no cap.
     */
    public long limit = Long.MAX_VALUE;
    BaseExceptions    exceptions;
    /**
     * While true, every read, reset and skip first calls checkUsable.
     */
    boolean     checkPending = true;

    BaseConnection    connection;

    com.wm.dd.oracle.util.UtilTempBuffer     buffer;

    public LengthTrackingReader(Reader reader, long length, BaseConnection connection, 
                                BaseExceptions exceptions) {

        this.reader = reader;
        this.exceptions = exceptions;
        this.length = length;
        this.position = 0;
        this.closed = false;
        this.connection = connection;

        // If a connection is passed in, lock is set to the connection.
        // If not, lock is set to this reader

        if (connection != null)
            lock = connection;
        else
            lock = this;
    }

    // Disable connection checks
    void disableCheck()
    {
        checkPending = false;
    }

    // Throws if this reader is closed or the connection is no longer usable
    void checkUsable() throws IOException
    {
        // Throws error 6009 for a closed reader, a connection without implConnection, or an
        // implConnection in state 1.
        if (closed || (connection != null && (connection.implConnection == null || connection.implConnection.state == 1)))
            throw new IOException(exceptions.getException(6009).getMessage());
    }


    // Attaches the connection and uses it as the lock from now on.
    void setConnection(BaseConnection connection) {
        // Threads already inside a synchronized block keep holding the old lock object. Only later
        // calls use the connection.
        this.connection = connection;
        lock = this.connection;
    }

    public void close() throws IOException
    {
        synchronized (lock)
        {
            // A second close does nothing.
            if (closed == false)
            {
                reader.close();
                closed = true;

                /****************************************
                *   If we buffered the stream, cleanup the memory
                *   associated with it
                ****************************************/
                if (buffer != null)
                {
                    try
                    {
                        // If release throws, the exception is ignored and buffer is not cleared.
                        buffer.release(true);
                        buffer = null;
                    }
                    catch (com.wm.dd.oracle.util.ConverterException e)
                    {
                        // Nothing to do
                    }
                }
            }
        }
    }

    public synchronized void mark(int readAheadLimit) throws IOException
    {
        synchronized (lock)
        {
            if (!closed)
            {
                reader.mark(readAheadLimit);
                markPosition = position;
            }
        }
    }

    public boolean markSupported()
    {
        synchronized (lock)
        {
            if (!closed)
                return reader.markSupported();
            else
                return false;
        }
    }

    public int read() throws IOException
    {
        synchronized (lock)
        {
            if (checkPending)
                checkUsable();

            // Checked before reading, so no character past the cap is taken from the underlying
            // reader.
            if (position == limit)
                return -1;

            int i = reader.read();
            // An unknown length still counts toward limit.
            if (length == -1 && i != -1)
                position++;
            // A length of -1 means unknown, and no count check is made. Otherwise, reading past
            // length or hitting the end early throws 6031. For example, with length 5, a sixth
            // character throws, and an end at position 4 throws.
            if (length != -1)
            {
                boolean exception = false;

                if (i != -1)
                {
                    position++;
                    if (position > length)
                    {
                        exception = true;
                    }
                }
                else
                {
                    if (position != length)
                    {
                        exception = true;
                    }
                }

                if (exception)
                    throw new IOException (exceptions.messages.getDefault().getMessage(6031, null));
            }

            return i;
        }
    }

    public int read(char[] c, int off, int len) throws IOException
    {
        synchronized (lock)
        {
            if (checkPending)
                checkUsable();

            if (position == limit)
                return -1;

            // Rejects a request whose range would run past the end of c.
            if ((c.length - off) < len)
            {
                throw new IOException(exceptions.getException(6065).getMessage());
            }

            // Shrinks the request to fit the cap. For example, limit 100, position 95 and len 10
            // read at most 5.
            if ((position + len) > limit)
                len = (int)(limit - position);


            int i = reader.read(c, off, len);
            if (length == -1 && i > 0)
                position += i;
            if (length != -1)
            {
                boolean exception = false;

                if (i != -1)
                {
                    position += i;
                    if (position > length)
                    {
                        exception = true;
                    }
                }
                else
                {
                    if (position != length)
                        exception = true;
                }

                if (exception)
                    throw new IOException (exceptions.messages.getDefault().getMessage(6031, null));
            }

            return i;
        }
    }

    public int read(char[] c) throws IOException
    {
        synchronized (lock)
        {
            return read(c, 0, c.length);
        }
    }

    public synchronized void reset() throws IOException
    {
        synchronized (lock)
        {
            if (checkPending)
                checkUsable();

            reader.reset();
            // Counting for length and limit goes back to where it was at the mark.
            position = markPosition;
        }
    }

    public long skip(long n) throws IOException
    {
        synchronized (lock)
        {
            if (checkPending)
                checkUsable();

            // Skipped characters are added to position, so they count against length and limit;
            // none are skipped past the limit.
            if ((position + n) > limit)
                n = limit - position;
            long skipped = reader.skip(n);
            position += skipped;
            return skipped;
        }
    }

    public long length()
    {
        return length;
    }

    /***************************************
     * Returns the length of the stream.  
     * If length has not been computed, bufferAndMeasure will be called.
     **************************************/
    public long computeLength() throws SQLException
    {
        // Buffers only when the length is unknown. A known length is returned as is.
        if (length == -1)
            bufferAndMeasure();

        return length;
    }

    /***************************************
     * Buffers the reader in memory, thus determining the length
     **************************************/
    public long bufferAndMeasure() throws SQLException
    {
        InputStream is;

        try
        {
            is = new com.wm.dd.oracle.util.ReaderInputStream(reader);
            // Kept in a field so close() can release it.
            buffer = new com.wm.dd.oracle.util.DefaultTempBuffer(2048);

            long soFar = 0;
            byte[] buf = new byte[1024];
            int len = 0;
            while (len != -1)
            {
                len = is.read(buf);
                if (len != -1)
                {
                    buffer.write(soFar, buf, 0, len);
                    soFar += len;
                }
            }

            is.close();
            reader.close();

            reader = new com.wm.dd.oracle.util.ByteStreamReader(buffer.getInputStream());
            length = soFar/2; // This will be in characters
                              // soFar is byte length
        }
        catch (IOException e)
        {
            throw exceptions.wrapException(e);
        }
        catch (com.wm.dd.oracle.util.ConverterException e)
        {
            throw exceptions.wrapException(e);
        }
        return length;
    }
}
