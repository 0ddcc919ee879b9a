package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.util.UtilDebug;

import java.sql.SQLException;

/**
 * Implements in-memory caching of Clob content to improve read time of large Clobs.
 * 
 */
public class CachedClob extends ChainedClob
{
    private static String footprint = "$Revision$";

    /**
     * The cached span is cacheStart..cacheEnd, both inclusive and both Clob offsets, which are
     * also indexes into cacheBuffer. -1 in both means nothing is cached. The span only ever grows
     * next to what is already cached.
     */
    private int cacheStart  = -1;
    private int cacheEnd = -1;
    /**
     * Each char is stored at the index equal to its 1-based Clob offset, so index 0 is not used
     * for positive offsets.
     */
    private char[] cacheBuffer = null;

    /**
     * Constructor that accepts the underlying Clob to cache and the BaseExceptions
     * used to generate exceptions.
     * @param clob the non-null Clob to cache.
     * @param bex the non-null BaseExceptions for generating SQLExceptions.
     */
    public CachedClob(ClobBase clob, BaseExceptions bex)
    {
        super(clob, bex);
    }
    
    //--------------------------------------------------------------------------
    // Public API (general read, write, truncate, and close operations)
    
    /**
     * This overrides the normal read routine to first ensure that the data 
     * requested is available in the cache.  Once that region is cached, this
     * implementation simply copies the characters from the cache into the target
     * buffer for the client.
     *
     * @see ChainedClob#read(char[],int,long,int)
     */
    @Override
    public int read(char[] c, int o, long clobOffset, int numCharsToRead) 
                                                throws SQLException
    {
        fillCache(clobOffset, numCharsToRead);
        // The Clob offset is the source index into the cache. The requested count is returned as
        // is.
        System.arraycopy(cacheBuffer, (int)clobOffset, c, o, numCharsToRead);
        return numCharsToRead;
    }

    /**
     * This overrides the normal write implementation provided by the superclass to
     * unconditionally clear the Cache state indicating which region of the clob
     * is in the cache before passing the write on.
     * <p>
     * This implementation is conservative and clears the state forcing Clob data
     * to be read again.  It is possible to provide a better 
     * implementation that checks the write area against the cached region and 
     * only clears the state if the data overlaps.
     * 
     * @see ChainedClob
     * @see ChainedClob#write(long, char[], int, int)
     */    
    @Override
    public int write(long clobOffset, char[] c, int off, int len) 
                                    throws SQLException
    {
       cacheStart  = -1;
       cacheEnd = -1;
       // The write may extend the Clob, so the buffer is allocated again at the next read.
       cacheBuffer = null;
       return delegate.write(clobOffset, c, off, len);
    }
   
    //--------------------------------------------------------------------------
    // Protected methods to support caching behavior

    /**
     * Helper method used to get the cache character array for this Clob.   
     */
    protected char[] getCacheBuffer()
    {
        return cacheBuffer;
    }

    protected void fillCache(long clobOffset, int numCharsToRead) 
                                                throws SQLException
    {
        UtilDebug.assertTrue("clobOffset must be positive", clobOffset > 0);
        UtilDebug.assertTrue("numCharsToRead must be non-negative", numCharsToRead >= 0);
 
        // Allocate the buffers if they are not already allocated.
        allocateCache();
 
        // The exclusive end offset is capped at 1073741823, which keeps the int casts below in
        // range. Example: offset 1 with 100 chars gives readEnd 101.
        if (clobOffset + numCharsToRead > 1073741823L) {
            throw exceptions.createException(6066);
        }

        // readEnd is exclusive and cacheEnd is inclusive. Example: offset 5 with 3 chars caches
        // 5..7.
        int readStart  = (int) clobOffset;
        int readEnd    = (int) (clobOffset + numCharsToRead);
        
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
                    // cacheStart still fills the gap, which keeps the span contiguous.
                    delegate.read (  cacheBuffer,
                                     readStart,             // offset  in dst array
                                     readStart,             // start offset in clob
                                     total  );              // amount to read from clob
                    cacheStart = readStart;
                }
            }

            // if data to be read ends after the cached region:
            if (readEnd > cacheEnd)
            {
                // Extension starts right after the span, not at readStart. Example: with 5..7
                // cached, a request for 20..21 reads offsets 8..21.
                int dstPos = cacheEnd+1;
                // fill from cacheEnd+1 up to readEnd
                int total = readEnd - (cacheEnd + 1);
                if (total > 0) 
                {
                    delegate.read (  cacheBuffer,
                                     cacheEnd+1,            // offset in dst array
                                     dstPos,                // start offset in clob
                                     total  );              // amount to read from clob
                    cacheEnd   = readEnd-1;
                }
            }
        }
        else
        {
            // The cache is empty, read the data which is loaded directly at the
            // same offset in the cache buffer as is in the Clob.
            UtilDebug.assertTrue("Invalid Cache State",(cacheStart == -1 && cacheEnd == -1));
            int total = readEnd - readStart;
            if (total > 0) {
                // A zero-length request leaves the cache empty.
                delegate.read (  cacheBuffer,
                                 readStart,                   // offset  in dst array
                                 readStart,                   // start offset in clob
                                 total  );                    // amount to read from clob
                cacheStart = readStart;
                cacheEnd   = readEnd-1;
            }
        }
        
        return;
    }
    
    /** 
     * Lazy allocation of the cache state when the LOB content is first requested.
     */
    private void allocateCache() throws SQLException
    {
        int clobLength = 0;
        if (cacheBuffer == null)
        {
            try {
                // The size comes from this Clob's own length(), once, at first use. Any failure
                // there becomes exception 6066.
                clobLength = (int)length();
            } catch (Exception e) {
                throw exceptions.createException(6066);
            }

            // The extra slot exists because index 0 is unused with 1-based offsets. Example:
            // length 10 gives 11 slots.
            cacheBuffer = new char[clobLength+1];
        }
    }
    
}
