/*
 * Opens a session with a PostgreSQL server and holds the state the driver's statements share. open
 * reads its settings from the properties and opens the socket through WireConnection. It then
 * sends the startup message and answers each authentication request in one read loop, which keeps
 * the SCRAM values from round to round and records server parameters and the backend key until
 * ReadyForQuery. Afterwards executeInternal runs the driver's transaction statements as simple
 * queries and close sends Terminate. Static helpers map JDBC type codes to server type OIDs and
 * wire formats.
 */
package com.wm.dd.jdbc.postgresql;

import com.wm.dd.jdbc.postgresql.wp.WireConnection;
import com.wm.dd.jdbc.postgresql.wp.WireMessage;
import com.wm.dd.jdbc.postgresql.wp.WireStream;
import com.wm.dd.jdbc.postgresqlbase.BaseImplConnection;
import com.wm.dd.jdbc.postgresqlbase.ImplIOContext;
import com.wm.dd.oracle.jdbc.base.PrototypeRow;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Base64;
import java.util.Properties;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A session with a PostgreSQL server (protocol 3): the startup, the authentication the server
 * asks for (trust, cleartext, md5 or SCRAM-SHA-256), then the server's parameters and keys.
 */
public class PostgreSQLImplConnection extends BaseImplConnection
{
    /** The on/off server parameter that statements keep track of. */
    static String statusParameterName = "standard_conforming_strings";

    /**
     * Target and timeout of the socket; the WireConnection constructor reads these three fields
     * when it connects.
     */
    public String host;
    public int port;
    public int loginTimeout;
    public WireConnection wireConnection;
    boolean deferredPrepare;
    boolean sendParameterTypes;
    boolean isPostgreSQLServer = true;
    /**
     * Parsed from server_version in open: "15.4" gives major 15 and minor 4, and "16devel" gives
     * 16 and minor 0.
     */
    long serverMajorVersion;
    long serverMinorVersion;
    String serverVersion;
    boolean describeColumns;
    boolean multiRowInsertDefault;
    /**
     * Both come from the BackendKeyData message during startup.
     */
    int backendProcessId;
    int backendSecretKey;
    /**
     * True when the server reported statusParameterName as "on"; it is set only from
     * ParameterStatus messages read in open.
     */
    boolean statusParameterOn;
    /** The transaction status of the last ReadyForQuery: I, T or E. */
    public char transactionStatus;
    private int prepareThreshold;
    /**
     * Counter behind nextStatementId; it starts at 0, so the first id handed out is 1.
     */
    private int statementId;
    private final StringBuilder sharedBuilder = new StringBuilder();

    @Override
    public void open(Properties props) throws SQLException
    {
        properties = props;
        host = props.getProperty("host", "localhost");
        port = Integer.parseInt(props.getProperty("port", "5432"));
        // The property is in seconds: loginTimeout=15 gives 15000 ms for Socket.connect, and the
        // default 0 lets the connect wait without limit. A non-numeric value throws
        // NumberFormatException here.
        loginTimeout = Integer.parseInt(props.getProperty("loginTimeout", "0")) * 1000;
        deferredPrepare = Boolean.parseBoolean(props.getProperty("DeferredPrepare"));
        describeColumns = Boolean.parseBoolean(props.getProperty("DescribeColumns"));
        prepareThreshold = Integer.parseInt(props.getProperty("PrepareThreshold", "0"));
        // A missing user or password becomes an empty string, and the user name is also the
        // default database below.
        String user = props.getProperty("user", "");
        String password = props.getProperty("password", "");
        // The constructor connects at once using host, port and loginTimeout, so those must be
        // assigned before this line.
        wireConnection = new WireConnection(this);
        // Batch settings are kept on the wire connection; BatchChunkSize defaults to 100.
        wireConnection.batchChunkSize = Integer.parseInt(props.getProperty("BatchChunkSize", "100"));
        wireConnection.concurrentBatchResults = Boolean.parseBoolean(props.getProperty("ConcurrentBatchResults"));
        wireConnection.batchFailureMode = Integer.parseInt(props.getProperty("BatchFailureMode", "0"));
        // One stream with no I/O context serves the whole startup exchange.
        WireStream stream = new WireStream(wireConnection, null);
        WireMessage m = stream.startMessage('\0');
        // Protocol version 3.0 as one integer, major in the high 16 bits and minor in the low: 3
        // << 16 = 196608.
        m.writeInt32(196608);
        m.writeCString("user");
        m.writeCString(user);
        m.writeCString("database");
        m.writeCString(props.getProperty("database", user));
        // The client encoding is fixed to UTF8, matching the UTF-8 conversions used for every
        // string sent and read.
        m.writeCString("client_encoding");
        m.writeCString("UTF8");
        m.writeCString("DateStyle");
        m.writeCString("ISO");
        // A zero byte ends the list of name/value pairs.
        m.writeByte((byte) 0);
        stream.send();
        // SCRAM state carried across loop rounds: clientFirst comes from request 10,
        // saltedPassword and authMessage from request 11, and all are needed to check request 12.
        String clientFirst = null;
        byte[] saltedPassword = null;
        String authMessage = null;
        while (true)
        {
            switch (stream.readType())
            {
                // Authentication request. The code that follows selects the method, and 0 means
                // success, so the loop then waits for parameters and ReadyForQuery.
                case 'R':
                    int code = stream.readInt32();
                    // Code 3 wants the cleartext password. Code 5 is followed by 4 salt bytes and
                    // wants "md5" plus the hex MD5 of (the hex MD5 of password+user, then the
                    // salt).
                    if (code == 3)
                        sendPassword(stream, password);
                    else if (code == 5)
                        sendPassword(stream, "md5" + md5Hex(md5Hex(password + user).getBytes(StandardCharsets.UTF_8), stream.readBytes(4)));
                    else if (code == 10)
                    {
                        // SCRAM-SHA-256 begins with a client-first message holding an empty n=
                        // user name and a nonce of 18 random bytes, which Base64 turns into 24
                        // characters.
                        clientFirst = "n=,r=" + Base64.getEncoder().encodeToString(nonce());
                        m = stream.startMessage('p');
                        m.writeCString("SCRAM-SHA-256");
                        // The length counts chars, which equals bytes here because clientFirst is
                        // ASCII Base64 text; the 3 covers the "n,," header written in front of it.
                        m.writeInt32(clientFirst.length() + 3);
                        m.writeBytes(("n,," + clientFirst).getBytes(StandardCharsets.UTF_8), 0, clientFirst.length() + 3);
                        stream.send();
                    }
                    else if (code == 11)
                    {
                        // The rest of the message is the server-first text, from which r (the
                        // combined nonce), s (the Base64 salt) and i (the iteration count) are
                        // taken.
                        String serverFirst = new String(stream.readBytes(stream.remaining()), StandardCharsets.UTF_8);
                        String nonce = scramField(serverFirst, 'r');
                        byte[] salt = Base64.getDecoder().decode(scramField(serverFirst, 's'));
                        int iterations = Integer.parseInt(scramField(serverFirst, 'i'));
                        saltedPassword = hi(password, salt, iterations);
                        // The client-final message without its proof; together with both first
                        // messages it forms authMessage, which both the proof and the server's
                        // signature sign.
                        String clientFinal = "c=biws,r=" + nonce;
                        authMessage = clientFirst + "," + serverFirst + "," + clientFinal;
                        byte[] clientKey = hmac(saltedPassword, "Client Key");
                        byte[] signature = hmac(sha256(clientKey), authMessage);
                        // The proof is ClientKey XOR HMAC(SHA-256(ClientKey), authMessage); both
                        // arrays are 32 bytes, so every byte is combined.
                        for (int i = 0; i < clientKey.length; i++)
                            clientKey[i] ^= signature[i];
                        byte[] reply = (clientFinal + ",p=" + Base64.getEncoder().encodeToString(clientKey)).getBytes(StandardCharsets.UTF_8);
                        m = stream.startMessage('p');
                        m.writeBytes(reply, 0, reply.length);
                        stream.send();
                    }
                    else if (code == 12)
                    {
                        // The server's v must equal Base64 of HMAC(HMAC(saltedPassword, "Server
                        // Key"), authMessage). A missing v gives "" from scramField, so the check
                        // fails.
                        String serverFinal = new String(stream.readBytes(stream.remaining()), StandardCharsets.UTF_8);
                        String expected = Base64.getEncoder().encodeToString(hmac(hmac(saltedPassword, "Server Key"), authMessage));
                        if (!expected.equals(scramField(serverFinal, 'v')))
                            throw new SQLException("The server's SCRAM signature is wrong.", "28000");
                    }
                    else if (code != 0)
                        throw new SQLException("The authentication method " + code + " is not supported.", "28000");
                    break;
                // ParameterStatus: a name and a value; only server_version and statusParameterName
                // are kept.
                case 'S':
                    String name = stream.readString();
                    String value = stream.readString();
                    if (name.equals("server_version"))
                    {
                        serverVersion = value;
                        // Splitting on runs of non-digits turns "15.4 (x)" into 15 and 4. A value
                        // that starts with a non-digit leaves parts[0] empty, and parseLong
                        // throws.
                        String[] parts = value.split("[^0-9]+");
                        serverMajorVersion = Long.parseLong(parts[0]);
                        serverMinorVersion = parts.length > 1 ? Long.parseLong(parts[1]) : 0;
                    }
                    else if (name.equals(statusParameterName))
                        statusParameterOn = value.equals("on");
                    break;
                case 'K':
                    backendProcessId = stream.readInt32();
                    backendSecretKey = stream.readInt32();
                    break;
                // An error during startup ends the session: the socket is closed before the
                // exception is thrown.
                case 'E':
                    SQLException e = stream.readError();
                    wireConnection.close();
                    throw e;
                // ReadyForQuery ends the startup and is the only normal exit from the loop.
                case 'Z':
                    stream.readReady();
                    return;
                default:
                    // Any other message type is passed over through skipBody.
                    stream.skipBody();
            }
        }
    }

    /**
     * Sends a PasswordMessage whose body is the given text as a zero-terminated string.
     */
    private static void sendPassword(WireStream stream, String password) throws SQLException
    {
        stream.startMessage('p').writeCString(password);
        stream.send();
    }

    /**
     * Makes 18 random bytes from a new SecureRandom on each call, for the SCRAM client nonce.
     */
    private static byte[] nonce()
    {
        byte[] b = new byte[18];
        new SecureRandom().nextBytes(b);
        return b;
    }

    /**
     * Returns the value of the first comma-separated attribute named by the letter: for 'i' in
     * "r=ab,s=xyz,i=4096" it gives "4096". A missing attribute gives an empty string.
     */
    private static String scramField(String message, char name)
    {
        for (String field : message.split(","))
            if (field.length() > 1 && field.charAt(0) == name && field.charAt(1) == '=')
                return field.substring(2);
        return "";
    }

    /**
     * HMAC-SHA256 of the text's UTF-8 bytes under key. Any failure, including a null key, becomes
     * an SQLException with SQLState 28000.
     */
    private static byte[] hmac(byte[] key, String text) throws SQLException
    {
        try
        {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        }
        catch (Exception e)
        {
            throw new SQLException(e.getMessage(), "28000", e);
        }
    }

    /**
     * PBKDF2 with HMAC-SHA256 for one 32-byte block: U1 = HMAC(password, salt || 00000001), each
     * next U is the HMAC of the one before, and the result XORs them all. doFinal keeps the key,
     * so one Mac computes every U; iterations 4096 costs 4096 HMACs, and a count below 2 returns
     * U1 alone.
     */
    private static byte[] hi(String password, byte[] salt, int iterations) throws SQLException
    {
        try
        {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(password.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            mac.update(salt);
            byte[] u = mac.doFinal(new byte[] { 0, 0, 0, 1 });
            byte[] result = u.clone();
            for (int i = 1; i < iterations; i++)
            {
                u = mac.doFinal(u);
                for (int j = 0; j < u.length; j++)
                    result[j] ^= u[j];
            }
            return result;
        }
        catch (Exception e)
        {
            throw new SQLException(e.getMessage(), "28000", e);
        }
    }

    private static byte[] sha256(byte[] b) throws SQLException
    {
        try
        {
            return MessageDigest.getInstance("SHA-256").digest(b);
        }
        catch (Exception e)
        {
            throw new SQLException(e.getMessage(), "28000", e);
        }
    }

    /**
     * Hashes all parts in order as one MD5 input and returns the 16 digest bytes as text, each
     * passed through HexUtil.toHex.
     */
    private static String md5Hex(byte[]... parts) throws SQLException
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            for (byte[] p : parts)
                md.update(p);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest())
                sb.append(com.wm.dd.postgresqlutil.HexUtil.toHex(b));
            return sb.toString();
        }
        catch (java.security.NoSuchAlgorithmException e)
        {
            throw new SQLException(e.getMessage(), "28000", e);
        }
    }

    private static String md5Hex(String s) throws SQLException
    {
        return md5Hex(s.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public PrototypeRow createStatement() throws SQLException
    {
        // Each call builds a new statement bound to this connection, with its own I/O context.
        PostgreSQLImplStatement statement = new PostgreSQLImplStatement(this);
        statement.initialize(this, new ImplIOContext());
        return statement;
    }

    /**
     * Runs a statement of the driver's own and reads its answer.
     */
    public void executeInternal(String sql) throws SQLException
    {
        // Sends sql as a simple Query and reads messages until ReadyForQuery; the first
        // ErrorResponse is thrown instead.
        WireStream stream = new WireStream(wireConnection, null);
        stream.startMessage('Q').writeCString(sql);
        stream.send();
        while (true)
        {
            byte type = stream.readType();
            if (type == 'E')
                throw stream.readError();
            if (type == 'Z')
            {
                stream.readReady();
                return;
            }
        }
    }

    @Override
    public void setAutoCommit(boolean autoCommit) throws SQLException
    {
        // An open or failed transaction is committed first, then turning auto-commit off opens a
        // new one. With status 'T' and autoCommit false, COMMIT then BEGIN are sent; with status
        // 'I' and autoCommit true, nothing is sent.
        if (transactionStatus != 'I')
            executeInternal("COMMIT");
        if (!autoCommit)
            executeInternal("BEGIN");
    }

    @Override
    public void commit(boolean autoCommit) throws SQLException
    {
        // With auto-commit off, BEGIN follows in the same simple query so the session stays in a
        // transaction, and one ReadyForQuery answers both statements.
        executeInternal(autoCommit ? "COMMIT" : "COMMIT; BEGIN");
    }

    @Override
    public void rollback(boolean autoCommit) throws SQLException
    {
        executeInternal(autoCommit ? "ROLLBACK" : "ROLLBACK; BEGIN");
    }

    @Override
    public void close() throws SQLException
    {
        WireStream stream = new WireStream(wireConnection, null);
        // Terminate message; the finally block closes the socket and sets state to 1 even when
        // sending fails.
        stream.startMessage('X');
        try
        {
            stream.send();
        }
        finally
        {
            wireConnection.close();
            state = 1;
        }
    }

    @Override
    public String getDatabaseProductName()
    {
        return "PostgreSQL";
    }

    @Override
    public String getDatabaseProductVersion()
    {
        return serverVersion;
    }

    int getPrepareThreshold()
    {
        return prepareThreshold;
    }

    /**
     * Synchronized so two threads never receive the same id.
     */
    synchronized int nextStatementId()
    {
        return ++statementId;
    }

    StringBuilder getSharedBuilder()
    {
        // Every caller gets the same builder, emptied here, so a caller must be done with it
        // before the next call.
        sharedBuilder.setLength(0);
        return sharedBuilder;
    }

    TypeDescriptor getTypeDescriptor(int oid, int precision, int scale, int nullable, int length)
    {
        // dataType is derived from the OID through a PostgreSQLColumn; precision, scale and length
        // are copied as given.
        PostgreSQLColumn column = new PostgreSQLColumn();
        column.setTypeOid(oid);
        TypeDescriptor t = new TypeDescriptor();
        t.dataType = column.dataTypeCode;
        t.precision = precision;
        t.scale = scale;
        t.length = length;
        return t;
    }

    /**
     * The type OID of a java.sql.Types code, or 0 to let the server choose. extended maps
     * the character types too.
     */
    static int toTypeOid(int sqlType, boolean extended)
    {
        // Unlisted codes return 0 so the server infers the type. Character types return 0 too
        // unless extended is set, when they return 1043: Types.VARCHAR gives 0, or 1043 with
        // extended.
        switch (sqlType)
        {
            case Types.BIT:
            case Types.BOOLEAN: return 16;
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY: return 17;
            case Types.BIGINT: return 20;
            case Types.TINYINT:
            case Types.SMALLINT: return 21;
            case Types.INTEGER: return 23;
            case Types.REAL: return 700;
            case Types.FLOAT:
            case Types.DOUBLE: return 701;
            case Types.NUMERIC:
            case Types.DECIMAL: return 1700;
            case Types.DATE: return 1082;
            case Types.TIME: return 1083;
            case Types.TIMESTAMP: return 1114;
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR: return extended ? 1043 : 0;
            default: return 0;
        }
    }

    /**
     * The format a parameter of the type is sent in: bytea as its bytes (1), the rest as text (0).
     */
    static byte toFormatCode(int oid)
    {
        return (byte) (oid == 17 ? 1 : 0);
    }
}
