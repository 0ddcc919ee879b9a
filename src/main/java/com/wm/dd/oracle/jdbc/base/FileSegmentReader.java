package com.wm.dd.oracle.jdbc.base;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.sql.SQLException;

/**
 ** This class is a Reader that is a segment of a read-only file that is read.
 */

class FileSegmentReader extends Reader implements Validatable {
    private static String footprint = "$Revision$";

    RandomAccessFile file;
    long        startOffset;
    long        endOffset;
    long        position;         // relative to startOffset: 0 means at startOffset.

    protected FileSegmentReader(RandomAccessFile file, long startOffset, long endOffset) {
        this.file = file;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.position = 0;
    }

    public int available() throws IOException {
      return (int)(endOffset - position);
    }

    public void close() throws IOException {

    }

    @Override
    public void validate() throws SQLException {
    }

    public synchronized void mark(int readAheadLimit) {

    }

    public boolean markSupported() {
        return false;
    }

    public int read() throws IOException
    {
        // The seek happens only before the first read. Later reads rely on the file pointer
        // staying where the previous readChar left it, so other use of the same RandomAccessFile
        // between calls moves this reader too.
        if (position == 0)
        {
            file.seek(startOffset);
        }
        // A last odd byte is not a whole char, so the segment ends before it.
        if (position + 1 >= endOffset)
        {
            return -1;
        }
        int ch = file.readChar();
        position+=2;
        return ch;
    }

    public int read(char[] cbuf, int off, int len) throws IOException
    {
        int numRead = 0;
        int ch = 0;
        int i;
        // Stops after the first -1. Returns -1 only when no character was copied, so a short final
        // chunk is returned as a count.
        for (i = 0; i < len && ch > -1; i++)
        {
            ch = read();
            if (ch!=-1) {
                cbuf[off+i] = (char)ch;
                numRead++;
            }
        }
        if (numRead == 0 && len > 0) {
            return -1;
        } else {
            return numRead;
        }
    }

    public synchronized void reset() throws IOException {

    }

}
