/*
 * Tests the character LOB layers: a TempClob filled from a Reader, ClobAdapter exposing it as a
 * java.sql.Clob over a BaseConnection, and the ChunkedClob, CachedClob, ClobInputStream and
 * ChainedClob wrappers. Failures are checked by vendor error code through code(): 6069 for bad
 * arguments or ranges, 6077 for a start position past the end, 6009 after free or on a closed
 * connection, and 6150 when the link is lost. Tests change fields of the connection's
 * ImplConnection to switch buffered streams on or to simulate a closed or lost connection.
 */
package com.wm.dd.oracle.jdbc.base;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.SQLException;
import org.junit.jupiter.api.Test;

class ClobTest {
	BaseExceptions exceptions = new BaseExceptions();
	BaseConnection connection = new BaseConnection();
	{
		// The adapters consult this ImplConnection for stream buffering and connection state, and
		// the lost-connection test expects it to be cleared.
		connection.implConnection = new ImplConnection();
		connection.exceptions = exceptions;
	}

	TempClob tempClob(String text) throws SQLException {
		return new TempClob(exceptions, new StringReader(text));
	}

	ClobAdapter clob(String text) throws SQLException {
		return new ClobAdapter(tempClob(text), connection, exceptions);
	}

	/**
	 * A three-char buffer forces several read calls, so chunk boundaries and end-of-stream
	 * handling are exercised.
	 */
	static String readAll(Reader r) throws Exception {
		StringBuilder sb = new StringBuilder();
		char[] buf = new char[3];
		for (int n; (n = r.read(buf)) != -1; ) {
			sb.append(buf, 0, n);
		}
		return sb.toString();
	}

	/**
	 * Runs the action, requires an SQLException and returns its vendor error code.
	 */
	static int code(Executable e) {
		return assertThrows(SQLException.class, e::run).getErrorCode();
	}

	/**
	 * Unlike Runnable, this lets the lambdas throw checked exceptions.
	 */
	interface Executable {
		void run() throws Exception;
	}

	@Test
	void lengthAndSubstrings() throws Exception {
		Clob clob = clob("hello world");
		assertEquals(11, clob.length());
		assertEquals("world", clob.getSubString(7, 5));
		assertEquals("world", clob.getSubString(7, 50));
		// Position 12 is one past the last of 11 chars and gives an empty string; 13 lies beyond
		// that and fails with 6077, while 0 is invalid because positions start at 1.
		assertEquals("", clob.getSubString(12, 3));
		assertEquals(6077, code(() -> clob.getSubString(13, 1)));
		assertEquals(6069, code(() -> clob.getSubString(0, 1)));
	}

	@Test
	void characterAndAsciiStreams() throws Exception {
		ClobAdapter clob = clob("streamed text");
		assertEquals("streamed text", readAll(clob.getCharacterStream()));
		// Starting at position 4 with length 5 covers chars 4 to 8, "eamed".
		assertEquals("eamed", readAll(clob.getCharacterStream(4, 5)));
		connection.implConnection.bufferedStreams = true;
		// The buffered and unbuffered paths are expected to yield identical text.
		assertEquals("streamed text", readAll(clob.getCharacterStream()));
		assertEquals("streamed text", readAll(clob.openCharacterStream(false)));
		InputStream ascii = clob.getAsciiStream();
		assertEquals("streamed text", new String(ascii.readAllBytes(), "US-ASCII"));
		connection.implConnection.bufferedStreams = false;
		assertEquals("streamed text", new String(clob.openAsciiStream(false).readAllBytes(), "US-ASCII"));
		assertEquals(-1, clob("").getAsciiStream().read());
		// Position 4 plus 20 characters overruns the 13-char clob (6069), while start 20 lies past
		// the end even for a length of 0 (6077).
		assertEquals(6069, code(() -> clob.getCharacterStream(4, 20)));
		assertEquals(6077, code(() -> clob.getCharacterStream(20, 0)));
	}

	@Test
	void openedStreamClosesThePreviousOne() throws Exception {
		ClobAdapter clob = clob("abc");
		Reader first = clob.getCharacterStream();
		// Opening a new stream on the same adapter closes the earlier reader, so reading from it
		// fails.
		clob.getCharacterStream();
		assertThrows(java.io.IOException.class, first::read);
	}

	@Test
	void asciiStreamIsOnlyAsLongAsTheClobWhenItWasOpened() throws Exception {
		ClobInputStream in = new ClobInputStream(null, tempClob("abcdef"), exceptions);
		in.mark(0);
		assertEquals('a', in.read());
		byte[] b = new byte[10];
		assertEquals(5, in.read(b, 0, 10));
		assertEquals(-1, in.read());
		// One byte and then five more exhaust the six-char clob; reset goes back to the mark at
		// the start.
		in.reset();
		assertEquals('a', in.read());
	}

	@Test
	void positionOnSeekableAndNonSeekableClobs() throws Exception {
		ClobAdapter seekable = clob("abcabcab");
		// In "abcabcab", "cab" occurs at 3 and 6; searching from 4 skips the first.
		assertEquals(3, seekable.position("cab", 2));
		assertEquals(6, seekable.position("cab", 4));
		assertEquals(-1, seekable.position("cax", 1));
		// A Clob pattern is matched by its text: "bca" first occurs at 2.
		assertEquals(2, seekable.position(clob("bca"), 1));
		assertEquals(6077, code(() -> seekable.position("a", 9)));
		assertEquals(6069, code(() -> seekable.position((String) null, 1)));

		// indexOf here always throws 6003, so the matches found through nonSeekable must come from
		// a search that does not call it.
		ClobBase stream = new ChainedClob(tempClob("abcabcab"), exceptions) {
			public boolean isSeekable() {
				return false;
			}
			public long indexOf(String s, long start) throws SQLException {
				throw exceptions.createException(6003);
			}
		};
		assertEquals(6003, code(() -> stream.indexOf("b", 1)));
		ClobAdapter nonSeekable = new ClobAdapter(stream, connection, exceptions);
		assertEquals(3, nonSeekable.position("cab", 2));
		assertEquals(6, nonSeekable.position("cab", 4));
		assertEquals(-1, nonSeekable.position("abd", 1));
	}

	@Test
	void chunkedAndCachedClobs() throws Exception {
		java.util.List<Integer> reads = new java.util.ArrayList<>();
		ClobBase counting = new ChainedClob(tempClob("0123456789"), exceptions) {
			public int read(char[] c, int o, long offset, int n) throws SQLException {
				reads.add(n);
				return super.read(c, o, offset, n);
			}
		};
		char[] c = new char[10];
		// A chunk size of 4 splits a 10-char read into 4, 4 and 2 at the inner clob.
		ChunkedClob chunked = new ChunkedClob(4, counting, exceptions);
		assertEquals(10, chunked.read(c, 0, 1, 10));
		assertEquals("0123456789", new String(c));
		assertEquals(java.util.List.of(4, 4, 2), reads);
		// Position 11 is just past the ten chars, so the write appends "abc".
		assertEquals(3, chunked.write(11, "abc".toCharArray(), 0, 3));

		reads.clear();
		CachedClob cached = new CachedClob(counting, exceptions);
		cached.read(c, 0, 2, 3);
		// The repeated read is served from the cache, so the inner clob sees a single request of
		// 3.
		cached.read(c, 0, 2, 3);
		assertEquals(java.util.List.of(3), reads);
		cached.write(12, "XYZ".toCharArray(), 0, 3);
		// After the earlier append, position 11 holds 'a', and the write at 12 put "XYZ" after it.
		assertEquals(4, cached.read(c, 0, 11, 4));
		assertEquals("aXYZ", new String(c, 0, 4));
	}

	@Test
	void writeTruncateAndFree() throws Exception {
		ClobAdapter clob = clob("0123456789");
		assertEquals(3, clob.setString(3, "abc"));
		// Chars 1 to 2 of "xyz", that is "yz", are appended at 11.
		assertEquals(2, clob.setString(11, "xyz", 1, 2));
		assertEquals("01abc56789yz", clob.getSubString(1, 20));
		// Offset 2 plus length 5 exceeds the 3-char string.
		assertEquals(6069, code(() -> clob.setString(1, "abc", 2, 5)));
		// The writer starts at position 2, so "WX" replaces "1a"; the ASCII stream at 12 then
		// replaces "z" and extends the text by one char.
		try (Writer w = clob.setCharacterStream(2)) {
			w.write("WX");
		}
		try (OutputStream out = clob.setAsciiStream(12)) {
			out.write("!?".getBytes("US-ASCII"));
		}
		assertEquals("0WXbc56789y!?", clob.getSubString(1, 20));
		Writer writer = clob.setCharacterStream(1);
		// A second writer on the same clob invalidates the first, so the first one's later write
		// throws.
		clob.setCharacterStream(1);
		assertThrows(java.io.IOException.class, () -> writer.write("lost"));
		clob.truncate(4);
		assertEquals("0WXb", clob.getSubString(1, 20));
		// After truncating to 4, a length of 5 is larger than the clob and is rejected with 6069.
		assertEquals(6069, code(() -> clob.truncate(5)));
		clob.free();
		assertEquals(6009, code(clob::length));
	}

	@Test
	void closedOrLostConnectionRaisesItsError() throws Exception {
		ClobAdapter clob = clob("abc");
		// With state set to 1 the adapter refuses the call and reports 6009.
		connection.implConnection.state = 1;
		assertEquals(6009, code(() -> clob.getSubString(1, 1)));
		connection.implConnection.state = 0;

		// SQLState 08S01 signals a communication failure; the adapter is expected to map it to
		// 6150, drop the connection's ImplConnection and report 6009 from then on.
		ClobBase failing = new ChainedClob(tempClob("abc"), exceptions) {
			public int read(char[] c, int o, long offset, int n) throws SQLException {
				throw new SQLException("link down", "08S01");
			}
		};
		ClobAdapter lost = new ClobAdapter(failing, connection, exceptions);
		assertEquals(6150, code(() -> lost.getSubString(1, 1)));
		assertNull(connection.implConnection);
		assertEquals(6009, code(lost::length));
	}
}
