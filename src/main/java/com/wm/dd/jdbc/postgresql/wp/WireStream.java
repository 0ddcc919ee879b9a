package com.wm.dd.jdbc.postgresql.wp;

import com.wm.dd.jdbc.postgresql.PostgreSQLColumn;
import com.wm.dd.jdbc.postgresql.PostgreSQLImplConnection;
import com.wm.dd.jdbc.postgresqlbase.ImplIOContext;
import com.wm.dd.jdbc.postgresqlbase.ParameterDescriptor;
import com.wm.dd.jdbc.postgresqlbase.ParameterSet;
import com.wm.dd.oracle.jdbc.base.DataValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Sends the messages built in its buffer and reads the server's messages, over a
 * WireConnection. A message's body is read by the reader its type calls for; what a reader
 * leaves is skipped when the next type is read.
 */
public class WireStream
{
    final WireConnection connection;
    final Buffer buffer = new Buffer();
    private final WireMessage message = new WireMessage(this);
    /** ReadyForQuery messages that the messages in the buffer will bring. */
    int readyOwed;

    /** Set when the statement's request was cancelled. */
    public boolean cancelled;

    /** The connection's number of the last request sent here. */
    private int request;

    static class Buffer extends ByteArrayOutputStream
    {
        byte[] array()
        {
            return buf;
        }
    }

    private final ImplIOContext ioContext;

    public WireStream(WireConnection connection, ImplIOContext ioContext)
    {
        this.connection = connection;
        this.ioContext = ioContext;
        request = connection.requests;
    }

    public ImplIOContext getIOContext()
    {
        return ioContext;
    }

    public WireMessage startMessage(char type)
    {
        resetBuffer();
        message.open(type);
        return message;
    }

    public WireMessage startMessage(char type, boolean unnamed)
    {
        return startMessage(type);
    }

    public void send() throws SQLException
    {
        send(true);
        resetBuffer();
    }

    /**
     * Writes the buffer; it stays as it is until resetBuffer.
     */
    public void send(boolean firstChunk) throws SQLException
    {
        message.end();
        if (readyOwed > 0)
        {
            // what is left of an earlier request is read and dropped, and its rows end
            drain();
            request = ++connection.requests;
        }
        try
        {
            synchronized (connection)
            {
                connection.pendingReady += readyOwed;
            }
            readyOwed = 0;
            connection.out.write(buffer.array(), 0, buffer.size());
            connection.out.flush();
        }
        catch (IOException e)
        {
            throw lost(e);
        }
    }

    public void resetBuffer()
    {
        buffer.reset();
        readyOwed = 0;
    }

    private SQLException lost(IOException e)
    {
        connection.connection.state = 1;
        return new SQLException("The connection to the server was lost: " + e.getMessage(), "08006", e);
    }

    // ---------------------------------------------------------------- reading

    private byte readHeader() throws SQLException
    {
        try
        {
            skip(connection.remaining);
            byte type = connection.in.readByte();
            connection.remaining = connection.in.readInt() - 4;
            return type;
        }
        catch (IOException e)
        {
            throw lost(e);
        }
    }

    private void consumed(byte type)
    {
        if (type == 90)
        {
            synchronized (connection)
            {
                // the ReadyForQuery that ends the startup was owed by no request
                if (connection.pendingReady > 0)
                    connection.pendingReady--;
            }
            cancelled = false;
        }
    }

    private void skip(int n) throws IOException
    {
        connection.remaining -= n;
        while (n > 0)
            n -= connection.in.skipBytes(n);
    }

    /**
     * The type of the next message; its body is left to be read.
     */
    public byte readType() throws SQLException
    {
        return superseded() ? 90 : next();
    }

    private byte next() throws SQLException
    {
        byte type;
        if (connection.peeked >= 0)
        {
            type = (byte) connection.peeked;
            connection.peeked = -1;
        }
        else
            type = readHeader();
        consumed(type);
        return type;
    }

    /**
     * The type of the next message, without taking it.
     */
    public byte peekType() throws SQLException
    {
        if (superseded())
            return 90;
        if (connection.peeked < 0)
            connection.peeked = readHeader();
        return (byte) connection.peeked;
    }

    public void skipPeeked() throws SQLException
    {
        readType();
    }

    public void finishReady() throws SQLException
    {
        readReady();
    }

    public void readReady() throws SQLException
    {
        if (!superseded())
            connection.connection.transactionStatus = (char) readByte();
    }

    public void skipBody() throws SQLException
    {
        try
        {
            skip(connection.remaining);
        }
        catch (IOException e)
        {
            throw lost(e);
        }
    }

    /**
     * Whether a request was sent on the connection since this stream's: its answer has been
     * dropped then, and the stream reads as if it had ended with a ReadyForQuery.
     */
    private boolean superseded()
    {
        return request != connection.requests;
    }

    /** Bytes of the current message's body not read yet. */
    public int remaining()
    {
        return connection.remaining;
    }

    private int readByte() throws SQLException
    {
        try
        {
            connection.remaining--;
            return connection.in.readUnsignedByte();
        }
        catch (IOException e)
        {
            throw lost(e);
        }
    }

    public int readInt16() throws SQLException
    {
        try
        {
            connection.remaining -= 2;
            return connection.in.readShort();
        }
        catch (IOException e)
        {
            throw lost(e);
        }
    }

    public int readInt32() throws SQLException
    {
        try
        {
            connection.remaining -= 4;
            return connection.in.readInt();
        }
        catch (IOException e)
        {
            throw lost(e);
        }
    }

    public byte[] readBytes(int n) throws SQLException
    {
        try
        {
            byte[] b = new byte[n];
            connection.in.readFully(b);
            connection.remaining -= n;
            return b;
        }
        catch (IOException e)
        {
            throw lost(e);
        }
    }

    /** A NUL-terminated string. */
    public String readString() throws SQLException
    {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = readByte()) != 0)
            b.write(c);
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The last number of a CommandComplete tag, or -1 for a tag without one.
     */
    public int readUpdateCount() throws SQLException
    {
        String tag = readString();
        String last = tag.substring(tag.lastIndexOf(' ') + 1);
        if (last.isEmpty() || !Character.isDigit(last.charAt(0)) || tag.indexOf(' ') < 0)
            return -1;
        return (int) Math.min(Integer.MAX_VALUE, Long.parseLong(last));
    }

    /**
     * The fields of an ErrorResponse (or NoticeResponse) as an exception. After an error the
     * server ends the request with a ReadyForQuery, which is read here too.
     */
    public SQLException readError() throws SQLException
    {
        SQLException e = readFields();
        skipToReady();
        return e;
    }

    private SQLException readFields() throws SQLException
    {
        String state = null;
        String text = null;
        String detail = null;
        int field;
        while ((field = readByte()) != 0)
        {
            String value = readString();
            if (field == 'C')
                state = value;
            else if (field == 'M')
                text = value;
            else if (field == 'D')
                detail = value;
        }
        return new SQLException(detail == null ? text : text + " " + detail, state);
    }

    public void readNotice() throws SQLException
    {
        ((com.wm.dd.oracle.jdbc.base.BaseConnection) connection.connection.jdbcConnection).addWarning(readFields());
    }

    /**
     * Reads and drops messages up to the ReadyForQuery the server owes; returns at once when it
     * owes none.
     */
    public void skipToReady() throws SQLException
    {
        if (!superseded())
            drain();
    }

    private void drain() throws SQLException
    {
        while (connection.pendingReady > 0)
        {
            if (next() == 90)
                connection.connection.transactionStatus = (char) readByte();
        }
    }

    public int matchParameterName(String name) throws SQLException
    {
        return readString().equals(name) ? 2 : 0;
    }

    public void skipParameterValue() throws SQLException
    {
        readString();
    }

    /**
     * The columns of a RowDescription. Results are asked for in text format.
     */
    public PostgreSQLColumn[] readRowDescription(PostgreSQLImplConnection conn, boolean chooseFormats) throws SQLException
    {
        int n = readInt16();
        PostgreSQLColumn[] columns = new PostgreSQLColumn[n];
        for (int i = 0; i < n; i++)
        {
            PostgreSQLColumn c = new PostgreSQLColumn();
            c.init();
            c.connection = (com.wm.dd.oracle.jdbc.base.BaseConnection) conn.jdbcConnection;
            c.name = readString();
            c.position = i + 1;
            c.tableOid = readInt32();
            c.columnNumber = (short) readInt16();
            c.setTypeOid(readInt32());
            c.setSize(readInt16(), readInt32());
            readInt16();
            c.formatCode = 0;
            c.value = new DataValue(c.connection);
            columns[i] = c;
        }
        return columns;
    }

    public void readParameterDescription(PostgreSQLImplConnection conn, ParameterSet params, boolean skipFirst) throws SQLException
    {
        int n = readInt16();
        for (int i = 0; i < n; i++)
        {
            int oid = readInt32();
            if (params != null)
            {
                ParameterDescriptor d = new ParameterDescriptor(oid);
                PostgreSQLColumn type = new PostgreSQLColumn();
                type.setTypeOid(oid);
                d.dataType = type.dataTypeCode;
                params.setDescriptor(skipFirst ? i + 1 : i, d);
            }
        }
    }

    /**
     * Reads a DataRow into new values of the columns.
     */
    public void readDataRow(PostgreSQLColumn[] columns) throws SQLException
    {
        int n = readInt16();
        for (int i = 0; i < n; i++)
        {
            int len = readInt32();
            PostgreSQLColumn c = columns[i];
            DataValue v = new DataValue(c.getConnection());
            c.value = v;
            if (len < 0)
            {
                v.setValue(c.dataTypeCode, null);
                continue;
            }
            byte[] raw = readBytes(len);
            if (c.typeOid == 17)
            {
                v.setBytes(c.formatCode == 1 ? raw : fromHex(new String(raw, StandardCharsets.US_ASCII)));
                continue;
            }
            String s = new String(raw, StandardCharsets.UTF_8);
            switch (c.typeOid)
            {
                case 16: v.setBoolean(s.equals("t")); break;
                case 20: v.setLong(Long.parseLong(s)); break;
                case 21: v.setShort(Short.parseShort(s)); break;
                case 23: case 26: v.setInt(Integer.parseInt(s)); break;
                case 700: v.setFloat(Float.parseFloat(s)); break;
                case 701: v.setDouble(Double.parseDouble(s)); break;
                case 1700:
                    if (s.equals("NaN"))
                        v.setValue(s);
                    else
                        v.setBigDecimal(new BigDecimal(s));
                    break;
                case 1082: v.setValue(11, Date.valueOf(s)); break;
                case 1083: v.setValue(12, Time.valueOf(s.substring(0, 8))); break;
                case 1114: v.setValue(13, Timestamp.valueOf(s)); break;
                default: v.setValue(s);
            }
        }
    }

    private static byte[] fromHex(String s)
    {
        // \x followed by two hex digits a byte
        byte[] b = new byte[(s.length() - 2) / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(s.substring(2 + 2 * i, 4 + 2 * i), 16);
        return b;
    }

    /**
     * Reads the answer to the catalog query of PostgreSQLImplStatement.fetchColumnMetadata,
     * whose RowDescription type was read already.
     */
    public PostgreSQLColumn[] readColumnMetadata(boolean multiRowInsertDefault, PostgreSQLColumn[] columns, int columnZeroCount) throws SQLException
    {
        byte type;
        while ((type = readType()) != 90)
        {
            if (type == 'E')
                throw readError();
            if (type != 'D')
                continue;
            // table oid, attnum, schema, table, column, type, not null, default, constraint
            String[] row = new String[readInt16()];
            for (int i = 0; i < row.length; i++)
            {
                int len = readInt32();
                row[i] = len < 0 ? null : new String(readBytes(len), StandardCharsets.UTF_8);
            }
            for (PostgreSQLColumn c : columns)
            {
                if (c.tableOid == Long.parseLong(row[0]) && c.columnNumber == Short.parseShort(row[1]))
                {
                    c.schemaName = row[2];
                    c.tableName = row[3];
                    c.nullable = "t".equals(row[6]) ? 0 : 1;
                    c.autoIncrement = row[7] != null && row[7].startsWith("nextval(");
                }
            }
        }
        readReady();
        return columns;
    }
}
