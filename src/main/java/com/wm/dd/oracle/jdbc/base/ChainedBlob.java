package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.util.UtilDebug;

import java.sql.SQLException;

/**
 * Delegates all operations to another {@link BlobBase}.
 * Subclasses add functionality to an existing Blob by overriding selected
 * operations while the rest is passed on to the delegate.
 */
public class ChainedBlob extends BlobBase
{
    
    private static String footprint = "$Revision$";
    
    /**
     * Every operation that a subclass does not override is forwarded to this Blob. Subclasses also
     * use this field to reach the underlying Blob directly.
     */
    protected BlobBase delegate;

    /**
     * Constructor that accepts the underlying Blob to delegate to and the BaseExceptions
     * used to generate the SQLExceptions.
     * @param delegate the non-null Blob implementation that does the actual work.
     * @param bex the non-null BaseExceptions implementation used by this Blob.
     */
    public ChainedBlob(BlobBase delegate, BaseExceptions bex)
    {
        super(bex);
        
        // Every forwarded call depends on a non-null delegate.
        UtilDebug.assertTrue( "Must supply the Blob to chain to",  delegate != null);
        this.delegate = delegate;
    }


    //--------------------------------------------------------------------------
    // Public API (general read, write, truncate, and close operations)
    
    /**
     * This implementation simply delegates all of it's supported behavior to
     * the underlying delegate Blob.
     * @see BlobBase#length()
     */
    @Override
    public long length()
                     throws SQLException
    {
        return delegate.length();  
    }

    @Override
    public int read(byte[] b, int o, long blobOffset, int numBytesToRead) 
                                                throws SQLException
    {
        return delegate.read(b, o, blobOffset, numBytesToRead);
    }

    @Override
    public int write(long blobOffset, byte[] b, int off, int len) 
                throws SQLException
    {
        return delegate.write(blobOffset, b, off, len);
    }
    
    @Override
    public void truncate(long newLen)
                  throws SQLException
    {
        delegate.truncate(newLen);
    }
    
    //--------------------------------------------------------------------------
    // Closes the delegate Blob

    @Override
    public void close()
        throws SQLException
    {
        // Closing this Blob closes the delegate too, so closing the outermost Blob closes the
        // whole chain.
        delegate.close();
    }
    
    
    //--------------------------------------------------------------------------
    // Other API

    @Override
    public boolean isSeekable()
    {
        // Seekability and indexOf both come from the delegate, unless a subclass overrides both,
        // as the seekable subclasses do.
        return delegate.isSeekable();
    }

    @Override
    public long indexOf(byte[] pattern, long start)
        throws SQLException
    {
        return delegate.indexOf(pattern, start);
    }
    
    @Override
    public long getBufferSize()
    {
        return delegate.getBufferSize();
    }
    
    /**
     * This is package-private access to the next Blob in the chain.
     */
    BlobBase getDelegate()
    {
        return delegate;
    }

    @Override
    public boolean isValid() {
        return delegate.isValid();
    }
    
}
