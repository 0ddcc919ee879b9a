/*
 * Presents the rows of a RowSource through the JDBC ResultSet interface, and converts each column
 * value from a BaseData with the connection's exception factory. When the statement's result set
 * type is forward only, next reads straight from the source, stops at the statement's row limit
 * and tells the statement when the rows run out. For any other type, the first move reads every
 * remaining row into an in-memory list, and later moves only change a position over it. Every
 * getter goes through one shared lookup that checks the set is open, that it is on a row and that
 * the column is in range, and it records SQL NULL for wasNull. init must run before other calls;
 * updates and most cursor operations throw a not-supported error.
 */
package com.wm.dd.oracle.jdbc.base;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.io.InputStream;
import java.io.Reader;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLXML;
import java.util.Calendar;
import java.util.Map;

/**
 * A JDBC result set over a RowSource, forward only. columns describes its columns when known.
 */
public class ResultSetImpl implements ResultSet
{
    /**
     * The owning statement: it supplies the result set type, the row and field limits, and the
     * connection that init takes its exception and data factories from.
     */
    protected StatementImpl statement;
    protected PrototypeRow prototypeRow;
    /**
     * The live row source; in forward-only mode its currentRow is the row number, and getDatum
     * reads the current row's values.
     */
    protected RowSource rows;
    /**
     * Not set by init; when null, data skips its column range check and findColumn matches no
     * label.
     */
    ColumnList columns;
    /**
     * Builds every SQLException raised by this class, including the not-supported error.
     */
    BaseExceptions exceptions;
    /**
     * Once true it stays true; checkOpen then makes getters and forward-only next fail.
     */
    private boolean closed;
    /**
     * Rewritten by every data call, so wasNull reflects the last column read, whichever getter
     * read it.
     */
    private boolean wasNull;
    /** The rows of a scrollable result, read at its first move, and the row on (1-based). */
    private java.util.List<BaseData[]> cache;
    /**
     * 0 means before the first row and size + 1 means after the last; absolute clamps into that
     * range.
     */
    private int position;

    /**
     * Leaves every field unset, so init must be called before the set is used; until then most
     * calls fail on a null statement or source.
     */
    public ResultSetImpl()
    {
    }

    public ResultSetImpl(StatementImpl statement, PrototypeRow prototypeRow, RowSource rows) throws SQLException
    {
        init(statement, prototypeRow, rows);
    }

    /**
     * Needs a statement with a connection, because the exception factory and the data factory are
     * both read through statement.connection.
     */
    public void init(StatementImpl statement, PrototypeRow prototypeRow, RowSource rows) throws SQLException
    {
        this.statement = statement;
        this.prototypeRow = prototypeRow;
        this.rows = rows;
        // A connection without its own exception factory gets a fresh BaseExceptions, so this
        // field is never null after init.
        exceptions = statement.connection.exceptions != null ? statement.connection.exceptions : new BaseExceptions();
        // The source's datumFactory is filled only while it is still null, so a factory the source
        // already carries is kept.
        if (rows != null && rows.datumFactory == null)
            rows.datumFactory = statement.connection.dataFactory;
    }

    /**
     * Any use after close raises error 6009 with SQLState HY010.
     */
    private void checkOpen() throws SQLException
    {
        if (closed)
            throw exceptions.createException(6009, "HY010");
    }

    /**
     * The checks run in a fixed order: closed, then row, then column. So a closed set reports 6009
     * even for a bad column, and a set that is not on a row reports the row problem first. The row
     * test uses getRow, which gives the source's row number, or the cache position once the cache
     * exists. For example, after beforeFirst the position is 0, so any getter throws 6069. An SQL
     * NULL comes back as null, and each getter turns that into null, false or 0.
     */
    private BaseData data(int column) throws SQLException
    {
        checkOpen();
        if (getRow() < 1)
            throw exceptions.createException(6069, new String[] { "a row before the first" });
        if (columns != null && (column < 1 || column > columns.size()))
            throw exceptions.createException(6069, new String[] { "column index " + column });
        // Once the cache exists it must be used, because building it moved the source past every
        // row.
        BaseData d = cache != null ? cache.get(position - 1)[column - 1] : rows.getDatum(column, -1);
        wasNull = d == null || d.isNull();
        return wasNull ? null : d;
    }

    /**
     * The rows of a scrollable result, all read at the first move.
     */
    private java.util.List<BaseData[]> cached() throws SQLException
    {
        checkOpen();
        if (statement.getResultSetType() == TYPE_FORWARD_ONLY)
            throw notSupported();
        // A non-null cache is also what switches data and getRow from the source's row number over
        // to position.
        if (cache == null)
        {
            cache = new java.util.ArrayList<BaseData[]>();
            // The row width is fixed from columns at the first move; a null column list gives rows
            // that hold no values.
            int count = columns == null ? 0 : columns.size();
            while (rows.next())
            {
                BaseData[] row = new BaseData[count];
                // Values are read in column order with the same getDatum call data makes, one
                // BaseData per known column.
                for (int i = 0; i < count; i++)
                    row[i] = rows.getDatum(i + 1, -1);
                cache.add(row);
            }
        }
        return cache;
    }

    /**
     * Moves to row (1-based) of a scrollable result; false, off the rows, when there is none.
     */
    @Override
    public boolean absolute(int row) throws SQLException
    {
        int size = cached().size();
        position = row < 0 ? Math.max(size + 1 + row, 0) : Math.min(row, size + 1);
        return position >= 1 && position <= size;
    }

    @Override
    public void beforeFirst() throws SQLException
    {
        // Going through absolute means this also builds the cache and refuses forward-only
        // results.
        absolute(0);
    }

    @Override
    public boolean previous() throws SQLException
    {
        // Floors at 0, so calling previous before the first row stays there and returns false;
        // from after the last row (position size + 1) it lands on the last row.
        return absolute(Math.max(position - 1, 0));
    }

    @Override
    public boolean next() throws SQLException
    {
        // Scrollable results step through the cache. From after the last row, absolute clamps size
        // + 2 back to size + 1, so repeated calls keep returning false.
        if (statement.getResultSetType() != TYPE_FORWARD_ONLY)
            return absolute(position + 1);
        checkOpen();
        int max = statement.getMaxRows();
        // A positive max rows stops reading once the source's row number reaches it. For example,
        // with max 10 and currentRow at 10, next returns false without reading the source and
        // without calling rowsRead.
        if (max > 0 && rows.currentRow >= max)
            return false;
        if (rows.next())
            return true;
        // Each call that finds the source used up tells the statement its rows are read; a stop
        // caused by the row limit does not.
        statement.rowsRead();
        return false;
    }

    @Override
    public void close() throws SQLException
    {
        // Repeat closes return early, so the source is closed only once.
        if (closed)
            return;
        // The flag is set before closing the source, so if rows.close throws, the set still counts
        // as closed and a later close does not try again.
        closed = true;
        rows.close();
    }

    @Override
    public boolean isClosed()
    {
        return closed;
    }

    @Override
    public boolean wasNull()
    {
        return wasNull;
    }

    /**
     * Compares labels ignoring case and returns the first match, so when two columns share a name
     * the later one can't be reached by label. With no column list, or no match, it throws 6069.
     */
    @Override
    public int findColumn(String label) throws SQLException
    {
        for (int i = 0; columns != null && i < columns.size(); i++)
            if (columns.get(i).name.equalsIgnoreCase(label))
                return i + 1;
        throw exceptions.createException(6069, new String[] { "column " + label });
    }

    /**
     * The statement's largest field size, or -1 when it sets none.
     */
    private int fieldLimit()
    {
        // The result is passed to getString and to the ascii, binary and character stream getters.
        int max = statement.getMaxFieldSize();
        return max > 0 ? max : -1;
    }

    @Override
    public String getString(int column) throws SQLException
    {
        BaseData d = data(column);
        // The limit is applied inside the BaseData conversion, with -1 meaning no limit.
        return d == null ? null : d.getString(fieldLimit(), exceptions);
    }

    @Override
    public boolean getBoolean(int column) throws SQLException
    {
        // SQL NULL reads as false, because data returns null for it.
        BaseData d = data(column);
        return d != null && d.getBoolean(exceptions);
    }

    @Override
    public byte getByte(int column) throws SQLException
    {
        // SQL NULL reads as 0 here and in the other numeric getters; callers use wasNull to tell
        // it apart from a real 0.
        BaseData d = data(column);
        return d == null ? 0 : d.getByte(exceptions);
    }

    @Override
    public short getShort(int column) throws SQLException
    {
        BaseData d = data(column);
        return d == null ? 0 : d.getShort(exceptions);
    }

    @Override
    public int getInt(int column) throws SQLException
    {
        BaseData d = data(column);
        return d == null ? 0 : d.getInt(exceptions);
    }

    @Override
    public long getLong(int column) throws SQLException
    {
        BaseData d = data(column);
        return d == null ? 0 : d.getLong(exceptions);
    }

    @Override
    public float getFloat(int column) throws SQLException
    {
        BaseData d = data(column);
        return d == null ? 0 : d.getFloat(exceptions);
    }

    @Override
    public double getDouble(int column) throws SQLException
    {
        BaseData d = data(column);
        return d == null ? 0 : d.getDouble(exceptions);
    }

    @Override
    public BigDecimal getBigDecimal(int column) throws SQLException
    {
        BaseData d = data(column);
        return d == null ? null : d.getBigDecimal(exceptions);
    }

    @Override
    public byte[] getBytes(int column) throws SQLException
    {
        BaseData d = data(column);
        return d == null ? null : d.getBytes(-1, null, exceptions);
    }

    @Override
    public Date getDate(int column) throws SQLException
    {
        BaseData d = data(column);
        return d == null ? null : d.getDate(-9999, exceptions);
    }

    @Override
    public Time getTime(int column) throws SQLException
    {
        BaseData d = data(column);
        return d == null ? null : d.getTime(-9999, exceptions);
    }

    @Override
    public Timestamp getTimestamp(int column) throws SQLException
    {
        BaseData d = data(column);
        return d == null ? null : d.getTimestamp(-9999, exceptions);
    }

    @Override
    public Object getObject(int column) throws SQLException
    {
        // No conversion is done: the result is whatever object the BaseData itself yields.
        BaseData d = data(column);
        return d == null ? null : d.getObject();
    }

    /**
     * Each label-taking getter resolves the label with findColumn first, and findColumn makes no
     * open check. So an unknown label fails with 6069 even on a closed set, before the open and
     * row checks in data run.
     */
    @Override
    public String getString(String label) throws SQLException
    {
        return getString(findColumn(label));
    }

    @Override
    public boolean getBoolean(String label) throws SQLException
    {
        return getBoolean(findColumn(label));
    }

    @Override
    public byte getByte(String label) throws SQLException
    {
        return getByte(findColumn(label));
    }

    @Override
    public short getShort(String label) throws SQLException
    {
        return getShort(findColumn(label));
    }

    @Override
    public int getInt(String label) throws SQLException
    {
        return getInt(findColumn(label));
    }

    @Override
    public long getLong(String label) throws SQLException
    {
        return getLong(findColumn(label));
    }

    @Override
    public float getFloat(String label) throws SQLException
    {
        return getFloat(findColumn(label));
    }

    @Override
    public double getDouble(String label) throws SQLException
    {
        return getDouble(findColumn(label));
    }

    @Override
    public BigDecimal getBigDecimal(String label) throws SQLException
    {
        return getBigDecimal(findColumn(label));
    }

    @Override
    public byte[] getBytes(String label) throws SQLException
    {
        return getBytes(findColumn(label));
    }

    @Override
    public Date getDate(String label) throws SQLException
    {
        return getDate(findColumn(label));
    }

    @Override
    public Time getTime(String label) throws SQLException
    {
        return getTime(findColumn(label));
    }

    @Override
    public Timestamp getTimestamp(String label) throws SQLException
    {
        return getTimestamp(findColumn(label));
    }

    @Override
    public Object getObject(String label) throws SQLException
    {
        return getObject(findColumn(label));
    }

    @Override
    public ResultSetMetaData getMetaData() throws SQLException
    {
        // Built by the driver-wide creator from this set and its exception factory; no open check
        // is made here.
        return DriverConnectionFactory.creator.createResultSetMetaData(this, exceptions);
    }

    @Override
    public int getRow()
    {
        // On a scrollable result before its first move there is no cache yet, so this still
        // reports the source's own row number.
        return cache != null ? position : rows.currentRow;
    }

    @Override
    public Statement getStatement()
    {
        return statement;
    }

    @Override
    public int getType()
    {
        // The same type decides, in next and cached, between the streaming path and the cached
        // path.
        return statement.getResultSetType();
    }

    @Override
    public int getConcurrency()
    {
        // Fixed at read only; every update method below throws.
        return CONCUR_READ_ONLY;
    }

    @Override
    public int getFetchDirection()
    {
        return FETCH_FORWARD;
    }

    @Override
    public SQLWarning getWarnings()
    {
        // No warnings are kept, so clearWarnings has nothing to clear.
        return null;
    }

    @Override
    public void clearWarnings()
    {
    }

    @Override
    public boolean isWrapperFor(Class<?> iface)
    {
        return WrapperSupport.isWrapperFor(iface, this);
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        // WrapperSupport returns null when this set can't be seen as iface; that becomes the
        // not-supported error rather than a ClassCastException from cast.
        Object o = WrapperSupport.unwrap(iface, this);
        if (o == null)
            throw notSupported();
        return iface.cast(o);
    }

    protected SQLException notSupported()
    {
        // Returned rather than thrown, so callers write throw notSupported() and the compiler sees
        // every path end; the error is 6010 with SQLState 0A000.
        return exceptions.createException(6010, "0A000");
    }

    @Override
    public void afterLast() throws SQLException
    {
        // Refused even for scrollable results, although absolute with any row past the end reaches
        // the same position, size + 1.
        throw notSupported();
    }

    @Override
    public void cancelRowUpdates() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void deleteRow() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean first() throws SQLException
    {
        // On a scrollable result, absolute(1) gives the same move.
        throw notSupported();
    }

    @Override
    public Array getArray(String label) throws SQLException
    {
        return getArray(findColumn(label));
    }

    @Override
    public Array getArray(int column) throws SQLException
    {
        BaseData d = data(column);
        Object o = d == null ? null : d.getObject();
        // Only a value whose object is already a java.sql.Array is returned; any other non-null
        // value raises 6024 instead of being converted.
        if (o == null || o instanceof Array)
            return (Array) o;
        throw exceptions.createException(6024);
    }

    @Override
    public InputStream getAsciiStream(String label) throws SQLException
    {
        return getAsciiStream(findColumn(label));
    }

    @Override
    public InputStream getAsciiStream(int column) throws SQLException
    {
        BaseData d = data(column);
        // The stream is limited by fieldLimit and is built with the statement's connection.
        return d == null ? null : d.getAsciiStream(fieldLimit(), statement.connection, exceptions, false);
    }

    @Override
    public java.math.BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public java.math.BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException
    {
        // Both scaled forms throw; the unscaled getBigDecimal is the available way to read the
        // column.
        throw notSupported();
    }

    @Override
    public InputStream getBinaryStream(String label) throws SQLException
    {
        return getBinaryStream(findColumn(label));
    }

    @Override
    public InputStream getBinaryStream(int column) throws SQLException
    {
        BaseData d = data(column);
        // Like getAsciiStream, this applies the field limit and hands over the connection.
        return d == null ? null : d.getBinaryStream(fieldLimit(), statement.connection, exceptions);
    }

    @Override
    public Blob getBlob(String label) throws SQLException
    {
        return getBlob(findColumn(label));
    }

    @Override
    public Blob getBlob(int column) throws SQLException
    {
        BaseData d = data(column);
        return d == null ? null : d.getBlob(statement.connection, exceptions);
    }

    @Override
    public Reader getCharacterStream(String label) throws SQLException
    {
        return getCharacterStream(findColumn(label));
    }

    @Override
    public Reader getCharacterStream(int column) throws SQLException
    {
        BaseData d = data(column);
        return d == null ? null : d.getCharacterStream(fieldLimit(), statement.connection, exceptions, false);
    }

    @Override
    public Clob getClob(String label) throws SQLException
    {
        return getClob(findColumn(label));
    }

    @Override
    public Clob getClob(int column) throws SQLException
    {
        BaseData d = data(column);
        // Asks the value for a CLOB-typed object and then checks the result, so a conversion that
        // yields something other than a Clob raises 6024.
        Object o = d == null ? null : d.getTypedObject(java.sql.Types.CLOB, -1, -9999, statement.connection, exceptions);
        if (o == null || o instanceof Clob)
            return (Clob) o;
        throw exceptions.createException(6024);
    }

    @Override
    public String getCursorName() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Date getDate(String label, Calendar calendar) throws SQLException
    {
        return getDate(findColumn(label), calendar);
    }

    @Override
    public Date getDate(int column, Calendar calendar) throws SQLException
    {
        BaseData d = data(column);
        // The calendar is handed unchanged to the BaseData conversion; this method only deals with
        // SQL NULL.
        return d == null ? null : d.getDateForCalendar(-9999, calendar, exceptions);
    }

    @Override
    public int getFetchSize() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getHoldability() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Reader getNCharacterStream(String columnLabel) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Reader getNCharacterStream(int columnIndex) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public NClob getNClob(String columnLabel) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public NClob getNClob(int columnIndex) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getNString(String columnLabel) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getNString(int columnIndex) throws SQLException
    {
        // The national-character getters throw; unlike the plain getters, their label forms do not
        // call findColumn, so a wrong label still reports 0A000.
        throw notSupported();
    }

    @Override
    public <T> T getObject(String columnLabel, Class<T> type) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public <T> T getObject(int columnIndex, Class<T> type) throws SQLException
    {
        // The typed and mapped getObject forms throw; only the plain getObject is available.
        throw notSupported();
    }

    @Override
    public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Ref getRef(String columnLabel) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Ref getRef(int columnIndex) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public RowId getRowId(String columnLabel) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public RowId getRowId(int columnIndex) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public SQLXML getSQLXML(String columnLabel) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public SQLXML getSQLXML(int columnIndex) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public Time getTime(String label, Calendar calendar) throws SQLException
    {
        return getTime(findColumn(label), calendar);
    }

    @Override
    public Time getTime(int column, Calendar calendar) throws SQLException
    {
        BaseData d = data(column);
        return d == null ? null : d.getTimeForCalendar(-9999, calendar, exceptions);
    }

    @Override
    public Timestamp getTimestamp(String label, Calendar calendar) throws SQLException
    {
        return getTimestamp(findColumn(label), calendar);
    }

    @Override
    public Timestamp getTimestamp(int column, Calendar calendar) throws SQLException
    {
        BaseData d = data(column);
        return d == null ? null : d.getTimestampForCalendar(-9999, calendar, exceptions);
    }

    @Override
    public java.net.URL getURL(String columnLabel) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public java.net.URL getURL(int columnIndex) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public InputStream getUnicodeStream(String label) throws SQLException
    {
        return getUnicodeStream(findColumn(label));
    }

    @Override
    public InputStream getUnicodeStream(int column) throws SQLException
    {
        BaseData d = data(column);
        // Unlike the other stream getters, this passes no field limit, connection or exception
        // factory.
        return d == null ? null : d.getUnicodeStream();
    }

    @Override
    public void insertRow() throws SQLException
    {
        // Inserts are refused, which matches the read-only concurrency that getConcurrency
        // reports.
        throw notSupported();
    }

    @Override
    public boolean isAfterLast() throws SQLException
    {
        // Position tests are refused; once a scrollable result has moved, getRow gives 0 before
        // the first row and size + 1 after the last.
        throw notSupported();
    }

    @Override
    public boolean isBeforeFirst() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean isFirst() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean isLast() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean last() throws SQLException
    {
        // On a scrollable result, absolute(-1) gives the same move.
        throw notSupported();
    }

    @Override
    public void moveToCurrentRow() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void moveToInsertRow() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void refreshRow() throws SQLException
    {
        // Refresh is refused, and cached rows keep the values read when the cache was built.
        throw notSupported();
    }

    @Override
    public boolean relative(int rows) throws SQLException
    {
        // Relative moves throw; on a scrollable result, absolute with getRow plus the offset makes
        // the same move.
        throw notSupported();
    }

    @Override
    public boolean rowDeleted() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean rowInserted() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean rowUpdated() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void setFetchDirection(int direction) throws SQLException
    {
        // Every direction is refused, FETCH_FORWARD included, even though getFetchDirection
        // reports forward.
        throw notSupported();
    }

    @Override
    public void setFetchSize(int rows) throws SQLException
    {
        // Refused for any value, zero included.
        throw notSupported();
    }

    @Override
    public void updateArray(String columnLabel, Array x) throws SQLException
    {
        // Every update method from here on throws the not-supported error, so the set's values
        // never change through it. The label forms do not call findColumn, so a wrong label
        // reports 0A000, not 6069.
        throw notSupported();
    }

    @Override
    public void updateArray(int columnIndex, Array x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateBigDecimal(String columnLabel, java.math.BigDecimal x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateBigDecimal(int columnIndex, java.math.BigDecimal x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateBlob(String columnLabel, Blob x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateBlob(int columnIndex, Blob x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateBoolean(String columnLabel, boolean x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateBoolean(int columnIndex, boolean x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateByte(String columnLabel, byte x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateByte(int columnIndex, byte x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateBytes(String columnLabel, byte[] x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateBytes(int columnIndex, byte[] x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateCharacterStream(String columnLabel, Reader reader, int length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateCharacterStream(int columnIndex, Reader x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateClob(String columnLabel, Reader reader, long length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateClob(String columnLabel, Reader reader) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateClob(String columnLabel, Clob x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateClob(int columnIndex, Reader reader, long length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateClob(int columnIndex, Reader reader) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateClob(int columnIndex, Clob x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateDate(String columnLabel, Date x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateDate(int columnIndex, Date x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateDouble(String columnLabel, double x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateDouble(int columnIndex, double x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateFloat(String columnLabel, float x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateFloat(int columnIndex, float x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateInt(String columnLabel, int x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateInt(int columnIndex, int x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateLong(String columnLabel, long x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateLong(int columnIndex, long x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateNClob(String columnLabel, Reader reader) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateNClob(String columnLabel, NClob nClob) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateNClob(int columnIndex, Reader reader) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateNClob(int columnIndex, NClob nClob) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateNString(String columnLabel, String nString) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateNString(int columnIndex, String nString) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateNull(String columnLabel) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateNull(int columnIndex) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateObject(String columnLabel, Object x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateObject(int columnIndex, Object x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateRef(String columnLabel, Ref x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateRef(int columnIndex, Ref x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateRow() throws SQLException
    {
        // Because no update setter works, there are never pending changes for updateRow to send;
        // it throws like the rest.
        throw notSupported();
    }

    @Override
    public void updateRowId(String columnLabel, RowId x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateRowId(int columnIndex, RowId x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateSQLXML(String columnLabel, SQLXML xmlObject) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateShort(String columnLabel, short x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateShort(int columnIndex, short x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateString(String columnLabel, String x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateString(int columnIndex, String x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateTime(String columnLabel, Time x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateTime(int columnIndex, Time x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException
    {
        // Like every other update form, this throws before it looks at the column or the value,
        // and it does so even on a closed result set, since no open check runs first.
        throw notSupported();
    }
}
