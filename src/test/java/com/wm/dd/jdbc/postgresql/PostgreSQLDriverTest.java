/*
 * Runs the wm PostgreSQL JDBC driver against a live server whose address and login come from
 * environment variables. Each test gets a fresh connection in con, opened before it and closed
 * after it; tests that need other options open a second connection with connect and extra URL
 * options. Most tables are temp tables, which vanish with their session. The few shared tables are
 * dropped again, and the static DriverConnectionFactory.creator is put back in a finally block.
 * Tests cover login, multi-statement texts, errors and warnings, parameters, keys, cancel,
 * metadata, calls, fetch sizes, batches under several modes, COPY and column description.
 */
package com.wm.dd.jdbc.postgresql;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;

import com.wm.dd.oracle.jdbc.base.BaseClassCreator;
import com.wm.dd.oracle.jdbc.base.BaseConnection;
import com.wm.dd.oracle.jdbc.base.BaseResultSet40;
import com.wm.dd.oracle.jdbc.base.BaseStatement40;
import com.wm.dd.oracle.jdbc.base.ColumnInfo;
import com.wm.dd.oracle.jdbc.base.ColumnList;
import com.wm.dd.oracle.jdbc.base.ColumnRowSource;
import com.wm.dd.oracle.jdbc.base.DirectClassCreator;
import com.wm.dd.oracle.jdbc.base.DriverConnectionFactory;
import com.wm.dd.oracle.jdbc.base.PreparedStatementImpl;
import com.wm.dd.oracle.jdbc.base.ResultSetImpl;
import com.wm.dd.oracle.jdbc.base.StatementImpl;
import com.wm.dd.oracle.jdbc.base.StringList;
import com.wm.dd.oracle.jdbc.base.StringListCursor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The PostgreSQL driver through java.sql, against the server test.sh starts (PGHOST, PGPORT,
 * PGUSER, PGPASSWORD, PGDATABASE).
 */
class PostgreSQLDriverTest
{
	/**
	 * Builds the URL from the environment with the password given separately, so a wrong one can
	 * be tried. extra is appended as is and must start with ";" when it is not empty.
	 */
	static String url(String password, String extra)
	{
		return "jdbc:wm:postgresql://" + System.getenv("PGHOST") + ":" + System.getenv("PGPORT")
			+ ";database=" + System.getenv("PGDATABASE") + ";user=" + System.getenv("PGUSER")
			+ ";password=" + password + extra;
	}

	static Connection connect(String extra) throws SQLException
	{
		return DriverManager.getConnection(url(System.getenv("PGPASSWORD"), extra));
	}

	/**
	 * Opened by open for each test and closed by close after it. A test that closes it itself
	 * relies on a second close not throwing.
	 */
	Connection con;

	@BeforeEach
	void open() throws SQLException
	{
		con = connect("");
	}

	@AfterEach
	void close() throws SQLException
	{
		con.close();
	}

	@Test
	void connectsAndCloses() throws SQLException
	{
		assertFalse(con.isClosed());
		assertTrue(con.isValid(1));
		con.close();
		assertTrue(con.isClosed());
		SQLException e = assertThrows(SQLException.class, con::createStatement);
		// Once closed, the connection must refuse new statements with 08003.
		assertEquals("08003", e.getSQLState());
	}

	@Test
	void wrongPasswordAndClosedPortAreRefused()
	{
		SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(url("wrong", "")));
		assertEquals("28P01", e.getSQLState());
		// Port 1 on the loopback address normally has no listener, so the connect must fail with
		// 08001.
		e = assertThrows(SQLException.class, () -> DriverManager.getConnection("jdbc:wm:postgresql://127.0.0.1:1;user=x"));
		assertEquals("08001", e.getSQLState());
	}

	@Test
	void runsSqlAndReadsRowsOfEachType() throws SQLException
	{
		Statement s = con.createStatement();
		assertFalse(s.execute("create temp table t (i int, b bigint, n numeric(10,2), s text, f boolean, d date, tm time, ts timestamp, y bytea)"));
		// The SQL literal '\x00ff' is bytea hex for the two bytes 0 and 255. The doubled quote
		// stores "it's".
		assertEquals(1, s.executeUpdate("insert into t values (1, 9000000000, 12.50, 'it''s', true, '2024-02-29', '13:14:15', '2024-02-29 13:14:15.5', '\\x00ff')"));
		assertEquals(1, s.executeUpdate("insert into t (i) values (2)"));
		ResultSet rs = s.executeQuery("select * from t order by i");
		assertTrue(rs.next());
		assertEquals(1, rs.getInt(1));
		assertEquals(9000000000L, rs.getLong("b"));
		assertEquals(new BigDecimal("12.50"), rs.getBigDecimal(3));
		assertEquals("it's", rs.getString(4));
		assertTrue(rs.getBoolean(5));
		assertEquals(Date.valueOf("2024-02-29"), rs.getDate(6));
		assertEquals(Time.valueOf("13:14:15"), rs.getTime(7));
		assertEquals(Timestamp.valueOf("2024-02-29 13:14:15.5"), rs.getTimestamp(8));
		assertArrayEquals(new byte[] { 0, (byte) 255 }, rs.getBytes(9));
		assertTrue(rs.next());
		assertNull(rs.getString(4));
		assertTrue(rs.wasNull());
		// getInt on the null bigint of row 2 must give 0.
		assertEquals(0, rs.getInt(2));
		assertFalse(rs.next());
		assertEquals(2, s.executeUpdate("update t set s = 'x'"));
	}

	@Test
	void runsSeveralStatementsInOneText() throws SQLException
	{
		Statement s = con.createStatement();
		// The create reports no result of its own. The first result seen is the insert's count of
		// 2, then the select's rows, then the delete's count of 2, and finally -1 once nothing is
		// left.
		assertFalse(s.execute("create temp table m (i int); insert into m values (1), (2); select i from m order by i; delete from m"));
		assertEquals(2, s.getUpdateCount());
		assertTrue(s.getMoreResults());
		ResultSet rs = s.getResultSet();
		assertTrue(rs.next());
		assertEquals(1, rs.getInt(1));
		assertFalse(s.getMoreResults());
		assertEquals(2, s.getUpdateCount());
		assertFalse(s.getMoreResults());
		assertEquals(-1, s.getUpdateCount());
	}

	@Test
	void sqlErrorCarriesItsStateAndTheConnectionGoesOn() throws SQLException
	{
		Statement s = con.createStatement();
		SQLException e = assertThrows(SQLException.class, () -> s.executeQuery("select * from no_such_table"));
		// An unknown table gives 42P01. The same statement must then run the next query.
		assertEquals("42P01", e.getSQLState());
		ResultSet rs = s.executeQuery("select 1");
		assertTrue(rs.next());
		assertEquals(1, rs.getInt(1));
		PreparedStatement p = con.prepareStatement("select 1 / ?::int");
		p.setInt(1, 0);
		// The divide by zero is only found at execution with the bound 0 and must arrive as 22012.
		assertEquals("22012", assertThrows(SQLException.class, p::executeQuery).getSQLState());
		// executeUpdate returns the first count, 1 from the insert; the next result is the
		// update's 1. The drop of a missing table only raises a notice, which must land as a
		// warning on the connection.
		assertEquals(1, s.executeUpdate("create temp table n (i int); insert into n values (1); update n set i = 2; drop table if exists no_such_table"));
		assertFalse(s.getMoreResults());
		assertEquals(1, s.getUpdateCount());
		assertFalse(s.getMoreResults());
		assertEquals(-1, s.getUpdateCount());
		assertNotNull(con.getWarnings());
	}

	/**
	 * Shared by the extended-protocol and simple-query-mode tests. It writes one row of each type
	 * plus one all-null row, then reads them back.
	 */
	void roundTripsParameters(Connection c) throws SQLException
	{
		c.createStatement().execute("create temp table p (i int, b bigint, n numeric(10,2), s text, f boolean, d date, tm time, ts timestamp, y bytea)");
		PreparedStatement ins = c.prepareStatement("insert into p values (?, ?, ?, ?, ?, ?, ?, ?, ?)");
		ins.setInt(1, -5);
		ins.setLong(2, 9000000000L);
		ins.setBigDecimal(3, new BigDecimal("-12.50"));
		ins.setString(4, "it's");
		ins.setBoolean(5, true);
		ins.setDate(6, Date.valueOf("2024-02-29"));
		ins.setTime(7, Time.valueOf("13:14:15"));
		ins.setTimestamp(8, Timestamp.valueOf("2024-02-29 13:14:15.005"));
		// 39 is the ASCII apostrophe. It sits inside the bytes to check quoting when values are
		// inlined as literals.
		ins.setBytes(9, new byte[] { 0, 39, (byte) 255 });
		assertEquals(1, ins.executeUpdate());
		for (int i = 1; i <= 9; i++)
			ins.setNull(i, java.sql.Types.VARCHAR);
		assertEquals(1, ins.executeUpdate());
		// With -5 and "x" only the -5 row matches: cast('x') is not null, so the all-null row is
		// left out. 10 - (-5) gives the 15 read in column 10.
		PreparedStatement q = c.prepareStatement("select i, b, n, s, f, d, tm, ts, y, 10-? from p where i = ? or cast(? as text) is null and i is null order by i");
		q.setInt(1, -5);
		q.setInt(2, -5);
		q.setString(3, "x");
		ResultSet rs = q.executeQuery();
		assertTrue(rs.next());
		assertEquals(-5, rs.getInt(1));
		assertEquals(9000000000L, rs.getLong(2));
		assertEquals(new BigDecimal("-12.50"), rs.getBigDecimal(3));
		assertEquals("it's", rs.getString(4));
		assertTrue(rs.getBoolean(5));
		assertEquals(Date.valueOf("2024-02-29"), rs.getDate(6));
		assertEquals(Time.valueOf("13:14:15"), rs.getTime(7));
		assertEquals(Timestamp.valueOf("2024-02-29 13:14:15.005"), rs.getTimestamp(8));
		assertArrayEquals(new byte[] { 0, 39, (byte) 255 }, rs.getBytes(9));
		assertEquals(15, rs.getInt(10));
		assertFalse(rs.next());
		// With both later parameters null, i = null is unknown while null is null holds, so only
		// the all-null row comes back.
		q.setNull(2, java.sql.Types.INTEGER);
		q.setNull(3, java.sql.Types.VARCHAR);
		rs = q.executeQuery();
		assertTrue(rs.next());
		assertNull(rs.getObject(1));
		assertNull(rs.getBytes(9));
	}

	@Test
	void preparedStatementsSendParametersOfEachType() throws SQLException
	{
		roundTripsParameters(con);
	}

	@Test
	void preparedStatementsInlineLiteralsInSimpleQueryMode() throws SQLException
	{
		// In simple query mode parameters are written into the SQL text. The same round trip must
		// give the same values.
		try (Connection c = connect(";SimpleQueryMode=true"))
		{
			roundTripsParameters(c);
			PreparedStatement q = c.prepareStatement("select 'NaN'::float8 = ?, ? - 1");
			// NaN and negative infinity must be written as literals the server reads back. NaN
			// equals NaN in PostgreSQL's float comparison, and -Infinity minus 1 stays -Infinity.
			q.setDouble(1, Double.NaN);
			q.setDouble(2, Double.NEGATIVE_INFINITY);
			ResultSet rs = q.executeQuery();
			assertTrue(rs.next());
			assertTrue(rs.getBoolean(1));
			assertEquals(Double.NEGATIVE_INFINITY, rs.getDouble(2));
			// A prepared statement with no parameters must also run in this mode.
			ResultSet none = c.prepareStatement("select 7").executeQuery();
			assertTrue(none.next());
			assertEquals(7, none.getInt(1));
		}
	}

	@Test
	void generatedKeysComeBackForOneRowAndForSeveral() throws SQLException
	{
		Statement s = con.createStatement();
		s.execute("create temp table k (id serial primary key, v text)");
		// The serial column starts at 1 in the fresh temp table, so the first key is 1 and the
		// two-row insert gives 2 and 3.
		assertEquals(1, s.executeUpdate("insert into k (v) values ('a')", Statement.RETURN_GENERATED_KEYS));
		ResultSet keys = s.getGeneratedKeys();
		assertTrue(keys.next());
		assertEquals(1, keys.getInt("id"));
		assertFalse(keys.next());
		PreparedStatement p = con.prepareStatement("insert into k (v) values (?), (?)", new String[] { "id" });
		p.setString(1, "b");
		p.setString(2, "c");
		assertEquals(2, p.executeUpdate());
		keys = p.getGeneratedKeys();
		assertTrue(keys.next());
		assertEquals(2, keys.getInt(1));
		assertTrue(keys.next());
		assertEquals(3, keys.getInt(1));
		assertFalse(keys.next());
		// An insert of no rows gives a count of 0 and an empty key result.
		assertEquals(0, s.executeUpdate("insert into k (v) select v from k where false", Statement.RETURN_GENERATED_KEYS));
		assertFalse(s.getGeneratedKeys().next());
	}

	@Test
	void cancelStopsARunningStatementWhichStaysUsable() throws Exception
	{
		Statement s = con.createStatement();
		// Cancels from another thread after half a second, while pg_sleep(20) holds the main
		// thread.
		Thread canceller = new Thread(() -> {
			try
			{
				Thread.sleep(500);
				s.cancel();
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		});
		canceller.start();
		SQLException e = assertThrows(SQLException.class, () -> s.execute("do $$ begin perform pg_sleep(20); end $$"));
		canceller.join();
		// 57014 is the state for a cancelled query. The statement must be usable again afterwards.
		assertEquals("57014", e.getSQLState());
		ResultSet rs = s.executeQuery("select 2");
		assertTrue(rs.next());
		assertEquals(2, rs.getInt(1));
	}

	@Test
	void closingAPreparedStatementDeallocatesIt() throws SQLException
	{
		PreparedStatement p = con.prepareStatement("select 1");
		p.executeQuery().close();
		// pg_prepared_statements lists the session's named prepared statements. The counting
		// queries themselves must not add to it.
		String count = "select count(*) from pg_prepared_statements";
		ResultSet rs = con.createStatement().executeQuery(count);
		rs.next();
		assertEquals(1, rs.getInt(1));
		p.close();
		rs = con.createStatement().executeQuery(count);
		rs.next();
		assertEquals(0, rs.getInt(1));
	}

	@Test
	void metaDataDescribesTheResultAndNamesTheServer() throws SQLException
	{
		ResultSetMetaData md = con.createStatement().executeQuery("select 1 as one, 'x'::text as two, now()::date as three").getMetaData();
		assertEquals(3, md.getColumnCount());
		assertEquals("two", md.getColumnName(2));
		assertEquals(java.sql.Types.INTEGER, md.getColumnType(1));
		assertEquals("date", md.getColumnTypeName(3));
		DatabaseMetaData dmd = con.getMetaData();
		assertEquals("PostgreSQL", dmd.getDatabaseProductName());
		// Only the first character of the version is checked.
		assertTrue(dmd.getDatabaseProductVersion().startsWith("1"));
		assertEquals(System.getenv("PGUSER"), dmd.getUserName());
		assertEquals("PostgreSQL", dmd.getDriverName());
	}

	@Test
	void resultSetMetaDataGivesPrecisionScaleAndTheRestOfTheDescription() throws SQLException
	{
		ResultSetMetaData md = con.createStatement().executeQuery("select 1.5::numeric(9,3) as amount, 'x'::varchar(30) as name, 2 as n").getMetaData();
		assertEquals(9, md.getPrecision(1));
		assertEquals(3, md.getScale(1));
		assertEquals(30, md.getPrecision(2));
		// varchar(30) gives precision 30, scale 0 and display size 30.
		assertEquals(0, md.getScale(2));
		assertEquals(30, md.getColumnDisplaySize(2));
		assertEquals("java.math.BigDecimal", md.getColumnClassName(1));
		assertEquals("java.lang.String", md.getColumnClassName(2));
		assertEquals("amount", md.getColumnLabel(1));
		assertTrue(md.isSigned(3));
		assertFalse(md.isSigned(2));
		assertTrue(md.isCaseSensitive(2));
		assertTrue(md.isSearchable(1));
		assertFalse(md.isReadOnly(1));
		assertTrue(md.isWritable(1));
		assertTrue(md.isDefinitelyWritable(1));
		assertFalse(md.isCurrency(1));
		assertEquals("", md.getCatalogName(1));
	}

	@Test
	void gettersAndSettersTheValueClassesServe() throws Exception
	{
		Statement s = con.createStatement();
		s.execute("create temp table gs (b bytea, t timestamp, n int, m text, k smallint)");
		PreparedStatement p = con.prepareStatement("insert into gs values (?, ?, ?, ?, ?)");
		// The stream holds 4 bytes but the length of 3 limits what is sent, so 1, 2, 3 is read
		// back.
		p.setBinaryStream(1, new java.io.ByteArrayInputStream(new byte[] { 1, 2, 3, 4 }), 3);
		p.setTimestamp(2, Timestamp.valueOf("2024-05-06 07:08:09"));
		// The string "42" is converted to an integer because the target type is INTEGER.
		p.setObject(3, "42", java.sql.Types.INTEGER);
		// The length of 4 sends only "abcd" from the reader.
		p.setCharacterStream(4, new java.io.StringReader("abcdef"), 4);
		p.setByte(5, (byte) 7);
		assertEquals(1, p.executeUpdate());
		ResultSet rs = s.executeQuery("select b, t, n, m, k from gs");
		assertTrue(rs.next());
		assertArrayEquals(new byte[] { 1, 2, 3 }, rs.getBinaryStream(1).readAllBytes());
		java.util.Calendar utc = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
		java.util.Calendar plusTwo = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+02:00"));
		// The same stored wall-clock time read in UTC is an instant 2 hours later than read in
		// GMT+02:00, which gives 7200000 ms.
		assertEquals(2 * 3600 * 1000, rs.getTimestamp(2, utc).getTime() - rs.getTimestamp("t", plusTwo).getTime());
		assertEquals(42, rs.getInt(3));
		assertEquals("abcd", rs.getString(4));
		assertEquals(7, rs.getByte(5));
		s.execute("create or replace procedure pg_temp.outs(out a numeric, out c text) language plpgsql as $$ begin a := 2.345; c := 'long text'; end $$");
		CallableStatement call = con.prepareCall("{call pg_temp.outs(?, ?)}");
		call.registerOutParameter(1, java.sql.Types.NUMERIC);
		call.registerOutParameter(2, java.sql.Types.VARCHAR);
		call.execute();
		// 2.345 to scale 2 is expected as 2.35, so the final 5 rounds up rather than to the even
		// 2.34.
		assertEquals(new BigDecimal("2.35"), call.getBigDecimal(1, 2));
		assertEquals("long text", call.getClob(2).getSubString(1, 9));
		assertEquals('l', call.getCharacterStream(2).read());
	}

	@Test
	void bothClassCreatorsBuildWorkingObjects() throws SQLException
	{
		Statement s = con.createStatement();
		// The default creator builds statements and result sets of these classes.
		assertEquals(BaseStatement40.class, s.getClass());
		assertEquals(BaseResultSet40.class, s.executeQuery("select 1").getClass());
		// The creator is a static field shared by every connection made afterwards, so it is saved
		// and restored in finally.
		BaseClassCreator reflective = DriverConnectionFactory.creator;
		DriverConnectionFactory.creator = new DirectClassCreator();
		try (Connection c = connect(""))
		{
			assertEquals(BaseConnection.class, c.getClass());
			PreparedStatement p = c.prepareStatement("select ?::int + 1");
			assertEquals(PreparedStatementImpl.class, p.getClass());
			p.setInt(1, 41);
			ResultSet rs = p.executeQuery();
			assertEquals(ResultSetImpl.class, rs.getClass());
			assertTrue(rs.next());
			assertEquals(42, rs.getInt(1));
			assertEquals("PostgreSQL", c.getMetaData().getDatabaseProductName());
		}
		finally
		{
			DriverConnectionFactory.creator = reflective;
		}
	}

	@Test
	void rowsFromMemoryComeOutThroughTheResultSet() throws SQLException
	{
		StatementImpl s = (StatementImpl) con.createStatement();
		StringList names = new StringList();
		names.add("a");
		names.add("b");
		// The statement and a row source held in memory make a result set without a server query.
		// Each string of the list is one row of one column.
		ResultSet rs = DriverConnectionFactory.creator.createResultSet(s, null, new StringListCursor(names));
		assertTrue(rs.next());
		assertEquals("a", rs.getString(1));
		assertTrue(rs.next());
		assertEquals("b", rs.getString(1));
		assertFalse(rs.next());
		ColumnList columns = new ColumnList();
		ColumnInfo info = new ColumnInfo();
		info.name = "id";
		info.position = 1;
		info.typeName = "int4";
		columns.add(info);
		// The single column description turns into one row: name, position, type name, and a
		// fourth column that is null here.
		rs = DriverConnectionFactory.creator.createResultSet(s, null, new ColumnRowSource(columns));
		assertTrue(rs.next());
		assertEquals("id", rs.getString(1));
		assertEquals(1, rs.getInt(2));
		assertEquals("int4", rs.getString(3));
		assertNull(rs.getString(4));
		assertTrue(rs.wasNull());
		assertFalse(rs.next());
	}

	@Test
	void callsAFunctionAndAProcedureWithOutAndInOutParameters() throws SQLException
	{
		Statement s = con.createStatement();
		s.execute("create or replace function pg_temp.add_one(x int) returns int language sql as 'select x + 1'");
		s.execute("create or replace procedure pg_temp.swap(in a int, inout b int, out c text) language plpgsql as $$ begin c := 'was ' || b; b := a; end $$");
		CallableStatement f = con.prepareCall("{? = call pg_temp.add_one(?)}");
		f.registerOutParameter(1, java.sql.Types.INTEGER);
		f.setInt(2, 41);
		f.execute();
		assertEquals(42, f.getInt(1));
		CallableStatement p = con.prepareCall("{call pg_temp.swap(?, ?, ?)}");
		p.setInt(1, 7);
		p.setInt(2, 3);
		p.registerOutParameter(2, java.sql.Types.INTEGER);
		p.registerOutParameter(3, java.sql.Types.VARCHAR);
		// a is 7 and b goes in as 3, so c becomes "was 3" and b comes back as 7.
		p.execute();
		assertEquals(7, p.getInt(2));
		assertEquals("was 3", p.getString(3));
		assertFalse(p.wasNull());
		// Parameter 1 is IN only and was not registered, so reading it must throw.
		assertThrows(SQLException.class, () -> p.getInt(1));
	}

	@Test
	void aQueryWithAFetchSizeReturnsAllItsRowsInAndOutOfATransaction() throws SQLException
	{
		// Runs once with autocommit on and once off. The query with a fetch size must return all
		// rows either way, and 1 to 10 sums to 55.
		for (boolean autoCommit : new boolean[] { true, false })
		{
			con.setAutoCommit(autoCommit);
			PreparedStatement p = con.prepareStatement("select g from generate_series(1, ?) g");
			p.setFetchSize(3);
			p.setInt(1, 10);
			ResultSet rs = p.executeQuery();
			int sum = 0;
			while (rs.next())
				sum += rs.getInt(1);
			assertEquals(55, sum);
			con.createStatement().execute("create table if not exists fetched (i int)");
			try (Connection other = connect(""))
			{
				ResultSet seen = other.createStatement().executeQuery("select count(*) from pg_tables where tablename = 'fetched'");
				seen.next();
				// With autocommit off, the create is not yet committed, so the other connection
				// finds 0 tables.
				assertEquals(autoCommit ? 1 : 0, seen.getInt(1));
			}
			con.createStatement().execute("drop table fetched");
		}
		// Ends the transaction left open by the autocommit-off pass.
		con.commit();
	}

	@Test
	void aStatementWithAFetchSizeRunsAgainAndItsUpdatesAreCommitted() throws SQLException
	{
		Statement s = con.createStatement();
		// 250 rows at a fetch size of 20 take 13 fetches: 12 of 20 and one of 10. The statement
		// runs the query twice to show it can run again.
		s.setFetchSize(20);
		for (int run = 0; run < 2; run++)
		{
			ResultSet rs = s.executeQuery("select g from generate_series(1, 250) g");
			int rows = 0;
			while (rs.next())
				rows++;
			assertEquals(250, rows);
		}
		s.execute("create table if not exists paged (i int)");
		assertEquals(1, s.executeUpdate("insert into paged values (1)"));
		// The insert must be committed despite the fetch size set on the statement, so the other
		// connection counts it.
		try (Connection other = connect(""))
		{
			ResultSet seen = other.createStatement().executeQuery("select count(*) from paged");
			seen.next();
			assertEquals(1, seen.getInt(1));
		}
		s.execute("drop table paged");
	}

	@Test
	void deferredPrepareGivesTheSameResultsBelowAndPastTheThreshold() throws SQLException
	{
		// PrepareThreshold=3 with 5 runs covers executions both below and past the threshold, and
		// each must double its input.
		try (Connection c = connect(";DeferredPrepare=true;PrepareThreshold=3"))
		{
			PreparedStatement p = c.prepareStatement("select ?::int * 2");
			for (int i = 1; i <= 5; i++)
			{
				p.setInt(1, i);
				ResultSet rs = p.executeQuery();
				assertTrue(rs.next());
				assertEquals(2 * i, rs.getInt(1));
				assertFalse(rs.next());
			}
		}
	}

	@Test
	void batchesOfParameterSetsGiveTheirCountsAndFailAsTheFailureModeSays() throws SQLException
	{
		// Four batch setups: the default, failure mode 2 with chunks of 2, concurrent results with
		// chunks of 2, and multi-row insert. The same checks run on each.
		for (String extra : new String[] { "", ";BatchChunkSize=2;BatchFailureMode=2", ";BatchChunkSize=2;ConcurrentBatchResults=true", ";BatchMechanism=MultiRowInsert" })
		{
			try (Connection c = connect(extra))
			{
				c.createStatement().execute("create temp table b (i int primary key)");
				PreparedStatement p = c.prepareStatement("insert into b values (?)");
				for (int i = 1; i <= 5; i++)
				{
					p.setInt(1, i);
					p.addBatch();
				}
				assertArrayEquals(new int[] { 1, 1, 1, 1, 1 }, p.executeBatch());
				// 1 is already present, so the third of 6, 7, 1, 8 fails with 23505.
				for (int i : new int[] { 6, 7, 1, 8 })
				{
					p.setInt(1, i);
					p.addBatch();
				}
				java.sql.BatchUpdateException e = assertThrows(java.sql.BatchUpdateException.class, p::executeBatch);
				assertEquals("23505", e.getSQLState());
				// Failure mode 2 keeps 6 and 7, giving counts 1, 1 and a table of 7 rows. The
				// other setups report no counts and leave the 5 earlier rows.
				assertArrayEquals(extra.contains("FailureMode=2") ? new int[] { 1, 1 } : new int[0], e.getUpdateCounts());
				ResultSet rs = c.createStatement().executeQuery("select count(*) from b");
				rs.next();
				assertEquals(extra.contains("FailureMode=2") ? 7 : 5, rs.getInt(1));
				// A batch asking for generated keys must still return plain counts.
				PreparedStatement keys = c.prepareStatement("insert into b values (?)", Statement.RETURN_GENERATED_KEYS);
				keys.setInt(1, 20);
				keys.addBatch();
				keys.setInt(1, 21);
				keys.addBatch();
				assertArrayEquals(new int[] { 1, 1 }, keys.executeBatch());
			}
		}
	}

	@Test
	void aStreamShorterThanItsLengthEndsAConcurrentBatchAndTheConnectionGoesOn() throws SQLException
	{
		try (Connection c = connect(";BatchChunkSize=2;ConcurrentBatchResults=true"))
		{
			c.createStatement().execute("create temp table bc (b bytea)");
			PreparedStatement p = c.prepareStatement("insert into bc values (?)");
			// Each stream holds 1 byte. The fourth declares 9, so its data runs short and the
			// batch fails.
			for (int length : new int[] { 1, 1, 1, 9, 1 })
			{
				p.setBinaryStream(1, new java.io.ByteArrayInputStream(new byte[1]), length);
				p.addBatch();
			}
			assertThrows(SQLException.class, p::executeBatch);
			// The timeout guards against the connection hanging after the failed batch. The count
			// of 2 is the first chunk of two rows, finished before the short stream.
			ResultSet rs = assertTimeoutPreemptively(java.time.Duration.ofSeconds(10),
				() -> c.createStatement().executeQuery("select count(*) from bc"));
			rs.next();
			assertEquals(2, rs.getInt(1));
		}
	}

	@Test
	void aFailingBatchKeepsTheCountsBeforeTheFailureWhenTheFailureModeSays() throws SQLException
	{
		for (String extra : new String[] { "", ";BatchChunkSize=2" })
		{
			try (Connection c = connect(";BatchFailureMode=2" + extra))
			{
				Statement s = c.createStatement();
				s.execute("create temp table bf (i int primary key)");
				PreparedStatement p = c.prepareStatement("insert into bf values (?)");
				// Key 1 repeats in fourth place, so 1, 2 and 3 are counted and 5 and 6 are not
				// run.
				for (int i : new int[] { 1, 2, 3, 1, 5, 6 })
				{
					p.setInt(1, i);
					p.addBatch();
				}
				assertArrayEquals(new int[] { 1, 1, 1 }, assertThrows(java.sql.BatchUpdateException.class, p::executeBatch).getUpdateCounts());
				// Inserting 7 and 8 counts 2 and deleting 7 counts 1. Inserting 8 again then
				// fails, so counts 2, 1 are kept.
				s.addBatch("insert into bf values (7), (8)");
				s.addBatch("delete from bf where i = 7");
				s.addBatch("insert into bf values (8)");
				assertArrayEquals(new int[] { 2, 1 }, assertThrows(java.sql.BatchUpdateException.class, s::executeBatch).getUpdateCounts());
			}
		}
	}

	@Test
	void aBatchOfSqlTextsGivesItsCountsAndRefusesRows() throws SQLException
	{
		Statement s = con.createStatement();
		s.execute("create temp table sb (i int)");
		s.addBatch("insert into sb values (1), (2)");
		s.addBatch("update sb set i = i + 1");
		s.addBatch("delete from sb where i = 3");
		// After inserting 1 and 2, the update makes them 2 and 3, and the delete removes 3, giving
		// counts 2, 2, 1.
		assertArrayEquals(new int[] { 2, 2, 1 }, s.executeBatch());
		s.addBatch("insert into sb values (5)");
		s.addBatch("select * from sb");
		// A select in a text batch is refused with 6053. The count of 1 shows the insert of 5
		// before it did not remain.
		java.sql.BatchUpdateException e = assertThrows(java.sql.BatchUpdateException.class, s::executeBatch);
		assertEquals(6053, e.getErrorCode());
		ResultSet rs = s.executeQuery("select count(*) from sb");
		rs.next();
		assertEquals(1, rs.getInt(1));
	}

	@Test
	void parameterMetaDataComesFromTheServer() throws SQLException
	{
		PreparedStatement p = con.prepareStatement("select ?::int, ?::text");
		java.sql.ParameterMetaData md = p.getParameterMetaData();
		assertEquals(2, md.getParameterCount());
		assertEquals("java.lang.Integer", md.getParameterClassName(1));
		assertEquals("java.lang.String", md.getParameterClassName(2));
		assertEquals(java.sql.ParameterMetaData.parameterModeIn, md.getParameterMode(2));
		Statement st = con.createStatement();
		st.execute("create function pg_temp.pmd_add(x int, y numeric) returns int language sql as 'select x + 1'");
		st.execute("create procedure pg_temp.pmd_swap(in a int, inout b text, out c date) language plpgsql as $$ begin c := now(); end $$");
		// For a function call, the leading ? is an OUT parameter, and the numeric y maps to
		// BigDecimal.
		md = con.prepareCall("{? = call pg_temp.pmd_add(?, ?)}").getParameterMetaData();
		assertEquals(java.sql.ParameterMetaData.parameterModeOut, md.getParameterMode(1));
		assertEquals("java.math.BigDecimal", md.getParameterClassName(3));
		md = con.prepareCall("{call pg_temp.pmd_swap(?, ?, ?)}").getParameterMetaData();
		assertEquals(java.sql.ParameterMetaData.parameterModeIn, md.getParameterMode(1));
		assertEquals(java.sql.ParameterMetaData.parameterModeInOut, md.getParameterMode(2));
		assertEquals(java.sql.ParameterMetaData.parameterModeOut, md.getParameterMode(3));
		// With pmd_add(text) and pmd_add(int) both present, a one-argument call is ambiguous, and
		// describing it fails with 7002.
		st.execute("create function pg_temp.pmd_add(x text) returns int language sql as 'select 1'");
		st.execute("create function pg_temp.pmd_add(x int) returns int language sql as 'select 1'");
		assertEquals(7002, assertThrows(SQLException.class, () -> con.prepareCall("{? = call pg_temp.pmd_add(?)}").getParameterMetaData()).getErrorCode());
	}

	@Test
	void parameterMetaDataGivesJdbcTypesAndTypeNames() throws SQLException
	{
		con.createStatement().execute("create temp table pt (sku bigint, qty int, price numeric(9, 2), note varchar(10), due date, ok boolean)");
		java.sql.ParameterMetaData md = con.prepareStatement("update pt set qty = ?, price = ?, note = ?, due = ?, ok = ? where sku = ?").getParameterMetaData();
		// The expected types follow the order of the placeholders: qty, price, note, due, ok and
		// finally sku.
		int[] types = { java.sql.Types.INTEGER, java.sql.Types.NUMERIC, java.sql.Types.VARCHAR, java.sql.Types.DATE, java.sql.Types.BOOLEAN, java.sql.Types.BIGINT };
		String[] names = { "int4", "numeric", "varchar", "date", "bool", "int8" };
		for (int i = 0; i < types.length; i++)
		{
			assertEquals(types[i], md.getParameterType(i + 1));
			assertEquals(names[i], md.getParameterTypeName(i + 1));
		}
	}

	@Test
	void aBatchGoesAsOneCopyWhenTheConnectionAsks() throws SQLException
	{
		try (Connection c = connect(";BatchMechanism=Copy"))
		{
			c.createStatement().execute("create temp table cb (i int primary key, s text)");
			PreparedStatement p = c.prepareStatement("insert into cb (i, s) values (?, ?)");
			// A tab, a null and a backslash each need special handling in COPY text rows and must
			// round-trip unchanged.
			String[] texts = { "tab\there", null, "back\\slash" };
			for (int i = 0; i < texts.length; i++)
			{
				p.setInt(1, i);
				p.setString(2, texts[i]);
				p.addBatch();
			}
			assertArrayEquals(new int[] { 1, 1, 1 }, p.executeBatch());
			ResultSet rs = c.createStatement().executeQuery("select s from cb order by i");
			for (String text : texts)
			{
				assertTrue(rs.next());
				assertEquals(text, rs.getString(1));
			}
			p.setInt(1, 9);
			p.addBatch();
			p.setInt(1, 0);
			p.addBatch();
			// 0 is already present, so the second batch fails with a unique violation.
			assertEquals("23505", assertThrows(java.sql.BatchUpdateException.class, p::executeBatch).getSQLState());
			// COPY from a server file is refused with code 7024.
			assertEquals(7024, assertThrows(SQLException.class, () -> c.createStatement().execute("copy cb from '/nowhere'")).getErrorCode());
		}
	}

	@Test
	void copyInTakesItsDataFromTheParameterAndCopyOutGivesRows() throws SQLException
	{
		Statement s = con.createStatement();
		s.execute("create temp table cp (i int, t text)");
		PreparedStatement in = con.prepareStatement("COPY cp FROM STDIN");
		// The data for COPY FROM STDIN comes from parameter 1. Two lines give a count of 2, and \N
		// is the COPY null.
		in.setCharacterStream(1, new java.io.StringReader("1\tone\n2\t\\N\n"));
		assertEquals(2, in.executeUpdate());
		in.setString(1, "3\tthree\n");
		assertEquals(1, in.executeUpdate());
		// COPY TO STDOUT gives a result set with one row per data line, each without its newline.
		assertTrue(s.execute("copy cp to stdout"));
		ResultSet rs = s.getResultSet();
		for (String row : new String[] { "1\tone", "2\t\\N", "3\tthree" })
		{
			assertTrue(rs.next());
			assertEquals(row, rs.getString(1));
		}
		assertFalse(rs.next());
		// A COPY FROM STDIN run through a Statement has no data to send and ends with 57014.
		assertEquals("57014", assertThrows(SQLException.class, () -> s.execute("copy cp from stdin")).getSQLState());
		// "x" is not an int, so the copy fails with 22P02, and the count stays at 3.
		assertEquals("22P02", assertThrows(SQLException.class, () -> {
			in.setString(1, "x\ty\n");
			in.executeUpdate();
		}).getSQLState());
		rs = s.executeQuery("select count(*) from cp");
		rs.next();
		assertEquals(3, rs.getInt(1));
	}

	@Test
	void copyOutRowsScrollAndHaveOneColumn() throws SQLException
	{
		Statement s = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		s.execute("create temp table co (i int)");
		s.execute("insert into co values (1), (2), (3)");
		// COPY rows read from a scrollable statement must support absolute and previous, with
		// every value as the text of its line.
		ResultSet rs = s.executeQuery("copy co to stdout");
		assertEquals(1, rs.getMetaData().getColumnCount());
		assertTrue(rs.absolute(-1));
		assertEquals("3", rs.getString(1));
		assertTrue(rs.previous());
		assertEquals("2", rs.getString(1));
		assertTrue(rs.absolute(1));
		assertEquals("1", rs.getString(1));
	}

	@Test
	void columnsAreDescribedWithTheirTablesWhenTheConnectionAsks() throws SQLException
	{
		try (Connection c = connect(";DescribeColumns=true"))
		{
			c.createStatement().execute("create temp table dc (id serial primary key, name text not null, note text)");
			PreparedStatement p = c.prepareStatement("select id, name, note, 1 as one from dc");
			// The metadata is available from the prepared statement before it runs, with each
			// column's table, schema, serial and nullability. The computed column gives unknown
			// nullability.
			ResultSetMetaData md = p.getMetaData();
			assertEquals("dc", md.getTableName(1));
			assertTrue(md.getSchemaName(1).startsWith("pg_temp"));
			assertTrue(md.isAutoIncrement(1));
			assertFalse(md.isAutoIncrement(2));
			assertEquals(ResultSetMetaData.columnNoNulls, md.isNullable(2));
			assertEquals(ResultSetMetaData.columnNullable, md.isNullable(3));
			assertEquals(ResultSetMetaData.columnNullableUnknown, md.isNullable(4));
			c.createStatement().execute("insert into dc (name) values ('a')");
			ResultSet rs = p.executeQuery();
			assertEquals("dc", rs.getMetaData().getTableName(2));
			assertTrue(rs.next());
			assertEquals("a", rs.getString("name"));
		}
	}
}
