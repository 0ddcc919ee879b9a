/*
 * Wraps a character Reader, counting the characters it delivers. Reads stop at limit, and when a
 * length is declared the source must supply exactly that many characters or an IOException is
 * thrown. Every operation locks on the owning BaseConnection when there is one, so it serializes
 * with other code locking that connection. Reading, skipping and resetting first fail if the
 * reader or its connection is closed. A length of -1 means unknown; resolveLength drains the
 * source into a temporary buffer to learn it, and later reads come from that buffer.
 */
package com.wm.dd.sqlserver.jdbc.base;

import com.wm.dd.oracle.jdbc.base.*;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.SQLException;

public class LengthCheckingReader extends Reader
{
    private static String footprint = "$Revision$";
    
    BaseConnection connection;
    Object lock;
    Reader source;
    boolean closed;
    long length;
    long count;
    long markCount;
    /**
     * This caps the characters handed out, measured by count; the default Long.MAX_VALUE means no
     * cap in practice.
     */
    public long limit = Long.MAX_VALUE;
    BaseExceptions exceptions;
    /**
     * Cleared by disableCheck, which lets reads, skips and resets go on without the closed and
     * connection-state test.
     */
    boolean checkEnabled = true;
    com.wm.dd.oracle.util.UtilTempBuffer buffer;
        
    public LengthCheckingReader(Reader source, long length, BaseConnection connection, BaseExceptions exceptions)  
    {
        this.source = source;
        this.exceptions = exceptions;
        this.length = length;
        this.count = 0;
        this.closed = false;
        this.connection = connection;
        if (connection != null)
            this.lock = connection;
        else
            this.lock = this;
    }
    
    void disableCheck()
    {
        checkEnabled = false;
    }
    
    void checkClosed() throws IOException
    {
        // A connection whose implConnection is missing, or whose state is 1, counts as closed and
        // gives message 6009.
        if (closed ||
            (connection != null &&
             (connection.implConnection == null || 
              connection.implConnection.state == 1)))
        {
            throw new IOException(
                        exceptions.getException(6009).getMessage());
        }
    }
    
    void setConnection(BaseConnection connection)
    {
        this.connection = connection;
        // The argument must be non-null, since lock is used in every synchronized block.
        this.lock = connection;
    }
    
    @Override
    public void close() throws IOException
    {
        synchronized(lock) {
            if (!closed) {
                // If source.close throws, closed stays false and a later close tries again.
                source.close();
                closed = true;
                if (buffer != null) {
                    try {
                        // A ConverterException leaves buffer set, and closed is already true, so a
                        // repeated close does not retry the release.
                        buffer.release(true);
                        buffer = null;
                    }
                    catch (com.wm.dd.oracle.util.ConverterException e) {
                        // ignored
                    }
                }
            }
        }
    }

    @Override
    public synchronized void mark(int readAheadLimit) throws IOException
    {
        synchronized(lock) {
            if (!closed) {
                source.mark(readAheadLimit);
                // Remembers count so reset can restore it; on a closed reader mark does nothing.
                markCount = count;
            }
        }
    }

    @Override
    public boolean markSupported()
    {
        synchronized(lock) { 
            if (!closed) 
                return source.markSupported();
            else
                return false;
        }
    }
    
    @Override
    public int read() throws IOException
    {
        int rc;

        synchronized(lock) {       
            if (checkEnabled)
                this.checkClosed();
            // Don't read any more than the limit
            if (count == limit) {
                return -1;
            }
            rc = source.read();
            // An unknown length still counts toward limit.
            if (length == -1 && rc != -1)
                count++;
            // With a declared length of 3, the third char makes count 3 and the next -1 passes. A
            // fourth char makes count 4 and throws 6031, and a -1 after only two chars throws too.
            if (length != -1) {

                boolean lengthError = false;
                if (rc == -1) {
                    if (count != length)
                        lengthError = true;
                } else {
                    count++;
                    if (count > length)
                        lengthError = true;
                }
                if (lengthError)
                {
                    BaseMessages messages = exceptions.messages;
                    throw new IOException(messages.getDefault().getMessage(6031, null));
                }
            }
        }

        return rc;
    }
    
    @Override
    public int read(char cbuf[], int off, int len) throws IOException
    {
        int rc;
        
        synchronized(lock) {
            if (checkEnabled)
                this.checkClosed();
            // If we're already at the limit, return end of stream
            if (count == limit)
                return -1;

            // If the character array is too small, throw an error
            if ( (cbuf.length -off) < len )
            {
                throw new IOException(exceptions.getException(6065).getMessage());
            }

            // Adjust the length if we would read more than the current limit
            if (count +len  > limit) {
                // This cannot overflow int, since limit - count is below len here; with limit 10,
                // count 8 and len 5, only 2 chars are requested.
                len= (int)(limit -count);
            }

            // For len 0, rc may be 0, which neither counts nor triggers the end-of-stream length
            // check.
            rc = source.read(cbuf, off, len);
            if (length == -1 && rc > 0)
                count += rc;

            // If we're supposed to check the length while streaming, do it here
            if (length != -1) {
                boolean lengthError = false;
                if (rc == -1) {
                    if (count != length)
                        lengthError = true;
                } else {
                    count += rc;
                    if (count > length)
                        lengthError = true;
                }
                if (lengthError)
                {
                    BaseMessages messages = exceptions.messages;
                    throw new IOException(messages.getDefault().getMessage(6031, null));
                }
            }

            return rc;
        }
    }
    
    @Override
    public int read(char cbuf[]) throws IOException
    {
        synchronized (lock) {
            // Goes through the three-argument read, so the same checks, clamping and counting
            // apply.
            return read(cbuf, 0, cbuf.length);
        }
    }

    @Override
    public synchronized void reset() throws IOException
    {
        synchronized(lock) {
            if (checkEnabled)
                this.checkClosed();
            // If mark was never called, markCount is 0, so count restarts from zero.
            source.reset();
            // count goes back to where it was at the mark, as the source does.
            count = markCount;
        }
    }
    
    @Override
    public long skip(long n) throws IOException
    {
        long rc;
        synchronized(lock) {        
            if (checkEnabled)
                this.checkClosed();
            // Skipped chars count against length and limit, as read ones do; none are skipped past
            // the limit.
            if (count + n > limit)
                n = limit - count;
            // Skipping does not check the declared length; an overrun surfaces at the next read,
            // where count already exceeds length.
            rc = source.skip(n);
            count += rc;
        }
        return rc;
    }

    public long length()
    {
        return length;
    }
    
    public long resolveLength() throws SQLException 
    {
        
        if (length == -1) {
            // Buffering runs only while the length is unknown, so at most once, since it sets
            // length.
            bufferStream();
        }
        return length;
    }
    
    /**
     * Drains the source into a DefaultTempBuffer, closes it, and replaces source with a reader over
     * the buffer, so later reads replay the same data. The buffer is released in close.
     */
    public long bufferStream() throws SQLException 
    {
        try {
            InputStream sourceStream = new com.wm.dd.oracle.util.ReaderInputStream(this.source);

            this.buffer = new com.wm.dd.oracle.util.DefaultTempBuffer(2048); 
            long totalBytes = 0;
            int bytesRead = 0;
            byte[] readBytes = new byte[1024];

            // This reads the source directly, so neither limit nor count applies while draining,
            // and chars read before this call are not part of the new length.
            while(bytesRead != -1) {
                bytesRead = sourceStream.read(readBytes);
                if (bytesRead != -1) {
                    // Chunks are written at their running offset: 2000 bytes read as 1024 and 976
                    // are written at 0 and 1024, and length becomes 1000.
                    buffer.write(totalBytes, readBytes, 0, bytesRead);
                    totalBytes += bytesRead;
                }
            }
            sourceStream.close();
            source.close();
            source = new com.wm.dd.oracle.util.ByteStreamReader(buffer.getInputStream());
            
            // two bytes per character
            length = totalBytes/2;
        }
        catch (IOException e) {
            // Both failure kinds surface as the SQLException returned by wrapException.
            throw exceptions.wrapException(e);
        }
        catch (com.wm.dd.oracle.util.ConverterException e) {
            throw exceptions.wrapException(e);
        }
        
        return length;
    }
}
