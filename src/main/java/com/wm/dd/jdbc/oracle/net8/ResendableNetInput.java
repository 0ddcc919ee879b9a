package com.wm.dd.jdbc.oracle.net8;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.sql.SQLException;

import com.wm.dd.oracle.util.ConverterException;

/**
 *
 * ResendableNetInput keeps the packets it has read in its buffer so that
 * they can be read again after rewind()
*/
public class ResendableNetInput extends PacketReader
{

  private static String footprint = "$Revision$";

  // offset from beginning of buffer where the 1st packet begins
  protected int markOffset;
  
  // true if we have made a copy of another NetInput, causing us to allocate another buffer.
  // we need to know this because the underlying Cipher may still need to be reset
  public boolean copied;
  
  //--------------------------------------------------------------------------
  // constructor
  //--------------------------------------------------------------------------
  
  public ResendableNetInput( NetSession session,boolean eofBitSet )
  {
    this.session = session;
    
    try
    {
      inputStream = session.socket.getInputStream();
    }
    catch( Exception e )
    {
    }
    
    bufferSize = session.sduSize;
    
    flag = eofBitSet;
  }

  /**
   * Read packets from the input stream into a byte array buffer in order to reuse
   * the contents later.
   */
  public void copyFrom( PacketReader source,int extraSize ) throws ConverterException, SQLException
  {
    PlainNetInput srcInput = ( PlainNetInput ) source;

    // allocate new buffer if required
    if( buffer == null )
      buffer = new byte[extraSize + bufferSize];

    // copy last gasp of data from the source input into our buffer & also reset it
    int srcLength = srcInput.limit - srcInput.position;
    System.arraycopy( srcInput.buffer,srcInput.position,buffer,0,srcLength );

    limit = srcLength;
    pending = srcInput.pending;

    // if we have a partial packet, read enough data to get the header (if necessary)
    // and then the entire packet
    if( pending < limit )
    {
      while( (limit - pending) < session.minReadSize )
      {
        int remaining = session.minReadSize - (limit - pending);

        limit += fillBuffer( limit,remaining );
      }

      int length = checkPacketLength( readPacketLength( pending ) );
      int endOffset = pending + length;

      while( limit < endOffset )
      {
        int amountRead = fillBuffer( limit,endOffset - limit );

        limit += amountRead;
      }
    }

    position = 0;
    markOffset = pending;
    totalRead = srcInput.totalRead;

    // reset the source input
    srcInput.limit = srcInput.position = srcInput.pending = 0;
    copied = true;
  }

  //--------------------------------------------------------------------------
  // rewind
  //--------------------------------------------------------------------------

  /**
   * Reposition read buffer to the 1st packet, so the data can be read again
   */
  public void rewind()
  {
    position = 0;
    pending = markOffset;
    copied = false;
  }

  /**
   * Read more data from the input stream into the buffer
   *
   * @param offset    offset into buffer to fill from
   * @param maxAmount maximum bytes to read
   *
   * @return number of bytes read from the input stream
   */
  protected int fillBuffer( int offset,int maxAmount ) throws ConverterException, SQLException
  {
    //read more data
    int amountRead = 0;

    // resize as necessary
    if( buffer.length < offset + maxAmount )
    {
      byte[] newBuffer = new byte[offset + maxAmount + bufferSize];

      System.arraycopy( buffer,0,newBuffer,0,limit );
      buffer = newBuffer;
    }

    //if encryption and/or checksum are on, let parent class handle it
    if( session.checksumAlgorithm != 0 || session.encryptionAlgorithm != 0 )
    {
      amountRead = readTrailedPacket( buffer,offset,maxAmount );

    totalRead += amountRead;

      return amountRead;
    }

    // read more bytes

    try
    {
      amountRead = inputStream.read( buffer,offset,maxAmount );
    }
    catch( InterruptedIOException ie )
    {

      int timeOutValue = -1;

      // fetch socket's timeout value
      try
      {
        timeOutValue = session.socket.getSoTimeout();
      }
      catch( Exception e )
      {
      }

      if( timeOutValue == session.implConn.connection.socketTimeout )
        throw new SQLException( "SOCKETTIMEOUT" );

      boolean resultTaken = false;
      int retryCount = 5;

      // in a loop, allow rewind and retry of the read for 5 times
      while( resultTaken == false )
      {
        if( retryAllowed() && retryCount > 0 )
        {
          try
          {
            amountRead = inputStream.read( buffer,offset,maxAmount );
            resultTaken = true;
          }

          catch( InterruptedIOException iie )
          {
          }

          catch( IOException ioe )
          {
            session.implConn.connectionLost();
          }
        }
        else
        {
          session.implConn.connectionLost();
        }

        retryCount--;
      }
    }
    catch( IOException ie )
    {
      session.implConn.connectionLost();
    }

    if( amountRead == 0 )
      throw session.exceptions.createException( 10403 );

    // end of stream
    if( amountRead == -1 )
      session.implConn.connectionLost();

    totalRead += amountRead;

    return amountRead;
  }

  /**
   * Read the 1st packet (after possible rewind()). Fill buffer until we have read the first
   * bytes that hold the length of the 1st packet. Then fill the buffer until
   * we have the entire packet. If a following packet has been started, read it completely too.
   */
  private void fillFirstPacket() throws ConverterException, SQLException
  {
    int origLimit = limit;

    // fill buffer with entire 1st packet
    int amountRead = fillBuffer( limit,bufferSize );

    limit += amountRead;

    // attempt to read enough data to get the packet length
    while( (limit - origLimit) < session.minReadSize )
    {
      int remaining = session.minReadSize - (limit - origLimit);

      limit += fillBuffer( limit,remaining );
    }

    // At this point, we know we've read the length bytes. Since we don't know if we have the
    // whole packet or not, we need to use the packet length that we just read to determine if we're finished
    // with this packet

    int length = checkPacketLength( readPacketLength( origLimit ) );
    int endOffset = origLimit + length;

    // if we have too much data, read the next packet
    if( limit != (endOffset) )
    {
      if( limit > (endOffset) )
      {
        while( (limit - endOffset) < session.minReadSize )
        {
          int remaining = session.minReadSize - (limit - endOffset);

          limit += fillBuffer( limit,remaining );
        }

        // we've read the length bytes we need
        int nextEndOffset = endOffset + checkPacketLength( readPacketLength( endOffset ) );

        while( limit < nextEndOffset )
        {
          int remaining = nextEndOffset - limit;
          int got = fillBuffer( limit,remaining );

          limit += got;
        }
      }

      // we do not yet have enough data for the 1st packet yet, keep reading until we do
      else
      {
        while( limit < endOffset )
        {
          int remaining = endOffset - limit;
          int got = fillBuffer( limit,remaining );

          limit += got;
        }
      }
    }

    // pending holds the length of the 1st packet so that nextPacket can
    // correctly handle a new packet
    pending = length;
  }

  @Override
  protected void nextPacket() throws ConverterException, SQLException
  {
    int remaining = limit - position;

    // case 1
    // we've never read anything so let's first read the 1st packet
    if( remaining == 0 )
      fillFirstPacket();

    // case 2
    // we have some data, but not a complete packet worth
    else
    {
      // attempt to read enough data to get the packet length
      while( remaining < session.minReadSize )
      {
        int bytesRead = session.minReadSize - remaining;

        limit += fillBuffer( limit,bytesRead );
        remaining = limit - position;
      }

      int length = checkPacketLength( readPacketLength( position ) );

      // if the packet reaches past the data we have, read the rest of it
      if( (length + position) > limit )
      {
        while( limit < (length + position) )
        {
          int bytesRead = (length + position) - limit;

          limit += fillBuffer( limit,bytesRead );
        }
      }

      position = position + pending;
      pending = length;
    }

    packetType = buffer[position + 4];

    position += 8;
    pending -= 8;
  }

  /**
   * Verify that a packet length holds at least the header and fits the data unit size.
   */
  private int checkPacketLength( int length ) throws ConverterException, SQLException
  {
    if( length < 8 || length > bufferSize )
      throw session.exceptions.createException( 10403 );

    return length;
  }

  @Override
  protected void readDataPacket() throws ConverterException, SQLException
  {
    do
    {
      nextPacket();
      if( packetType == 12 )
      {
        if( copied )
        {
          // the resent data carried an error; reset the ciphers before reporting it
          session.initCiphers();
          throw session.exceptions.createException( 6078,"HY008" );
        }
        else
        {
          throw session.exceptions.createException( 6001 );
        }
      }
      position += 2;
      pending -= 2;
    }
    while( pending == 0 );
  }

}
