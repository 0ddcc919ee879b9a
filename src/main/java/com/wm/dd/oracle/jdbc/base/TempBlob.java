/*
 * Stores Blob content in a UtilTempBuffer and maps the 1-based Blob API onto the buffer's 0-based
 * offsets by subtracting one. A TempBlob can be built around an existing buffer or filled once
 * from an InputStream. Because indexOf scans the buffer byte by byte, the class reports itself
 * seekable. Buffer errors reach callers as SQLExceptions through wrapException, and close releases
 * the buffer.
 */
package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.util.ConverterException;
import com.wm.dd.oracle.util.DefaultTempBuffer;
import com.wm.dd.oracle.util.UtilTempBuffer;

import java.io.InputStream;
import java.sql.SQLException;

/**
 * <p>
 * Implements a Blob using a {@link UtilTempBuffer}, specifically including
 * the ability to contain seek behavior.
 * </p>
 */
public class TempBlob extends BlobBase
{
    private static String footprint = "$Revision$";

    private UtilTempBuffer buffer;

    public TempBlob(BaseExceptions bex, UtilTempBuffer buffer)
        throws SQLException
    {
        super(bex);
        this.buffer = buffer;
    }

    public TempBlob(BaseExceptions bex, InputStream is)
        throws SQLException
    {
        super(bex);
        try
        {
            buffer = new DefaultTempBuffer(2048);
            // Copies the stream to its end in reads of up to 1024 bytes. off advances by the bytes
            // actually returned, so short reads leave no gaps, and any failure, I/O included, is
            // wrapped as an SQLException.
            byte[] buf = new byte[1024];
            int n = is.read(buf);
            long off = 0;
            while (n != -1)
            {
                buffer.write(off, buf, 0, n);
                off += n;
                n = is.read(buf);
            }
        }
        catch (Exception e)
        {
            throw exceptions.wrapException(e);
        }
    }
    
    @Override
    public boolean isSeekable()
    {
        return true;
    }
    
    @Override
    public long indexOf(byte[] pattern, long start)
        throws SQLException
    {
        // This is a plain scan with restart. On a mismatch it resumes one byte after the current
        // candidate start and looks for the first pattern byte again. For pattern {1,2} on bytes
        // {1,1,2} from start 1, the first candidate fails at index 1, the scan restarts there, and
        // the result is 2. It returns -1 if the end is reached first, and an empty pattern returns
        // start.
        long len = length();
        long index = start-1;
        int n = pattern.length;
        int i = 0;
        // startFirst is the 0-based index where the current candidate match begins, so the 1-based
        // result is startFirst+1.
        long startFirst = index;
        try
        {
            while (i < n)
            {
                if (index == len)
                {
                    return -1;
                }
                byte b = pattern[i++];
                if (b != buffer.byteAt(index++))
                {
                    // Mismatch: look for the first pattern byte after the last match start.
                    i = 0;
                    b = pattern[i++];
                    index = startFirst + 1;
                    do
                    {
                        if (index==len)
                        {
                            return -1;
                        }
                    } while (b != buffer.byteAt(index++));
                    startFirst = index-1;
                }
            }
        }
        catch (Exception e)
        {
            throw exceptions.wrapException(e);
        }
        return startFirst+1;
    }

    //--------------------------------------------------------------------------
    // Public API (general read, write, truncate, and close operations)

    @Override
    public int read(byte[] b, int o, long blobOffset, int numBytesToRead) 
                                                throws SQLException
    {
        try
        {
            return buffer.read(blobOffset-1, b, o, numBytesToRead);
        }
        catch (ConverterException e)
        {
            throw exceptions.wrapException(e);
        }
    }

    @Override
    public int write(long blobOffset, byte[] b, int off, int len) 
                                        throws SQLException
    {
        try
        {
            return buffer.write(blobOffset-1, b, off, len);
        }
        catch (ConverterException e)
        {
            throw exceptions.wrapException(e);
        }
    }

    @Override
    public void truncate(long newLen)
        throws SQLException
    {
        try
        {
            // newLen is passed unchanged because the Blob length and the buffer length are both
            // counted in bytes.
            buffer.truncate(newLen);
        }
        catch (ConverterException e)
        {
            throw exceptions.wrapException(e);
        }
    }
    
    @Override
    public long length() throws SQLException
    {
        return buffer.length();
    }

    //--------------------------------------------------------------------------
    // Closes the underlying buffer

    @Override
    public void close()
        throws SQLException
    {
        try
        {
            buffer.release(true);
        }
        catch (ConverterException e)
        {
            throw exceptions.wrapException(e);
        }
    }
}
