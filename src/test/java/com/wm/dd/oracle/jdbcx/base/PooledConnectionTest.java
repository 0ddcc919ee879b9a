/*
 * Runs the pooled and XA connections of XAConnectionSource against a live PostgreSQL server found
 * through the PG environment variables. Closing a logical connection must fire a closed event and
 * make every statement, result set and metadata object it handed out fail, while the physical
 * connection can still hand out a new one. Terminating the session's backend must reach the
 * listeners as an error event. The statement pool, observed through its monitor, must reuse, cap,
 * freeze, export and import statements, and callable statements must go through the wrapper.
 */
package com.wm.dd.oracle.jdbcx.base;

import static org.junit.jupiter.api.Assertions.*;

import com.wm.dd.jdbc.extensions.ExtStatementPoolMonitor;
import com.wm.dd.oracle.jdbc.base.BaseConnection;
import com.wm.dd.oracle.jdbc.base.StatementPoolMonitor;

import java.io.File;
import java.nio.file.Files;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Pooled connections and the statement pool, against the server test.sh starts.
 */
class PooledConnectionTest
{
	/**
	 * Builds the driver URL from PGHOST, PGPORT and PGDATABASE; extra is appended as further
	 * ;name=value options, such as MaxPooledStatements.
	 */
	static String url(String extra)
	{
		return "jdbc:wm:postgresql://" + System.getenv("PGHOST") + ":" + System.getenv("PGPORT")
			+ ";database=" + System.getenv("PGDATABASE") + extra;
	}

	/**
	 * Each call makes a fresh source, so the tests do not share physical connections.
	 */
	static XAConnectionSource source(String extra)
	{
		XAConnectionSource source = new XAConnectionSource();
		source.setURL(url(extra));
		source.setUser(System.getenv("PGUSER"));
		source.setPassword(System.getenv("PGPASSWORD"));
		return source;
	}

	/**
	 * Records events in order as strings so that a test can compare the whole list; for an error
	 * it keeps the SQLState.
	 */
	static class Events implements ConnectionEventListener
	{
		List<String> seen = new ArrayList<String>();

		public void connectionClosed(ConnectionEvent e)
		{
			seen.add("closed");
		}

		public void connectionErrorOccurred(ConnectionEvent e)
		{
			seen.add("error " + e.getSQLException().getSQLState());
		}
	}

	@Test
	void logicalConnectionWorksAndItsCloseInvalidatesWhatItHandedOut() throws SQLException
	{
		PooledConnection pc = source("").getPooledConnection();
		Events events = new Events();
		pc.addConnectionEventListener(events);
		Connection c = pc.getConnection();
		Statement s = c.createStatement();
		ResultSet rs = s.executeQuery("select 1");
		assertTrue(rs.next());
		assertEquals(1, rs.getInt(1));
		assertSame(c, s.getConnection());
		PreparedStatement p = c.prepareStatement("select ?::int * 2");
		p.setInt(1, 21);
		ResultSet prs = p.executeQuery();
		assertTrue(prs.next());
		assertEquals(42, prs.getInt(1));
		DatabaseMetaData md = c.getMetaData();
		assertEquals("PostgreSQL", md.getDatabaseProductName());
		// Closing the logical connection fires exactly one closed event, and the physical
		// connection stays usable, as the second getConnection below shows.
		c.close();
		assertEquals(List.of("closed"), events.seen);
		assertTrue(c.isClosed());
		// Each object handed out before the close must now throw, including the result set that is
		// still positioned on its row.
		for (org.junit.jupiter.api.function.Executable call : List.<org.junit.jupiter.api.function.Executable>of(
				() -> s.executeQuery("select 1"), () -> p.executeQuery(), () -> rs.next(),
				() -> md.getDatabaseProductName(), () -> c.createStatement()))
			assertThrows(SQLException.class, call);
		Connection again = pc.getConnection();
		ResultSet next = again.createStatement().executeQuery("select 2");
		assertTrue(next.next());
		pc.close();
	}

	@Test
	void metaDataAndResultSetsLeadBackToTheLogicalObjects() throws SQLException
	{
		PooledConnection pc = source("").getPooledConnection();
		Connection c = pc.getConnection();
		DatabaseMetaData md = c.getMetaData();
		Statement s = c.createStatement();
		ResultSet rs = s.executeQuery("select 1");
		// Metadata and result sets lead back to the logical wrappers rather than the physical
		// objects, and after the close these calls throw too.
		assertSame(c, md.getConnection());
		assertSame(s, rs.getStatement());
		c.close();
		assertThrows(SQLException.class, md::getConnection);
		assertThrows(SQLException.class, rs::getStatement);
		pc.close();
	}

	@Test
	void aFatalErrorReachesTheListeners() throws SQLException
	{
		PooledConnection pc = source("").getXAConnection();
		Events events = new Events();
		pc.addConnectionEventListener(events);
		Connection c = pc.getConnection();
		Statement s = c.createStatement();
		// A second statement on the same connection reads the backend process id, which another
		// connection then terminates, so the next query on s meets a dead session.
		Statement killer = c.createStatement();
		ResultSet pid = killer.executeQuery("select pg_backend_pid()");
		pid.next();
		try (Connection other = source("").getPooledConnection().getConnection())
		{
			other.createStatement().execute("select pg_terminate_backend(" + pid.getInt(1) + ")");
		}
		assertThrows(SQLException.class, () -> s.executeQuery("select 1"));
		// The first event must be an error whose SQLState is in class 08; the whole list is passed
		// as the failure message.
		assertTrue(events.seen.get(0).startsWith("error 08"), events.seen.toString());
	}

	@Test
	void theStatementPoolReusesStatementsAsItsMonitorShows() throws SQLException
	{
		// MaxPooledStatements=2 caps the pool at two entries.
		Connection c = source(";MaxPooledStatements=2").getPooledConnection().getConnection();
		ExtStatementPoolMonitor monitor = c.unwrap(BaseConnection.class).getStatementPoolMonitor();
		PreparedStatement p = c.prepareStatement("select 1");
		p.close();
		p = c.prepareStatement("select 1");
		p.close();
		// Preparing "select 1" twice gives one miss followed by one hit, and leaves one pooled
		// statement.
		assertEquals(1, monitor.getHitCount());
		assertEquals(1, monitor.getMissCount());
		assertEquals(1, monitor.getCurrentSize());
		c.prepareStatement("select 2").close();
		c.prepareStatement("select 3").close();
		assertEquals(2, monitor.getCurrentSize());
		assertEquals(2, monitor.getMaxSize());
		// Lowering the maximum to 1 evicts entries at once, down to one.
		monitor.setMaxSize(1);
		assertEquals(1, monitor.getCurrentSize());
		// While the pool is frozen, closing a new statement does not add it to the pool.
		monitor.setFrozen(true);
		c.prepareStatement("select 4").close();
		assertEquals(1, monitor.getCurrentSize());
		monitor.setFrozen(false);
		monitor.emptyPool();
		assertEquals(0, monitor.getCurrentSize());
		monitor.resetCounts();
		assertEquals(0, monitor.getHitCount() + monitor.getMissCount());
		c.close();
	}

	@Test
	void poolEntriesExportAndImportBack(@TempDir File dir) throws Exception
	{
		Connection c = source(";MaxPooledStatements=5").getPooledConnection().getConnection();
		StatementPoolMonitor monitor = (StatementPoolMonitor) c.unwrap(BaseConnection.class).getStatementPoolMonitor();
		// The embedded newline checks that SQL spanning several lines survives the export text.
		c.prepareStatement("select 1\nunion all select 2").close();
		c.createStatement().execute("create temp table pe (id serial, v text)");
		c.prepareStatement("insert into pe (v) values (?)", Statement.RETURN_GENERATED_KEYS).close();
		// poolEntries lists two entries here: the two prepared statements, but not the plain
		// Statement that created the table.
		ArrayList entries = monitor.poolEntries(-1, -1, -1);
		assertEquals(2, entries.size());
		File file = new File(dir, "pool.txt");
		monitor.exportStatements(file);
		assertTrue(Files.readString(file.toPath()).contains("select 1\nunion all select 2"));
		monitor.emptyPool();
		// Importing must restore both entries as they were listed, including the one prepared with
		// RETURN_GENERATED_KEYS.
		monitor.importStatements(file);
		assertEquals(2, monitor.getCurrentSize());
		assertEquals(entries.size(), monitor.poolEntries(StatementPoolMonitor.TYPE_PREPARED_STATEMENT, -1, -1).size());
		assertTrue(monitor.poolEntries(-1, -1, -1).containsAll(entries));
		// A file whose content the pool does not recognise is refused with error code 6128.
		Files.writeString(file.toPath(), "[NOT_A_POOL]\n");
		assertEquals(6128, assertThrows(SQLException.class, () -> monitor.importStatements(file)).getErrorCode());
		c.close();
	}

	@Test
	void aCallableStatementWorksThroughTheWrapper() throws Exception
	{
		Connection c = source("").getPooledConnection().getConnection();
		// The procedure lives in pg_temp, so it goes away with its session, and the second
		// connection below has to create it again.
		c.createStatement().execute("create or replace procedure pg_temp.twice(in a int, out b int) language plpgsql as $$ begin b := a * 2; end $$");
		CallableStatement call = c.prepareCall("{call pg_temp.twice(?, ?)}");
		assertTrue(call instanceof CallableStatementWrapper);
		call.setInt(1, 21);
		call.registerOutParameter(2, java.sql.Types.INTEGER);
		call.execute();
		assertEquals(42, call.getInt(2));
		assertEquals(42, call.getObject(2, Integer.class));
		c.close();
		// A statement handed out by a closed logical connection fails, even when reading an out
		// parameter that was already fetched.
		assertThrows(SQLException.class, () -> call.getInt(2));
		c = source(";MaxPooledStatements=2").getPooledConnection().getConnection();
		c.createStatement().execute("create procedure pg_temp.twice(in a int, out b int) language plpgsql as $$ begin b := a * 2; end $$");
		CallableStatement pooled = c.prepareCall("{call pg_temp.twice(?, ?)}");
		pooled.setInt(1, 21);
		pooled.registerOutParameter(2, java.sql.Types.INTEGER);
		pooled.execute();
		// Through the pooled callable statement, the integer out parameter 42 can be read as a
		// character stream whose first character is '4', but getNString on it is refused with code
		// 6010.
		assertEquals('4', pooled.getCharacterStream(2).read());
		assertEquals(6010, assertThrows(SQLException.class, () -> pooled.getNString(2)).getErrorCode());
		c.close();
	}
}
