/*
 * Reads and writes primitives, byte and char arrays, and length-prefixed streams through java.io
 * DataInputStream and DataOutputStream, turning every IOException into an SQLException through the
 * exceptions helper. Each constructor sets only one of in and out, so an instance serves either
 * reading or writing and the other stream stays null. Streams, readers and LOBs are read back as
 * an int count followed by that many bytes or two-byte chars, held fully in memory.
 */
package com.wm.dd.oracle.jdbc.base;

import java.io.ByteArrayInputStream;
import java.io.CharArrayReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.sql.SQLException;

//-----------------------------------------------------------------------------
/**
* {@link DataInput} and {@link DataOutput} over java.io streams, in the layout of
* java.io.DataInputStream. A stream, reader or LOB is read as an int length followed by its
* bytes or chars.
*/
public class DataStreamIO implements DataInput, DataOutput
{
  private DataInputStream in;
  private DataOutputStream out;
  private BaseExceptions exceptions;

  public DataStreamIO(InputStream in, BaseExceptions exceptions)
  {
    this.in = new DataInputStream(in);
    this.exceptions = exceptions;
  }

  public DataStreamIO(OutputStream out, BaseExceptions exceptions)
  {
    this.out = new DataOutputStream(out);
    this.exceptions = exceptions;
  }

  // An I/O step that may fail.
  interface Step<T>
  {
    T run() throws IOException;
  }

  /**
   * Runs one I/O step and rethrows an IOException as the SQLException from
   * exceptions.wrapException, so every public method keeps an SQLException-only throws clause;
   * void steps return null to fit the generic return.
   */
  private <T> T io(Step<T> step)
    throws SQLException
  {
    try
    {
      return step.run();
    }
    catch (IOException e)
    {
      throw exceptions.wrapException(e);
    }
  }

//---------------------------------------------------------------------------
  @Override
  public void writeBoolean(boolean v) throws SQLException
  {
    io(() -> { out.writeBoolean(v); return null; });
  }

  @Override
  public void writeInt(int v) throws SQLException
  {
    io(() -> { out.writeInt(v); return null; });
  }

  @Override
  public void writeLong(long v) throws SQLException
  {
    io(() -> { out.writeLong(v); return null; });
  }

  @Override
  public void writeBytes(byte[] v, int off, int len) throws SQLException
  {
    io(() -> { out.write(v, off, len); return null; });
  }

//---------------------------------------------------------------------------
  @Override
  public boolean readBoolean() throws SQLException
  {
    return io(in::readBoolean);
  }

  @Override
  public byte readByte() throws SQLException
  {
    return io(in::readByte);
  }

  @Override
  public char readChar() throws SQLException
  {
    return io(in::readChar);
  }

  @Override
  public double readDouble() throws SQLException
  {
    return io(in::readDouble);
  }

  @Override
  public float readFloat() throws SQLException
  {
    return io(in::readFloat);
  }

  @Override
  public void readBytes(byte[] v, int off, int len) throws SQLException
  {
    // readFully blocks until all len bytes arrive; if the stream ends first, its EOFException is
    // wrapped like any other IOException.
    io(() -> { in.readFully(v, off, len); return null; });
  }

  @Override
  public int readInt() throws SQLException
  {
    return io(in::readInt);
  }

  @Override
  public long readLong() throws SQLException
  {
    return io(in::readLong);
  }

  @Override
  public short readShort() throws SQLException
  {
    return io(in::readShort);
  }

  @Override
  public String readString() throws SQLException
  {
    return io(in::readUTF);
  }

  @Override
  public void readChars(char[] v, int off, int len) throws SQLException
  {
    // Reads one char at a time, each as two big-endian bytes the way DataInputStream.readChar
    // does; a len of 0 reads nothing.
    for ( int i = 0; i < len; i++ )
      v[off + i] = readChar();
  }

  @Override
  public InputStream readStream() throws SQLException
  {
    // The int prefix sizes the buffer, so a prefix of 3 reads exactly the next 3 bytes; a negative
    // prefix makes the array allocation throw before anything is read.
    byte[] b = new byte[readInt()];
    readBytes(b, 0, b.length);
    return new ByteArrayInputStream(b);
  }

  @Override
  public Reader readReader() throws SQLException
  {
    char[] c = new char[readInt()];
    readChars(c, 0, c.length);
    return new CharArrayReader(c);
  }

  @Override
  public ClobBase readLocator() throws SQLException
  {
    // The locator is rebuilt as a TempClob over the chars that readReader returns, so it carries
    // the same int-length-then-chars layout.
    return new TempClob(exceptions, readReader());
  }

  @Override
  public BlobBase readDataObject() throws SQLException
  {
    return new TempBlob(exceptions, readStream());
  }
}
