package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.util.UtilDebug;

import java.sql.SQLException;

/**
 * Implements an in-memory read cache which is populated when Blob data is requested.
 * Each read first makes sure that the requested region is in the cache and then
 * copies the data from the cache.  Regions that were read before stay cached.
 */
public class CachedBlob extends ChainedBlob
{    
    private static String footprint = "$Revision$";

    /**
     * The cached span is cacheStart..cacheEnd, both inclusive and both Blob offsets. A Blob offset
     * is also the index into cacheBuffer. When both are -1, nothing is cached. fillCache only ever
     * extends the span next to what is already cached, so the span stays contiguous.
     */
    private int cacheStart  = -1;
    private int cacheEnd = -1;
    /**
     * Each byte is stored at the index equal to its 1-based Blob offset, so index 0 is not used
     * for positive offsets. The buffer is allocated once, by allocateCache.
     */
    private byte[] cacheBuffer = null;

    /**
     * Constructor that accepts the underlying Blob to cache and the BaseExceptions
     * used to generate exceptions.
     */
    public CachedBlob(BlobBase blob, BaseExceptions bex)
    {
        super(blob, bex);
    }
    
    //--------------------------------------------------------------------------
    // Public API (general read, write, truncate, and close operations)
    
    /**
     * This overrides the normal read routine to first ensure that the data in
     * the region is cached, and then retrieve the data from the cache and return
     * it.  The <code>fillCache</code> method controls <em>which</em> data is cached.
     *
     * @param b the buffer into which the data is read.
     * @param o the start offset of the data.
     * @param blobOffset the location of the Blob to start reading from (1-based).
     * @param numBytesToRead the number of bytes to read from the Blob.
     * @return the number of bytes requested.
     * @see #fillCache
     * @see ChainedBlob#read(byte[],int,long,int)
     */
    @Override
    public int read(byte[] b, int o, long blobOffset, int numBytesToRead) 
                                                throws SQLException
    {
        fillCache(blobOffset, numBytesToRead);
        // Because each byte sits at its own Blob offset, the Blob offset is used directly as the
        // source index. The requested count is returned as is.
        System.arraycopy(cacheBuffer, (int)blobOffset, b, o, numBytesToRead);
        return numBytesToRead;
    }
    
    /**
     * This overrides the write implementation provided by the superclass 
     * to unconditionally clear the state indicating which region of the Blob
     * is in the cache before passing the write on.
     * <p>
     * This implementation is conservative and clears the state forcing Blob data
     * to be read again.  It is possible to provide a better 
     * implementation that checks the write area against the cached region and 
     * only clears the state if the data overlaps.
     * @param blobOffset the offset into the Blob to start writing bytes to
     * (1-based).
     * @param b the byte array containing the bytes to write.
     * @param off the offset of the first byte to write.
     * @param len the number of bytes to write.
     * @return the actual number of bytes written to the Blob.
     * @see ChainedBlob
     * @see ChainedBlob#write(long, byte[], int, int)
     */
    @Override
    public int write(long blobOffset, byte[] b, int off, int len) 
                throws SQLException
    {
       cacheStart  = -1;
       cacheEnd = -1;
       // The write may extend the Blob, so the buffer is allocated again at the next read.
       cacheBuffer = null;
       return delegate.write(blobOffset, b, off, len);
    }
   
    //--------------------------------------------------------------------------
    // Protected methods to support caching behavior

    /**
     * Helper method used to retrieve the internal cache 'array'.
     * <p>
     * The internal cache will <em>not</em> be populated with the requested data
     * simply because this 'getter' is used.  The <code>fillCache</code> method
     * must have already been invoked to populate the cache for the region called.
     * @return the internal cache array.
     */
    protected byte[] getCacheBuffer()
    {
        return cacheBuffer;
    }

    /**
     * This retrieves the specified region of data from the Blob, stores the data
     * in the internal cache at the same offset as in the Blob, and maintains state
     * to indicate which region is in the cache.
     * <p>
     * The cache buffer is allocated with the size of the whole Blob on first use;
     * only the parts of the requested region that are not yet cached are read.
     * @param blobOffset the offset into the Blob requested (1-based), which is
     *  the start offset of the region to read.
     * @param numBytesToRead the number of bytes which defines the size of the region.
     * @see CachedClob#fillCache
     * @throws SQLException if an error occurs reading the data.
     */
    protected void fillCache(long blobOffset, int numBytesToRead) 
                                                throws SQLException
    {
        UtilDebug.assertTrue("blobOffset must be positive", blobOffset > 0);
        UtilDebug.assertTrue("numBytesToRead must be non-negative", numBytesToRead >= 0);

        // Allocate the buffers if they are not already allocated.
        allocateCache();

        // The exclusive end offset must fit in an int, because both ends are cast to int and used
        // as array indexes. Example: offset 10 with 5 bytes gives readEnd 15.
        if ( blobOffset + (long)numBytesToRead > (long)Integer.MAX_VALUE) 
        {
            throw exceptions.createException(6066);
        }

        // readEnd is exclusive and cacheEnd is inclusive. Example: offset 5 with 3 bytes gives
        // readStart 5 and readEnd 8, and caches the span 5..7.
        int readStart  = (int) blobOffset;
        int readEnd    = (int) (blobOffset+numBytesToRead);

        if ( cacheStart != -1 && cacheEnd != -1)
        {
            // If there is data in the cache:
    
            // if data to be read starts before the cached region:
            if (readStart < cacheStart)
            {
                // fill from readStart up to cacheStart
                int total = cacheStart - readStart;
                if (total > 0) {
                    // This grows the span downward to readStart. A request that ends before
                    // cacheStart still fills the gap up to cacheStart, which keeps the span
                    // contiguous.
                    delegate.read (
                        cacheBuffer,
                        readStart,
                        readStart,
                        total  );  
                    cacheStart = readStart;
                }
            }

            // if data to be read ends after the cached region:
            if (readEnd > cacheEnd){
                // Extension starts at the first offset after the span, never at readStart.
                // Example: with 5..7 cached, a request for 20..21 (readEnd 22) reads offsets
                // 8..21, which is 14 bytes.
                int start = cacheEnd + 1;
                // fill from cacheEnd+1 up to readEnd
                int total = readEnd - start;
                if (total > 0) {
                    delegate.read (  cacheBuffer,
                                                          start,  // offset into buffer to start filling
                                                          start,  // offset into blob to start reading
                                                          total  );   // amount to be read
                    cacheEnd = readEnd - 1;
                }
            }
        }
        else
        {
            UtilDebug.assertTrue("Invalid Cache State", (cacheStart == -1 && cacheEnd == -1));
             
            // The cache is empty, read the data which is loaded directly at the
            // same offset in the cache buffer as is in the Blob.
            int total = readEnd - readStart;
            if (total > 0) 
            {
                // A zero-length request leaves the cache empty.
                delegate.read ( cacheBuffer, readStart, readStart, total  );        
                cacheStart = readStart;
                cacheEnd   = readEnd - 1;
            }
        }

        return;
    }
    
    /** 
     * Lazy allocation of the cache state when the Blob content is first requested.
     * @throws SQLException if the length of the Blob can't be determined.
     **/
    private void allocateCache() throws SQLException
    {
        if (cacheBuffer == null)
        {
            int bufferLength = 0; 
            
            try {
                bufferLength = (int)delegate.length();
            } catch (Exception e) {
                // Any failure while getting the length, checked or unchecked, is reported as
                // exception 6066.
                throw exceptions.createException(6066);
            }

            // The size comes from the Blob length at first use only. The extra slot exists because
            // index 0 is unused with 1-based offsets. Example: length 10 gives 11 slots, holding
            // offsets 1..10.
            cacheBuffer = new byte[bufferLength+1];
        }
    }
    
}
