package com.wm.dd.oracle.jdbc.base;

import java.sql.SQLException;

/**
 * Implements the Clob chunking behavior.
 * <p>
 * Reads and writes are passed to the underlying Clob in pieces of at most
 * the chunk size.
 * </p>
 */
public class ChunkedClob extends ChainedClob
{
    
    private static String footprint = "$Revision$";
    
    /**
     * This must be positive, or neither loop makes progress.
     */
    private int chunkSize;
    
    /**
     * Constructor that accepts the underlying Clob to wrap the behaviour around.
     * @param setChunkSize the max size of reads and writes to perform (that is, with
     * a chunk size of 5 a read of size 23 will read data in 5, 5, 5, 5, 3 sized chunks).
     * @param clob the non-null Clob implementation that does the actual work.
     * @param bex the non-null BaseExceptions implementation used by this Clob.
     */
    public ChunkedClob(int setChunkSize, ClobBase clob, BaseExceptions bex)
    {
        super(clob, bex);
        chunkSize = setChunkSize;
    }

    //--------------------------------------------------------------------------
    // Public API (general read, write, truncate, and close operations)

    @Override
    public int read(char[] c, int o, long clobOffset, int numCharsToRead) 
                                throws SQLException
    {
        int leftToRead = numCharsToRead;
        
        while ( leftToRead > 0 )
        {
            // The last call reads only what remains once that is below the chunk size.
            int readSize = (leftToRead < chunkSize)?
                                                leftToRead : chunkSize;
            // The buffer offset, Clob offset and remaining count advance by what the delegate
            // reports. A short read is therefore continued where it stopped.
            int actual_amt_read = delegate.read(c, o, clobOffset, readSize);
            // Adjust the amount left to read.
            leftToRead = leftToRead - actual_amt_read;
            // Adjust the offset in the read buffer for the data received.
            o = o + actual_amt_read;
            // Adjust our offset to read future data.
            clobOffset = clobOffset + actual_amt_read;
        }
        
        // The requested count is returned, not the sum of the delegate results.
        return numCharsToRead;
    }

    @Override
    public int write(long clobOffset, char[] c, int off, int len) 
                throws SQLException
    {
        int leftToWrite = len;
        int maxWriteSize = chunkSize;
        
        while ( leftToWrite > 0 )
        {
            // The chunk size caps each delegate write. Example: chunk size 4 with 10 chars gives
            // writes of 4, 4 and 2.
            int writeSize = maxWriteSize;
            if (leftToWrite < maxWriteSize)
            {
                writeSize = leftToWrite;
            }
            // A short write is continued from the char after the last one the delegate accepted.
            int actual_amt_written = 
                        delegate.write(clobOffset, c, off, writeSize);
            // Adjust the amount left to write.
            leftToWrite = leftToWrite - actual_amt_written;
            // Adjust the offset in the write buffer for the source data.
            off = off + actual_amt_written;
            // Adjust our offset to write future data.
            clobOffset = clobOffset + actual_amt_written;
        }
        
        // The requested length is returned, not the sum of the delegate results.
        return len;
    }
    
    @Override
    public long getBufferSize()
    {
        // There is no buffer associated with a chunking at this level.
        return 0;
    }
}
