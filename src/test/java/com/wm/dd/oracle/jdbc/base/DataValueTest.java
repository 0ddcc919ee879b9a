/*
 * Checks that DataValue and the typed data holders of the base package convert values between
 * types through their getters. A value set as one type is read back as others, and a conversion
 * that cannot be made fails with a SQLException whose code the test checks. Values written to a
 * DataStreamIO are read back in the same order. All values are built on one BaseConnection, whose
 * implConnection and exceptions are set in an instance initializer because DataValue and the data
 * factory take the connection when they are created. JUnit makes a new instance for each test, so
 * no state carries over between tests.
 */
package com.wm.dd.oracle.jdbc.base;

import static org.junit.jupiter.api.Assertions.*;

import com.wm.dd.oracle.util.CharsetConverter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.TimeZone;
import org.junit.jupiter.api.Test;

class DataValueTest {
	BaseExceptions exceptions = new BaseExceptions();
	BaseConnection connection = new BaseConnection();
	{
		connection.implConnection = new ImplConnection();
		connection.exceptions = exceptions;
	}

	/**
	 * Every DataValue here is bound to the shared connection; copiesAndLobs passes the same
	 * connection to the copying constructor.
	 */
	DataValue value() {
		return new DataValue(connection);
	}

	/**
	 * Lets the assertions write code(() -> ...) with the lambda type that ClobTest declares, and
	 * returns what ClobTest.code gives for that call; the tests compare the result with the error
	 * code expected from a refused conversion.
	 */
	static int code(ClobTest.Executable e) {
		return ClobTest.code(e);
	}

	@Test
	void valuesSetByTypeComeBackConverted() throws Exception {
		DataValue v = value();
		v.setInt(42);
		assertEquals(4, v.getType());
		assertEquals(42L, v.getLong(exceptions));
		assertEquals("42", v.getString(-1, exceptions));
		// getBigDecimal(2, ...) sets the scale to two, so 42 comes back as 42.00;
		// BigDecimal.equals compares the scale as well as the value, so 42 would not match.
		assertEquals(new BigDecimal("42.00"), v.getBigDecimal(2, exceptions));
		assertTrue(v.getBoolean(exceptions));
		v.setDouble(2.75);
		assertEquals(7, v.getType());
		// 2.75 read as an int comes back as 2, truncated rather than rounded to 3.
		assertEquals(2, v.getInt(exceptions));
		assertEquals(2.75f, v.getFloat(exceptions));
		v.setBigDecimal(new BigDecimal("12345678901234567890.5"));
		assertEquals(8, v.getType());
		assertEquals("12345678901234567890.5", v.getString());
		// The value is larger than Long.MAX_VALUE (about 9.22e18), so the long conversion is
		// refused rather than wrapped.
		assertEquals(6024, code(() -> v.getLong(exceptions)));
		v.setString(" 17 ");
		// The spaces around " 17 " are accepted when the text is read as a number, while a date
		// read of the same text fails.
		assertEquals(17, v.getShort(exceptions));
		assertEquals(6024, code(() -> v.getDate(exceptions)));
		v.setString("true");
		assertTrue(v.getBoolean());
		v.setString("2024-02-29 13:14:15.123456789");
		assertEquals(Timestamp.valueOf("2024-02-29 13:14:15.123456789"), v.getTimestamp(exceptions));
		assertEquals(Date.valueOf("2024-02-29"), v.getDate(exceptions));
		assertEquals(Time.valueOf("13:14:15"), v.getTime(exceptions));
		v.setBytes(new byte[] { 1, 2, 3 });
		// A length of 2 keeps only the first two of the three bytes, and a byte array has no int
		// reading.
		assertArrayEquals(new byte[] { 1, 2 }, v.getBytes(2, exceptions));
		assertEquals(6024, code(() -> v.getInt(exceptions)));
		v.setBinaryStream(new ByteArrayInputStream(new byte[] { 9, 8 }));
		// As with getBytes, the length argument of 1 cuts the stream down to its first byte.
		assertArrayEquals(new byte[] { 9 }, v.getBinaryStream(1, connection, exceptions).readAllBytes());
		v.setCharacterStream(new StringReader("chars"));
		assertEquals("chars", ClobTest.readAll(v.getCharacterStream()));
		v.setLong(7);
		// Setting null after setLong(7) checks that the null replaces the earlier value instead of
		// leaving 7 behind.
		v.setValue(5, null);
		assertTrue(v.isNull());
		assertNull(v.getString(-1, exceptions));
		DataValue t = value();
		t.setValue(Timestamp.valueOf("2020-01-02 03:04:05"));
		assertEquals(13, t.getType());
		assertEquals(Date.valueOf("2020-01-02"), t.getDate(exceptions));
		// v now holds null, and getRef with null arguments still fails with the same conversion
		// code.
		assertEquals(6024, code(() -> v.getRef(0, null)));
	}

	@Test
	void copiesAndLobs() throws Exception {
		DataValue v = value();
		v.setString("lob text");
		// The copying constructor takes the source value and a connection. getSubString asks for
		// 20 characters from position 1, yet still returns only the 8 characters of the text.
		DataValue copy = new DataValue(v, connection);
		assertEquals("lob text", copy.getString());
		assertEquals("lob text", copy.getClob().getSubString(1, 20));
		v.setClob(new TempClob(exceptions, new StringReader("native")));
		assertEquals("native", ClobTest.readAll(v.getCharacterStream()));
		v.setBlob(new TempBlob(exceptions, new ByteArrayInputStream(new byte[] { 4, 5, 6 })));
		assertArrayEquals(new byte[] { 5, 6 }, v.getBlob().getBytes(2, 2));
		v.setString("AB");
		// getUnicodeStream gives two bytes per character, high byte first, so "AB" becomes
		// 0,'A',0,'B'.
		assertArrayEquals(new byte[] { 0, 'A', 0, 'B' }, v.getUnicodeStream().readAllBytes());
		assertEquals("AB", new String(v.getAsciiStream(-1, connection, exceptions).readAllBytes(), StandardCharsets.US_ASCII));
	}

	@Test
	void dateDataConversions() throws Exception {
		// createAccessor with type code 11 and an initial value must give a DateData, or the cast
		// fails.
		DateData d = (DateData) connection.dataFactory.createAccessor(11, null, Date.valueOf("2023-07-14"));
		assertEquals("2023-07-14", d.getString(-1, exceptions));
		// A length of 4 cuts the text "2023-07-14" to its first four characters, "2023".
		assertEquals("2023", d.getString(4, exceptions));
		assertEquals(Date.valueOf("2023-07-14"), d.getDate(java.sql.Types.DATE, exceptions));
		// A date read as a timestamp comes back as midnight of that day.
		assertEquals(Timestamp.valueOf("2023-07-14 00:00:00"), d.getTimestamp(-9999, exceptions));
		Calendar tokyo = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
		// The date read through a Tokyo calendar must fall on the 14th at midnight in Tokyo, as
		// the calendar checks below confirm. The timestamp read with the same calendar must equal
		// the start of that date in the default zone.
		Date inTokyo = d.getDateForCalendar(0, tokyo, exceptions);
		assertEquals(Timestamp.valueOf(inTokyo.toLocalDate().atStartOfDay()), d.getTimestampForCalendar(0, tokyo, exceptions));
		tokyo.setTime(inTokyo);
		assertEquals(14, tokyo.get(Calendar.DAY_OF_MONTH));
		assertEquals(0, tokyo.get(Calendar.HOUR_OF_DAY));
		assertEquals(6024, code(() -> d.getInt(exceptions)));
		// After setNull with the type the accessor was made for, it reads as null; setNull with a
		// different code (12) throws.
		d.setNull(11);
		assertNull(d.getString(-1, exceptions));
		assertThrows(SQLException.class, () -> d.setNull(12));
	}

	/**
	 * Builds a TimestampData from text encoded as UTF-16BE, using the matching converter, the
	 * scale that fractions are cut to, and the flag the tests call legacy.
	 */
	static TimestampData timestamp(String text, int scale, boolean legacy) throws Exception {
		TimestampData t = new TimestampData();
		t.setBytes(text.getBytes(StandardCharsets.UTF_16BE), CharsetConverter.getConverter("UTF-16BE", null), scale, legacy);
		return t;
	}

	@Test
	void timestampTextIsDecodedAndCutToItsScale() throws Exception {
		TimestampData t = timestamp("2021-03-10T05:06:07.123456789 +02:00", 3, false);
		// The string form keeps all nine fraction digits and the offset, with the T replaced by a
		// space; only getTimestamp applies the scale of 3, which gives .123.
		assertEquals("2021-03-10 05:06:07.123456789 +02:00", t.getString(-1, exceptions));
		assertEquals("2021-03-10 05:06:07.123456789 +02:00", t.getObject());
		assertEquals(Timestamp.valueOf("2021-03-10 05:06:07.123"), t.getTimestamp(0, exceptions));
		assertEquals(Date.valueOf("2021-03-10"), t.getDate(0, exceptions));
		assertEquals(Time.valueOf("05:06:07"), t.getTime(0, exceptions));
		// Scale 0 drops .999 entirely, truncating rather than rounding up to 05:06:08.
		assertEquals(Timestamp.valueOf("2021-03-10 05:06:07"), timestamp("2021-03-10 05:06:07.999", 0, false).getTimestamp(0, exceptions));
		assertEquals(Timestamp.valueOf("2021-03-10 05:06:07.12"), timestamp("2021-03-10 05:06:07.125", 2, true).getObject());
		// getBinaryStream with a length of 11 yields exactly 11 bytes.
		assertEquals(11, t.getBinaryStream(11, connection, exceptions).readAllBytes().length);
		assertEquals(6024, code(() -> timestamp("not a time", 3, false).getDate(0, exceptions)));

		RawData r = new RawData();
		// RawData takes ASCII bytes, an ASCII converter and a last argument of 1, and its
		// getObject then parses the text as a timestamp.
		r.setBytes("2021-03-10 05:06:07.5".getBytes(StandardCharsets.US_ASCII), CharsetConverter.getConverter("US-ASCII", null), 1);
		assertEquals(Timestamp.valueOf("2021-03-10 05:06:07.5"), r.getObject());
		assertEquals(Date.valueOf("2021-03-10"), r.getDate(0, exceptions));
		assertEquals("2021-03-10 05:06:07.5", new String(r.getAsciiStream(-1, connection, exceptions, false).readAllBytes(), StandardCharsets.US_ASCII));
		RawData nullCopy = new RawData();
		// copy keeps the null state: a null RawData copies to a null one, and a filled one copies
		// to a non-null one.
		nullCopy.setNull(116);
		assertTrue(nullCopy.copy().isNull());
		assertFalse(r.copy().isNull());
	}

	@Test
	void numericWrappersConvert() throws Exception {
		// Integer.MAX_VALUE fits in a long but not in a short, so getShort is refused.
		BaseData i = new IntegerData(connection);
		i.setValue(Integer.MAX_VALUE);
		assertEquals(4, i.getType());
		assertEquals(2147483647L, i.getLong(exceptions));
		assertEquals(6024, code(() -> i.getShort(exceptions)));
		BaseData l = new LongData(connection);
		l.setValue(-5L);
		assertEquals(-5.0, l.getDouble(exceptions));
		assertEquals(new BigDecimal("-5"), l.getBigDecimal(exceptions));
		BaseData f = new FloatData(connection);
		// NaN reads back as a double but has no BigDecimal form, so getBigDecimal is refused.
		f.setValue(Double.NaN);
		assertTrue(Double.isNaN(f.getDouble(exceptions)));
		assertEquals(6024, code(() -> f.getBigDecimal(exceptions)));
		BaseData n = new NumberData(connection);
		n.setValue(1.5f);
		assertEquals(1, n.getInt(exceptions));
		assertEquals("1.5", n.getString(-1, exceptions));
		// A NumberData set from a float still reports no support for type code 7.
		assertFalse(n.supportsType(7));
	}

	@Test
	void valuesWrittenOutAreReadBack() throws Exception {
		// Five values, two of them null, are written to one stream in order and read back in the
		// same order. Each readFrom must consume exactly the bytes its writeTo wrote, or every
		// later value would be misread.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataStreamIO out = new DataStreamIO(bytes, exceptions);
		BaseData date = connection.dataFactory.createAccessor(11, null, Date.valueOf("1999-12-31"));
		date.writeTo(out);
		TimestampData ts = timestamp("2000-01-01 00:00:01.5", 1, true);
		ts.writeTo(out);
		RawData raw = new RawData();
		raw.setBytes(new byte[] { 'x' }, null, 4);
		raw.writeTo(out);
		// createAccessor without a value gives a null accessor, so this and the empty
		// TimestampData cover the null form of writeTo.
		BaseData nullDate = connection.dataFactory.createAccessor(11, null);
		nullDate.writeTo(out);
		new TimestampData().writeTo(out);

		DataStreamIO in = new DataStreamIO(new ByteArrayInputStream(bytes.toByteArray()), exceptions);
		BaseData date2 = connection.dataFactory.createAccessor(11, null);
		date2.readFrom(in);
		assertEquals(Date.valueOf("1999-12-31"), date2.getObject());
		TimestampData ts2 = new TimestampData();
		ts2.readFrom(in);
		// The converter is set after readFrom and before getObject, which decodes the UTF-16BE
		// text with it.
		ts2.setConverter(CharsetConverter.getConverter("UTF-16BE", null));
		assertEquals(Timestamp.valueOf("2000-01-01 00:00:01.5"), ts2.getObject());
		RawData raw2 = new RawData();
		// raw2 starts out holding the array shared. readFrom must replace the bytes rather than
		// write into that array, so shared still holds 'y' afterwards.
		byte[] shared = { 'y' };
		raw2.setBytes(shared, null, 0);
		raw2.readFrom(in);
		assertArrayEquals(new byte[] { 'x' }, raw2.getRawBytes());
		assertArrayEquals(new byte[] { 'y' }, shared);
		BaseData nullDate2 = connection.dataFactory.createAccessor(11, null);
		nullDate2.readFrom(in);
		assertTrue(nullDate2.isNull());
		TimestampData nullTs = new TimestampData();
		nullTs.readFrom(in);
		assertTrue(nullTs.isNull());
		// All five values have been read, so one more readInt finds no data and throws.
		assertThrows(SQLException.class, in::readInt);
	}
}
