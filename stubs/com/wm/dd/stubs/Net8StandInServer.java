/*
 * A stand-in for the database server that the wire driver in com.wm.dd.jdbc.oracle talks to.
 * That server can't be had here. This one speaks the protocol as the driver's net8 classes
 * write and read it, and hands every SQL text to an embedded H2 database (Oracle compatibility
 * mode), which does the work; rows, counts and errors are H2's. It serves one H2 database;
 * a session logs on to it with the user name and password H2 knows.
 *
 * Start: java com.wm.dd.stubs.Net8StandInServer <port> <H2 URL>  (port 0 takes a free one)
 */
package com.wm.dd.stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class Net8StandInServer implements AutoCloseable
{
    /** The release the server reports, as the driver reads releases (10.2). */
    static final long RELEASE = 1002000000L;
    static final int PROTOCOL_VERSION = 6;
    /** CLOB values of this many bytes or fewer go inline in their locator. */
    static final int INLINE_LOB = 64;

    private final ServerSocket listener;
    private final String url;
    /** When set, the checksums of the DATA packets sent are spoilt, as a faulty line would. */
    public volatile boolean corruptChecksums;
    /** How many null bitmaps the server has sent before rows. */
    public volatile int bitmapsSent;

    public Net8StandInServer(int port, String url) throws IOException
    {
        this.url = url;
        listener = new ServerSocket(port);
        Thread t = new Thread(this::accept, "net8-stand-in");
        t.setDaemon(true);
        t.start();
    }

    public int getPort()
    {
        return listener.getLocalPort();
    }

    @Override
    public void close() throws IOException
    {
        listener.close();
    }

    public static void main(String[] args) throws Exception
    {
        Net8StandInServer server = new Net8StandInServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("listening on port " + server.getPort());
        Thread.currentThread().join();
    }

    private void accept()
    {
        while (!listener.isClosed())
        {
            try
            {
                Socket s = listener.accept();
                Thread t = new Thread(() -> new Session(s).run(), "net8-session");
                t.setDaemon(true);
                t.start();
            }
            catch (IOException e)
            {
                return;
            }
        }
    }

    /** One packet: its type and the bytes after its 8-byte header. */
    static final class Packet
    {
        final int type;
        final byte[] body;

        Packet(int type, byte[] body)
        {
            this.type = type;
            this.body = body;
        }
    }

    /**
     * The encryption and checksums of a session, as the driver's NetSession sets them up: the
     * session key is the MD5 digest of both nonces; RC4 keys for each direction come from a
     * cipher over it, the client's key with its last byte flipped for the server's; checksum key
     * material comes from a pair of RC4 ciphers, A for the client's packets, B for the server's.
     */
    static final class Security
    {
        static final byte[] SPACE_PAD = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32, 32, 32, 32, 32, 32,
            32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32 };
        final int encryption;
        final int checksum;
        final int length;
        final Cipher keyCipher;
        final Cipher pairCipher;
        Cipher out;
        Cipher in;
        Cipher sumOut;
        Cipher sumIn;

        Security(int encryption, int checksum, byte[] clientNonce, byte[] serverNonce) throws GeneralSecurityException
        {
            this.encryption = encryption;
            this.checksum = checksum;
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(clientNonce);
            md5.update(serverNonce);
            SecretKeySpec key = new SecretKeySpec(md5.digest(), "RC4");
            keyCipher = Cipher.getInstance("RC4");
            keyCipher.init(Cipher.ENCRYPT_MODE, key);
            pairCipher = Cipher.getInstance("RC4");
            pairCipher.init(Cipher.ENCRYPT_MODE, key);
            length = checksum == 1 ? 16 : checksum == 3 ? 20 : 0;
            rekey();
        }

        /** New keys both ways, as the driver's initCiphers makes them. */
        void rekey() throws GeneralSecurityException
        {
            if (encryption != 0)
            {
                int n = encryption == 1 ? 5 : encryption == 8 ? 7 : encryption == 10 ? 16 : 32;
                byte[] k = keyCipher.update(SPACE_PAD, 0, n);
                in = rc4(k, n);
                k[n - 1] ^= (byte) 0xAA;
                out = rc4(k, n);
            }
            if (checksum != 0)
            {
                byte[] k = Arrays.copyOf(pairCipher.update(SPACE_PAD, 0, 5), 6);
                k[5] = 'Z';
                sumIn = rc4(k, 6);
                k[5] = (byte) 0xB4;
                sumOut = rc4(k, 6);
            }
        }

        private static Cipher rc4(byte[] key, int n) throws GeneralSecurityException
        {
            Cipher c = Cipher.getInstance("RC4");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, n, "RC4"));
            return c;
        }

        private byte[] sum(byte[] data, int off, int len, Cipher keys) throws GeneralSecurityException
        {
            MessageDigest d = MessageDigest.getInstance(checksum == 1 ? "MD5" : "SHA-1");
            d.update(data, off, len);
            d.update(keys.update(new byte[length]));
            return d.digest();
        }

        /** The body of a DATA packet sent: checksum, then encryption, then the trailer. */
        byte[] close(byte[] body, boolean spoil) throws GeneralSecurityException
        {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            b.write(body, 0, body.length);
            if (checksum != 0)
            {
                byte[] s = sum(body, 2, body.length - 2, sumOut);
                if (spoil)
                    s[0] ^= 1;
                b.write(s, 0, length);
            }
            byte[] r = b.toByteArray();
            if (encryption != 0)
            {
                out.update(r, 2, r.length - 2, r, 2);
                return Arrays.copyOf(r, r.length + 2);
            }
            return Arrays.copyOf(r, r.length + 1);
        }

        /** The body of a DATA packet received, decrypted and checked, without its trailer. */
        byte[] open(byte[] body) throws GeneralSecurityException, IOException
        {
            int end = body.length - (encryption != 0 ? 2 : 1);
            if (encryption != 0)
                in.update(body, 2, end - 2, body, 2);
            if (checksum != 0)
            {
                end -= length;
                byte[] s = sum(body, 2, end - 2, sumIn);
                if (!Arrays.equals(s, 0, length, body, end, end + length))
                    throw new IOException("bad checksum");
            }
            return Arrays.copyOf(body, end);
        }
    }

    /** A cursor: its statement, and the rows of its query that are not sent yet. */
    static final class Cursor
    {
        PreparedStatement statement;
        ResultSet rows;
        boolean rowWaiting;
        int rowsSent;
        /** The values of the row sent last, and the null bitmap the client holds (null: none). */
        byte[][] lastRow;
        byte[] bitmap;
    }

    final class Session
    {
        private final Socket socket;
        private final BlockingQueue<Packet> packets = new LinkedBlockingQueue<>();
        private final Map<Integer, Cursor> cursors = new HashMap<>();
        /** The CLOB values sent, by the handle in their locators; kept for the session. */
        private final Map<Integer, String> lobs = new HashMap<>();
        private OutputStream out;
        private Connection db;
        private volatile Statement running;
        private int sdu = 2048;
        private volatile Security security;
        // the request being read
        private byte[] data = new byte[0];
        private int pos;

        Session(Socket socket)
        {
            this.socket = socket;
        }

        void run()
        {
            try
            {
                out = socket.getOutputStream();
                DataInputStream in = new DataInputStream(socket.getInputStream());
                Thread reader = new Thread(() -> readPackets(in), "net8-reader");
                reader.setDaemon(true);
                reader.start();
                Packet connect = packets.take();
                sdu = ((connect.body[6] & 0xFF) << 8) | (connect.body[7] & 0xFF);
                // accept: version, options, SDU, TDU, then flags, sizes and status left at 0
                byte[] accept = new byte[24];
                accept[0] = (byte) (313 >> 8);
                accept[1] = (byte) 313;
                accept[4] = connect.body[6];
                accept[5] = connect.body[7];
                accept[6] = connect.body[8];
                accept[7] = connect.body[9];
                writePacket(2, accept, 0, accept.length);
                while (readRequest())
                    serve();
            }
            catch (Exception e)
            {
                // the client went away
            }
            finally
            {
                try
                {
                    socket.close();
                    if (db != null)
                        db.close();
                }
                catch (Exception ignored)
                {
                }
            }
        }

        /** Reads packets off the socket; a break marker cancels the statement running. */
        private void readPackets(DataInputStream in)
        {
            try
            {
                while (true)
                {
                    int length = in.readUnsignedShort();
                    byte[] header = new byte[6];
                    in.readFully(header);
                    byte[] body = new byte[length - 8];
                    in.readFully(body);
                    Statement s = running;
                    if (header[2] == 12 && body[2] == 1 && s != null)
                        s.cancel();
                    if (header[2] == 6 && security != null)
                        body = security.open(body);
                    packets.put(new Packet(header[2], body));
                }
            }
            catch (Exception e)
            {
                packets.add(new Packet(-1, new byte[0]));
            }
        }

        /** Gathers the DATA packets of the next request; false when the client is gone. */
        private boolean readRequest() throws Exception
        {
            ByteArrayOutputStream request = new ByteArrayOutputStream();
            while (true)
            {
                Packet p = packets.take();
                if (p.type == -1)
                    return false;
                if (p.type != 6)
                    continue;   // a break that came too late
                request.write(p.body, 2, p.body.length - 2);
                if ((p.body[1] & 0x20) == 0)
                    break;
            }
            data = request.toByteArray();
            pos = 0;
            return true;
        }

        private void serve() throws Exception
        {
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            while (pos < data.length)
            {
                int code = u8();
                int function = 0;
                if (code == 3 || code == 17)
                {
                    function = u8();
                    u8();
                }
                if (code == 1)
                {
                    pos = data.length;
                    handshake(reply);
                }
                else if (code == 17 && function == 107)
                {
                    vn();
                    vn();
                    vn();
                }
                else if (code == 17)
                {
                    // cursors to close: the same list comes under functions 120 and 105
                    u8();
                    for (long n = vn(); n > 0; n--)
                        closeCursor((int) vn());
                }
                else if (code == 3)
                {
                    if (!call(function, reply))
                        return;
                }
                else
                    throw new IOException("message " + code);
            }
            sendData(reply);
        }

        /** Runs a function; false when its reply has been sent already. */
        private boolean call(int function, ByteArrayOutputStream reply) throws Exception
        {
            switch (function)
            {
                case 67: // options: none are kept
                    pos = data.length;
                    reply.write(8);
                    reply.write(0);
                    end(reply, 0, 0, null);
                    return true;
                case 115: // logon
                    String user = text(ch());
                    String password = text(ch());
                    try
                    {
                        db = DriverManager.getConnection(url, user, password);
                        db.setAutoCommit(false);
                        end(reply, 0, 0, null);
                    }
                    catch (SQLException e)
                    {
                        end(reply, 1017, 0, e.getMessage());
                    }
                    return true;
                case 59: // the banner and release
                    pos = data.length;
                    byte[] banner = (db.getMetaData().getDatabaseProductName() + " "
                        + db.getMetaData().getDatabaseProductVersion()).getBytes(StandardCharsets.UTF_8);
                    reply.write(8);
                    reply.write(banner.length);
                    writeCh(reply, banner);
                    writeVn(reply, RELEASE);
                    end(reply, 0, 0, null);
                    return true;
                case 2: // open a cursor, on the lowest free id
                    pos += 2;
                    int id = freeCursor();
                    if (id > 255)
                    {
                        end(reply, 1000, 0, "maximum open cursors exceeded");
                        return true;
                    }
                    cursors.put(id, new Cursor());
                    reply.write(8);
                    reply.write(id);
                    end(reply, 0, 0, null);
                    return true;
                case 15:
                    db.commit();
                    end(reply, 0, 0, null);
                    return true;
                case 9:
                    db.rollback();
                    end(reply, 0, 0, null);
                    return true;
                case 147:
                    end(reply, 0, 0, null);
                    return true;
                case 94:
                    return execute(reply);
                case 98:
                    negotiate(reply);
                    return false;
                case 96:
                    lob(reply);
                    return true;
                default:
                    throw new IOException("function " + function);
            }
        }

        private boolean execute(ByteArrayOutputStream reply) throws Exception
        {
            boolean commit = vn() == 1;
            Cursor cursor = cursors.get((int) vn());
            byte[] sql = ch();
            int binds = (int) vn();
            int[] modes = new int[binds];
            int[] types = new int[binds];
            for (int i = 0; i < binds; i++)
            {
                modes[i] = (int) vn();
                types[i] = (int) vn();
            }
            int fetch = (int) vn();
            String[] values = new String[binds];
            if (binds > 0)
            {
                u8();   // the bind message's code
                for (int i = 0; i < binds; i++)
                {
                    byte[] v = ch();
                    values[i] = v == null ? null : text(v);
                }
            }
            try
            {
                if (sql != null)
                {
                    if (cursor.statement != null)
                        cursor.statement.close();
                    cursor.statement = db.prepareStatement(text(sql));
                    // binds past the text's markers lead: they are the value of a function
                    int lead = binds - cursor.statement.getParameterMetaData().getParameterCount();
                    for (int i = lead; i < binds; i++)
                        cursor.statement.setString(i + 1 - lead, (modes[i] & 1) != 0 ? values[i] : null);
                    boolean call = false;
                    for (int mode : modes)
                        call |= (mode & 2) != 0;
                    running = cursor.statement;
                    boolean query;
                    try
                    {
                        query = cursor.statement.execute();
                    }
                    finally
                    {
                        running = null;
                    }
                    if (call)
                    {
                        outBinds(reply, cursor.statement.getResultSet(), modes, types);
                        if (commit)
                            db.commit();
                        end(reply, 0, 1, null);
                        return true;
                    }
                    if (!query)
                    {
                        int count = cursor.statement.getUpdateCount();
                        if (commit)
                            db.commit();
                        end(reply, 0, count, null);
                        return true;
                    }
                    cursor.rows = cursor.statement.getResultSet();
                    cursor.rowWaiting = false;
                    cursor.rowsSent = 0;
                    cursor.lastRow = null;
                    cursor.bitmap = null;
                    reply.write(27);
                    describe(reply, cursor.rows.getMetaData());
                }
                int n = 0;
                while (n < fetch && (cursor.rowWaiting || cursor.rows.next()))
                {
                    row(reply, cursor);
                    cursor.rowWaiting = false;
                    n++;
                }
                cursor.rowsSent += n;
                cursor.rowWaiting = cursor.rows.next();
                if (commit)
                    db.commit();
                end(reply, cursor.rowWaiting ? 0 : 1403, cursor.rowsSent, cursor.rowWaiting ? null : "no rows left");
                return true;
            }
            catch (SQLException e)
            {
                if (e.getErrorCode() == 57014)
                {
                    broken(reply);
                    return false;
                }
                end(reply, e.getErrorCode(), 0, e.getMessage());
                return true;
            }
        }

        /**
         * Agrees on the encryption and checksum ids the client asks for: it gets the server's
         * nonce, and from then on the packets are protected both ways.
         */
        private void negotiate(ByteArrayOutputStream reply) throws Exception
        {
            int encryption = u8();
            int checksum = u8();
            byte[] clientNonce = Arrays.copyOfRange(data, pos, pos + 8);
            pos += 8;
            if (!Arrays.asList(0, 1, 6, 8, 10).contains(encryption) || !Arrays.asList(0, 1, 3).contains(checksum))
            {
                end(reply, 12660, 0, "encryption " + encryption + " or checksum " + checksum + " is not offered");
                sendData(reply);
                return;
            }
            byte[] serverNonce = new byte[8];
            new java.security.SecureRandom().nextBytes(serverNonce);
            reply.write(8);
            reply.write(serverNonce);
            end(reply, 0, 0, null);
            Security on = new Security(encryption, checksum, clientNonce, serverNonce);
            security = on;
            sendData(reply, null);
            outgoing = on;
        }

        /** The statement was cancelled: break, wait for the client's reset, reset, then 1013. */
        private void broken(ByteArrayOutputStream reply) throws Exception
        {
            writePacket(12, new byte[] { 1, 0, 1 }, 0, 3);
            while (true)
            {
                Packet p = packets.take();
                if (p.type == -1)
                    throw new IOException("closed");
                if (p.type == 12 && p.body[0] == 1 && p.body[2] == 2)
                    break;
            }
            writePacket(12, new byte[] { 1, 0, 2 }, 0, 3);
            if (security != null)
                security.rekey();
            reply.reset();
            end(reply, 1013, 0, "the statement was cancelled");
            sendData(reply);
        }

        private void closeCursor(int id) throws SQLException
        {
            Cursor c = cursors.remove(id);
            if (c != null && c.statement != null)
                c.statement.close();
        }

        private void handshake(ByteArrayOutputStream reply) throws IOException
        {
            reply.write(1);
            reply.write(PROTOCOL_VERSION);
            reply.write(0);
            reply.write("H2".getBytes(StandardCharsets.US_ASCII));
            reply.write(0);
            reply.write(new byte[4]);   // server flags
            reply.write(0);             // character set id
            reply.write(new byte[4]);   // no element list
            reply.write(new byte[2]);   // no capabilities
            reply.write(0);
            reply.write(0);
        }

        /**
         * The output binds of a call, from what H2 gave for it: a cursor when it is the only
         * output, otherwise the columns of the first row, one for each output in turn.
         */
        private void outBinds(ByteArrayOutputStream reply, ResultSet rs, int[] modes, int[] types) throws Exception
        {
            int outputs = 0;
            for (int mode : modes)
                outputs += (mode & 2) != 0 ? 1 : 0;
            reply.write(7);
            if (outputs == 1 && rs != null && types[indexOfOutput(modes)] == 102)
            {
                int id = freeCursor();
                Cursor c = new Cursor();
                c.rows = rs;
                cursors.put(id, c);
                reply.write(0);
                writeVn(reply, id);
                describe(reply, rs.getMetaData());
                writeCh(reply, Integer.toString(id).getBytes(StandardCharsets.US_ASCII));
            }
            else
            {
                boolean row = rs != null && rs.next();
                for (int k = 1; k <= outputs; k++)
                {
                    String v = row ? rs.getString(k) : null;
                    writeCh(reply, v == null ? null : v.getBytes(StandardCharsets.UTF_8));
                }
            }
            reply.write(11);
            reply.write(1);
            reply.write(modes.length & 0xFF);
            reply.write(modes.length >> 8);
            reply.write(new byte[4]);
            reply.write(new byte[modes.length]);
        }

        private int indexOfOutput(int[] modes)
        {
            int i = 0;
            while ((modes[i] & 2) == 0)
                i++;
            return i;
        }

        private int freeCursor()
        {
            int id = 1;
            while (cursors.containsKey(id))
                id++;
            return id;
        }

        private void describe(ByteArrayOutputStream reply, ResultSetMetaData md) throws Exception
        {
            writeVn(reply, md.getColumnCount());
            for (int i = 1; i <= md.getColumnCount(); i++)
            {
                int type = serverType(md.getColumnType(i), md.getScale(i));
                int precision = md.getPrecision(i);
                writeVn(reply, type);
                writeCh(reply, md.getColumnLabel(i).getBytes(StandardCharsets.UTF_8));
                writeVn(reply, precision);
                writeVn(reply, precision);
                writeVn(reply, precision);
                writeVn(reply, Math.max(0, md.getScale(i)));
                writeVn(reply, md.isNullable(i) == ResultSetMetaData.columnNoNulls ? 0 : 1);
                writeVn(reply, 0);
                writeVn(reply, 1);
                writeCh(reply, md.getSchemaName(i).getBytes(StandardCharsets.UTF_8));
                writeCh(reply, md.getColumnTypeName(i).getBytes(StandardCharsets.UTF_8));
                writeVn(reply, type);
            }
        }

        /**
         * The server type of an H2 column; the values all go as text. A timestamp of whole
         * seconds is a DATE, as in the compatibility mode.
         */
        private int serverType(int jdbcType, int scale)
        {
            switch (jdbcType)
            {
                case Types.CHAR: return 96;
                case Types.NUMERIC: case Types.DECIMAL: case Types.INTEGER: case Types.BIGINT:
                case Types.SMALLINT: case Types.TINYINT: return 2;
                case Types.REAL: return 100;
                case Types.CLOB: return 112;
                case Types.ARRAY: case Types.OTHER: return 109;
                case Types.FLOAT: case Types.DOUBLE: return 101;
                case Types.DATE: return 12;
                case Types.TIMESTAMP: return scale == 0 ? 12 : 180;
                default: return 1;
            }
        }

        /**
         * A row. The columns that repeat the value of the row before are left out, and a status
         * message before the row gives the client the bitmap of the columns sent when that
         * differs from the one it holds.
         */
        private void row(ByteArrayOutputStream reply, Cursor cursor) throws Exception
        {
            ResultSet rs = cursor.rows;
            int count = rs.getMetaData().getColumnCount();
            byte[][] values = new byte[count][];
            byte[] bitmap = new byte[(count + 7) / 8];
            boolean repeats = false;
            for (int i = 0; i < count; i++)
            {
                String v = rs.getString(i + 1);
                int type = rs.getMetaData().getColumnType(i + 1);
                if (v != null && type == Types.CLOB)
                    values[i] = locator(v);
                else if (v != null && (type == Types.ARRAY || type == Types.OTHER))
                    values[i] = image(rs, i + 1);
                else
                    values[i] = v == null ? new byte[0] : v.getBytes(StandardCharsets.UTF_8);
                if (cursor.lastRow != null && Arrays.equals(values[i], cursor.lastRow[i]))
                    repeats = true;
                else
                    bitmap[i / 8] |= 1 << i % 8;
            }
            if (!Arrays.equals(repeats ? bitmap : null, cursor.bitmap))
            {
                cursor.bitmap = repeats ? bitmap : null;
                reply.write(6);
                reply.write(0);
                for (int i = 0; i < 4; i++)
                    writeVn(reply, 0);
                writeVn(reply, repeats ? 1 : 0);
                if (repeats)
                {
                    bitmapsSent++;
                    reply.write(bitmap.length);
                    reply.write(bitmap, 0, bitmap.length);
                }
                writeVn(reply, 0);
            }
            cursor.lastRow = values;
            reply.write(7);
            for (int i = 0; i < count; i++)
            {
                if ((bitmap[i / 8] & 1 << i % 8) != 0)
                    writeCh(reply, values[i]);
            }
        }

        /**
         * The locator of a new handle on the value: the handle, then, for a short value, the
         * encoding 4 (the session's character set), the length and the value itself.
         */
        private byte[] locator(String value)
        {
            int handle = lobs.size() + 1;
            lobs.put(handle, value);
            byte[] text = value.getBytes(StandardCharsets.UTF_8);
            boolean inline = text.length <= INLINE_LOB;
            byte[] l = new byte[9 + (inline ? text.length : 0)];
            for (int i = 0; i < 4; i++)
                l[i] = (byte) (handle >> (24 - 8 * i));
            if (inline)
            {
                l[4] = 4;
                for (int i = 0; i < 4; i++)
                    l[5 + i] = (byte) (text.length >> (24 - 8 * i));
                System.arraycopy(text, 0, l, 9, text.length);
            }
            return l;
        }

        /**
         * The image of a collection (kind 1: its element type and name, count and elements) or of
         * a row (kind 2: schema, type name, count, and the type and name of each attribute, then
         * the attributes). Each value is a length and its text, -1 for NULL.
         */
        private byte[] image(ResultSet rs, int column) throws Exception
        {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            if (rs.getMetaData().getColumnType(column) == Types.ARRAY)
            {
                java.sql.Array a = rs.getArray(column);
                b.write(1);
                writeShort(b, serverType(a.getBaseType(), 0));
                writeText(b, a.getBaseTypeName());
                java.util.List<String> elements = new java.util.ArrayList<>();
                for (ResultSet values = a.getResultSet(); values.next(); )
                    elements.add(values.getString(2));
                writeLength(b, elements.size());
                for (String t : elements)
                    writeText(b, t);
            }
            else
            {
                ResultSet values = (ResultSet) rs.getObject(column);
                ResultSetMetaData md = values.getMetaData();
                b.write(2);
                writeText(b, rs.getMetaData().getSchemaName(column));
                writeText(b, rs.getMetaData().getColumnTypeName(column));
                writeLength(b, md.getColumnCount());
                for (int i = 1; i <= md.getColumnCount(); i++)
                {
                    writeShort(b, serverType(md.getColumnType(i), md.getScale(i)));
                    writeText(b, md.getColumnTypeName(i));
                }
                values.next();
                for (int i = 1; i <= md.getColumnCount(); i++)
                    writeText(b, values.getString(i));
            }
            return b.toByteArray();
        }

        private void writeShort(ByteArrayOutputStream b, int v)
        {
            b.write(v >> 8);
            b.write(v);
        }

        /** A length: one byte below 254, else 0xFE and four bytes. */
        private void writeLength(ByteArrayOutputStream b, int n)
        {
            if (n < 254)
                b.write(n);
            else
            {
                b.write(0xFE);
                writeShort(b, n >>> 16);
                writeShort(b, n);
            }
        }

        /** Text as a length and its bytes; null as 0xFF. */
        private void writeText(ByteArrayOutputStream b, String t)
        {
            if (t == null)
            {
                b.write(0xFF);
                return;
            }
            byte[] bytes = t.getBytes(StandardCharsets.UTF_8);
            writeLength(b, bytes.length);
            b.write(bytes, 0, bytes.length);
        }

        /**
         * The LOB operation: 1 gives the length in characters, 2 reads characters from a 1-based
         * offset, which go in a LOB data message (14) after the reply.
         */
        private void lob(ByteArrayOutputStream reply) throws IOException
        {
            u8();
            int length = (int) vn();
            pos += 4;                   // no cookie, and the fields of older levels
            u8();                       // no key
            u8();
            u8();
            int mode = (int) vn();
            u8();
            vn();                       // no pairs
            long offset = vn();
            vn();
            u8();
            pos += 6;
            byte[] locator = java.util.Arrays.copyOfRange(data, pos, pos + length);
            pos += length;
            long amount = vn();
            String value = lobs.get(((locator[0] & 0xFF) << 24) | ((locator[1] & 0xFF) << 16)
                | ((locator[2] & 0xFF) << 8) | (locator[3] & 0xFF));
            String part = "";
            if (mode == 2)
            {
                int from = (int) Math.min(offset - 1, value.length());
                part = value.substring(from, (int) Math.min(from + amount, value.length()));
            }
            reply.write(8);
            reply.write(locator);
            writeVn(reply, mode == 1 ? value.length() : part.length());
            if (mode == 2)
            {
                reply.write(14);
                writeCh(reply, part.getBytes(StandardCharsets.UTF_8));
            }
            end(reply, 0, 0, null);
        }

        /** The end-of-call record: its error number and text, and the rows processed. */
        private void end(ByteArrayOutputStream reply, int error, int rows, String message) throws IOException
        {
            reply.write(4);
            reply.write(0);
            writeVn(reply, error);
            writeVn(reply, error);
            reply.write(new byte[10]);
            writeVn(reply, 0);
            writeVn(reply, 0);
            reply.write(0);
            writeVn(reply, 0);
            writeVn(reply, 0);
            writeVn(reply, 0);
            reply.write(new byte[3]);
            writeVn(reply, rows);
            writeVn(reply, 0);
            reply.write(0);
            reply.write(0);
            writeVn(reply, 0);
            if (error != 0)
                writeCh(reply, message.getBytes(StandardCharsets.UTF_8));
        }

        private Security outgoing;

        private void sendData(ByteArrayOutputStream reply) throws Exception
        {
            sendData(reply, outgoing);
        }

        /** The reply in DATA packets, protected when with is not null. */
        private void sendData(ByteArrayOutputStream reply, Security with) throws Exception
        {
            byte[] payload = reply.toByteArray();
            int room = sdu - 10 - 2 - 21;
            int off = 0;
            do
            {
                int n = Math.min(room, payload.length - off);
                byte[] body = new byte[n + 2];
                System.arraycopy(payload, off, body, 2, n);
                if (with != null)
                    body = with.close(body, corruptChecksums);
                writePacket(6, body, 0, body.length);
                off += n;
            }
            while (off < payload.length);
        }

        private void writePacket(int type, byte[] body, int off, int len) throws IOException
        {
            byte[] packet = new byte[len + 8];
            packet[0] = (byte) (packet.length >> 8);
            packet[1] = (byte) packet.length;
            packet[4] = (byte) type;
            System.arraycopy(body, off, packet, 8, len);
            synchronized (out)
            {
                out.write(packet);
                out.flush();
            }
        }

        private int u8()
        {
            return data[pos++] & 0xFF;
        }

        private long vn()
        {
            int n = u8();
            long v = 0;
            for (int i = 0; i < n; i++)
                v = (v << 8) | u8();
            return v;
        }

        /** A byte string; null when it is empty. */
        private byte[] ch()
        {
            int length = u8();
            if (length == 0)
                return null;
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            if (length != 0xFE)
            {
                b.write(data, pos, length);
                pos += length;
                return b.toByteArray();
            }
            for (int chunk = u8(); chunk > 0; chunk = u8())
            {
                b.write(data, pos, chunk);
                pos += chunk;
            }
            return b.toByteArray();
        }

        private String text(byte[] b)
        {
            return b == null ? null : new String(b, StandardCharsets.UTF_8);
        }

        private void writeVn(ByteArrayOutputStream b, long v)
        {
            int n = 0;
            for (long x = v; x != 0; x >>>= 8)
                n++;
            b.write(n);
            for (int i = n - 1; i >= 0; i--)
                b.write((int) (v >>> (8 * i)));
        }

        /** A byte string; null goes as an empty one. */
        private void writeCh(ByteArrayOutputStream b, byte[] v)
        {
            if (v == null || v.length == 0)
            {
                b.write(0);
                return;
            }
            if (v.length <= 252)
            {
                b.write(v.length);
                b.write(v, 0, v.length);
                return;
            }
            b.write(0xFE);
            for (int off = 0; off < v.length; off += 64)
            {
                int n = Math.min(64, v.length - off);
                b.write(n);
                b.write(v, off, n);
            }
            b.write(0);
        }
    }
}
