package com.wm.dd.jdbc.oracle.net8;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.sql.SQLException;

import com.wm.dd.oracle.util.ConverterException;

/**
 * <b>PlainNetInput</b>
 * <br>
 * Reads packets from the session's socket into a buffer of the session's
 * data unit size.
 */
public class PlainNetInput extends PacketReader
{
  private static String footprint = "$Revision$";

    //--------------------------------------------------------------------------
    // constructor
    //--------------------------------------------------------------------------

    public PlainNetInput( NetSession session,boolean eofBitSet )
    {
      this.session = session;

    try
    {
      inputStream = session.socket.getInputStream();
    }
    catch( Exception e )
    {
    }

      bufferSize = this.session.sduSize;
      buffer = new byte[bufferSize];

      flag = eofBitSet;
    }

    /**
     * Read more data from the input stream into the buffer.
     *
     * @param buffer    buffer to read into
     * @param offset    offset into buffer at which to read
     * @param length    maximum number of bytes to read
     *
     * @return The actual number of bytes read is returned as an integer.
     */
    protected int readRaw( byte[] buffer,int offset,int length ) throws ConverterException, SQLException
    {
      //read more data
      int bytesRead = 0;

      //if encryption and/or checksum are on, let parent class handle it
      if( session.checksumAlgorithm != 0 || session.encryptionAlgorithm != 0 )
      {
        bytesRead = readTrailedPacket( buffer,offset,length );
      totalRead += bytesRead;

        return bytesRead;
      }

      try
      {
        bytesRead = inputStream.read( buffer,offset,length );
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
              bytesRead = inputStream.read( buffer,offset,length );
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

      if( bytesRead == 0 )
        throw session.exceptions.createException( 10403 );

      // end of stream
      if( bytesRead == -1 )
        session.implConn.connectionLost();

    totalRead += bytesRead;

      return bytesRead;
    }

    /**
     * Read packets from the input stream into the buffer until we have received
     * a complete packet (including header and payload).
     *
     * The buffer is assumed to be big enough to hold the packet, so its length
     * is not tested.
     */
    private void fillBuffer() throws ConverterException, SQLException
    {
      position = 0;

      // read until we have a complete packet
      limit += readRaw( buffer,limit,bufferSize - limit );

      // attempt to read enough data to get the packet length
      while( limit < session.minReadSize )
      {
        limit += readRaw( buffer,limit,bufferSize - limit );
      }

      // we've read the length bytes we need
      int length = checkPacketLength( readPacketLength( 0 ) );

      // attempt to read the rest of the packet
      while( limit < length )
      {
        limit += readRaw( buffer,limit,bufferSize - limit );
      }

      pending = length;
    }

    /**
     * Verify that a packet length holds at least the header and fits the buffer.
     */
    private int checkPacketLength( int length ) throws ConverterException, SQLException
    {
      if( length < 8 || length > bufferSize )
        throw session.exceptions.createException( 10403 );

      return length;
    }

    @Override
    protected void nextPacket() throws ConverterException, SQLException
    {
      int remaining = limit - position;

      // we don't have enough data for a new packet, read in more
      if( remaining < session.minReadSize )
      {
        for( int i = 0; i < remaining; i++ )
          buffer[i] = buffer[position + i];

        limit = remaining;
        fillBuffer();
      }

      // we have enough, but we may not have a full packet
      else
      {
        int length = checkPacketLength( readPacketLength( position ) );

        // if the packet reaches past the data we have, read more
        if( (length + position) > limit )
        {
          System.arraycopy( buffer,position,buffer,0,remaining );
          limit = remaining;
          fillBuffer();
        }
        else
        {
        position = position + pending;
          pending = length;
       }
      }

      packetType = buffer[position + 4];
      position += 8;
      pending -= 8;
    }
}
