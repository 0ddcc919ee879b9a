package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.jdbc.oracle.OracleDataBuffer;
import com.wm.dd.oracle.util.CharsetConverter;
import com.wm.dd.oracle.util.ConverterException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

/**
 * This class manages the write stream of a Net8 session.
 * It provides the I/O buffer and splits the written data into packets.
 */
public class PacketWriter
{
	private static String footprint = "$Revision$";
	private NetSession connection;
	
	public OutputStream output;
	private byte[] buffer;
	private int bufferSize;
	private static final int INITIAL_BUFFER_SIZE = 64;	
	private static final int MAX_BUFFER_SIZE = 32767;
	private int chunkSize;
	private static final boolean FLAG_ON = true;
	private static final boolean FLAG_OFF = false; 
	private static final boolean LAST_PACKET = true;
	private static final boolean MORE_DATA = false;
	private int writePos;
	private int protocol;
	private byte[][] lengthPrefixes;
	private byte[] encodeBuf = null;
	private char[] charBuf = null;

	//Constructor
	public PacketWriter(NetSession conn)
	{	
		// save the session so as to access the necessary information
		connection = conn;
		//Initialize parameter
		chunkSize = INITIAL_BUFFER_SIZE;
		try { output = connection.socket.getOutputStream(); }
		catch (java.io.IOException e) { }
		
		bufferSize = connection.sduSize;
		// Create buffer
		buffer = new byte[bufferSize];
		// Reset the header and set the write position
		writePos = 0;
		resetHeader(FLAG_ON);
		
		// Slot n holds the count n followed by n value bytes. The arrays are reused scratch space,
		// valid only until writeBytes copies them.
		lengthPrefixes = new byte[9][];
		lengthPrefixes[1] = new byte[2];
		lengthPrefixes[1][0] = 1;
		lengthPrefixes[2] = new byte[3];
		lengthPrefixes[2][0] = 2;
		lengthPrefixes[3] = new byte[4];
		lengthPrefixes[3][0] = 3;
		lengthPrefixes[4] = new byte[5];
		lengthPrefixes[4][0] = 4;
		lengthPrefixes[5] = new byte[6];
		lengthPrefixes[5][0] = 5;
		lengthPrefixes[6] = new byte[7];
		lengthPrefixes[6][0] = 6;
		lengthPrefixes[7] = new byte[8];
		lengthPrefixes[7][0] = 7;
		lengthPrefixes[8] = new byte[9];
		lengthPrefixes[8][0] = 8;
	}
	public void enableLargeChunks()
	{
		chunkSize = MAX_BUFFER_SIZE;
	}
	/**
	 * A new array drops any buffered data and header bytes, including the protocol byte, so this
	 * belongs before any writing.
	 */
	public void setBufferSize(int size)
	{
		if( size != bufferSize )
		{
			bufferSize = size;
			buffer = new byte[bufferSize];
		}
	}
	/**
	 * With protocol 6, a continuation packet (flags false) gets a 10-byte header with bytes 8 and
	 * 9 cleared. Every other packet starts its data at byte 8. flushPacket leaves writePos at 0,
	 * so this must run after every flush.
	 */
	protected void resetHeader(boolean flags)
	{
		// reset bytes 2 and 3 of the header
		buffer[2] = buffer[3] = 0;
		// reset flags
		buffer[4] = (byte) protocol;
		buffer[5] = buffer[6] = buffer[7] = 0;
		if (protocol == 6 && flags != true)
		{
			buffer[8] = buffer[9] = 0;
			writePos = 10;
		}
		else
		{
			writePos = 8;
		}
	}
	/**
	 * Only false has an effect: it marks bytes 8 and 9 as a continuation. LAST_PACKET is true, so
	 * endPacket leaves these bytes unchanged.
	 */
	public final void setHeaderFlags(boolean flag)
	{
		if( flag == false )
		{
		    buffer[8] = 0;
		    buffer[9] = 0x20;
		}
	}
	public void setProtocol(int protocol)
	{
		this.protocol = protocol;
		// Updates the header byte directly because resetHeader already ran with protocol 0 in the
		// constructor.
		buffer[4] = (byte)this.protocol;
	}

// ----------------------------------------------------------------------------------
//					Methods used when writing data
// ----------------------------------------------------------------------------------
	public void writeBoolean(boolean bool) throws ConverterException
	{
		// Write only one byte, true is represented by 1
		if( bool ) writeByte((byte)1);
		else writeByte((byte)0);
	}
	/**
	 * Zero is a single 0 byte. Otherwise a count byte precedes the big-endian value; for example,
	 * 300 becomes 02 01 2C. Negative values are below 256 and take the one-byte form.
	 */
	public void writeShort(short s) throws ConverterException
	{
		// Put the length of the value, then the value
		if( s == 0 ) writeNullByte();
		else if( s < 256 )
		{
			lengthPrefixes[1][1] = (byte)s;
			writeBytes(lengthPrefixes[1],0,2);
		}
		else
		{
			lengthPrefixes[2][1] = (byte)(s>>8);
			lengthPrefixes[2][2] = (byte)s;
			writeBytes(lengthPrefixes[2],0,3);
		}
	}
	/**
	 * For example, 70000 = 0x011170 is written as 03 01 11 70. Negative values take the one-byte
	 * form with only their low byte.
	 */
	public void writeInt(int i) throws ConverterException
	{
		if( i == 0 ) writeNullByte();
		else if( i < 256 )
		{
			lengthPrefixes[1][1] = (byte)i;
			writeBytes(lengthPrefixes[1],0,2);
		}
		else if( i < 65536 )
		{
			lengthPrefixes[2][1] = (byte)(i>>8);
			lengthPrefixes[2][2] = (byte)i;
			writeBytes(lengthPrefixes[2],0,3);
		}
		else if( i < 16777216 )
		{
			lengthPrefixes[3][1] = (byte)(i>>16);
			lengthPrefixes[3][2] = (byte)(i>>8);
			lengthPrefixes[3][3] = (byte)i;
			writeBytes(lengthPrefixes[3],0,4);
		}
		else
		{
			lengthPrefixes[4][1] = (byte)(i>>24);
			lengthPrefixes[4][2] = (byte)(i>>16);
			lengthPrefixes[4][3] = (byte)(i>>8);
			lengthPrefixes[4][4] = (byte)i;
			writeBytes(lengthPrefixes[4],0,5);
		}
	}
// ----------------------------------------------------------------------------------
	public void writeCompressedLong(long l) throws ConverterException
	{
		if( l == 0 ) writeNullByte();
		else if( l < 256 )
		{
			lengthPrefixes[1][1] = (byte)l;
			writeBytes(lengthPrefixes[1],0,2);
		}
		else if( l < 65536 )
		{
			lengthPrefixes[2][1] = (byte)(l>>8);
			lengthPrefixes[2][2] = (byte)l;
			writeBytes(lengthPrefixes[2],0,3);
		}
		else if( l < 16777216 )
		{
			lengthPrefixes[3][1] = (byte)(l>>16);
			lengthPrefixes[3][2] = (byte)(l>>8);
			lengthPrefixes[3][3] = (byte)l;
			writeBytes(lengthPrefixes[3],0,4);
		}
		else if( l < 4294967296L )
		{
			lengthPrefixes[4][1] = (byte)(l>>24);
			lengthPrefixes[4][2] = (byte)(l>>16);
			lengthPrefixes[4][3] = (byte)(l>>8);
			lengthPrefixes[4][4] = (byte)l;
			writeBytes(lengthPrefixes[4],0,5);
		}
		else
		{
			// the same count and bytes, in the longer forms
			writeLengthEncodedLong(l);
		}
	}
// ----------------------------------------------------------------------------------
	public void writeLengthEncodedLong(long l) throws ConverterException
	{
		if( l == 0 ) writeNullByte();
		else if( l < 256 )
		{
			lengthPrefixes[1][1] = (byte)l;
			writeBytes(lengthPrefixes[1],0,2);
		}
		else if( l < 65536 )
		{
			lengthPrefixes[2][1] = (byte)(l>>8);
			lengthPrefixes[2][2] = (byte)l;
			writeBytes(lengthPrefixes[2],0,3);
		}
		else if( l < 16777216 )
		{
			lengthPrefixes[3][1] = (byte)(l>>16);
			lengthPrefixes[3][2] = (byte)(l>>8);
			lengthPrefixes[3][3] = (byte)l;
			writeBytes(lengthPrefixes[3],0,4);
		}
		else if( l < 4294967296L )
		{
			lengthPrefixes[4][1] = (byte)(l>>24);
			lengthPrefixes[4][2] = (byte)(l>>16);
			lengthPrefixes[4][3] = (byte)(l>>8);
			lengthPrefixes[4][4] = (byte)l;
			writeBytes(lengthPrefixes[4],0,5);
		}
		else if( l < 1099511627776L )
		{
			lengthPrefixes[5][1] = (byte)(l>>32);
			lengthPrefixes[5][2] = (byte)(l>>24);
			lengthPrefixes[5][3] = (byte)(l>>16);
			lengthPrefixes[5][4] = (byte)(l>>8);
			lengthPrefixes[5][5] = (byte)l;
			writeBytes(lengthPrefixes[5],0,6);
		}
		else if( l < 281474976710656L )
		{
			lengthPrefixes[6][1] = (byte)(l>>40);
			lengthPrefixes[6][2] = (byte)(l>>32);
			lengthPrefixes[6][3] = (byte)(l>>24);
			lengthPrefixes[6][4] = (byte)(l>>16);
			lengthPrefixes[6][5] = (byte)(l>>8);
			lengthPrefixes[6][6] = (byte)l;
			writeBytes(lengthPrefixes[6],0,7);
		}
		else if( l < 72057594037927936L )
		{
			lengthPrefixes[7][1] = (byte)(l>>48);
			lengthPrefixes[7][2] = (byte)(l>>40);
			lengthPrefixes[7][3] = (byte)(l>>32);
			lengthPrefixes[7][4] = (byte)(l>>24);
			lengthPrefixes[7][5] = (byte)(l>>16);
			lengthPrefixes[7][6] = (byte)(l>>8);
			lengthPrefixes[7][7] = (byte)l;
			writeBytes(lengthPrefixes[7],0,8);
		}
		else
		{
			lengthPrefixes[8][1] = (byte)(l>>56);
			lengthPrefixes[8][2] = (byte)(l>>48);
			lengthPrefixes[8][3] = (byte)(l>>40);
			lengthPrefixes[8][4] = (byte)(l>>32);
			lengthPrefixes[8][5] = (byte)(l>>24);
			lengthPrefixes[8][6] = (byte)(l>>16);
			lengthPrefixes[8][7] = (byte)(l>>8);
			lengthPrefixes[8][8] = (byte)l;
			writeBytes(lengthPrefixes[8],0,9);
		}
	}
// ----------------------------------------------------------------------------------
	public int writeStream(InputStream i) throws ConverterException
	{
		try
		{
			int read = 0;
			int totalRead = 0;
			byte[] buffer = new byte[chunkSize];
			read = i.read(buffer);
			// Write the chunking byte
			writeByte((byte)0xfe);
	      while( read > 0 )
			{
				if (connection.longChunkLengths)
					// 4 byte chunk length support
					writeInt(read);
				else
					writeByte((byte)read);
				writeBytes(buffer,0,read);
				totalRead += read;
				read = i.read(buffer);
			}
			writeByte((byte)0x00);
			return totalRead;
		}
		catch(IOException e)
		{
			// A closed source stream is told apart from other read failures only by the message
			// text.
			if( e.getMessage() != null && e.getMessage().indexOf("Object has been closed") != -1 )
			{
				throw new ConverterException(1017);
			}
			else
			{
				throw new ConverterException(1030);
			}
		}
	}
	public void writeChars(char[] data, int offset, int length, CharsetConverter converter)
	throws ConverterException
	{
		// Get the encode buffer
		byte[] temp = encodeBuf;
		// Ensure that the encode buffer is large enough
		int charLength = chunkSize * converter.getMaxBytesPerChar();
		// chunkSize characters can encode to up to chunkSize * maxBytesPerChar bytes, so one chunk
		// of input always fits.
		if( encodeBuf == null || encodeBuf.length < charLength )
		{
			encodeBuf = new byte[charLength];
			temp = encodeBuf;
		}
		int finished = 0;
		// For empty input the marker is skipped, but the terminator is still written, so the
		// output is a single 00.
		if( length > 0 ) writeByte((byte)0xfe);
		while( finished == 0 )
		{
			int toWrite = (length < chunkSize) ? length : chunkSize;
			if (toWrite > 0)
			{
				// Encode and write it
				int written = converter.encode(data,offset,toWrite,temp,0);
				// Check if we have enough room to write it
				if( written <= chunkSize ) 
				{
					if (connection.longChunkLengths)
						// 4 byte chunk length support
						writeInt(written);
					else
						writeByte((byte)written);
					writeBytes(temp,0,written);
				}
				else
				// Split it up into chunks and write the result
				{
					int pos,subLen;
					// For example, 64 characters at 3 bytes each give 192 bytes, sent as chunks of
					// 64, 64 and 64.
					for(pos = 0; pos < written;)
					{
						subLen = ( (written-pos) > chunkSize) ? chunkSize : (written-pos);
						if (connection.longChunkLengths)
							// 4 byte chunk length support
							writeInt(subLen);
						else
							writeByte((byte)subLen);
						writeBytes(temp,pos,subLen);
						pos += subLen;
					}
				}

				length -= toWrite;
				offset += toWrite;
			}
			else
			{
				finished = 1;
			}
		}
		writeByte ((byte)0x00);
	}
	public void writeReader(Reader r, CharsetConverter converter)
	throws ConverterException
	{
		try
		{
			byte[] temp = encodeBuf;
			// Ensure that the encode buffer is large enough
			int charLength = chunkSize * converter.getMaxBytesPerChar();
			if( encodeBuf == null || encodeBuf.length < charLength )
			{
				encodeBuf = new byte[charLength];
				temp = encodeBuf;
			}
			// charBuf is sized only on first use, so it stays at the chunk size in effect then.
			if (charBuf == null)
				charBuf = new char[chunkSize];
			char[] data = charBuf;
			int finished = 0;
			int written;
			int firstpass = 1;
			int length;
			while (finished == 0)
			{
				length = r.read(charBuf);
				if (length > 0)
				{
					// Encode and write it
					written = converter.encode(data,0,length,temp,0);
					// Check if we have enough room to write it
					if (firstpass == 1)
					{
						// Put the chunking byte only if we need to
						writeByte((byte)0xfe);
						firstpass = 0;
					}
					if( written <= chunkSize )
					{
						if (connection.longChunkLengths)
							// 4 byte chunk length support
							writeInt(written);
						else
							writeByte((byte)written);
						writeBytes(temp,0,written);
					}
					else
					// Split it up into chunks and write the result
					{
						int pos,subLen;
						for(pos = 0; pos < written;)
						{
							subLen = ( (written-pos) > chunkSize) ? chunkSize : (written-pos);
							if (connection.longChunkLengths)
								// 4 byte chunk length support
								writeInt(subLen);
							else
								writeByte((byte)subLen);
							writeBytes(temp,pos,subLen);
							pos += subLen;
						}
					}
				}
				else
				{
					finished = 1;
				}
			}
			// Done writing
			writeByte((byte)0);
		}
		catch(IOException e)
		{
			throw new ConverterException(1030);
		}
	}
	public int writeBytesChunked(byte[] b, int offset, int length) throws ConverterException
	{
	  // Up to 252 bytes go out as one length byte plus data. Longer data is framed as 0xfe, chunks
	  // of at most chunkSize, then 0x00; for example, 300 bytes with chunkSize 64 become chunks of
	  // 64, 64, 64, 64 and 44.
	  if( length <= 252 )
	  {
			writeByte((byte)length);
			writeBytes(b,offset,length);
		}
		else
		{
			int pos = 0, subLen;
			// Write the chunking byte
			writeByte((byte)0xfe);
	   	do
	   	{
	   		subLen = ( (length-pos) > chunkSize) ? chunkSize : (length-pos);
	 			if (connection.longChunkLengths)
	 				// 4 byte chunk length support
	 				writeInt(subLen);
	 			else
	 				writeByte((byte)subLen);
	 			writeBytes(b,offset+pos,subLen);
				pos += subLen;
			} while( pos < length );
			
			writeByte((byte)0x00);
		}
		
		return length;
   }
// ----------------------------------------------------------------------------------
	public final void writeInt16BE(int i) throws ConverterException
	{
		// Check if we can write in the buffer
		if( (writePos+2) <= bufferSize )
		{
			buffer[writePos++] = (byte)(i >> 8);
			buffer[writePos++] = (byte)(i);
		}
		else
		{
			writeByte((byte)(i >> 8));
			writeByte((byte)i);
		}
	}
	/**
	 * No room check is made, so the caller must leave at least 2 free bytes, and the value is
	 * never split across packets. The same holds for the fixed-width writers below.
	 */
	public final void writeInt16LE(int i) throws ConverterException
	{
		buffer[writePos++] = (byte)i;
		buffer[writePos++] = (byte)(i >> 8);
   }
// ----------------------------------------------------------------------------------
	public final void writeInt32BE(int i) throws ConverterException
	{
		buffer[writePos++] = (byte)(i >> 24);
		buffer[writePos++] = (byte)(i >> 16);
		buffer[writePos++] = (byte)(i >> 8);
		buffer[writePos++] = (byte)(i);
	}
// ----------------------------------------------------------------------------------
	public final void writeInt64BE(long i) throws ConverterException
	{
		buffer[writePos++] = (byte)(i >> 56);
		buffer[writePos++] = (byte)(i >> 48);
		buffer[writePos++] = (byte)(i >> 40);
		buffer[writePos++] = (byte)(i >> 32);
		buffer[writePos++] = (byte)(i >> 24);
		buffer[writePos++] = (byte)(i >> 16);
		buffer[writePos++] = (byte)(i >> 8);
		buffer[writePos++] = (byte)(i);
	}
// ----------------------------------------------------------------------------------
	public final void writeInt32LE(int i) throws ConverterException
	{
		buffer[writePos++] = (byte)i;
		buffer[writePos++] = (byte)(i >> 8);
		buffer[writePos++] = (byte)(i >> 16);
		buffer[writePos++] = (byte)(i >> 24);
	}
// ----------------------------------------------------------------------------------
	public final void writeString(String s) throws ConverterException
	{
	   byte[] b = null;

	   try {
		 // No length prefix is written, and if Cp1252 is unavailable the platform default charset
		 // is used.
		 b = s.getBytes( "Cp1252" );
		 }
	   catch(UnsupportedEncodingException ex)
		 {
		 b = s.getBytes();
 		 }
 		 
	   writeBytes(b,0,b.length);
	}
// ----------------------------------------------------------------------------------
	public final void writeByte(byte b) throws ConverterException
	{
		// Check if we can write in the buffer
		if (writePos < bufferSize)
		{
			buffer[writePos++] = b;
		}
		else
		{
			// A full buffer is sent as a continuation packet before the byte is stored.
			setHeaderFlags(MORE_DATA);
			// Flush the packet
			flushPacket();
			// Reset the packet
			resetHeader(MORE_DATA);
			// Write the byte
			buffer[writePos++] = b;
		}
	}
// ----------------------------------------------------------------------------------
	public final void writeBytes(byte[] b, int offset, int length) throws ConverterException
	{
		// Check if we have enough room
		if((writePos+length) <= bufferSize )
		{
			// There is room to write it all
			if (length < 15)
			{
	    		// Performance for small writes
	    		while(length > 0)
	    		{
	    			buffer[writePos++] = b[offset++];
	    			length--;
	    		}
	   		}
	    	else
	    	{
				// Copy them
				System.arraycopy(b,offset,buffer,writePos,length);
				writePos += length;
			}
	 	}
		else
		// There is not enough room, split it up into multiple packets
		{
			// Fills the current packet, flushes it as a continuation, and recurses for the rest,
			// so a write spans as many packets as it needs.
			int canWrite = bufferSize - writePos;
			if (canWrite < 15)
			{
	    		// Performance for small writes
	    		int remaining = canWrite;
	    		while(remaining > 0)
	    		{
	    			buffer[writePos++] = b[offset++];
	    			remaining--;
	    		}
	    	}
	    	else
	    	{
		    	// Write what we can
		 		System.arraycopy(b,offset,buffer,writePos,canWrite);
		 		writePos += canWrite;
				offset += canWrite;
          	}		 	
			// Flush the packet
			setHeaderFlags(MORE_DATA);
			flushPacket();
			// Reset the header
			resetHeader(MORE_DATA);
			// Write the rest
			writeBytes(b,offset,length - canWrite);
		}
	}
// ----------------------------------------------------------------------------------
	public void writeBuffer(OracleDataBuffer buffer, int offset, int length)
	throws ConverterException
	{
		int written;

		// written can be 0 when the buffer is exactly full, in which case the packet is flushed
		// before any more data is copied.
		while(length+writePos > bufferSize)
		{
			written = bufferSize - writePos;
			buffer.copyTo(offset,this.buffer,writePos,written);
			writePos += written;
			// Flush the packet
			setHeaderFlags(MORE_DATA);
			flushPacket();
			// Reset the header
			resetHeader(MORE_DATA);

			offset += written;
			length -= written;
		}
		if( length != 0 )
		{
			buffer.copyTo(offset,this.buffer,writePos,length);
			writePos += length;
		}
	}
// ----------------------------------------------------------------------------------
	public final void writeNullByte() throws ConverterException
	{
		// Check if we can write it in the buffer
		if( writePos < bufferSize )
		{
			buffer[writePos++] = (byte)0;
		}
		else
		{
			// Flush the packet
			setHeaderFlags(MORE_DATA);
			flushPacket();
			// Reset the packet
			resetHeader(MORE_DATA);
			// Write the byte
			buffer[writePos++] = (byte)0;
		}
	}
// ----------------------------------------------------------------------------------
	public final void writeZeros(int length) throws ConverterException
	{
		// Check if we have enough room
		if( (writePos+length) <= bufferSize )
		{
			// There is room to write it all
			while(length > 0)
			{
				buffer[writePos++] = 0;
				length--;
			}
		}
		else
		// There is not enough room, split it up into multiple packets
		{
			// Write what we can
			int canWrite = bufferSize - writePos;
			for (int remaining = canWrite; remaining > 0; remaining--)
			{
				buffer[writePos++] = 0;
			}
			// Flush the packet
			setHeaderFlags(MORE_DATA);
			flushPacket();
			// Reset the header
			resetHeader(MORE_DATA);
			// Write the rest
			writeZeros(length - canWrite);
		}
	}
// ----------------------------------------------------------------------------------

public void adjustBufferForTrailer()
{
//--------------------------------------------------------------------------------
//			Encryption/trailer related logic
//      reduce the packet buffer size if a packet trailer
//      is needed i.e. encryption or checksumming is on
//--------------------------------------------------------------------------------

byte chk_alg = connection.checksumAlgorithm;
byte enc_alg = connection.encryptionAlgorithm;

if (chk_alg != 0 || enc_alg != 0)  
  {
  // size of the data after the 10 byte header, less one trailer byte
  int size = bufferSize - 10;
  size--;

  if (enc_alg != 0) 
	{
	 // padding length byte, then round down to the cipher block size
	 size--; 
	 int len = connection.cipher.getBlockSize();
	 if (len > 0)   size -= (size % len); 
   }

  if (chk_alg != 0)
    // room for the checksum itself
    switch (chk_alg)
	  {
	  // The amount reserved depends on the algorithm id. An id not listed here reserves no room
	  // for the checksum.
	  case 1: 
		  size -= 16;
		  break;
	  case 3: 
		  size -= 20; 
		  break;
	  case 4: 
		  size -= 64; 
		  break;
	  case 5: 
		  size -= 32; 
		  break;
	  case 6: 
		  size -= 48; 
		  break;
	  }
  // For example, with bufferSize 2048, a block size of 8 and algorithm 1: 2038 - 1 - 1 = 2036,
  // rounded down to 2032, minus 16 gives 2016, so bufferSize becomes 2026. Each call shrinks
  // bufferSize again, so this should run once per packet size.
  bufferSize = size + 10;
  }
}

/**
 * Appends the trailer to the packet in buffer. The checksum is written at writePos, encrypted data
 * is padded from offset 10, and trailer bytes may land past bufferSize, because
 * adjustBufferForTrailer shrinks bufferSize but never the array.
 */
void writeChecksumAndPadding() throws ConverterException
{
	//  write the checksum
	if (connection.checksumAlgorithm != 0)
	  {
		try
			{
				if (connection.checksumKey == null)
				  // Need to create the checksum key buffer
				  connection.checksumKey = new byte[connection.checksumLength];
			
				// write the checksum key material at the end of the data
				connection.checksumKeyCipher.update(connection.derivedChecksumKeys? connection.checksumKey:NetSession.defaultChecksumKey,0,connection.checksumLength,buffer,writePos);
				// for derived keys keep what was just written as the next key
				if (connection.derivedChecksumKeys)
					System.arraycopy(buffer,writePos, connection.checksumKey, 0,connection.checksumLength);
			
				//  calculate checksum
				connection.checksumDigest.reset();         //  reset the checksum engine
				// The digest covers everything after the 10-byte header plus the key material just
				// placed at writePos. The next copy then overwrites that key material with the
				// first checksumLength bytes of the digest.
				connection.checksumDigest.update(buffer,10,writePos-10+connection.checksumLength);
				
				//  write the checksum at the correct location
				byte[] checksum = connection.checksumDigest.digest();
				
				System.arraycopy(checksum,0,buffer,writePos,connection.checksumLength);
			}
		catch (Exception e)
			{
				throw new ConverterException(10486, new String[] { e.getMessage() });        
		  }	
		writePos += connection.checksumLength;
	  }

	if (connection.encryptionAlgorithm != 0)
	  {
		int length = writePos;
		int max_padding = connection.cipher.getBlockSize();

		if( max_padding > 0 )
		{
			// Padding counts from offset 10 and leaves the header out. For example, 37 data bytes
			// with a block size of 8 give 37 % 8 = 5, so 3 zero bytes are added and length grows
			// by 3.
			int bytesToPad = (writePos-10) % max_padding;
			byte need_padding = (byte)((bytesToPad != 0) ? max_padding - bytesToPad : 0);
	   	
		// if there is some padding needed
			if (need_padding > 0)
			{
				int end = length + need_padding;
				while (length < end)
				{
					buffer[length++] = 0;
				}
			}
		
	   	//  encrypt the input
			if (connection.encryptionAlgorithm != 12 && connection.encryptionAlgorithm != 11 &&
				connection.encryptionAlgorithm != 2)
			{
				try
				{
					connection.cipher.doFinal(buffer,10,length-10,buffer,10);
				}
				catch (Exception e)
				{
					throw new ConverterException(10488, new String[] { e.getMessage() });
				}
			}
			else
			{
				// chain the 8 byte blocks by hand
				int i,j;
				// Blocks are 8 bytes here. Each block is XORed with cipherIv before encryption,
				// and its ciphertext becomes cipherIv for the next block and for the next packet,
				// so packets must be encrypted in send order.
				for ( i = 10; i < length; i += 8 )
				{				
					for (j = 0; j < 8; j++)
						buffer[i+j] ^= connection.cipherIv[j];
						
					try
					{
						connection.cipher.doFinal(buffer,i,8,buffer,i);	
					}
					catch (Exception e)
					    {
						throw new ConverterException(10488, new String[] { e.getMessage() });
					}
					
					for (j = 0; j < 8; j++)
						connection.cipherIv[j] = buffer[i+j];
				} 
			}
			// trailer: padding length plus one, then a zero byte
			buffer[length++] = (byte)(need_padding + 1);
			buffer[length] = 0;
			writePos = length + 1;
		}		
		else // stream cipher: no padding, just update
		{
			// encrypt the input
			try
			{
				connection.cipher.update(buffer,10,length-10,buffer,10);
			}
			catch (Exception e)
			{
				throw new ConverterException(10488, new String[] { e.getMessage() });
			}

			// A zero block size means no padding is applied, and the trailer is two zero bytes.
			buffer[length] = 0;
			buffer[length+1] = 0;
			writePos = length+2;
		}
}
else if (connection.checksumAlgorithm != 0)
{
	// With only a checksum, the trailer is one zero byte after the checksum.
	buffer[writePos] = 0;
	writePos++;
}
}

// ----------------------------------------------------------------------------------
	private final void flushPacket() throws ConverterException
	{
		try
		{
			// Failures from onAppWrite are ignored, so the packet is sent anyway.
			connection.onAppWrite();
		}
		catch (Exception mexp) {}
		// The trailer must be added before the length is written, because it moves writePos and
		// the length covers the whole packet.
		if (protocol == 6)
		{
			writeChecksumAndPadding();
		}
		// Write in length
		if( connection.shortLengthHeader )
		{
			buffer[0] = (byte)(writePos >> 8);
			buffer[1] = (byte)(writePos);
		}
		else
		{
			// The 4-byte length form overwrites bytes 2 and 3, which resetHeader had cleared.
			buffer[0] = (byte)(writePos >> 24);
			buffer[1] = (byte)(writePos >> 16);
			buffer[2] = (byte)(writePos >> 8);
			buffer[3] = (byte)(writePos);
		}
			
		// Write the packet data into output stream
		try
		{
			output.write(buffer,0,writePos);
			output.flush();
			// Sets inputPending when the peer has already sent data while this packet was being
			// written.
			if (connection.detectPendingInput && connection.socket.getInputStream().available() != 0)
				connection.inputPending = true;
		}
		catch( InterruptedIOException ex )
		{
			// A socket timeout is reported as 1018 with the text of message 1033 in place of the
			// I/O message.
			String timeout = ConverterException.formatMessage(1033, (String) null);
		
			throw new ConverterException(1018, timeout);
		}
		
		catch(IOException e)
		{
			throw new ConverterException(1018,
				e.getMessage());
		}
		// Reset the write position
		writePos = 0;
	}
	/**
	 * Same framing as flushPacket but with no trailer and no onAppWrite call.
	 */
	private final void flushRaw() throws ConverterException
	{
		// Write in length
		if( connection.shortLengthHeader )
		{
			buffer[0] = (byte)(writePos >> 8);
			buffer[1] = (byte)(writePos);
		}
		else
		{
			buffer[0] = (byte)(writePos >> 24);
			buffer[1] = (byte)(writePos >> 16);
			buffer[2] = (byte)(writePos >> 8);
			buffer[3] = (byte)(writePos);
		}

		try
		{
			output.write(buffer,0,writePos);
			output.flush();
		}
		catch( InterruptedIOException ex )
		{
			String timeout = ConverterException.formatMessage(1033, (String) null);
		
			throw new ConverterException(1018, timeout);
		}
		
		catch( IOException e ) 
			{ throw new ConverterException(
				1018,e.getMessage()); }
		
		// Reset the write position
		writePos = 0;
	}
	
	/**
	 * After this, the next packet starts at byte 8 even with protocol 6.
	 */
	public final void endPacket() throws ConverterException
	{
		setHeaderFlags(LAST_PACKET);
		// Flush the packet
		flushPacket();

		// Reset the header
		resetHeader(LAST_PACKET);
	}
	public final void endRawPacket() throws ConverterException
	{
		setHeaderFlags(LAST_PACKET);
		// Flush the packet
		flushRaw();

		// Reset the header
		resetHeader(LAST_PACKET);
	}
// ----------------------------------------------------------------------------------
	public CharsetConverter getCharConverter()
	{
		return connection.charConverter;
	}
	public CharsetConverter getNcharConverter()
	{
		return connection.ncharConverter;
	}
// ----------------------------------------------------------------------------------

public int getPosition()
  throws ConverterException
{
  throw new UnsupportedOperationException("Method getPosition() not implemented.");
}

public void setPosition (int pos)
  throws ConverterException
{
  throw new UnsupportedOperationException("Method setPosition() not implemented.");
}
// ----------------------------------------------------------------------------------
}
