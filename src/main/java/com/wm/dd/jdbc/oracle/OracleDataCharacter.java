/*
 * Holds one character column value as raw bytes in the column's character set, and turns it on
 * demand into a String, a number, a boolean, a date, a time, a timestamp, a stream or a byte copy.
 * Bytes arrive from a PacketReader through unpickle or unpickleArray and leave through writeTo.
 * Most getters parse the text returned by getString, which decodes through characterSet. A
 * one-entry cache (cachedValue and cachedType) keeps the last full decoded String or parsed
 * BigDecimal, and unpickle, unpickleArray, bindInput and copyFrom clear it. characterSet comes
 * from the column descriptor; when the descriptor gives none, bindInput picks the connection's
 * national or database charset.
 */
package com.wm.dd.jdbc.oracle;

import com.wm.dd.jdbc.oracle.net8.PacketReader;
import com.wm.dd.jdbc.oracle.net8.PacketWriter;
import com.wm.dd.jdbc.oracle.net8.ResponseReader;
import com.wm.dd.oracle.jdbc.base.BaseConnection;
import com.wm.dd.oracle.jdbc.base.BaseExceptions;
import com.wm.dd.oracle.jdbc.base.ByteArrayDatum;
import com.wm.dd.oracle.jdbc.base.ColumnDescriptor;
import com.wm.dd.oracle.jdbc.base.BaseColumnInfo;
import com.wm.dd.oracle.jdbc.base.BaseData;
import com.wm.dd.oracle.jdbc.base.DatumValue;
import com.wm.dd.oracle.jdbc.base.InputBinding;
import com.wm.dd.oracle.jdbc.base.OutputBinding;
import com.wm.dd.oracle.util.ConverterException;
import com.wm.dd.oracle.util.CharsetConverter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.time.LocalTime;

public class OracleDataCharacter extends ByteArrayDatum implements OracleData {

	private static String footprint = "$Revision$";

	/**
	 * Decodes data into text; when it is null, bindInput fills it from the connection's national
	 * or database charset, chosen by the binding's national flag.
	 */
	CharsetConverter		characterSet;
	OracleAccessor	accessor;

	/**
	 * One-slot array passed to readChunkedBytes so the reader can hand back a different buffer;
	 * the unpickle methods copy slot 0 back into data afterwards.
	 */
	byte[][]		dataHolder	= { null };

    /**
     * Holds the last full decoded String (cachedType 10) or parsed BigDecimal (cachedType 8); -1
     * and the default 0 match neither, so they mean nothing is cached, and only one value is kept
     * at a time.
     */
    Object	cachedValue;
    int		cachedType;

	/** The type code of its column's values; 0 when it has none. */
	int		valueType;

	/**
	 * The new buffer is as large as the source's, but only dataLength bytes are copied; the cache
	 * and the accessor are not carried over, so the copy decodes afresh.
	 */
	public OracleDataCharacter(OracleDataCharacter a) {

		super (a.connection, a.type, a.data.length);

		dataLength = a.dataLength;

		if (dataLength > 0) {
			System.arraycopy(a.data, 0, data, 0, a.dataLength);
		}

		isNull				= a.isNull;

		characterSet	= a.characterSet;
		valueType		= a.valueType;

	}

	/**
	 * i sets the buffer size; valueType is filled only for a BaseColumnInfo descriptor, otherwise
	 * it stays 0 and getObject returns the text.
	 */
	public OracleDataCharacter(OracleImplConnection c, ColumnDescriptor a, int i) {

		super(c.connection, 155, i);
		characterSet = a.getConverter(null);
		if (a instanceof BaseColumnInfo)
			valueType = ((BaseColumnInfo)a).dataTypeCode;

	}

	public OracleDataCharacter(OracleImplConnection c, ColumnDescriptor a) {

		// The buffer is sized by the column's maximum length, and valueType stays 0.
		super(c.connection, 155, a.getMaxLength());
		characterSet = a.getConverter(null);

	}

	@Override
	public void bindOutput(OutputBinding binding) throws SQLException {

		super.bindOutput(binding);

		// Identity comparison: the binding is marked national only when characterSet is the very
		// converter object the connection holds as nationalCharset.
		if (characterSet == ((OracleImplConnection)connection.implConnection).nationalCharset) {
			binding.setNational(true);
		}
		else {
			binding.setNational(false);
		}

	}

	@Override
	public void bindInput(InputBinding binding) throws SQLException {

		// The cache is dropped before the new value is bound, so later getters cannot return
		// results from the previous value.
		cachedValue	= null;
		cachedType = -1;

		super.bindInput (binding);

		boolean isn = binding.isNational();

		// A charset already set from the column descriptor is kept; only a missing one is chosen
		// here, and once chosen it stays for later binds.
		if (characterSet == null) {

			characterSet = isn ? ((OracleImplConnection)connection.implConnection).nationalCharset :
									 ((OracleImplConnection)connection.implConnection).databaseCharset;

		}

	}

	@Override
	public void setAccessor(OracleAccessor a) {

		accessor = a;

	}

	@Override
	public void unpickle(PacketReader reader) throws ConverterException, SQLException {

		// readChunkedBytes may fill the current buffer or replace it, so data is taken back from
		// the holder; a negative length from the reader marks SQL NULL.
		dataHolder[0] = data;
		dataLength = reader.readChunkedBytes(dataHolder);
		data = dataHolder[0];
		accessor.fixUp(reader);
		isNull	  = dataLength < 0;

                        cachedValue	= null;
                        cachedType	= -1;

	}

	@Override
	public void unpickleArray(PacketReader reader) throws ConverterException, SQLException {

		dataHolder[0] = data;
		dataLength = reader.readChunkedBytes (dataHolder);
		data = dataHolder[0];

		accessor.fixUp(reader);
		isNull	  = dataLength < 0;

		cachedValue	= null;
		cachedType	= -1;

	}

	@Override
	public void writeTo(PacketWriter writer, int length) throws ConverterException, SQLException {

		writer.writeBytesChunked(data, 0, length);
		dataLength = length;
		// Here a zero length also counts as null, while unpickle treats only a negative length as
		// null.
		isNull  = dataLength <= 0;

	}

	@Override
	public void write(ResponseReader reader) throws ConverterException, SQLException {

		// Advances the reader and lets the accessor fix up; data, dataLength and the cache are
		// left as they were.
		reader.advance();
		accessor.fixUp(reader);

	}

	@Override
	public void reset () {
	}

	@Override
	public void copyFrom (BaseData d) throws SQLException {

		super.copyFrom(d);
		cachedValue	= null;
		cachedType	= -1;

		// The charset is taken only from a source of type 155, the code this class's constructors
		// pass to super, which makes the cast hold; otherwise the current charset is kept.
		if (d.getType() == 155) {
			characterSet = ((OracleDataCharacter)d).characterSet;
		}

	}

	/**
	 * The object of its column's value type: a BigDecimal (8), a Timestamp (13), or the text.
	 */
	@Override
	public Object getObject() throws SQLException {

		switch (valueType) {
			case 8:
				return getBigDecimal(connection.exceptions);
			case 13:
				return getTimestamp(-9999, connection.exceptions);
			default:
				return super.getObject();
		}

	}

	@Override
	public BaseData copy () throws SQLException {

		return new OracleDataCharacter(this);

	}

	@Override
	public String getString(int charWidth, BaseExceptions exceptions) throws SQLException {

		if (isNull) {

			return null;

		}

		// Masking the sign bit turns -1 into Integer.MAX_VALUE, the no-limit case that is decoded
		// and cached; e.g. charWidth 5 on the text abcdefg returns abcde.
		int maxlen = charWidth & 0x7fffffff;

		if (maxlen == Integer.MAX_VALUE) {

			// only the full, untruncated string is cached
			if (cachedType == 10)
				return (String)cachedValue;

			try {
				String str = characterSet.decode(data, 0, dataLength);
				cachedValue = str;
				cachedType = 10;
				return str;
			}
			catch (ConverterException e) {
				throw exceptions.wrapException(e);
			}
		}

		try {
			String	str;

			// A truncated request reuses a cached full string but never stores its truncated
			// result.
			if (cachedType == 10)
				str = (String)cachedValue;
			else
				str = characterSet.decode(data, 0, dataLength);

			if (maxlen < str.length())
				return str.substring(0, maxlen);
			return str;
		}
		catch (ConverterException e) {
			throw exceptions.wrapException(e);
		}

	}

	@Override
	public BigDecimal getBigDecimal(BaseExceptions exceptions) throws SQLException {

		if (isNull) {

			return null;

		}

		// Caching the BigDecimal below replaces any cached string, so a later getString decodes
		// the bytes again.
		if (cachedType == 8) {

			return (BigDecimal)cachedValue;

		}

		try {

			String bdStr = getString(-1, exceptions);

			// Blanks are trimmed first, so the text " 12.50 " gives 12.50; text that is not a
			// number throws NumberFormatException, which the catch turns into the exception
			// created for code 6024.
			BigDecimal bd = new BigDecimal(bdStr.trim());

			cachedValue	= bd;
			cachedType	= 8;

			return bd;

		}
		catch (Exception e) {

			// SQLExceptions from getString pass through unchanged; the parsing getters below use
			// the same pattern.
			if (e instanceof SQLException)
				throw (SQLException)e;

			throw exceptions.createException (6024);

		}

	}

	@Override
	public boolean getBoolean(BaseExceptions exceptions) throws SQLException {

		if (isNull) {

			return false;

		}

		// After trimming, matching ignores case: " T " gives true, "0" gives false, and other text
		// such as "yes" raises the exception created for code 6024.
		String bStr = getString(-1, exceptions).trim();

		if (bStr.equalsIgnoreCase("true") ||
			bStr.equalsIgnoreCase("t")	  ||
			bStr.equalsIgnoreCase("1")) {

			return true;

		}
		else {

			if (bStr.equalsIgnoreCase("false") ||
				bStr.equalsIgnoreCase("f")	   ||
				bStr.equalsIgnoreCase("0")) {

				return false;

			}
			else {

				throw exceptions.createException (6024);

			}

		}

	}

	@Override
	public byte getByte(BaseExceptions exceptions) throws SQLException {

		if (isNull) {

			return 0;

		}

		try {

			// Byte.parseByte also checks range, so "300" fails and is reported like any other bad
			// text.
			return Byte.parseByte(getString(-1, exceptions).trim());

		}
		catch (Exception e) {

			if (e instanceof SQLException)
				throw (SQLException)e;

			throw exceptions.createException (6024);

		}

	}

	@Override
	public byte[] getBytes(int maxBytes, CharsetConverter charConverter, BaseExceptions exceptions) throws SQLException {

		if (isNull) {

			return null;

		}

		// The bytes come from re-encoding the decoded text in charConverter's character set, not from data
		// directly. A maxBytes of -1 means no limit; otherwise the result is cut to maxBytes bytes.
		byte[] rv = toBytes(getString(-1, exceptions), charConverter, exceptions);

		if (maxBytes != -1 && rv.length > maxBytes) {

			byte[] newrv = new byte[maxBytes];
			System.arraycopy(rv, 0, newrv, 0, maxBytes);
			rv = newrv;

		}

		return rv;

	}

	@Override
	public short getShort(BaseExceptions exceptions) throws SQLException {

		if (isNull) {

			return 0;

		}

		try {

			return Short.parseShort(getString(-1, exceptions).trim());

		}
		catch (Exception e) {

			if (e instanceof SQLException)
				throw (SQLException)e;

			throw exceptions.createException (6024);

		}

	}

	@Override
	public int getInt(BaseExceptions exceptions) throws SQLException {

		if (isNull) {

			return 0;

		}

		try {

			return Integer.parseInt(getString(-1, exceptions).trim());

		}
		catch (Exception e) {

			if (e instanceof SQLException)
				throw (SQLException)e;

			throw exceptions.createException (6024);

		}

	}

	@Override
	public long getLong(BaseExceptions exceptions) throws SQLException {

		if (isNull) {

			return 0;

		}

		try {

			return toLong(getString(-1, exceptions).trim());

		}
		catch (Exception e) {

			if (e instanceof SQLException)
				throw (SQLException)e;

			throw exceptions.createException (6024);

		}

	}

	@Override
	public float getFloat(BaseExceptions exceptions) throws SQLException {

		if (isNull) {

			return 0;

		}

		try {

			return new Float(getString(-1, exceptions).trim()).floatValue();

		}
		catch (Exception e) {

			if (e instanceof SQLException)
				throw (SQLException)e;

			throw exceptions.createException (6024);

		}

	}

	@Override
	public double getDouble(BaseExceptions exceptions) throws SQLException {

		if (isNull) {

			return 0;

		}

		try {

			return toDouble(getString(-1, exceptions));

		}
		catch (Exception e) {

			if (e instanceof SQLException)
				throw (SQLException)e;

			throw exceptions.createException (6024);

		}

	}

	@Override
	public Date getDate(int scale, BaseExceptions exceptions) throws SQLException {

		if (isNull) {

			return null;

		}

		try {

			// Date.valueOf accepts only yyyy-[m]m-[d]d, and Time.valueOf accepts only hh:mm:ss.
			// Text of a date and a time gives its date part.
			return Date.valueOf(getString(-1, exceptions).trim().split(" ")[0]);

		}
		catch (Exception e) {

			if (e instanceof SQLException)
				throw (SQLException)e;

			throw exceptions.createException (6024);

		}

	}

	@Override
	public Time getTime(int scale, BaseExceptions exceptions) throws SQLException {

		if (isNull) {

			return null;

		}

		try {

			// Text of a date and a time gives its time of day.
			String text = getString(-1, exceptions).trim();
			// Without a space the text must be hh:mm:ss; with one, the part after the first space
			// goes through LocalTime.parse, which also accepts hh:mm or fractional seconds, and
			// Time.valueOf keeps only hours, minutes and seconds, so a time part 10:30:00.5 gives
			// 10:30:00.
			return text.indexOf(' ') < 0 ? Time.valueOf(text) : Time.valueOf(LocalTime.parse(text.substring(text.indexOf(' ') + 1)));

		}
		catch (Exception e) {

			if (e instanceof SQLException)
				throw (SQLException)e;

			throw exceptions.createException (6024);

		}

	}

	@Override
	public DatumValue getTimestamp(int form, BaseExceptions exceptions) throws SQLException {

		if (isNull) {

			return null;

		}

		// getObject asks for form -9999 on value type 13, so it gets the trimmed path with wrapped
		// errors.
		String str = getString(-1, exceptions);

		// Any form other than -9999 uses DatumValue.valueOf, and its exceptions propagate unwrapped.
		if (form != -9999) {

			return DatumValue.valueOf(str);

		}

		try {

			return DatumValue.valueOf(str.trim());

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

			// The stream reads the first dataLength bytes of data through characterSet directly
			// and does not use the string cache.
			ByteArrayInputStream bais = new ByteArrayInputStream(data, 0, dataLength);
			return characterSet.toAsciiStream(bais);

		}
		catch (ConverterException e) {

			throw exceptions.createException (6024);

		}

	}

	@Override
	public Reader getCharacterStream(int maxlen, BaseConnection connection, BaseExceptions exceptions, boolean stripCR) throws SQLException {

		if (isNull) {

			return null;

		}

		try {

			ByteArrayInputStream bais = new ByteArrayInputStream(data, 0, dataLength);
			return characterSet.getReader(bais);

		}
		catch (ConverterException e) {

			throw exceptions.createException (6024);

		}

	}

	@Override
	public Object getTypedObject(int type,
			 int maxlen, 
			 int scale, 
			 BaseConnection connection, 
			 BaseExceptions exceptions) throws SQLException {

		// -999 asks for a copy of the raw bytes
		if (type == -999) {
			if (isNull) {
				return null;
			}

			// The copy holds exactly dataLength bytes, so any buffer space past the value is left
			// out.
			byte[] tmpbytes = new byte[dataLength];
			System.arraycopy(data, 0, tmpbytes, 0, dataLength);
			return tmpbytes;

		}

		return super.getTypedObject(type, maxlen, scale, connection, exceptions);

	}

}
