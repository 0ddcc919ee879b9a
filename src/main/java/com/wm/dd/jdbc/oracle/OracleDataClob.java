/*
 * Represents a CLOB column value through the locator it inherits, and turns it into text, a Clob,
 * or character and ASCII streams. getString reads a value carried inline straight from the
 * locator's buffer, decoding it by the locator's encoding code, and otherwise reads through
 * clobImpl, an OracleImplClob that unpickle and bindInput drop when a new value arrives. The
 * Clob-returning methods share a second OracleImplClob, clobWrapper, refreshed with the current
 * locator while it is open and rebuilt from a duplicated locator once closed, and each hands the
 * locator's attachment to the connection. The stream getters wrap their results in length-tracking
 * wrappers and apply maxlen as a limit.
 */
package com.wm.dd.jdbc.oracle;

import com.wm.dd.jdbc.oracle.net8.PacketReader;
import com.wm.dd.oracle.jdbc.base.BaseConnection;
import com.wm.dd.oracle.jdbc.base.BaseExceptions;
import com.wm.dd.oracle.jdbc.base.ColumnDescriptor;
import com.wm.dd.oracle.jdbc.base.BaseData;
import com.wm.dd.oracle.jdbc.base.ClobAdapter;
import com.wm.dd.oracle.jdbc.base.InputBinding;
import com.wm.dd.oracle.jdbc.base.LengthTrackingInputStream;
import com.wm.dd.oracle.jdbc.base.LengthTrackingReader;
import com.wm.dd.oracle.util.ConverterException;
import com.wm.dd.oracle.util.CharsetConverter;

import java.io.InputStream;
import java.io.Reader;
import java.sql.Clob;
import java.sql.SQLException;

public class OracleDataClob extends OracleDataAbstractLOB {

	private static String footprint = "$Revision$";

	/**
	 * Decodes inline values whose locator encoding is 4.
	 */
	CharsetConverter characterSet;
	/**
	 * Reader for out-of-line values in getString; reset to null by unpickle and bindInput so the
	 * next read builds one for the new locator.
	 */
	OracleImplClob	clobImpl;
	/**
	 * Shared by getClob, getObject and getTypedObject; reused while open, rebuilt once closed.
	 */
	OracleImplClob	clobWrapper;

	public OracleDataClob(OracleImplConnection c, ColumnDescriptor a) {

		super(171, c, a);
		characterSet = a.getConverter(null);

	}

	/**
	 * Only characterSet is copied here; clobImpl and clobWrapper start null, so the copy builds
	 * its own readers.
	 */
	public OracleDataClob(OracleDataClob a) {

		super (a);
		characterSet = a.characterSet;

	}

	@Override
	public boolean isClob() {
		return true;
	}

	@Override
	public void unpickle(PacketReader reader) throws ConverterException, SQLException {

		super.unpickle (reader);
		clobImpl = null;

	}

	@Override
	public void bindInput(InputBinding binding) throws SQLException {

		super.bindInput(binding);
		clobImpl = null;

	}

	@Override
	public BaseData copy () throws SQLException {

		return new OracleDataClob(this);

	}

	@Override
	public String getString(int maxlen, BaseExceptions exceptions) throws SQLException {

		if (isNull) {

			return null;

		}

		ensureLocator();

		int len = locator.getInlineLength();

		// The mask turns -1 into Integer.MAX_VALUE, meaning no limit.
		maxlen &= 0x7fffffff;

		// A positive inline length means the characters sit in the locator's buffer starting one
		// byte past getInlineOffset(), with len as the byte count; encoding 1 decodes as UTF-16LE,
		// 2 as UTF-16BE and 4 through characterSet.
		if (len > 0) {

			// the value is carried inline in the locator
			String str = null;

			switch (locator.getEncoding()) {

				case 1:
					try {
						str = new String(locator.getBuffer(), locator.getInlineOffset() + 1, len, "UTF-16LE");
					}
					catch (Exception e) {
						throw exceptions.wrapException(e);
					}
					break;

				case 2:
					try {
						str = new String(locator.getBuffer(), locator.getInlineOffset() + 1, len, "UTF-16BE");
					}
					catch (Exception e) {
						throw exceptions.wrapException(e);
					}
					break;

				case 4:
					try {
						str = characterSet.decode(locator.getBuffer(), locator.getInlineOffset() + 1, len);
					}
					catch (ConverterException e) {
						throw exceptions.wrapException(e);
					}
					break;

			}

			if (maxlen < str.length())
				return str.substring (0,maxlen);
			else
				return str;

		}
		else {

			if (clobImpl == null) {

				clobImpl = new OracleImplClob(locator,
						(OracleImplConnection)connection.implConnection,
						this);

			}

			// The out-of-line value is measured first; a length of 0 returns the shared empty
			// string without a read.
			int iLen = (int)clobImpl.length();

			if (iLen == 0)
				return CharsetConverter.EMPTY_STRING;

			// The read starts at position 1 and is capped at maxlen characters, e.g. a
			// 5000-character value with maxlen 100 reads 100 characters.
			if (maxlen < iLen)
				iLen = maxlen;

			char chData[] = new char[iLen];

			if (iLen > 0) {
				clobImpl.read(chData, 0, 1L, iLen);
			}
			
			return new String (chData);

		}

	}

	@Override
	public Clob getClob(BaseConnection connection, BaseExceptions exceptions) throws SQLException {

		if (isNull) {

			return null;

		}

		OracleImplConnection oic = (OracleImplConnection)connection.implConnection;

		ensureLocator();

		// The locator's attachment, when present, is handed to the connection before the Clob is
		// built.
		if (null != locator.attachment) {

			oic.attach(locator.attachment);

		}

		Clob clob = null;

		// An open wrapper is refreshed in place, so Clobs handed out earlier share it; a closed or
		// missing one is rebuilt from locator.duplicate() instead of the locator itself.
		if (clobWrapper != null && ! clobWrapper.closed) {

			clobWrapper.refresh(locator, this);

		}
		else {

			clobWrapper	= new OracleImplClob(locator.duplicate(),
						 oic,
						 this);

		}

		clob = new ClobAdapter(clobWrapper, connection, exceptions);

		return clob;

	}

	@Override
	public Object getObject() throws SQLException {

		if (isNull) {

			return null;

		}

		ensureLocator();

		if (clobWrapper != null && ! clobWrapper.closed) {

			clobWrapper.refresh(locator, this);

		}
		else {

			clobWrapper	= new OracleImplClob(locator.duplicate(),
						 (OracleImplConnection)connection.implConnection,
						 this);

		}

		OracleImplConnection oic = (OracleImplConnection)connection.implConnection;

		if (null != locator.attachment) {

			oic.attach(locator.attachment);

		}

		// Returns the OracleImplClob itself, whereas getClob and getTypedObject wrap it in a
		// ClobAdapter.
		return clobWrapper;

	}

	@Override
	public Object getTypedObject(int type, int maxlen, int scale, BaseConnection connection, BaseExceptions exceptions) throws SQLException {

		if (isNull) {

			return null;

		}

		ensureLocator();

		// A request for type 10 skips the wrapper and reads through getString, honouring maxlen.
		if (type == 10) {

			return getString (maxlen, exceptions);

		}

		if (clobWrapper != null && ! clobWrapper.closed) {

			clobWrapper.refresh(locator, this);

		}
		else {

			clobWrapper	= new OracleImplClob(locator.duplicate(),
						 (OracleImplConnection)connection.implConnection,
						 this);

		}

		OracleImplConnection oic = (OracleImplConnection)connection.implConnection;

		if (null != locator.attachment) {

			oic.attach(locator.attachment);

		}

		return new ClobAdapter (clobWrapper, connection, exceptions);

	}

	@Override
	public Reader getRawCharacterStream(int maxlen, BaseConnection connection, BaseExceptions exceptions) throws SQLException {

		if (isNull) {

			return null;

		}

		try {

			Clob clob = null;
			Reader	rv = null;
			int	len = -1;

			clob = getClob (connection, exceptions);
			rv = clob.getCharacterStream();

			// Readers are wrapped only when wrapReaders is set; the tracked length is passed as
			// -1, and the limit is half of maxlen, e.g. maxlen 200 gives a limit of 100.
			if (rv != null && wrapReaders) {

				if (! (rv instanceof LengthTrackingReader)) {

					rv = new LengthTrackingReader(rv, len, connection, exceptions);

				}

				if (maxlen != -1) {

					((LengthTrackingReader)rv).limit = maxlen / 2;

				}

			}

			return rv;

		}
		catch (Exception e) {

			if (e instanceof SQLException) {
				throw (SQLException)e;
			}

			// Non-SQL exceptions from opening the stream become the exception created for code
			// 6024; SQLExceptions pass through.
			throw exceptions.createException (6024);

		}

	}

	@Override
	public Reader getCharacterStream(int maxlen, BaseConnection connection, BaseExceptions exceptions, boolean stripCR) throws SQLException {

		if (isNull) {

			return null;

		}

		try {

			Clob clob = null;
			Reader	rv = null;
			int	len = -1;

			clob = getClob (connection, exceptions);

			// stripCR takes effect only when the Clob is a ClobAdapter; other implementations return
			// their plain stream.
			if (clob instanceof ClobAdapter) {

				rv = ((ClobAdapter)clob).openCharacterStream(stripCR);

			}
			else {

				rv = clob.getCharacterStream();

			}

			if (rv != null && wrapReaders) {

				if (! (rv instanceof LengthTrackingReader)) {

					rv = new LengthTrackingReader(rv, len, connection, exceptions);

				}

				if (maxlen != -1) {

					((LengthTrackingReader)rv).limit = maxlen / 2;

				}

			}

			return rv;

		}
		catch (Exception e) {

			if (e instanceof SQLException)
				throw (SQLException)e;

			throw exceptions.createException (6024);

		}

	}

	@Override
	public InputStream getRawAsciiStream(int maxlen, BaseConnection connection, BaseExceptions exceptions) throws SQLException {

		if (isNull) {

			return null;

		}

		try {

			Clob clob = null;
			InputStream	rv = null;
			int	len = -1;

			clob = getClob (connection, exceptions);
			rv = clob.getAsciiStream();

			// ASCII streams are wrapped whether or not wrapReaders is set, and take maxlen as
			// their limit unchanged.
			if (rv != null) {

				if (! (rv instanceof LengthTrackingInputStream)) {

					rv = new LengthTrackingInputStream(rv, len, connection, exceptions);

				}

				if (maxlen != -1) {

					((LengthTrackingInputStream)rv).limit = maxlen;

				}

			}

			return rv;

		}
		catch (Exception e) {

			if (e instanceof SQLException)
				throw (SQLException)e;

			throw exceptions.createException (6024);

		}

	}

	@Override
	public InputStream getAsciiStream(int maxlen, BaseConnection connection, BaseExceptions exceptions, boolean stripCR) throws SQLException {

		if (isNull) {

			return null;

		}

		try {

			Clob clob = null;
			InputStream	rv = null;
			int	len = -1;

			clob = getClob (connection, exceptions);

			// As for readers, stripCR reaches only a ClobAdapter's openAsciiStream; another Clob
			// gives its plain ASCII stream.
			if (clob instanceof ClobAdapter) {

				rv = ((ClobAdapter)clob).openAsciiStream(stripCR);

			}
			else {

				rv = clob.getAsciiStream();

			}

			if (rv != null) {

				if (! (rv instanceof LengthTrackingInputStream)) {

					rv = new LengthTrackingInputStream(rv, len, connection, exceptions);

				}

				if (maxlen != -1) {

					((LengthTrackingInputStream)rv).limit = maxlen;

				}

			}

			return rv;

		}
		catch (Exception e) {

			if (e instanceof SQLException)
				throw (SQLException)e;

			throw exceptions.createException (6024);

		}

	}

}
