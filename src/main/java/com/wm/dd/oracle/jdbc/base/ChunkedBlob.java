package com.wm.dd.oracle.jdbc.base;

import java.sql.SQLException;

/**
 * Implements the Blob chunking behavior.
 * <p>
 * Reads and writes are passed to the underlying Blob in pieces of at most
 * the chunk size.  This Blob is chained to another Blob and does NOT store
 * its own content.
 * </p>
 */
public class ChunkedBlob extends ChainedBlob
{
    
    private static String footprint = "$Revision$";
    
    /**
     * This is the upper bound for each delegate read or write. It must be positive, or the loops
     * below make no progress.
     */
    private int chunkSize;
    
    /**
     * Constructor that accepts the chunk size, the underlying Blob and the
     * BaseExceptions used to generate exceptions.
     */
    public ChunkedBlob(int setChunkSize, BlobBase blob, BaseExceptions bex)
    {
        super(blob, bex);
        chunkSize = setChunkSize;
    }

    //--------------------------------------------------------------------------
    // Public API (general read, write, truncate, and close operations)

    @Override
    public int read(byte[] b, int o, long blobOffset, int numBytesToRead) 
                                throws SQLException
    {
        int leftToRead = numBytesToRead;
        
        while ( leftToRead > 0 )
        {
            // Example: chunk size 4 with 10 bytes gives delegate reads of 4, 4 and 2.
            int readSize = (leftToRead < chunkSize)?
                                                leftToRead : chunkSize;
            // The buffer offset, Blob offset and remaining count all advance by what the delegate
            // reports. A short read is therefore continued from where it stopped.
            int actual_amt_read = delegate.read(b, o, blobOffset, readSize);
            // Adjust the amount left to read.
            leftToRead = leftToRead - actual_amt_read;
            // Adjust the offset in the read buffer for the data received.
            o = o + actual_amt_read;
            // Adjust our offset to read future data.
            blobOffset = blobOffset + actual_amt_read;
        }
        // The requested count is returned, not the sum of the delegate results.
        return numBytesToRead;
    }

    @Override
    public int write(long blobOffset, byte[] b, int off, int len) 
                                    throws SQLException
    {
        int leftToWrite = len;

        while ( leftToWrite > 0 )
        {
            int writeSize = (leftToWrite < chunkSize)?
                                        leftToWrite : chunkSize;
            // As with reads, a short write is continued from the byte after the last one the
            // delegate accepted.
            int actual_amt_written = 
                        delegate.write(blobOffset, b, off, writeSize);
            // Adjust the amount left to write.
            leftToWrite = leftToWrite - actual_amt_written;
            // Adjust the offset in the write buffer for the source data.
            off = off + actual_amt_written;
            // Adjust our offset to write future data.
            blobOffset = blobOffset + actual_amt_written;
        }
        return len;
    }    
    
    @Override
    public long getBufferSize()
    {
        // There is no buffer associated with a chunking at this level.
        return 0;
    }
}
