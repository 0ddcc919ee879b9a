/*
 * Declares the read side that data wrappers use in readFrom to restore a value: primitive reads,
 * fills of byte and char arrays, strings, streams and the driver's own locator and data-object
 * types, each of which may fail with SQLException. Callers must read in the same order and types
 * that the matching writeTo wrote, as RawData does with an int length, the bytes, then an int
 * scale.
 */
package com.wm.dd.oracle.jdbc.base;

import java.io.InputStream;
import java.io.Reader;
import java.sql.SQLException;

//-----------------------------------------------------------------------------
/**
* From this interface, the wrapper objects can restore themselves from
* a source of data.
* <HR>
*/
public interface DataInput
{
  public boolean readBoolean()
    throws SQLException;
      
  public byte readByte()
    throws SQLException;
    
  public char readChar()
    throws SQLException;

  public double readDouble()
    throws SQLException;

  public float readFloat()
    throws SQLException;

  /**
   * Fills v from index off with len values; RawData and TimestampData pass the length they read
   * just before as len.
   */
  public void readBytes(byte[] v, int off, int len)
    throws SQLException;

  public int readInt()
    throws SQLException;

  public long readLong()
    throws SQLException;

  public short readShort()
    throws SQLException;

  public String readString()
    throws SQLException;

  public void readChars(char[] v, int off, int len)
    throws SQLException;

  public InputStream readStream()
    throws SQLException;

  public Reader readReader()
    throws SQLException;

  public ClobBase readLocator()
    throws SQLException;

  public BlobBase readDataObject()
    throws SQLException;
}
