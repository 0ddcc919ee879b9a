/*
 * Streams the characters of a native clob as bytes, reading either one character per call or a
 * block converted by CharConverter. A zero-based position tracks how far the stream has read, and
 * the clob's length, taken once in the constructor, bounds every read. mark and reset move that
 * position back to a saved point. close leaves the native clob open unless closeOnClose was set by
 * the owner before use.
 */
package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.util.CharConverter;
import com.wm.dd.oracle.util.UtilDebug;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

public		class			ClobInputStream
extends		InputStream
{
private	static	String	footprint = "$Revision$";

/**
 * Zero-based count of characters already consumed; native clob offsets are 1-based, so each read
 * asks for position + 1.
 */
private									long			position;
private									long			markPosition;
/**
 * Read from the native clob once at construction, so reads stop at the length the clob had when
 * the stream was opened.
 */
private									long			size;
private									ClobBase		nativeClob;
private									ClobAdapter		owner;
          BaseExceptions    exceptions;
        public                    boolean closeOnClose;

public					ClobInputStream(
			ClobAdapter		newOwner,
			ClobBase		newNativeClob,
      BaseExceptions                      exceptions)
throws				SQLException
{
  UtilDebug.assertTrue("Must supplay a BaseImplClob derivative",
		newNativeClob != null);
  UtilDebug.assertTrue("Must supply an exception generator",
		exceptions != null);

	owner = newOwner;
	position = 0;
	markPosition = 0;
	nativeClob = newNativeClob;

	this.exceptions = exceptions;

  size = newNativeClob.length();
}

@Override
public	int					read() throws IOException
{
        char[]          cb;
				int					c;

	cb = new char[1];

	// Once position reaches size the stream is exhausted and no native read is attempted.
	if (position >= size)
		return -1;

	try
	{
    c = nativeClob.read(
                        cb, 0, position + 1, 1);
		
		// A native read that returns no characters is reported as end of stream, and position is
		// not advanced.
		if (c == 0)
			c = -1;
		else
                {
                	c = (int) cb[0];
			position++;
		}
	        return c;
	}
	catch (SQLException e)
	{
		throw new IOException(e.getMessage());
	}
}

@Override
public	int					read(byte[] b) throws IOException
{
	return read(b, 0, b.length);
}

@Override
public	int					read(byte[] b, int off, int len)
throws				IOException
{
	long				remain;
        char[]          cBuf;
	int					intValue;
	long				longValue;

	if (position >= size)
		return -1;

	// Clamp len to what is left, e.g. size 10, position 7, len 8 gives remain 3, so only 3
	// characters are requested starting at clob offset 8.
	remain = size - position;
	if (remain < Integer.MAX_VALUE)
	{
		intValue = (int) remain;

		if (len > intValue)
		len = intValue;
	}

	try
	{
		longValue = position + 1;
        cBuf = new char[len];
        intValue = nativeClob.read(
                        cBuf, 0, longValue, len);
        // Only the intValue characters actually returned are converted, so a short native read
        // yields a short byte count.
        CharConverter.charsToBytes(cBuf, 0, b, off, intValue);

		position += (long) intValue;
		return intValue;
	}
	catch (SQLException e)
	{
		throw new IOException(e.getMessage());
	}
}

@Override
public	void				close() throws IOException
{
	try
	{
		// The native clob is closed only when closeOnClose is set
		if (closeOnClose)
		nativeClob.close();
	}
	catch (SQLException e)
	{
		// Only the message of the SQLException is carried into the IOException.
		throw new IOException(e.getMessage());
	}
}

@Override
public				boolean			markSupported()
{
	return true;
}

@Override
public				void			mark(int readLimit)
{
				// readLimit is ignored
	markPosition = position;
}

@Override
public				void			reset()
throws				IOException
{
	if (-1 == markPosition)
		throw new IOException();
	else
		position = markPosition;
}

}
