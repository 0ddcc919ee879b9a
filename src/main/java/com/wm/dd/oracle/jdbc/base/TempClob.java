/*
 * Keeps Clob characters in a UtilTempBuffer as two bytes each, so character position p (1-based)
 * maps to byte offset (p-1)*2, and the length in characters is the byte length halved. Content
 * comes either from an existing buffer or from a Reader read to its end. Reads rebuild chars from
 * byte pairs, writes convert through CharConverter, and indexOf compares each pattern char against
 * decoded pairs. Buffer and conversion failures become SQLExceptions through wrapException.
 */
package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.util.CharConverter;
import com.wm.dd.oracle.util.ConverterException;
import com.wm.dd.oracle.util.DefaultTempBuffer;
import com.wm.dd.oracle.util.UtilTempBuffer;

import java.io.Reader;
import java.sql.SQLException;

/**
 * <p>
 * Implements a Clob using a {@link UtilTempBuffer}, specifically including 
 * the ability to contain seek behavior.
 * </p><p>
 * Stores the content of the Clob in Big-Endian UTF16 format.
 * </p>
 */
public class TempClob extends ClobBase
{
    private static String footprint = "$Revision$";

    private UtilTempBuffer buffer;

    public TempClob(BaseExceptions bex, UtilTempBuffer buffer)
        throws SQLException
    {
        super(bex);
        this.buffer = buffer;
    }

    public TempClob(BaseExceptions bex, Reader reader)
        throws SQLException
    {
        super(bex);

        try
        {
            buffer = new DefaultTempBuffer(2, 16);
            // Each read of up to 1024 chars fills at most 2048 bytes, which is why bytebuf is
            // twice the size of the char buffer.
            final int buflen = 1024;
            char[] buf = new char[buflen];
            byte[] bytebuf = new byte[buflen * 2];
            int n = reader.read(buf);
            long off = 0;
            while (n != -1)
            {
                int byteIndex = 0;
                int charIndex = 0;
                while (charIndex < n)
                {
                    // Splits one char into its high byte, then its low byte; for 'A' (0x0041) this
                    // writes 0x00 and then 0x41.
                    bytebuf[byteIndex++] = (byte)((buf[charIndex] >>> 8) & 0xff);
                    bytebuf[byteIndex++] = (byte)((buf[charIndex++] >>> 0) & 0xff);                    
                }
                buffer.write(off, bytebuf, 0, byteIndex);
                // off counts bytes, so it advances by byteIndex, which is twice the number of
                // chars read.
                off += byteIndex;
                n = reader.read(buf);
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
    public long indexOf(String s, long start)
        throws SQLException
    {
        // Both len and index are byte offsets, so char positions are doubled; a search from char 3
        // starts at byte 4.
        long len = length()*2;
        long index = (start-1)*2; // normalize starting index
        final int n = s.length();
        int i = 0;
        long startFirst = index;
        byte[] b1 = new byte[2];
        try
        {
            while (i < n)
            {
                if (index == len)
                {
                    return -1;
                }
                char c = s.charAt(i++);
                buffer.read(index, b1, 0, 2);
                index += 2;
                // Rebuilds the stored char from its two bytes, masking each one to avoid sign
                // extension, and compares it with the pattern char.
                if (c != ((((int)b1[0] & 0xff) << 8) + (((int)b1[1] & 0xff) << 0)))
                {
                    i = 0;
                    c = s.charAt(i++);
                    // The candidate start moves on by one char, and the inner loop then scans for
                    // the first pattern char, leaving startFirst at the byte offset where it was
                    // found. For "ab" in "aab" from char 1, the scan restarts at byte 2 and the
                    // result is 2/2+1 = 2.
                    index = startFirst += 2;
                    do
                    {
                        if (index>=len)
                        {
                            return -1;
                        }
                        buffer.read(index, b1, 0, 2);
                        index += 2;
                        startFirst = index-2;
                    } while (c != ((((int)b1[0] & 0xff) << 8) + (((int)b1[1] & 0xff) << 0)));
                }
            }
        }
        catch (Exception e)
        {
            throw exceptions.wrapException(e);
        }
        // Converts the byte offset of the match start back to a 1-based char position.
        return (startFirst/2)+1;
    }

    //--------------------------------------------------------------------------
    // Public API (general read, write, truncate, and close operations)

    @Override
    public int read(char[] c, int o, long clobOffset, int numCharsToRead) 
                                                throws SQLException
    {
        try
        {
            byte[] bytebuf = new byte[numCharsToRead*2];
            // Asks for two bytes per char; a short read yields fewer chars, counted from the bytes
            // actually read.
            int numBytesRead = buffer.read((clobOffset-1)*2, bytebuf, 0, numCharsToRead*2);
            for (int i = 0; i < numBytesRead; i+=2)
            {
                char chr = (char)((((int)bytebuf[i] & 0xff) << 8) | ((int)bytebuf[i+1] & 0xff));
                c[o++] = chr;
            }
            return numBytesRead/2;
        }
        catch (Exception e)
        {
            throw exceptions.wrapException(e);
        }
    }

    @Override
    public int write(long clobOffset, char[] c, int off, int len) 
                                        throws SQLException
    {
        try
        {
            byte[] bytebuf = CharConverter.toBytes(c, off, len);
            int numBytesWritten = buffer.write((clobOffset-1)*2, bytebuf, 0, bytebuf.length);
            // The buffer counts bytes, so halving gives the number of chars written.
            return numBytesWritten/2;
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
            // The buffer length is in bytes, so a length of newLen chars needs newLen*2 bytes.
            buffer.truncate(newLen*2);
        }
        catch (ConverterException e)
        {
            throw exceptions.wrapException(e);
        }
    }
    
    @Override
    public long length() throws SQLException
    {
        return buffer.length()/2;
    }

    //--------------------------------------------------------------------------
    // Releases the underlying buffer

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
