package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.util.UtilDebug;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.SQLException;

/**
 * Adapts a ClobBase to java.sql.Clob. Every access holds lock. Each public method first refuses a
 * freed clob, a missing implementation connection, or one in state 1. At most one reader, one byte
 * stream and one writer are tracked. Opening a new one closes the previous one of that kind, and
 * free closes them all.
 */
public
class	ClobAdapter
implements	Clob
{
private	static	String	footprint = "$Revision$";

private									ClobBase			nativeClob;
private									InputStream			byteStream;
private									Reader				charReader;
/**
 * Holds either an OutputStream or a Writer, the only two types closeLastOutput can close.
 */
private									Object				lastOutput;
/**
 * While true, prepareClob skips the NonSeekableClob wrapper. The first position() call clears it
 * and runs prepareClob again.
 */
private									boolean				prepared;
          BaseConnection										connection;
          /**
           * This is the connection when there is one, so all clobs of a connection share one
           * monitor. Without a connection it is this adapter.
           */
          Object                                               lock;
          BaseExceptions            exceptions;

public ClobAdapter(
	ClobBase			newNativeClob,
	BaseConnection										connection,
	BaseExceptions                      exceptions)
throws	SQLException
{
	// Delegates with prepared set to true, so the NonSeekableClob wrapper is deferred until the
	// first search.
	this(newNativeClob, connection, true, exceptions);
	this.connection = connection;
	if (connection != null)
		lock = connection;
	else
		lock = this;
}

public	ClobAdapter(
	ClobBase			newNativeClob,
	BaseConnection										connection,
	boolean										newPrepared,
	BaseExceptions                      exceptions)
throws	SQLException
{
	UtilDebug.assertTrue("Must supply a native Clob implementation",
		newNativeClob != null);
  UtilDebug.assertTrue("Must supply a BaseExceptions object",
		exceptions != null);

	nativeClob = newNativeClob;
	prepared = newPrepared;
	this.exceptions = exceptions;
	this.connection = connection;
	if (connection != null)
		lock = connection;
	else
		lock = this;

	byteStream = null;
	charReader = null;
	lastOutput = null;

	// Must run after nativeClob and prepared are set, because prepareClob reads both and may
	// replace nativeClob with a wrapper.
	prepareClob();
}

/**
 * Strips every ChainedClob layer and returns the innermost clob. After free it returns null.
 */
public	ClobBase					unwrap()
{
	ClobBase		clob;

	for (clob = nativeClob;
		 clob instanceof ChainedClob;
		 clob = ((ChainedClob) clob).getWrappedClob())
	{}

	return	clob;
}

@Override
public	      long			length()
throws  SQLException {
  long                          rc;

  synchronized (lock) {
    // Throw an error if the clob object has been closed
    if (nativeClob == null ||
        (connection != null &&
         (connection.implConnection == null ||
          connection.implConnection.state == 1))
       )
	throw exceptions.getException(6009);

    rc = 0;
    try {
      rc = nativeClob.length();
    } catch (SQLException e) {
      // On a lost connection the implementation connection is detached and nativeClob is cleared.
      // Later calls then fail the closed check with 6009 instead of reaching the server. The other
      // methods handle a lost connection the same way.
      if (connection.isConnectionLost(e)) {
        connection.setImplConnection((ImplConnection) null);
        nativeClob = null;
        throw exceptions.getException(6150);
      }
      else
        throw e;
    }

    return	rc;
  }
}

/**
 * index is 1-based and count is clipped to the end of the clob. For example, with length 10, index
 * 8 and count 5 return chars 8 to 10. Index 11 returns an empty string, and index 12 throws 6077.
 */
@Override
public				String		getSubString(
						long				index,
						int				count)
throws		SQLException
{
	String				rc;
	char[]				charBuffer;
	int					read;
	long					length;

	rc       = null;
	
	if ((index > 0) && (count >= 0))
	{
	synchronized (lock)
	{
		// Throw an error if the clob object has been closed
		if (nativeClob == null ||
			  (connection != null &&
				 (connection.implConnection == null ||
				  connection.implConnection.state == 1))
			 )
	throw exceptions.getException(6009);

	      	// length() locks the same monitor again. Java monitors are reentrant, so this does not
	      	// block.
	      	length    = length();
		
		if ((index - 1) <= length)
		{
			if (((index - 1) + count) > length)
				count = (int) (length - (index - 1));
			
			charBuffer = new char[count];
			
			try
			{
				read = nativeClob.read(charBuffer, 0, index, count);
				
				// Only the chars actually returned are used, which may be fewer than count.
				rc = new String(charBuffer, 0, read);
			}
			catch (SQLException e)
			{
				if (connection.isConnectionLost(e))
				{
					connection.setImplConnection((ImplConnection) null);
					nativeClob = null;
					throw exceptions.getException(6150);
				}
				else
					throw e;
			}
		}
    else {
      throw exceptions.getException(6077);
    } // end of else throw
	} // end of synchronized (lock)
	} // end of if ((index > 0) && (count >= 0))
	else {
    throw exceptions.getException(6069, new String[] {"Clob.getSubString"});
  }  

	return	rc;
}

/**
 * Returns a reader over the whole clob, limited to the length read when it is opened. It replaces,
 * and closes, any reader this clob returned earlier.
 */
@Override
public	Reader					getCharacterStream()
throws SQLException
{
  long                          length;
  synchronized (lock) {
    // Throw an error if the clob object has been closed
    if (nativeClob == null ||
        (connection != null &&
         (connection.implConnection == null ||
          connection.implConnection.state == 1))
       )
	throw exceptions.getException(6009);

    length = nativeClob.length();

    Reader r =  new ClobCharacterReader(
      this, nativeClob, exceptions);

    // Add a buffering reader if configured.
    // If length is 0, the stream is left unbuffered.
    //
    if ((connection.implConnection.useBufferedStreams())
        && (length > 0))
    {
	    r = new com.wm.dd.oracle.util.BufferingReader(
        r,
				length
      );
    }

    // Wrap our reader with something that keeps track of
    // the length remaining to be read.
    LengthTrackingReader lengthTrackingReader =
      new LengthTrackingReader(r, length, connection, exceptions);

    // The opened reader must be closed by ClobAdapter.free.
    // ClobAdapter.free has no way to access the reader we
    // return unless we save it here.
    setCharReader(lengthTrackingReader);
    return lengthTrackingReader;
  }
}

                        // This method returns the character reader for the
				// associated clob
				// 
public		      Reader		openCharacterStream(boolean closeOnClose)
throws		SQLException
{
  synchronized (lock)
  {
    // Throw an error if the clob object has been closed
    if (nativeClob == null ||
        (connection != null &&
         (connection.implConnection == null ||
          connection.implConnection.state == 1))
       )
    throw exceptions.getException(6009);

    ClobCharacterReader r =
      new ClobCharacterReader(this, nativeClob, exceptions);

    // Add a buffering reader if configured.
		Reader result = connection.implConnection.useBufferedStreams() ?
			new com.wm.dd.oracle.util.BufferingReader(r, Long.MAX_VALUE) : r;

    // Set whether the inner reader should be closed on Reader.close
    r.closeOnClose = closeOnClose;

    if (nativeClob.isLengthKnown())
    {
      // Wrap our reader with something that keeps track of
      // the length remaining to be read.
      LengthTrackingReader lengthTrackingReader =
        new LengthTrackingReader(
          result,
          nativeClob.length(),
          connection,
          exceptions);
      result = lengthTrackingReader;
    }

    // The opened reader must be closed by ClobAdapter.free.
    // ClobAdapter.free has no way to access the reader we
    // return unless we save it here.
    setCharReader(result);
    return result;
	}
}

                        // This method returns the ascii stream for the
				// associated clob. Buffering is performed
				// if the connection is configured for it.

@Override
public		InputStream			getAsciiStream()
throws		SQLException
{
	InputStream		streamToReturn;
	long				length;
	ClobInputStream		cis;
	InputStream		is;

	streamToReturn = null;

	synchronized (lock)
	{
		// Throw an error if the clob object has been closed
    if (nativeClob == null ||
		    (connection != null &&
			   (connection.implConnection == null ||
			    connection.implConnection.state == 1))
			 )
		throw exceptions.getException(6009);

		// The length is read once at open. Characters appended later are not included in the
		// stream.
		length = nativeClob.length();

		// An empty clob yields an empty stream
		if (length == 0)
		{
			// Returning here also keeps a buffer size of 0 away from BufferedInputStream, which
			// rejects sizes of 0 or less. This empty stream is not registered with setByteStream.
			streamToReturn = new ByteArrayInputStream(new byte[0]);
			return streamToReturn;
		}

		cis =	new	ClobInputStream(
    this, nativeClob, exceptions);

		// Add a buffering input stream if configured.
		// The buffer is limited to at most 128K.
    if (connection.implConnection.useBufferedStreams()) {
        is = new BufferedInputStream(
			cis, (int) (length < 131072L ? length : 131072L));
        // The buffer size is the smaller of length and 131072. A 5,000-char clob gets a 5,000-byte
        // buffer, and a 1,000,000-char clob gets 131,072 bytes. After taking the smaller value,
        // the int cast cannot overflow.
        streamToReturn = is;
		}
        else
			streamToReturn = cis;

            // Wrap our stream with something that keeps track of
            // the length remaining to be read.
	    LengthTrackingInputStream lengthTrackingInputStream =
            new LengthTrackingInputStream(
                streamToReturn,
                length,
                connection,
                exceptions);


	    // The opened stream must be closed by ClobAdapter.free.
	    // ClobAdapter.free has no way to access the stream we
	    // return unless we save it here.
	    setByteStream(lengthTrackingInputStream);
		streamToReturn = lengthTrackingInputStream;
	}
	return streamToReturn;
}

	/**
	 * Works like getAsciiStream, but passes closeOnclose through so that closing the stream can
	 * also close the native clob.
	 */
	public InputStream openAsciiStream(boolean closeOnclose)
	throws		SQLException
	{
		InputStream	streamToReturn;
		long            length;
		ClobInputStream cis;
		InputStream		is;

		streamToReturn = null;

		synchronized (lock)
		{
			// Throw an error if the clob object has been closed
      if (nativeClob == null ||
				(connection != null &&
				     (connection.implConnection == null ||
			    connection.implConnection.state == 1))
			 )
         throw exceptions.getException(6009);

			// An empty clob yields an empty stream
			length = nativeClob.length();

			if (length == 0)
			{
				streamToReturn = new ByteArrayInputStream(new byte[0]);
				return streamToReturn;
			}

			cis = new ClobInputStream(this, nativeClob, exceptions);

			// Add a buffering input stream if configured.
			// The buffer is limited to at most 128K.
            if (connection.implConnection.useBufferedStreams()) {
                is = new BufferedInputStream(
                cis, (int) (length < 131072L ? length : 131072L));
		streamToReturn = is;
		    }
			else
		streamToReturn = cis;

            // Set on cis itself, which stays the innermost stream whether or not a
            // BufferedInputStream wraps it.
            cis.closeOnClose = closeOnclose;

		// Wrap our stream with something that keeps track of
		// the length remaining to be read.
		LengthTrackingInputStream lengthTrackingInputStream =
			new LengthTrackingInputStream(
				streamToReturn,
				length,
				connection,
				exceptions);


		// The opened stream must be closed by ClobAdapter.free.
		// ClobAdapter.free has no way to access the stream we
		// return unless we save it here.
		setByteStream(lengthTrackingInputStream);
			streamToReturn = lengthTrackingInputStream;
		}

		return	streamToReturn;
	}

@Override
public	      long			position(
					String				searchString,
					long				position)
throws  SQLException {
  long                          rc;

  // A null searchString or a position below 1 fails with 6069 naming Clob.position. A position
  // beyond length() fails with 6077.
  if ((searchString != null) && (position > 0)) {
    if (position > length())
      throw exceptions.getException(6077);

    // prepare the native clob before the first search, under the lock that other calls take
    synchronized (lock) {
    if (prepared) {
      // prepared is cleared first so that this call adds the NonSeekableClob wrapper when needed.
      // Only the first search does this.
      prepared = false;

      prepareClob();
    }
    }

    synchronized (lock) {
      // Throw an error if the clob object has been closed
      if (nativeClob == null ||
          (connection != null &&
           (connection.implConnection == null ||
            connection.implConnection.state == 1))
         )
    throw exceptions.getException(6009);

      rc = -1;
      try {
        rc = nativeClob.indexOf(searchString, position);
      } catch (SQLException e) {
        if (connection.isConnectionLost(e)) {
          connection.setImplConnection((ImplConnection) null);
          nativeClob = null;
          throw exceptions.getException(6150);
          }
        else
          throw e;
      }

      return	rc;
    }
  }
	else
		throw exceptions.getException(
      6069, new String[] {"Clob.position"});
}

@Override
public	      long			position(
					      Clob			searchClob,
					      long				position)
throws		SQLException
{
  long                          rc;

	if ((searchClob != null) && (position > 0))
	{
		long length;
		int searchLength;

		length = length();

		if (position > length)
		throw exceptions.getException(6077);

		// prepare the native clob before the first search, under the lock that other calls take
		synchronized (lock)
		{
			if (prepared)
		{
			prepared = false;

			prepareClob();
		}
		}

		synchronized (lock)
		{
			// Throw an error if the clob object has been closed
    if (nativeClob == null ||
		        (connection != null &&
			       (connection.implConnection == null ||
				  connection.implConnection.state == 1))
		   )
		throw exceptions.getException(6009);

			// The pattern clob is read whole with getSubString(1, its length) and searched as a
			// String.
			searchLength = (int) searchClob.length();
			rc = -1;

		try
		{
			rc = nativeClob.indexOf(
				searchClob.getSubString(1, searchLength), position);
		}
		catch (SQLException e)
		{
			if (connection.isConnectionLost(e))
			{
				connection.setImplConnection((ImplConnection) null);
					nativeClob = null;
					throw exceptions.getException(6150);
			}
			else
				throw e;
			}

				return	rc;
		}
	}
	else
		throw exceptions.getException(
      6069, new String[] {"Clob.position"});
}

	@Override
	public  OutputStream	 	setAsciiStream(	long position)
	throws		SQLException
	{
		ClobAsciiOutputStream	outputStream;

		synchronized (lock)
		{
			// Throw an error if the clob object has been closed
	    if (nativeClob == null ||
		(connection != null &&
		   (connection.implConnection == null ||
		    connection.implConnection.state == 1))
	       )
		throw exceptions.getException(6009);

			// The position is checked after the closed check, so a freed clob reports 6009 even
			// for a bad position.
			if (position <= 0)
		    throw exceptions.getException(6069, new String[] {"setAsciiStream"});

			outputStream = new ClobAsciiOutputStream(
				this,
			nativeClob,
				position,
			lock,
			exceptions);

			// Registering the stream closes any stream or writer previously returned by
			// setAsciiStream or setCharacterStream.
			setLastOutput(outputStream);
		}

		return	outputStream;
	}

  @Override
  public	Writer					setCharacterStream(
				long				position)
  throws		SQLException
  {
	  ClobCharacterWriter		charWriter;

		synchronized (lock)
		{
			// Throw an error if the clob object has been closed
	    if (nativeClob == null ||
		(connection != null &&
		   (connection.implConnection == null ||
		    connection.implConnection.state == 1))
	       )
		throw exceptions.getException(6009);

			if (position <= 0)
		    throw exceptions.getException(6069, new String[] {"setCharacterStream"});

			charWriter = new ClobCharacterWriter(
		    this, nativeClob,
				position, lock, exceptions);

		    setLastOutput(charWriter);
		}

	    return charWriter;
  }

  @Override
  public	      int		setString(
					long				position,
				String				setString)
  throws		SQLException
  {
	  // Writes the whole string. A null string fails with NullPointerException before the closed
	  // check.
	  return setString(position, setString, 0, setString.length());
  }

  @Override
  public	      int		setString(
				long				position,
				String			 	setString,
				int			 	setOffset,
				int				setLength)
  throws		SQLException
  {
	  int rc;
	  char[] setChar;

		synchronized (lock)
		{
			// Throw an error if the clob object has been closed
	    if (nativeClob == null ||
		(connection != null &&
		   (connection.implConnection == null ||
		    connection.implConnection.state == 1))
	       )
		throw exceptions.getException(6009);

    	      // A zero-length write returns 0 before the argument checks, so position and offset
    	      // are not validated in that case.
    	      if (setLength == 0)
  			  return 0;

	      // With a 10-char string, offset 7 and length 3 pass (7 + 3 = 10), while length 4 fails
	      // with 6069.
	      if ((position <= 0) ||
				    (setOffset < 0) ||
	((setOffset + setLength) > setString.length()))
		    throw exceptions.getException(
      6069, new String[] {"setString"});

	      // The whole string is copied, and setChars takes the offset and length into that array.
	      setChar = setString.toCharArray();
	      rc = 0;

			try
			{
		    rc = nativeClob.write(
					position, setChar, setOffset, setLength);
			}
			catch (SQLException e)
			{
				if (connection.isConnectionLost(e))
				{
					connection.setImplConnection((ImplConnection) null);
		    nativeClob = null;
				  throw exceptions.getException(6150);
				}
				else
					throw e;
			}

		return	rc;
	}
  }

@Override
public	void			truncate(
					long				truncatePosition)
throws		SQLException
{
	synchronized (lock)
	{
		// Throw an error if the clob object has been closed
    if (nativeClob == null ||
		(connection != null &&
		   (connection.implConnection == null ||
		    connection.implConnection.state == 1))
	       )
		throw exceptions.getException(6009);

			// truncatePosition is the new length in chars, from 0 to length(). Using length()
			// leaves the content unchanged.
			if ((truncatePosition < 0) ||
	(truncatePosition > length()))
		    throw exceptions.getException(
      6069, new String[] {"truncate"});

		try
		{
				nativeClob.truncate(truncatePosition);
		}
		catch (SQLException e)
		{
			if (connection.isConnectionLost(e))
		{
			connection.setImplConnection((ImplConnection) null);
			nativeClob = null;
			throw exceptions.getException(6150);
			}
			else
			throw e;
		}
	}
}


/**
 * Tracked readers, streams and writers are closed before the native clob, and their IOExceptions
 * are dropped. A second call finds everything null and does nothing.
 */
private	void			close()
throws	SQLException
{
	closeByteStream();
	closeCharReader();
	closeLastOutput();

	if (nativeClob != null)
	{
		nativeClob.close();
		nativeClob = null;
	}
}

private	boolean isOpen()
{
	return	nativeClob != null;
}

	/**
	 * Wraps nativeClob in ChunkedClob when it reports a buffer size above 0. Then, if not
	 * prepared, it wraps in NonSeekableClob when the possibly chunked clob is not seekable. Each
	 * call adds layers over the current nativeClob.
	 */
	private		void	prepareClob()
	throws		SQLException
	{
		int			chunkSize;

		// Chunking is used if the native clob reports a buffer size.
		chunkSize = (int) nativeClob.getBufferSize();
		if (chunkSize > 0)
    nativeClob = new ChunkedClob(
					chunkSize, nativeClob,
			exceptions);

		if (!prepared && !nativeClob.isSeekable())
    nativeClob = new NonSeekableClob(
								nativeClob,
								exceptions);
	}

/**
 * Replacing the tracked reader closes the previous one, so an older reader from this clob is found
 * closed.
 */
private	void			setCharReader(Reader newReader)
{
	closeCharReader();
	charReader = newReader;
}

private	void			setByteStream(InputStream newByteStream)
{
	closeByteStream();
	byteStream = newByteStream;
}

private	void			closeByteStream()
{
	if (byteStream != null)
	{
		try { byteStream.close(); } catch (IOException e) {}
		byteStream = null;
	}
}

private	void			closeCharReader()
{
	if (charReader != null)
	{
		try { charReader.close(); } catch (IOException e) {}
		charReader = null;
	}
}

private	void			setLastOutput(Object newOutput)
{
	closeLastOutput();
	lastOutput = newOutput;
}

private	void			closeLastOutput()
{
	if (lastOutput != null)
	{
		try
		{
			if (lastOutput instanceof OutputStream)
			((OutputStream) lastOutput).close();
			else if (lastOutput instanceof Writer)
			((Writer) lastOutput).close();
			else
				UtilDebug.assertTrue("Invalid lastOutputStream object", false);
		}
		catch (IOException e) {}

		lastOutput = null;
	}
}

	/**
	 * After this, every call on the adapter fails the closed check with 6009.
	 */
	@Override
	public	void			free()
	throws	SQLException
	{
		close();
	}

	/**
	 * pos is 1-based and pos - 1 + len must not exceed the length. With length 10, pos 4 and len 7
	 * pass (3 + 7 = 10). Len 8 fails with 6069, and pos 12 fails with 6077.
	 */
	@Override
	public	Reader			getCharacterStream(long pos, long len)
	throws	SQLException
	{
		if (pos > 0 && len >= 0)
		{
			synchronized (lock)
			{
				// Throw an error if the clob object has been closed
		    if (nativeClob == null ||
				(connection != null &&
				   (connection.implConnection == null ||
				    connection.implConnection.state == 1))
			       )
				throw exceptions.getException(6009);

		    long length = nativeClob.length();
				if (pos - 1 > length)
				throw exceptions.getException(6077);

				if (pos - 1 + len > length)
		    throw exceptions.getException(
			6069, new String[] {"Clob.getCharacterStream"});

				// Add a buffering reader if configured.
		ClobCharacterReader r =
		    new ClobCharacterReader(
			this, nativeClob, pos, len, exceptions);

		// The buffer is bounded by len here, unlike the Long.MAX_VALUE bound used by
		// openCharacterStream.
		Reader result = connection.implConnection.useBufferedStreams() ?
		    new com.wm.dd.oracle.util.BufferingReader(r, len) : r;

				// Add a length tracking reader
		LengthTrackingReader lengthTrackingReader =
		    new LengthTrackingReader(
			result, len, connection, exceptions);
		setCharReader(lengthTrackingReader);

		return lengthTrackingReader;
			}
		}
		else
		    throw exceptions.getException(
		6069, new String[] {"Clob.getCharacterStream"});
	}


}
