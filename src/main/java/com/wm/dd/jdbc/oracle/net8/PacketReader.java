package com.wm.dd.jdbc.oracle.net8;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.sql.SQLException;

import com.wm.dd.oracle.util.CharsetConverter;
import com.wm.dd.oracle.util.ConverterException;

/**
 * <b>PacketReader</b>
 * <br>
 * Reads the values of a reply out of the packets that a subclass brings into the buffer.
 * position is the next byte to read, pending the bytes of the current packet left from
 * there, and limit the end of the data in the buffer. A value that runs past its packet goes
 * on in the next DATA packet, after that packet's two flag bytes.
 * <br>
 * Numbers are written as a count byte followed by that many big-endian bytes (0 is a single
 * zero byte); byte strings as a length byte and the bytes, or, past 252 bytes, as 0xFE, chunks
 * of a length and the bytes, and a zero length.
 */
public abstract class PacketReader
{
  private static String footprint = "$Revision$";

  NetSession session;
  InputStream inputStream;
  int bufferSize;
  byte[] buffer;
  boolean flag;
  int limit;
  int position;
  int pending;
  int totalRead;
  int packetType;

  /**
   * The length in the header of the packet at offset: 2 bytes, or 4 once the session has
   * switched to long length fields.
   */
  protected int readPacketLength( int offset )
  {
    if( session.shortLengthHeader )
      return ((buffer[offset] & 0xFF) << 8) | (buffer[offset + 1] & 0xFF);
    return ((buffer[offset] & 0xFF) << 24) | ((buffer[offset + 1] & 0xFF) << 16)
      | ((buffer[offset + 2] & 0xFF) << 8) | (buffer[offset + 3] & 0xFF);
  }

  /**
   * Whether a read that timed out may be tried again; a reply is not read twice.
   */
  protected boolean retryAllowed()
  {
    return false;
  }

  /**
   * Reads one whole packet off the socket into b at off, when the session encrypts or checksums
   * its DATA packets. A DATA packet is decrypted, its checksum checked and its trailer dropped,
   * and the length in its header is set to what is left; that length is returned.
   */
  protected int readTrailedPacket( byte[] b,int off,int max ) throws ConverterException, SQLException
  {
    int length = 0;
    try
    {
      DataInputStream in = new DataInputStream( inputStream );
      in.readFully( b,off,8 );
      length = session.shortLengthHeader ? ((b[off] & 0xFF) << 8) | (b[off + 1] & 0xFF)
        : ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
      if( length < 8 || length > max )
        throw session.exceptions.createException( 10403 );
      in.readFully( b,off + 8,length - 8 );
    }
    catch( IOException e )
    {
      session.implConn.connectionLost();
    }
    if( b[off + 4] == 6 )
      length = openTrailer( b,off,length );
    if( session.shortLengthHeader )
    {
      b[off] = (byte) (length >> 8);
      b[off + 1] = (byte) length;
    }
    else
    {
      b[off] = (byte) (length >> 24);
      b[off + 1] = (byte) (length >> 16);
      b[off + 2] = (byte) (length >> 8);
      b[off + 3] = (byte) length;
    }
    return length;
  }

  /**
   * The reverse of the writer's trailer: the data from byte 10 is decrypted (the stream
   * ciphers of the ids the session accepts end in two zero bytes, a checksum alone in one), and
   * the checksum at its end must be the digest of the data and of the key material of the
   * server's checksum cipher. The length without the trailer is returned.
   */
  private int openTrailer( byte[] b,int off,int length ) throws SQLException
  {
    int end = off + length;
    try
    {
      if( session.encryptionAlgorithm != 0 )
      {
        end -= 2;
        session.rc4DecryptCipher.update( b,off + 10,end - off - 10,b,off + 10 );
      }
      else
        end -= 1;
      if( session.checksumAlgorithm != 0 )
      {
        int n = session.checksumLength;
        end -= n;
        byte[] material = session.aesEncryptCipherB.update( NetSession.defaultChecksumKey,0,n );
        MessageDigest digest = MessageDigest.getInstance( session.checksumDigest.getAlgorithm() );
        digest.update( b,off + 10,end - off - 10 );
        digest.update( material );
        byte[] sum = digest.digest();
        for( int i = 0; i < n; i++ )
          if( sum[i] != b[end + i] )
            throw session.exceptions.createException( 10487,"08S01" );
      }
    }
    catch( GeneralSecurityException e )
    {
      throw session.exceptions.createException( 6001,new String[] { e.getMessage() } );
    }
    return end - off;
  }

  /**
   * Moves to byte 8 of the next packet and sets packetType and pending.
   */
  protected abstract void nextPacket() throws ConverterException, SQLException;

  /**
   * Moves on to the DATA packet a value continues in, past its flag bytes. A marker in its
   * place means that the call was broken off.
   */
  protected void readDataPacket() throws ConverterException, SQLException
  {
    readNextPacket();
    if( packetType == 12 )
      throw session.exceptions.createException( 6078,"HY008" );
    position += 2;
    pending -= 2;
  }

  public void setBufferSize( int size )
  {
    if( size != bufferSize )
    {
      byte[] b = new byte[size];
      System.arraycopy( buffer,0,b,0,Math.min( limit,size ) );
      buffer = b;
      bufferSize = size;
    }
  }

  /**
   * Reads the first packet of a reply; what is left of the last one is dropped.
   */
  void readPacket() throws ConverterException, SQLException
  {
    readNextPacket();
  }

  int packetType()
  {
    return packetType;
  }

  /**
   * Drops the rest of the current packet and moves to the next.
   */
  void readNextPacket() throws ConverterException, SQLException
  {
    position += pending;
    pending = 0;
    nextPacket();
  }

  public byte readByte() throws ConverterException, SQLException
  {
    if( pending <= 0 )
      readDataPacket();
    pending--;
    return buffer[position++];
  }

  public short readUnsignedByte() throws ConverterException, SQLException
  {
    return (short) (readByte() & 0xFF);
  }

  /**
   * A number as the writer's writeInt, writeShort, writeCompressedLong or writeLengthEncodedLong
   * puts it.
   */
  public long readLong() throws ConverterException, SQLException
  {
    int count = readByte() & 0xFF;
    long value = 0;
    for( int i = 0; i < count; i++ )
      value = (value << 8) | (readByte() & 0xFF);
    return value;
  }

  public short readShort() throws ConverterException, SQLException
  {
    return (short) readLong();
  }

  public int readInt() throws ConverterException, SQLException
  {
    return (int) readLong();
  }

  /** Four bytes, big-endian. */
  public int readRawInt() throws ConverterException, SQLException
  {
    return (readRawShort() << 16) | (readRawShort() & 0xFFFF);
  }

  /** Two bytes, big-endian. */
  public short readRawShort() throws ConverterException, SQLException
  {
    return (short) (((readByte() & 0xFF) << 8) | (readByte() & 0xFF));
  }

  /**
   * Reads exactly len bytes into b at off.
   */
  public int readBytes( byte[] b,int off,int len ) throws ConverterException, SQLException
  {
    for( int done = 0; done < len; )
    {
      if( pending <= 0 )
        readDataPacket();
      int n = Math.min( pending,len - done );
      System.arraycopy( buffer,position,b,off + done,n );
      position += n;
      pending -= n;
      done += n;
    }
    return len;
  }

  /**
   * Reads one byte string into holder[0], which is replaced by a larger array when the value
   * does not fit. Its length is returned; -1 when it is empty, which is SQL NULL.
   */
  public int readChunkedBytes( byte[][] holder ) throws ConverterException, SQLException
  {
    int length = readByte() & 0xFF;
    if( length == 0 )
      return -1;
    if( length != 0xFE )
    {
      holder[0] = fit( holder[0],length );
      return readBytes( holder[0],0,length );
    }
    int total = 0;
    for( int chunk = readChunkLength(); chunk > 0; chunk = readChunkLength() )
    {
      holder[0] = fit( holder[0],total + chunk );
      total += readBytes( holder[0],total,chunk );
    }
    return total;
  }

  private int readChunkLength() throws ConverterException, SQLException
  {
    return session.longChunkLengths ? readInt() : readByte() & 0xFF;
  }

  private static byte[] fit( byte[] b,int size )
  {
    if( b != null && b.length >= size )
      return b;
    byte[] bigger = new byte[Math.max( size,b == null ? 0 : 2 * b.length )];
    if( b != null )
      System.arraycopy( b,0,bigger,0,b.length );
    return bigger;
  }

  /**
   * Reads one byte string of which up to max bytes are kept.
   */
  public byte[] readByteArray( int max ) throws ConverterException, SQLException
  {
    byte[][] holder = { null };
    int length = readChunkedBytes( holder );
    byte[] bytes = new byte[Math.max( 0,Math.min( length,max ) )];
    if( bytes.length > 0 )
      System.arraycopy( holder[0],0,bytes,0,bytes.length );
    return bytes;
  }

  /**
   * len bytes as single-byte characters.
   */
  public String readPlainString( int len ) throws ConverterException, SQLException
  {
    byte[] b = new byte[len];
    readBytes( b,0,len );
    return new String( b,java.nio.charset.StandardCharsets.ISO_8859_1 );
  }

  /**
   * The converter of the server's character data.
   */
  public CharsetConverter getCharsetConverter()
  {
    return session.charConverter;
  }

  public void skipByte() throws ConverterException, SQLException
  {
    readByte();
  }

  public void skipShort() throws ConverterException, SQLException
  {
    readLong();
  }

  public void skipInt() throws ConverterException, SQLException
  {
    readLong();
  }

  public void skipLong() throws ConverterException, SQLException
  {
    readLong();
  }

  /** A count byte and that many bytes. */
  public void skipCountedBytes() throws ConverterException, SQLException
  {
    skip( readByte() & 0xFF );
  }

  /** One byte string. */
  public void skipChunkedBytes() throws ConverterException, SQLException
  {
    readChunkedBytes( new byte[1][] );
  }

  public void skip( int n ) throws ConverterException, SQLException
  {
    readBytes( new byte[n],0,n );
  }

  /** Skips to the next multiple of 4 bytes of the packet. */
  public void skipPadding() throws ConverterException, SQLException
  {
    skip( (4 - (position - 8) % 4) % 4 );
  }

  /** The length indicator that older protocols send after a value. */
  public void skipLengthIndicator() throws ConverterException, SQLException
  {
    readLong();
  }

  /** The byte string that older protocols send after a value. */
  public void skipString() throws ConverterException, SQLException
  {
    skipChunkedBytes();
  }
}
