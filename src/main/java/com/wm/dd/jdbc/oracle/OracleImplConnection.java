package com.wm.dd.jdbc.oracle;

import com.wm.dd.jdbc.oracle.net8.CommitMessage;
import com.wm.dd.jdbc.oracle.net8.ConnectMessage;
import com.wm.dd.jdbc.oracle.net8.ConnectionOptions;
import com.wm.dd.jdbc.oracle.net8.CursorRequest;
import com.wm.dd.jdbc.oracle.net8.DescribeMessage;
import com.wm.dd.jdbc.oracle.net8.RollbackMessage;
import com.wm.dd.jdbc.oracle.net8.ErrorInfo;
import com.wm.dd.jdbc.oracle.net8.LogonMessage;
import com.wm.dd.jdbc.oracle.net8.Message;
import com.wm.dd.jdbc.oracle.net8.NetSession;
import com.wm.dd.jdbc.oracle.net8.PingMessage;
import com.wm.dd.jdbc.oracle.net8.ProtocolHandshake;
import com.wm.dd.jdbc.oracle.net8.ServerInfoReader;
import com.wm.dd.jdbc.oracle.net8.ServerStringMessage;
import com.wm.dd.jdbc.oracle.net8.ServiceNegotiation;
import com.wm.dd.jdbc.oracle.net8.VersionMessage;
import com.wm.dd.oracle.jdbc.base.BaseConnection;
import com.wm.dd.oracle.jdbc.base.BaseData;
import com.wm.dd.oracle.jdbc.base.BaseDriver;
import com.wm.dd.oracle.jdbc.base.ImplConnection;
import com.wm.dd.oracle.jdbc.base.PrototypeRow;
import com.wm.dd.oracle.util.CharsetConverter;
import com.wm.dd.oracle.util.ConverterException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Properties;

/**
 * The session with the database server. open connects, has the server accept the connection,
 * agrees on the protocol, turns on encryption and checksums when the properties
 * EncryptionAlgorithm and ChecksumAlgorithm ask for them, exchanges options, logs on and asks
 * for the server's banner; each
 * later call goes through the connection's CursorRequest and ends with the server's
 * end-of-call record. Character data is in UTF-8 both ways.
 */
public class OracleImplConnection extends ImplConnection
{
    private static String footprint = "$Revision$";

    /** The session data unit asked for at connect. */
    static final int SDU = 8192;

    public BaseConnection connection;
    public NetSession session;
    CursorRequest request;

    public boolean readerFlag;
    public byte protocolLevel;
    /** The server's release, as a decimal such as 902000000 for 9.2. */
    public long serverVersionNumber;
    public int maxCharBindLength = 4000;
    public int maxRawBindLength = 4000;
    public boolean pendingCalls;
    public boolean pendingReset;
    public int breakFlags;

    public int dbCharsetId;
    public int nationalCharsetId;
    public int clientCharsetId;
    public CharsetConverter charsetConverter;
    public CharsetConverter databaseCharset;
    public CharsetConverter nationalCharset;
    public boolean dateAsTimestamp;
    public boolean timestampTzAsTimestamp;
    public int lobBufferSize = 4000;

    boolean autoCommit = true;
    /** The characters of the last LOB read, as the server sent them. */
    byte[] lobData;
    private String banner = "";

    @Override
    public void open(Properties props) throws SQLException
    {
        properties = props;
        connection = (BaseConnection) jdbcConnection;
        String host = props.getProperty("host", "localhost");
        int port = Integer.parseInt(props.getProperty("port", "1521"));
        Socket socket = new Socket();
        try
        {
            socket.connect(new InetSocketAddress(host, port),
                Integer.parseInt(props.getProperty("loginTimeout", "0")) * 1000);
        }
        catch (IOException e)
        {
            throw new SQLException("Cannot connect to " + host + ":" + port + ": " + e.getMessage(), "08001", e);
        }
        try
        {
            charsetConverter = CharsetConverter.getConverter("UTF-8", props);
            databaseCharset = charsetConverter;
            nationalCharset = charsetConverter;
            session = new NetSession(socket, this, SDU, exceptions, null);
            session.charConverter = charsetConverter;
            session.ncharConverter = charsetConverter;

            ConnectMessage connect = new ConnectMessage(session,
                "(CONNECT_DATA=(SERVICE_NAME=" + props.getProperty("database", "") + "))", false);
            connect.sendConnect();
            // 2 accepts the connection; anything else refuses it
            if (connect.readStatus() != 2)
                throw new SQLException("The server refused the connection.", "08004");
            ServerInfoReader accept = new ServerInfoReader(session);
            accept.readServerInfo();
            session.setPacketSize(Math.min(SDU, accept.sduSize));
            request = new CursorRequest(session);

            ProtocolHandshake handshake = new ProtocolHandshake();
            request.sendMessage(handshake);
            request.finishCall();
            request.readResponse();
            if (request.readInt() != 1)
                protocolViolation();
            request.readMessage(handshake);
            protocolLevel = (byte) handshake.protocolVersion;
            dbCharsetId = handshake.charsetId;
            nationalCharsetId = handshake.charsetId;
            clientCharsetId = handshake.charsetId;

            // encryption (RC4: 1, 6, 8, 10) and checksum (MD5: 1, SHA-1: 3), when asked for
            byte encryption = Byte.parseByte(props.getProperty("EncryptionAlgorithm", "0"));
            byte checksum = Byte.parseByte(props.getProperty("ChecksumAlgorithm", "0"));
            if (!Arrays.asList(0, 1, 6, 8, 10).contains((int) encryption) || !Arrays.asList(0, 1, 3).contains((int) checksum))
                throw exceptions.createException(6069, new String[] { "EncryptionAlgorithm or ChecksumAlgorithm" });
            if (encryption != 0 || checksum != 0)
            {
                new SecureRandom().nextBytes(session.clientNonce);
                ServiceNegotiation negotiation = new ServiceNegotiation(session, encryption, checksum);
                call(negotiation, negotiation);
                session.startSecurity(encryption, checksum);
            }

            ConnectionOptions options = new ConnectionOptions(this);
            call(options, new VersionMessage(Integer.toString(BaseDriver.MAJOR_VERSION),
                Integer.toString(BaseDriver.MINOR_VERSION)), options);
            call(null, new LogonMessage(props.getProperty("user", ""), props.getProperty("password", ""), charsetConverter));
            ServerStringMessage version = new ServerStringMessage(false);
            call(version, version);
            banner = version.text;
            serverVersionNumber = version.returnCode;
        }
        catch (ConverterException e)
        {
            close();
            throw exceptions.wrapException(e);
        }
        catch (NumberFormatException e)
        {
            close();
            throw exceptions.createException(6069, new String[] { "EncryptionAlgorithm or ChecksumAlgorithm" });
        }
        catch (SQLException e)
        {
            close();
            throw e;
        }
    }

    /**
     * Sends the messages as one call and reads its reply to the end-of-call record. Return
     * data (code 8) is read by returnData.
     */
    ErrorInfo call(Message returnData, Message... messages) throws SQLException
    {
        session.flushResults();
        for (Message m : messages)
            request.sendMessage(m);
        request.finishCall();
        request.readResponse();
        while (true)
        {
            switch (request.readInt())
            {
                case 8:
                    request.readMessage(returnData);
                    break;
                case 23:
                    request.readMessage(new DescribeMessage(this));
                    break;
                case 14:
                    try
                    {
                        lobData = request.input.readByteArray(Integer.MAX_VALUE);
                    }
                    catch (ConverterException e)
                    {
                        throw exceptions.wrapException(e);
                    }
                    break;
                case 4:
                    return readEndOfCall();
                default:
                    protocolViolation();
            }
        }
    }

    /**
     * Reads the end-of-call record, whose code has been read; an error in it is thrown as an
     * SQLException with the server's number and text. 1403 (no rows left) is not an error.
     */
    ErrorInfo readEndOfCall() throws SQLException
    {
        ErrorInfo end = new ErrorInfo(this);
        request.readMessage(end);
        if (end.oracleError != 0 && end.oracleError != 1403)
            throw new SQLException(end.errorMessage, end.getSQLState(), end.oracleError);
        return end;
    }

    /**
     * The value holder of a column: a CLOB comes by its locator, a collection or object as its
     * image, every other type as character data, in a buffer that grows to the values read.
     */
    BaseData createData(int typeCode, OracleColumn column, int size)
    {
        if (typeCode == 112)
            return new OracleDataClob(this, column);
        if (typeCode == 109)
            return new OracleDataObject(this, column);
        return new OracleDataCharacter(this, column, Math.min(size, maxCharBindLength));
    }

    /**
     * Holds what a LOB locator is attached to for as long as the connection; the server keeps its
     * LOBs for the session, so there is nothing to hold.
     */
    void attach(Object attachment)
    {
    }

    public boolean floatAsDecimal()
    {
        return false;
    }

    public int numberPrecisionMode()
    {
        return 0;
    }

    /**
     * Writes the calls queued to go with the next one; none are queued.
     */
    public void writePendingCalls()
    {
    }

    /**
     * Writes the reset queued to go with the next call; none is queued.
     */
    public void writeReset()
    {
    }

    /**
     * The socket failed or the server closed it: the connection is unusable.
     */
    public void connectionLost() throws SQLException
    {
        state = 1;
        throw exceptions.createException(6150, "08S01");
    }

    public void protocolViolation() throws SQLException
    {
        state = 1;
        throw exceptions.createException(10404, "08S01");
    }

    @Override
    public PrototypeRow createStatement()
    {
        return new OracleImplStatement(this);
    }

    /**
     * Commits, and sets whether each statement commits when it is done.
     */
    @Override
    public void setAutoCommit(boolean autoCommit) throws SQLException
    {
        call(null, new CommitMessage());
        this.autoCommit = autoCommit;
    }

    @Override
    public void commit(boolean autoCommit) throws SQLException
    {
        call(null, new CommitMessage());
    }

    @Override
    public void rollback(boolean autoCommit) throws SQLException
    {
        call(null, new RollbackMessage());
    }

    @Override
    public void ping() throws SQLException
    {
        call(null, new PingMessage());
    }

    @Override
    public void close() throws SQLException
    {
        state = 1;
        if (session != null)
            session.close();
    }

    @Override
    public String getDatabaseProductName()
    {
        int space = banner.indexOf(' ');
        return space < 0 ? banner : banner.substring(0, space);
    }

    @Override
    public String getDatabaseProductVersion()
    {
        int space = banner.indexOf(' ');
        return space < 0 ? "" : banner.substring(space + 1);
    }
}
