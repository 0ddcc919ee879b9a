/*
 * Builds PostgreSQL frontend messages in the WireStream's shared buffer. open writes an optional
 * type byte and a four-byte length placeholder and records where that placeholder sits. end later
 * fills in the real length. open calls end first, so opening a message closes the one before it.
 * Values are written as a big-endian length followed by their bytes, with -1 for null; typed
 * values are turned into text first.
 */
package com.wm.dd.jdbc.postgresql.wp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Writes the messages of a WireStream's buffer. Parameter values are written in text format,
 * which toFormatCode gives for every type but bytea; bytea goes as its raw bytes.
 */
public class WireMessage
{
    private final WireStream stream;
    /**
     * -1 means no message is open; otherwise it is the offset of the open message's length field,
     * which makes a second end call do nothing.
     */
    private int start = -1;

    WireMessage(WireStream stream)
    {
        this.stream = stream;
    }

    /** Starts a message; type 0 starts one with no type byte, such as a CancelRequest. */
    void open(char type)
    {
        end();
        if (type != 0)
            stream.buffer.write(type);
        // Sync and Query each get one ReadyForQuery in reply; WireStream.send adds this count to
        // the connection's pending count.
        if (type == 'S' || type == 'Q')
            stream.readyOwed++;
        start = stream.buffer.size();
        // start is taken after the type byte, so the length counts itself but not the type: a bare
        // Sync gives 4.
        writeRawInt(0);
    }

    /** Puts the length of the current message in its place. */
    void end()
    {
        if (start < 0)
            return;
        // array() is the live backing array, so the length is patched in place; it can be longer
        // than size().
        byte[] b = stream.buffer.array();
        int len = stream.buffer.size() - start;
        b[start] = (byte) (len >>> 24);
        b[start + 1] = (byte) (len >>> 16);
        b[start + 2] = (byte) (len >>> 8);
        b[start + 3] = (byte) len;
        start = -1;
    }

    public void beginMessage(char type)
    {
        open(type);
    }

    private void writeRawInt(int v)
    {
        // write(int) keeps only the low eight bits, so the four shifts give the bytes, most
        // significant first.
        stream.buffer.write(v >>> 24);
        stream.buffer.write(v >>> 16);
        stream.buffer.write(v >>> 8);
        stream.buffer.write(v);
    }

    public void writeCString(String s)
    {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        stream.buffer.write(b, 0, b.length);
        stream.buffer.write(0);
    }

    public void writeEmptyCString()
    {
        stream.buffer.write(0);
    }

    public void writeInt16(int v)
    {
        // Only the low 16 bits are sent, high byte first; writeZeroCount uses this for a count of
        // zero.
        stream.buffer.write(v >>> 8);
        stream.buffer.write(v);
    }

    public void writeInt32(int v)
    {
        writeRawInt(v);
    }

    public void writeByte(byte b)
    {
        stream.buffer.write(b);
    }

    public void writeBytes(byte[] b, int off, int len)
    {
        stream.buffer.write(b, off, len);
    }

    public void writeZeroCount()
    {
        writeInt16(0);
    }

    public void writeNull()
    {
        // A length of -1 marks SQL NULL, and no bytes follow it.
        writeRawInt(-1);
    }

    public void writeText(String s)
    {
        writeBinary(s.getBytes(StandardCharsets.UTF_8));
    }

    public void writeUntypedText(String s)
    {
        writeText(s);
    }

    public void writeBinary(byte[] b)
    {
        // The prefix counts bytes, not characters: "é" in UTF-8 is sent with length 2.
        writeRawInt(b.length);
        stream.buffer.write(b, 0, b.length);
    }

    /**
     * Exactly length bytes of the stream; a stream that ends sooner is an error.
     */
    public void writeStream(InputStream in, long length) throws SQLException
    {
        // The whole value is read into memory first, so its length prefix is known before the
        // bytes are written.
        byte[] b = new byte[(int) length];
        try
        {
            int total = 0;
            int read;
            // read can return fewer bytes than asked for, so this loops until the array is full or
            // the stream ends.
            while (total < b.length && (read = in.read(b, total, b.length - total)) != -1)
                total += read;
            // A short stream gives SQLSTATE 22023; an IOException becomes HY000 with the cause
            // kept.
            if (total < b.length)
                throw new SQLException("The stream holds fewer bytes than its length of " + length + ".", "22023");
        }
        catch (IOException e)
        {
            throw new SQLException(e.getMessage(), "HY000", e);
        }
        writeBinary(b);
    }

    public void writeBoolean(boolean v)
    {
        writeText(v ? "t" : "f");
    }

    public void writeInt8(long v)
    {
        writeText(Long.toString(v));
    }

    public void writeInt2(short v)
    {
        writeText(Short.toString(v));
    }

    public void writeInt4(int v)
    {
        writeText(Integer.toString(v));
    }

    public void writeFloat4(float v)
    {
        writeText(Float.toString(v));
    }

    public void writeFloat8(double v)
    {
        writeText(Double.toString(v));
    }

    public void writeNumeric(long v)
    {
        writeText(Long.toString(v));
    }

    public void writeDate(Date d)
    {
        writeText(d.toString());
    }

    public void writeTimestampAsDate(Timestamp t)
    {
        // Date.toString keeps only the day part of the timestamp.
        writeText(new Date(t.getTime()).toString());
    }

    /** The time of day with its milliseconds. */
    private static String timeText(Time t)
    {
        // Time.toString has no milliseconds; floorMod keeps the remainder non-negative, so
        // getTime() of -1 gives "999" rather than "-01".
        return t.toString() + "." + String.format("%03d", Math.floorMod(t.getTime(), 1000L));
    }

    public void writeTime(Time t)
    {
        writeText(timeText(t));
    }

    public void writeTimestampAsTime(Timestamp t)
    {
        // Timestamp.toString puts the 10-character date and a space first, so index 11 onward is
        // the time with its fraction.
        writeText(t.toString().substring(11));
    }

    public void writeTimestamp(Timestamp t)
    {
        writeText(t.toString());
    }

    public void writeTimeAsTimestamp(Time t)
    {
        writeText("1970-01-01 " + timeText(t));
    }

    public void writeDateAsTimestamp(Date d)
    {
        writeText(d.toString());
    }

    public void writeBit(boolean v)
    {
        writeText(v ? "1" : "0");
    }

    public void writeBitBytes(byte[] bytes)
    {
        // Each byte becomes eight characters, most significant bit first: 0x05 gives "00000101".
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes)
            for (int i = 7; i >= 0; i--)
                sb.append((b >> i) & 1);
        writeText(sb.toString());
    }
}
