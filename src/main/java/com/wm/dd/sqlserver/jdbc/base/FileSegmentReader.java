package com.wm.dd.sqlserver.jdbc.base;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.sql.SQLException;

/**
A reader over one segment of a file, starting at a given offset.
*/

class FileSegmentReader extends java.io.Reader implements ReleasableResource
{
    /**
     * Reads the segment as two-byte chars: offset is an absolute byte position in the file and
     * length is counted in bytes. close and release do nothing, so the file stays open.
     */
    private static String footprint = "$Revision$";
    
    RandomAccessFile file;
    long length;
    long position;
    long offset;

    protected FileSegmentReader(RandomAccessFile file, long offset, long length)
    {
        this.file = file;
        this.offset = offset;
        this.length = length;
        this.position = 0;
    }

    /**
    Returns the number of bytes left in the segment.
    */
    public int available() throws IOException
    {
        return (int) (length - position);
    }

    @Override
    public void close() throws IOException
    {
    }

    @Override
    public void release() throws SQLException
    {
    }


    @Override
    public synchronized void mark(int readAheadLimit)
    {
    }
    
    @Override
    public boolean markSupported()
    {
        return false;
    }
    
    @Override
    public int read() throws IOException
    {
        int value;
        boolean needToSkip = (position== 0);
        
        // Seeks only before the first char. Later reads rely on the file pointer staying where the
        // previous readChar left it.
        if (needToSkip) {
            file.seek(offset);
        }
        
        // A last odd byte is not a whole char, so the segment ends before it.
        if (position + 1 >= length) {
            value = -1;
        } else {
            // readChar consumes two bytes, so position advances by 2 and counts bytes, not chars.
            value = file.readChar();
            position += 2;
        }
        return value;
    }
    
    @Override
    public int read(char[] cbuf, int off, int len) throws IOException
    {
        int value = 0;
        int index = 0;
        int charsRead = 0;
        
        while (index < len && value > -1 ) {
            value = read();
            if (value != -1) {
                cbuf[off + index] = (char) value;
                charsRead++;
            }
            index++;
        }
        // Returns -1 only when no char was stored.
        if (charsRead == 0 && len > 0)
            charsRead = -1;
        return charsRead;
    }

    @Override
    public synchronized void reset() throws IOException
    {
        // Does nothing: marking is not supported
    }
}
