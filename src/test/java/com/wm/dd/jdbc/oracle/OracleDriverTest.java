/*
 * Runs the wm Oracle JDBC driver end to end through DriverManager, against a Net8StandInServer
 * that forwards work to an in-memory H2 database in Oracle mode. One H2 connection and one server
 * are made before all tests and shared by them. Each test opens its own driver connections through
 * connect, and any table a test creates is dropped again before the test ends, so later tests
 * start from the same schema. The server's public bitmapsSent counter and corruptChecksums switch
 * are shared state: one test only compares the counter before and after, and the other resets the
 * switch in a finally block. The last test drives StreamReader directly, with no server involved.
 */
package com.wm.dd.jdbc.oracle;

import static org.junit.jupiter.api.Assertions.*;

import com.wm.dd.stubs.Net8StandInServer;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Struct;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Oracle wire driver through DriverManager, against the stand-in server over H2.
 */
class OracleDriverTest
{
    /**
     * Shared by every test; created once in start and closed in stop.
     */
    static Net8StandInServer server;
    /**
     * Held open for the whole run. Together with DB_CLOSE_DELAY=-1, this keeps the named in-memory
     * database and its tables alive between driver connections.
     */
    static Connection h2;

    @BeforeAll
    static void start() throws Exception
    {
        String url = "jdbc:h2:mem:oracle;MODE=Oracle;DB_CLOSE_DELAY=-1";
        h2 = DriverManager.getConnection(url, "app", "secret");
        // Port 0 lets the server take any free port, so every URL asks getPort for the real one.
        server = new Net8StandInServer(0, url);
    }

    @AfterAll
    static void stop() throws Exception
    {
        // The server is closed before the H2 connection it forwards to.
        server.close();
        h2.close();
    }

    /**
     * Builds the driver URL as host:port followed by semicolon-separated options. Only the
     * password varies, so one test can try a wrong one.
     */
    static Connection connect(String password) throws SQLException
    {
        return DriverManager.getConnection("jdbc:wm:oracle://127.0.0.1:" + server.getPort()
            + ";user=app;password=" + password);
    }

    @Test
    void connectsAndClosesAndRefusesWhatItMust() throws Exception
    {
        Connection c = connect("secret");
        assertTrue(c.isValid(5));
        assertEquals("H2", c.getMetaData().getDatabaseProductName());
        c.close();
        // After close, isValid must answer false rather than throw.
        assertFalse(c.isValid(5));
        // A wrong password must be refused with vendor code 1017 and SQLState 28000, and the
        // driver must carry both through.
        SQLException wrong = assertThrows(SQLException.class, () -> connect("wrong"));
        assertEquals(1017, wrong.getErrorCode());
        assertEquals("28000", wrong.getSQLState());
        int closed;
        // Opens a socket on a free port and closes it at once. This yields a port with nothing
        // listening, so the next connect is refused and must map to 08001.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0))
        {
            closed = s.getLocalPort();
        }
        SQLException refused = assertThrows(SQLException.class,
            () -> DriverManager.getConnection("jdbc:wm:oracle://127.0.0.1:" + closed + ";user=app;password=secret"));
        assertEquals("08001", refused.getSQLState());
    }

    @Test
    void runsSqlAndReadsRowsOverSeveralFetches() throws Exception
    {
        try (Connection c = connect("secret"); Statement s = c.createStatement())
        {
            s.execute("create table items (id number(10) primary key, name varchar2(40), price number(8,2), made date, seen timestamp, note varchar2(10))");
            assertEquals(1, s.executeUpdate("insert into items values (1, 'bolt', 1.25, date '2024-01-02', timestamp '2024-01-02 03:04:05.5', null)"));
            // system_range(1, 4) yields x from 1 to 4, giving ids 2 to 5 and prices 2, 4, 6 and 8.
            // The table then holds 5 rows.
            assertEquals(4, s.executeUpdate("insert into items select x + 1, 'item' || x, x * 2, date '2024-02-01', timestamp '2024-02-01 00:00:00', 'n' from system_range(1, 4)"));
            // Only the prices 1.25 and 2 are below 3, which gives the count of 2.
            assertEquals(2, s.executeUpdate("update items set note = 'cheap' where price < 3"));
            // With a fetch size of 2, the 5 rows need three round trips of 2, 2 and 1 rows. The
            // loop below has to cross fetch boundaries.
            s.setFetchSize(2);
            try (ResultSet rs = s.executeQuery("select id, name, price, made, seen, note, null as nothing from items order by id"))
            {
                ResultSetMetaData md = rs.getMetaData();
                assertEquals(7, md.getColumnCount());
                assertEquals(Types.DATE, md.getColumnType(4));
                assertEquals(Types.TIMESTAMP, md.getColumnType(5));
                assertEquals("NAME", md.getColumnName(2));
                assertEquals(Types.VARCHAR, md.getColumnType(2));
                assertEquals(Types.DECIMAL, md.getColumnType(3));
                assertTrue(rs.next());
                assertEquals(1, rs.getInt(1));
                assertEquals("bolt", rs.getString("name"));
                assertEquals(new BigDecimal("1.25"), rs.getBigDecimal(3));
                assertEquals(1.25, rs.getDouble(3));
                assertEquals(Timestamp.valueOf("2024-01-02 03:04:05.5"), rs.getTimestamp(5));
                assertEquals("cheap", rs.getString(6));
                // A literal null column must read as null, and wasNull must then report true.
                assertNull(rs.getString(7));
                assertTrue(rs.wasNull());
                // The DATE column read as a Timestamp keeps only midnight of that day.
                assertEquals(Timestamp.valueOf("2024-01-02 00:00:00"), rs.getTimestamp(4));
                assertEquals("1.25", rs.getString(3));
                assertEquals(1L, rs.getLong(1));
                int n = 1;
                while (rs.next())
                    n++;
                // The first row was read before the loop, so n starts at 1 and the loop adds the
                // other 4.
                assertEquals(5, n);
            }
            SQLException e = assertThrows(SQLException.class, () -> s.executeQuery("select * from missing_table"));
            // The server's message must reach the client unchanged, including the table name in
            // upper case and H2's error code 42102.
            assertTrue(e.getMessage().contains("MISSING_TABLE"), e.getMessage());
            assertEquals(42102, e.getErrorCode());
            // All 5 rows remain, which confirms the earlier insert counts.
            assertEquals(5, s.executeUpdate("delete from items"));
            s.execute("drop table items");
        }
    }

    @Test
    void resultSetMetaDataGivesPrecisionScaleAndTheRestOfTheDescription() throws Exception
    {
        try (Connection c = connect("secret"); Statement s = c.createStatement())
        {
            s.execute("create table described (amount number(9,3), name varchar2(30))");
            ResultSetMetaData md = s.executeQuery("select amount, name as label from described").getMetaData();
            assertEquals(9, md.getPrecision(1));
            assertEquals(3, md.getScale(1));
            assertEquals(30, md.getPrecision(2));
            // The expected display size is 11, which is two more than the precision of 9.
            assertEquals(11, md.getColumnDisplaySize(1));
            assertEquals("java.math.BigDecimal", md.getColumnClassName(1));
            assertEquals("java.lang.String", md.getColumnClassName(2));
            assertEquals("LABEL", md.getColumnLabel(2));
            assertTrue(md.isSigned(1));
            assertFalse(md.isSigned(2));
            assertTrue(md.isCaseSensitive(2));
            assertTrue(md.isSearchable(2));
            // isWritable and isReadOnly must be opposites, whatever value they take.
            assertEquals(md.isWritable(2), !md.isReadOnly(2));
            assertFalse(md.isCurrency(1));
            assertEquals("", md.getCatalogName(1));
            s.execute("drop table described");
        }
    }

    @Test
    void datesAndTimesReadByEachGetterAndGetObjectGivesTheDescribedType() throws Exception
    {
        try (Connection c = connect("secret"); Statement s = c.createStatement())
        {
            s.execute("create table moments (made date, seen timestamp, amount number(9,3), name varchar2(10))");
            // A timestamp with a time part is stored in the DATE column, so both columns carry
            // 07:48:09.
            s.execute("insert into moments values (timestamp '2022-11-04 07:48:09', timestamp '2022-11-04 07:48:09.25', 12.5, 'x')");
            ResultSet rs = s.executeQuery("select made, seen, amount, name from moments");
            assertTrue(rs.next());
            // getDate and getTime read from both the DATE and the TIMESTAMP column. getTime drops
            // the .25 fraction of the second column.
            for (int i = 1; i <= 2; i++)
            {
                assertEquals(java.sql.Date.valueOf("2022-11-04"), rs.getDate(i));
                assertEquals(java.sql.Time.valueOf("07:48:09"), rs.getTime(i));
            }
            assertEquals(Timestamp.valueOf("2022-11-04 07:48:09"), rs.getTimestamp(1));
            // getObject on the DATE column must give a Timestamp with its time of day, not a
            // java.sql.Date.
            assertEquals(Timestamp.valueOf("2022-11-04 07:48:09"), rs.getObject(1));
            assertEquals(Timestamp.valueOf("2022-11-04 07:48:09.25"), rs.getObject(2));
            assertEquals(new BigDecimal("12.5"), rs.getObject(3));
            assertEquals("x", rs.getObject(4));
            s.execute("drop table moments");
        }
    }

    @Test
    void rowsThatRepeatValuesOfTheRowBeforeComeUnderNullBitmaps() throws Exception
    {
        try (Connection c = connect("secret"); Statement s = c.createStatement())
        {
            s.execute("create table repeats (id number(4), grp varchar2(5), note varchar2(5))");
            // Ids 1 to 7. grp is 'a' for 1 to 3 and 'b' for 4 to 7, and note is 'n' only for 3 and
            // 6. Neighbouring rows therefore often repeat grp and a null note, which the server
            // can send as repeats under a bitmap.
            s.execute("insert into repeats select x, case when x < 4 then 'a' else 'b' end, case when mod(x, 3) = 0 then 'n' end from system_range(1, 7)");
            int before = server.bitmapsSent;
            // A fetch size of 3 splits the 7 rows into 3, 3 and 1, so repeated values also span
            // the end of one fetch and the start of the next.
            s.setFetchSize(3);
            ResultSet rs = s.executeQuery("select id, grp, note from repeats order by id");
            for (int i = 1; i <= 7; i++)
            {
                assertTrue(rs.next());
                assertEquals(i, rs.getInt(1));
                assertEquals(i < 4 ? "a" : "b", rs.getString(2));
                assertEquals(i % 3 == 0 ? "n" : null, rs.getString(3));
            }
            assertFalse(rs.next());
            // Only a rise is required, because the counter is shared with every other query run on
            // the server.
            assertTrue(server.bitmapsSent > before);
            s.execute("drop table repeats");
        }
    }

    @Test
    void preparedStatementsSendParametersOfEachType() throws Exception
    {
        try (Connection c = connect("secret"); Statement s = c.createStatement())
        {
            s.execute("create table parts (id number(10), name varchar2(20), weight number(6,3), made date, seen timestamp)");
            try (PreparedStatement ps = c.prepareStatement("insert into parts values (?, ?, ?, ?, ?)"))
            {
                ps.setInt(1, 7);
                ps.setString(2, "nut");
                ps.setBigDecimal(3, new BigDecimal("0.125"));
                ps.setTimestamp(4, Timestamp.valueOf("2024-03-04 00:00:00"));
                ps.setTimestamp(5, Timestamp.valueOf("2024-03-04 05:06:07.25"));
                assertEquals(1, ps.executeUpdate());
                ps.setInt(1, 8);
                // The second row holds nulls for the name and both dates, and a double where a
                // number(6,3) is expected.
                ps.setNull(2, Types.VARCHAR);
                ps.setDouble(3, 2.5);
                ps.setNull(4, Types.TIMESTAMP);
                ps.setNull(5, Types.TIMESTAMP);
                assertEquals(1, ps.executeUpdate());
            }
            try (PreparedStatement ps = c.prepareStatement("select name, weight, made, seen from parts where id = ? or name = ? order by id"))
            {
                // Both rows match: id 8 by the first condition and 'nut' (id 7) by the second.
                // Ordering by id gives 7 first.
                ps.setLong(1, 8);
                ps.setString(2, "nut");
                ResultSet rs = ps.executeQuery();
                assertTrue(rs.next());
                assertEquals("nut", rs.getString(1));
                assertEquals(new BigDecimal("0.125"), rs.getBigDecimal(2));
                assertEquals(Timestamp.valueOf("2024-03-04 00:00:00"), rs.getTimestamp(3));
                assertEquals(Timestamp.valueOf("2024-03-04 05:06:07.25"), rs.getTimestamp(4));
                assertTrue(rs.next());
                assertNull(rs.getString(1));
                assertEquals(2.5f, rs.getFloat(2));
                assertNull(rs.getTimestamp(4));
                assertFalse(rs.next());
            }
            s.execute("drop table parts");
        }
    }

    @Test
    void batchesRunEachSetAndTextAndAFailureKeepsTheCountsBeforeIt() throws Exception
    {
        try (Connection c = connect("secret"); Statement s = c.createStatement())
        {
            s.execute("create table batched (id number(4) primary key, name varchar2(10))");
            PreparedStatement p = c.prepareStatement("insert into batched values (?, ?)");
            // Ids 1 to 3 are run as a batch at i == 3, which gives three counts of 1. The next
            // batch is 4, 1 and 5. The repeated key 1 fails after 4 went in, so only one count
            // comes back and 5 is never inserted.
            for (int i : new int[] { 1, 2, 3, 4, 1, 5 })
            {
                p.setInt(1, i);
                p.setString(2, "n" + i);
                p.addBatch();
                if (i == 3)
                    assertArrayEquals(new int[] { 1, 1, 1 }, p.executeBatch());
            }
            assertArrayEquals(new int[] { 1 }, assertThrows(java.sql.BatchUpdateException.class, p::executeBatch).getUpdateCounts());
            // The table now holds 1, 2, 3 and 4. The update touches ids 1 and 2, and the delete
            // removes 3.
            s.addBatch("update batched set name = 'x' where id < 3");
            s.addBatch("delete from batched where id = 3");
            assertArrayEquals(new int[] { 2, 1 }, s.executeBatch());
            s.addBatch("delete from batched where id = 4");
            s.addBatch("insert into batched values (1, 'y')");
            // Deleting 4 succeeds, then the duplicate key 1 fails. The count of 1 before the
            // failure is kept, and the delete stays in effect.
            assertArrayEquals(new int[] { 1 }, assertThrows(java.sql.BatchUpdateException.class, s::executeBatch).getUpdateCounts());
            ResultSet rs = s.executeQuery("select count(*), min(name) from batched");
            assertTrue(rs.next());
            // Rows 1 and 2 remain, both named 'x' by the update.
            assertEquals(2, rs.getInt(1));
            assertEquals("x", rs.getString(2));
            s.execute("drop table batched");
        }
    }

    @Test
    void aMarkerInAPlainStatementAndANamedAlgorithmAreRefusedWithTheirCodes() throws Exception
    {
        try (Connection c = connect("secret"); Statement s = c.createStatement())
        {
            // A ? marker is refused in a plain Statement with code 6069, and the same statement
            // must still run the next query.
            assertEquals(6069, assertThrows(SQLException.class, () -> s.executeQuery("select ? from dual")).getErrorCode());
            ResultSet rs = s.executeQuery("select 1 from dual");
            assertTrue(rs.next());
        }
        // A named encryption algorithm is refused at connect time with the same code 6069. The
        // server must go on accepting the connection that follows.
        SQLException refused = assertThrows(SQLException.class, () -> DriverManager.getConnection(
            "jdbc:wm:oracle://127.0.0.1:" + server.getPort() + ";user=app;password=secret;EncryptionAlgorithm=RC4_128"));
        assertEquals(6069, refused.getErrorCode());
        try (Connection c = connect("secret"))
        {
            assertTrue(c.isValid(5));
        }
    }

    @Test
    void commitAndRollbackWithAutoCommitOffAndPing() throws Exception
    {
        try (Connection c = connect("secret"); Connection other = connect("secret"); Statement s = c.createStatement())
        {
            // The table is created while autocommit is still on, so the other connection can
            // already see it.
            s.execute("create table ledger (n number(5))");
            c.setAutoCommit(false);
            s.executeUpdate("insert into ledger values (1)");
            // Row 1 is uncommitted and so invisible to the other connection. After commit that
            // connection counts 1. Row 2 is then rolled back, so c also counts 1.
            assertEquals(0, count(other));
            c.commit();
            assertEquals(1, count(other));
            s.executeUpdate("insert into ledger values (2)");
            c.rollback();
            assertEquals(1, count(c));
            c.setAutoCommit(true);
            // Turning autocommit back on makes row 3 visible at once, giving 2 rows: 1 and 3.
            s.executeUpdate("insert into ledger values (3)");
            assertEquals(2, count(other));
            assertTrue(c.isValid(5));
            s.execute("drop table ledger");
        }
    }

    /**
     * Counts the ledger rows as the given connection sees them, so callers can compare what each
     * session sees.
     */
    static int count(Connection c) throws SQLException
    {
        try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("select count(*) from ledger"))
        {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    void cancelStopsARunningStatementWhichStaysUsable() throws Exception
    {
        try (Connection c = connect("secret"); Statement s = c.createStatement())
        {
            // Cancels from a second thread after half a second while the main thread waits in
            // executeQuery.
            Thread t = new Thread(() -> {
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
            t.start();
            SQLException e = assertThrows(SQLException.class,
                () -> s.executeQuery("select sum(a.x * b.x) from system_range(1, 100000) a, system_range(1, 100000) b"));
            t.join();
            assertEquals("HY008", e.getSQLState());
            assertEquals(1013, e.getErrorCode());
            // The cancelled statement must remain usable for another query.
            ResultSet rs = s.executeQuery("select 1 + 1 from dual");
            assertTrue(rs.next());
            assertEquals(2, rs.getInt(1));
        }
    }

    @Test
    void closedStatementsCloseTheirCursorsWithTheNextCall() throws Exception
    {
        try (Connection c = connect("secret"))
        {
            Statement first = c.createStatement();
            // A fetch size of 1 over 3 rows leaves the cursor open with rows still to fetch when
            // the statement is closed.
            first.setFetchSize(1);
            ResultSet rs = first.executeQuery("select x from system_range(1, 3)");
            assertTrue(rs.next());
            first.close();
            // Closing the statement must also close its open result set.
            assertTrue(rs.isClosed());
            // the server has 255 cursors; each closed one is given back
            for (int i = 0; i < 300; i++)
            {
                Statement s = c.createStatement();
                ResultSet each = s.executeQuery("select 1 from dual");
                assertTrue(each.next());
                s.close();
            }
            c.close();
            assertTrue(c.isClosed());
            // After close, any further use must throw. The later try-with-resources close then
            // runs on an already closed connection.
            assertThrows(SQLException.class, () -> c.createStatement());
        }
    }

    /** Procedures the calls run, as H2 functions. */
    public static class Procedures
    {
        /**
         * Fills in for a procedure that returns a one-row result. The row holds a fixed timestamp
         * and count plus the length of name; for "bolt" and 5 that is 9. A null name gives an
         * empty result with the same two columns.
         */
        public static ResultSet stock(String name, Timestamp made, Integer count)
        {
            org.h2.tools.SimpleResultSet rs = new org.h2.tools.SimpleResultSet();
            rs.addColumn("MADE", Types.TIMESTAMP, 0, 0);
            rs.addColumn("COUNT", Types.INTEGER, 10, 0);
            if (name != null)
                rs.addRow(Timestamp.valueOf("2024-05-06 07:08:09"), count + name.length());
            return rs;
        }

        public static BigDecimal twice(BigDecimal x)
        {
            // A null input gives a null result. Otherwise the value is doubled, so 1.25 becomes
            // 2.50 with its scale kept.
            return x == null ? null : x.multiply(BigDecimal.valueOf(2));
        }

        /**
         * Returns count rows, n from 1 to count with label 'r' followed by n. The cursor runs on
         * the H2 connection that H2 passes in as the first argument.
         */
        public static ResultSet items(Connection c, int count, String cursor) throws SQLException
        {
            return c.createStatement().executeQuery("select x as n, 'r' || x as label from system_range(1, " + count + ")");
        }
    }

    /**
     * IF NOT EXISTS lets every test that needs the aliases call this again on the shared database.
     * Each alias names a static method of the nested Procedures class by its binary name.
     */
    static void createProcedures(Statement s) throws SQLException
    {
        for (String name : new String[] { "stock", "twice", "items" })
            s.execute("create alias if not exists " + name + " for \"" + Procedures.class.getName() + "." + name + "\"");
    }

    @Test
    void callsAProcedureWithOutAndInOutParametersAndAFunction() throws Exception
    {
        try (Connection c = connect("secret"); Statement s = c.createStatement())
        {
            createProcedures(s);
            try (CallableStatement cs = c.prepareCall("{call stock(?, ?, ?)}"))
            {
                cs.setString(1, "bolt");
                cs.registerOutParameter(2, Types.TIMESTAMP);
                cs.setInt(3, 5);
                cs.registerOutParameter(3, Types.INTEGER);
                // execute must return false: the outputs come back as parameters, not as a result
                // set.
                assertFalse(cs.execute());
                assertEquals(Timestamp.valueOf("2024-05-06 07:08:09"), cs.getTimestamp(2));
                // Parameter 3 is in/out: 5 goes in and 9 comes out, being 5 plus the 4 letters of
                // "bolt".
                assertEquals(9, cs.getInt(3));
                assertEquals("9", cs.getString(3));
            }
            try (CallableStatement cs = c.prepareCall("{? = call twice(?)}"))
            {
                cs.registerOutParameter(1, Types.DECIMAL);
                cs.setBigDecimal(2, new BigDecimal("1.25"));
                cs.execute();
                assertEquals(new BigDecimal("2.50"), cs.getBigDecimal(1));
                // Run again with a null input, twice returns null, so the out value reads as null
                // and wasNull is true.
                cs.setNull(2, Types.DECIMAL);
                cs.execute();
                assertNull(cs.getBigDecimal(1));
                assertTrue(cs.wasNull());
            }
        }
    }

    @Test
    void aCursorACallGivesBackIsReadAsAResultSet() throws Exception
    {
        try (Connection c = connect("secret"); Statement s = c.createStatement())
        {
            createProcedures(s);
            try (CallableStatement cs = c.prepareCall("{call items(?, ?)}"))
            {
                cs.setInt(1, 25);
                cs.registerOutParameter(2, Types.REF_CURSOR);
                cs.execute();
                // The REF_CURSOR out parameter must come back as a ResultSet over the 25 rows.
                ResultSet rs = (ResultSet) cs.getObject(2);
                assertEquals("LABEL", rs.getMetaData().getColumnName(2));
                int n = 0;
                while (rs.next())
                    assertEquals("r" + ++n, rs.getString(2));
                assertEquals(25, n);
                rs.close();
            }
        }
    }

    /**
     * Reads one char at a time until read returns -1 and gives back all of the text.
     */
    static String read(java.io.Reader r) throws java.io.IOException
    {
        StringBuilder b = new StringBuilder();
        for (int ch = r.read(); ch >= 0; ch = r.read())
            b.append((char) ch);
        return b.toString();
    }

    @Test
    void clobsComeInlineOrByLocatorAsStringsClobsAndStreams() throws Exception
    {
        // 300 digits, then "needle", then 30 letters, for 336 characters in all. "needle" starts
        // at 1-based position 301.
        String text = "0123456789".repeat(30) + "needle" + "abc".repeat(10);
        try (Connection c = connect("secret"); Statement s = c.createStatement())
        {
            s.execute("create table docs (id number(5), body clob)");
            try (PreparedStatement ps = c.prepareStatement("insert into docs values (?, ?)"))
            {
                ps.setInt(1, 1);
                ps.setString(2, "short text");
                ps.executeUpdate();
                ps.setInt(1, 2);
                ps.setString(2, text);
                ps.executeUpdate();
            }
            ResultSet rs = s.executeQuery("select body from docs order by id");
            assertEquals(Types.CLOB, rs.getMetaData().getColumnType(1));
            assertTrue(rs.next());
            assertEquals("short text", rs.getString(1));
            // getSubString may ask for more than the 10 characters held and then returns just
            // those.
            assertEquals("short text", rs.getClob(1).getSubString(1, 20));
            assertTrue(rs.next());
            assertEquals(text, rs.getString(1));
            Clob clob = rs.getClob(1);
            assertEquals(text.length(), clob.length());
            assertEquals("needle", clob.getSubString(301, 6));
            assertEquals(301, clob.position("needle", 1));
            assertEquals(text, read(rs.getCharacterStream(1)));
            assertEquals(text, new String(rs.getAsciiStream(1).readAllBytes(), java.nio.charset.StandardCharsets.US_ASCII));
            rs.close();
            // A max field size of 20 applies to queries run after it is set and cuts getString and
            // the ASCII stream to 20 characters. The character stream is expected to give only the
            // first 10.
            s.setMaxFieldSize(20);
            rs = s.executeQuery("select body from docs where id = 2");
            assertTrue(rs.next());
            assertEquals(text.substring(0, 20), rs.getString(1));
            assertEquals(20, rs.getAsciiStream(1).readAllBytes().length);
            assertEquals(text.substring(0, 10), read(rs.getCharacterStream(1)));
            rs.close();
            s.execute("drop table docs");
        }
    }

    @Test
    void arraysAndStructsComeAsTheirJdbcObjects() throws Exception
    {
        try (Connection c = connect("secret"); Statement s = c.createStatement())
        {
            s.execute("create table shapes (id number(5), tags varchar2(10) array, sizes number(5,2) array, "
                + "pt row(x int, label varchar2(5)))");
            s.execute("insert into shapes values (1, array['a', null, 'c'], array[1.5, 2], row(3, 'p'))");
            s.execute("insert into shapes values (2, null, array[], null)");
            ResultSet rs = s.executeQuery("select tags, sizes, pt from shapes order by id");
            assertTrue(rs.next());
            java.sql.Array tags = rs.getArray(1);
            assertEquals(Types.VARCHAR, tags.getBaseType());
            assertArrayEquals(new Object[] { "a", null, "c" }, (Object[]) tags.getArray());
            // getArray(2, 2) starts at the 1-based second element and takes two, giving null and
            // "c".
            assertArrayEquals(new Object[] { null, "c" }, (Object[]) tags.getArray(2, 2));
            assertArrayEquals(new Object[] { new BigDecimal("1.5"), new BigDecimal("2") }, (Object[]) rs.getArray("sizes").getArray());
            Struct pt = (Struct) rs.getObject(3);
            assertTrue(pt.getSQLTypeName().startsWith("PUBLIC.ROW("), pt.getSQLTypeName());
            // The int attribute of the row comes back as a BigDecimal.
            assertArrayEquals(new Object[] { new BigDecimal("3"), "p" }, pt.getAttributes());
            assertTrue(rs.next());
            // Row 2: a null array reads as null, an empty array as a zero-length array, and a null
            // row as null.
            assertNull(rs.getArray(1));
            assertEquals(0, ((Object[]) rs.getArray(2).getArray()).length);
            assertNull(rs.getObject(3));
            s.execute("drop table shapes");
        }
    }

    @Test
    void encryptedAndChecksummedSessionsRunQueriesAndABadChecksumFails() throws Exception
    {
        // Each option set is run in turn: encryption alone, checksum alone, and both together.
        for (String security : new String[] { ";EncryptionAlgorithm=10", ";ChecksumAlgorithm=3", ";EncryptionAlgorithm=1;ChecksumAlgorithm=1" })
        {
            try (Connection c = DriverManager.getConnection("jdbc:wm:oracle://127.0.0.1:" + server.getPort()
                + ";user=app;password=secret" + security); Statement s = c.createStatement())
            {
                s.setFetchSize(3);
                // 7 rows of 3000 characters at a fetch size of 3 need three fetches of large
                // packets under each security setting.
                ResultSet rs = s.executeQuery("select x, repeat('w', 3000) from system_range(1, 7)");
                int n = 0;
                while (rs.next())
                {
                    assertEquals(++n, rs.getInt(1));
                    assertEquals(3000, rs.getString(2).length());
                }
                assertEquals(7, n);
            }
        }
        // Encryption algorithm 2 is refused at connect with code 6069.
        SQLException refused = assertThrows(SQLException.class, () -> DriverManager.getConnection(
            "jdbc:wm:oracle://127.0.0.1:" + server.getPort() + ";user=app;password=secret;EncryptionAlgorithm=2"));
        assertEquals(6069, refused.getErrorCode());
        Connection c = DriverManager.getConnection("jdbc:wm:oracle://127.0.0.1:" + server.getPort()
            + ";user=app;password=secret;ChecksumAlgorithm=1");
        // The connection is made before the server starts corrupting checksums, so only the later
        // query meets a bad checksum and must fail with 10487.
        server.corruptChecksums = true;
        try
        {
            SQLException e = assertThrows(SQLException.class, () -> c.createStatement().executeQuery("select 1 from dual"));
            assertEquals(10487, e.getErrorCode());
        }
        finally
        {
            // The server is shared, so the switch is turned back off even when the assertion
            // fails.
            server.corruptChecksums = false;
            c.close();
        }
    }

    @Test
    void streamReaderReadsWholeValuesFromAStreamThatGivesThemInPieces()
    {
        // The sequence stream gives 3 bytes and then the next 5, so readInt must join bytes from
        // both to get 1, 2, 3, 4 in big-endian order.
        com.wm.dd.jdbc.oracle.net8.StreamReader in = new com.wm.dd.jdbc.oracle.net8.StreamReader(new java.io.SequenceInputStream(
            new java.io.ByteArrayInputStream(new byte[] { 1, 2, 3 }), new java.io.ByteArrayInputStream(new byte[] { 4, 7, 8, 9, 5 })));
        assertEquals(0x01020304, in.readInt());
        // Skips 7 and 8 so that readByte gives 9.
        in.skip(2);
        assertEquals(9, in.readByte());
        // Only the byte 5 is left. The expected 0x0500 has it as the high byte with zero below.
        assertEquals(0x0500, in.readShort());
    }
}
