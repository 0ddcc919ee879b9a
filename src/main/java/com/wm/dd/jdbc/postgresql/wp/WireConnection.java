package com.wm.dd.jdbc.postgresql.wp;

import com.wm.dd.jdbc.postgresql.PostgreSQLImplConnection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.sql.SQLException;

/**
 * A socket to the server of a connection. The streams over it share its input: the header of
 * the message being read, and how much of its body is left.
 */
public class WireConnection
{
    Socket socket;
    DataInputStream in;
    OutputStream out;
    PostgreSQLImplConnection connection;

    /** The type of a message header read ahead by peekType, or -1. */
    int peeked = -1;
    /** Bytes of the current message's body not read yet. */
    int remaining;
    /** ReadyForQuery messages the server still owes: one per Sync or Query sent. */
    int pendingReady;
    /** Requests sent so far. */
    int requests;

    public boolean concurrentBatchResults;
    public int batchChunkSize = 100;
    public boolean pipelining;
    public int batchFailureMode;

    /**
     * Opens a socket to the server of the connection; nothing is sent on it.
     */
    public WireConnection(PostgreSQLImplConnection connection) throws SQLException
    {
        this.connection = connection;
        try
        {
            socket = new Socket();
            socket.connect(new InetSocketAddress(connection.host, connection.port), connection.loginTimeout);
            socket.setTcpNoDelay(true);
            in = new DataInputStream(new BufferedInputStream(socket.getInputStream(), 8192));
            out = new BufferedOutputStream(socket.getOutputStream(), 8192);
        }
        catch (IOException e)
        {
            throw new SQLException("Cannot connect to " + connection.host + ":" + connection.port + ": " + e.getMessage(), "08001", e);
        }
    }

    public String getEncoding()
    {
        return "UTF8";
    }

    public void close()
    {
        try
        {
            socket.close();
        }
        catch (IOException e)
        {
        }
    }
}
