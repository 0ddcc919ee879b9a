package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.util.ConverterException;
import com.wm.dd.oracle.util.DefaultSearchStrategy;
import com.wm.dd.oracle.util.SingleByteSearchStrategy;
import com.wm.dd.oracle.util.UtilSearchStrategy;

import java.sql.SQLException;

/**
 * Implementation of the seek behaviour (finding a pattern in Blob data) to use in
 * conjunction with Blob data previously cached.
 */
public class SearchableCachedBlob extends CachedBlob
{
    
    private static String footprint = "$Revision$";

    private UtilSearchStrategy searchStrategy = new DefaultSearchStrategy();
    
    public SearchableCachedBlob(BlobBase blob, BaseExceptions exceptions)
    {
        super(blob, exceptions);
    }
    
    @Override
    public long indexOf(byte[] pattern, long start)
        throws SQLException
    {
        // Determine the algorithm to use: a dedicated one for single byte
        // patterns, the default one otherwise.
        UtilSearchStrategy searchAlgorithm;
        // A single-byte pattern gets a new strategy on each call. Longer patterns share the one
        // default strategy of this Blob.
        if (pattern.length == 1)
        {
            searchAlgorithm = new SingleByteSearchStrategy();
        }
        else
        {
            searchAlgorithm = this.searchStrategy;
        }
        // start is later cast to int. The cache is then filled from start to the end of the Blob.
        // Example: length 100 and start 40 cache 61 bytes, offsets 40..100.
        if (start > Integer.MAX_VALUE)
            throw exceptions.createException(6068);
        
        // Cache the data from start to the end of the Blob.
        fillCache(start, (int)(length() - (start-1)));

        try
        {
            // The cache holds each byte at its Blob offset, so start is passed unchanged as the
            // search index.
            return searchAlgorithm.search(
                                       getCacheBuffer(), 
                                        pattern, 
                                        (int)start);
        }
        catch (ConverterException e)
        {
            throw exceptions.wrapException(e);
        }
    }
    
    /**
     * This Blob supports the seek behaviour (via <code>indexOf</code>) on
     * cached Blob data.
     *
     * @return true
     */
    @Override
    public boolean isSeekable()
    {
        return true;
    }
}
