/*
 * Streams bytes into a BlobBase, starting at a 1-based position that is advanced by the count the
 * writer reports after each write. Each write holds the shared lock object, so streams given the
 * same lock never interleave their writes. SQLExceptions from the writer come out as IOExceptions
 * with the same message. close only detaches the writer, after which any write fails with error
 * 6009.
 */
package com.wm.dd.oracle.jdbc.base;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;

public class LobOutputStream extends OutputStream
{
  private static String footprint = "$Revision$";

  private ProtocolChannel protocol;
  private BlobBase	writer;
  private long          offset;
  private Object        lock;
  private BaseExceptions exceptions;

  public
  LobOutputStream( ProtocolChannel protocol,
                   BlobBase writer,
                   long offset,
                   Object lock,
                   BaseExceptions exceptions)
  {
    this.protocol = protocol;
    this.writer   = writer;
    this.lock     = lock;
    this.exceptions    = exceptions;
    // Positions start at 1, so an offset of 0 or below becomes 1.
    if(offset >= 1L)
      this.offset = offset;
    else
      this.offset = 1L;
  }

  @Override
  public void write( int b )
  throws java.io.IOException
  {
    byte[] buf = new byte[1];
    buf[0] = (byte)b;
    // Goes through the locked three-argument write; the cast keeps only the low 8 bits of b.
    write( buf, 0, 1 );
  }

  @Override
  public void write( byte[] b )
  throws java.io.IOException
  {
    write( b, 0, b.length );
  }

  @Override
  public void write( byte[] b, int off, int len )
  throws java.io.IOException
  {
    Exception e;
    synchronized( lock )
    {
      checkOpen();
      // Tested before the bounds check, so a zero-length write on an open stream succeeds whatever
      // off is.
      if( len == 0 )
        return;

      if( ((off < 0) || (off+len) > b.length) )
      {
        String[] arg = new String[1];
        arg[0] = new String("write");

        e = exceptions.createException(6069, arg);
        throw new java.io.IOException(e.getMessage());
      }

      try
      {
        int written = writer.write(offset, b, off, len);
        // Advanced before the length comparison, so after a short write the position still matches
        // what the writer stored.
        offset      += written;

        if( written != len )
        {
          throw exceptions.createException(6079);
        }
      }
      catch( SQLException ex)
      {
        throw new java.io.IOException(ex.getMessage());
      }
    }
  }

  @Override
  public void close()
  throws java.io.IOException
  {
    writer = null;
  }

  void checkOpen()
  throws java.io.IOException
  {
    Exception e;
    if( writer == null )
    {
      e = exceptions.createException(6009);
      throw new java.io.IOException(e.getMessage());
    }
  }
}
