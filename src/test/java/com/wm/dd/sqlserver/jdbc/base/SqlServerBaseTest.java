/*
 * Tests the copy of the base classes in the sqlserver package, where ConnectionFactory builds
 * connections by driver name through a replaceable static BaseClassCreator, against the PostgreSQL
 * server named by the PG environment variables. The same checks run once with the factory's
 * default creator and once with DirectClassCreator; each must build statements, prepared
 * statements, metadata, pooled connections and statement wrappers that work. Further tests read a
 * UTF-16BE file segment as characters and hold LengthCheckingReader to its declared length and
 * limit.
 */
package com.wm.dd.sqlserver.jdbc.base;

import static org.junit.jupiter.api.Assertions.*;

import com.wm.dd.oracle.jdbc.base.BaseClassCreator;
import com.wm.dd.oracle.jdbc.base.BaseConnection;
import com.wm.dd.oracle.jdbc.base.BaseExceptions;
import com.wm.dd.oracle.jdbc.base.BaseURLParser;
import com.wm.dd.oracle.jdbc.base.BaseURLParserConnectDrivers;
import com.wm.dd.oracle.jdbc.base.ImplConnection;
import com.wm.dd.oracle.jdbc.base.PreparedStatementImpl;
import com.wm.dd.oracle.jdbc.base.StatementImpl;
import com.wm.dd.oracle.jdbcx.base.BaseConnectionWrapper;
import com.wm.dd.oracle.jdbcx.base.BasePooledConnection;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The second copy of the base, joined to the base: its factory and creators against the server
 * test.sh starts, and its readers.
 */
class SqlServerBaseTest
{
	/**
	 * Swaps the static ConnectionFactory.classCreator for the time of the connect and restores it
	 * in finally, even when opening fails, because later code reads the same field.
	 */
	static BaseConnection open(BaseClassCreator creator) throws SQLException
	{
		BaseClassCreator before = ConnectionFactory.classCreator;
		ConnectionFactory.classCreator = creator;
		try
		{
			BaseConnection c = ConnectionFactory.createConnectionByName("PostgreSQL");
			BaseURLParser parser = ConnectionFactory.loadUrlParser("PostgreSQL");
			Properties info = new Properties();
			info.setProperty("user", System.getenv("PGUSER"));
			info.setProperty("password", System.getenv("PGPASSWORD"));
			String url = "jdbc:wm:postgresql://" + System.getenv("PGHOST") + ":" + System.getenv("PGPORT") + ";database=" + System.getenv("PGDATABASE");
			// open takes the raw URL together with the properties that the parser derives from it,
			// the user and the password.
			c.open(url, parser.parse(url, "postgresql", info));
			return c;
		}
		finally
		{
			ConnectionFactory.classCreator = before;
		}
	}

	/**
	 * Not a test on its own: theFactoryConnectsByNameWithBothCreators calls it once for each
	 * creator.
	 */
	void buildsWorkingObjects(BaseClassCreator creator) throws SQLException
	{
		BaseConnection c = open(creator);
		assertEquals("PostgreSQL", c.driverName);
		// Objects are made through the creator's own factory methods rather than through the
		// connection, so each creator is exercised directly.
		StatementImpl s = creator.createStatement(c, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, ResultSet.CLOSE_CURSORS_AT_COMMIT);
		ResultSet rs = s.executeQuery("select 'a'");
		assertTrue(rs.next());
		assertEquals("a", rs.getString(1));
		assertEquals(1, rs.getMetaData().getColumnCount());
		PreparedStatementImpl p = creator.createPreparedStatement(c, "select ?::int", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, ResultSet.CLOSE_CURSORS_AT_COMMIT, false, null, null);
		p.setInt(1, 5);
		ResultSet prs = p.executeQuery();
		assertTrue(prs.next());
		assertEquals(5, prs.getInt(1));
		assertEquals("PostgreSQL", creator.createDatabaseMetaData(c, c.implConnection).getDatabaseProductName());
		BasePooledConnection pooled = creator.createPooledConnection(c);
		Connection logical = pooled.getConnection();
		assertTrue(logical instanceof BaseConnectionWrapper);
		PreparedStatement wp = logical.prepareStatement("select 6");
		ResultSet wrs = wp.executeQuery();
		assertTrue(wrs.next());
		assertEquals(6, wrs.getInt(1));
		// A statement wrapper is built around the raw StatementImpl s and the logical connection,
		// and it must still run queries.
		Statement ws = creator.createStatementWrapper((BaseConnectionWrapper) logical, s);
		assertTrue(ws.executeQuery("select 7").next());
		// The logical connection is closed before the physical one it wraps.
		logical.close();
		c.close();
	}

	@Test
	void theFactoryConnectsByNameWithBothCreators() throws SQLException
	{
		// The factory's default creator must be the FinalizingClassCreator from the oracle base.
		assertTrue(ConnectionFactory.classCreator instanceof com.wm.dd.oracle.jdbc.base.FinalizingClassCreator);
		buildsWorkingObjects(ConnectionFactory.classCreator);
		buildsWorkingObjects(new DirectClassCreator());
		// An unknown driver name gives no ImplConnection, but its URL parser falls back to
		// BaseURLParserConnectDrivers.
		assertNull(ConnectionFactory.loadImplConnection("NoSuch"));
		assertTrue(ConnectionFactory.loadUrlParser("NoSuch") instanceof BaseURLParserConnectDrivers);
	}

	/**
	 * Each call rewrites the same file name in dir, and the RandomAccessFile it opens is left with
	 * the reader.
	 */
	static Reader segment(File dir, byte[] bytes, long offset, long length) throws IOException
	{
		File f = new File(dir, "segment");
		Files.write(f.toPath(), bytes);
		return new FileSegmentReader(new RandomAccessFile(f, "r"), offset, length);
	}

	@Test
	void aFileSegmentReadsAsCharactersAndStopsAtItsEnd(@TempDir File dir) throws IOException
	{
		// In UTF-16BE "xx" takes 4 bytes, so offset 4 starts at H, and a length of 10 bytes covers
		// exactly the 5 characters of HELLO.
		byte[] bytes = "xxHELLOyy".getBytes(StandardCharsets.UTF_16BE);
		Reader r = segment(dir, bytes, 4, 10);
		char[] buf = new char[8];
		// A request for zero characters returns 0 without reading.
		assertEquals(0, r.read(buf, 0, 0));
		assertEquals(5, r.read(buf, 0, 8));
		assertEquals("HELLO", new String(buf, 0, 5));
		assertEquals(-1, r.read());
		// Five bytes hold two whole characters; the odd fifth byte yields none, so the third read
		// returns -1.
		r = segment(dir, bytes, 4, 5);
		assertEquals('H', r.read());
		assertEquals('E', r.read());
		assertEquals(-1, r.read());
	}

	static LengthCheckingReader reader(String text, long length)
	{
		BaseConnection c = new BaseConnection();
		c.implConnection = new ImplConnection();
		// Each reader gets its own fresh connection and exceptions object.
		return new LengthCheckingReader(new StringReader(text), length, c, new BaseExceptions());
	}

	@Test
	void aLengthCheckingReaderEnforcesItsLengthAndLimit() throws IOException, SQLException
	{
		char[] buf = new char[10];
		LengthCheckingReader r = reader("abcde", 5);
		assertEquals(5, r.read(buf, 0, 10));
		assertEquals(-1, r.read(buf, 0, 10));
		// Text shorter than declared passes the first read and fails on the second, with a message
		// that mentions the declared length.
		IOException shorter = assertThrows(IOException.class, () -> {
			LengthCheckingReader s = reader("abc", 5);
			s.read(buf, 0, 10);
			s.read(buf, 0, 10);
		});
		assertTrue(shorter.getMessage().contains("declared"));
		// Text longer than declared fails on the very first read.
		assertThrows(IOException.class, () -> reader("abcdef", 5).read(buf, 0, 10));
		// The limit works the same with a known length of 5 and an unknown length of -1: 3
		// characters come back, split between a bulk read and a single read, and then the stream
		// ends.
		for (long length : new long[] { 5, -1 })
		{
			r = reader("abcde", length);
			r.limit = 3;
			assertEquals(2, r.read(buf, 0, 2));
			assertEquals('c', r.read());
			assertEquals(-1, r.read());
			assertEquals(-1, r.read(buf, 0, 2));
		}
		r = reader("abcdefghij", 10);
		assertEquals(7, r.skip(7));
		assertEquals(3, r.read(buf, 0, 10));
		assertEquals(-1, r.read(buf, 0, 10));
		// After skipping 7 of 11 characters declared as 10, the next read meets the extra
		// character and fails.
		LengthCheckingReader longer = reader("abcdefghijk", 10);
		longer.skip(7);
		assertThrows(IOException.class, () -> longer.read(buf, 0, 10));
		r = reader("abcdefghij", 10);
		r.limit = 4;
		assertEquals(4, r.skip(6));
		assertEquals(-1, r.read(buf, 0, 10));
		r = reader("abcde", 5);
		r.skip(2);
		r.mark(5);
		r.read();
		r.reset();
		assertEquals(3, r.read(buf, 0, 10));
		assertEquals(-1, r.read(buf, 0, 10));
		// resolveLength finds the unknown length, 7, without using up the text, which is still
		// read in full afterwards.
		r = reader("abcdefg", -1);
		assertEquals(7, r.resolveLength());
		assertEquals(7, r.read(buf, 0, 10));
		assertEquals("abcdefg", new String(buf, 0, 7));
		r.close();
	}
}
