/*
 * Runs COPY FROM STDIN with data from the stream's I/O context. After the server's CopyInResponse,
 * the data is streamed as CopyData messages and CopyDone ends it; missing data or a read failure
 * sends CopyFail instead. Each path ends in finish, which reads the row count or the server's
 * error up to ReadyForQuery.
 */
package com.wm.dd.jdbc.postgresql.copy;

import com.wm.dd.jdbc.postgresql.PostgreSQLImplConnection;
import com.wm.dd.jdbc.postgresql.wp.WireMessage;
import com.wm.dd.oracle.jdbc.base.DataValue;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;

/**
 * COPY FROM STDIN: the data is the statement's first parameter, a string, a character stream or
 * a binary stream in COPY's text format. Without it the COPY is failed.
 */
public class CopyInOperation extends CopyOperation
{
    public CopyInOperation(PostgreSQLImplConnection connection, CopyStatementParser.CopyCommand command)
    {
        super(connection, command);
    }

    @Override
    public int execute() throws SQLException
    {
        // The data is the copyIn value of the stream's I/O context; with no context there is no
        // data.
        DataValue data = stream.getIOContext() == null ? null : stream.getIOContext().copyIn;
        start((byte) 'G');
        if (data == null || data.isNull())
        {
            stream.startMessage('f').writeCString("no data was given for COPY FROM STDIN");
            stream.send();
            return finish();
        }
        try
        {
            int type = data.getType();
            // Types 14 and 17 are read as a byte stream, 18 as a character stream and 10 as a
            // string; any other type is sent as its getBytes bytes.
            InputStream bytes = type == 14 || type == 17 ? data.getBinaryStream() : null;
            Reader chars = type == 18 ? data.getCharacterStream() : type == 10 ? new StringReader(data.getString()) : null;
            if (bytes == null && chars == null)
                bytes = new java.io.ByteArrayInputStream(data.getBytes());
            byte[] b = new byte[8192];
            char[] c = new char[4096];
            int n;
            // Each read of up to 8192 bytes or 4096 chars goes out at once as its own CopyData
            // message, so a stream is never read whole first.
            while ((n = bytes != null ? bytes.read(b) : chars.read(c)) != -1)
            {
                WireMessage m = stream.startMessage('d');
                if (bytes != null)
                    m.writeBytes(b, 0, n);
                else
                {
                    // Characters are encoded as UTF-8, the client encoding set at startup.
                    byte[] encoded = new String(c, 0, n).getBytes(StandardCharsets.UTF_8);
                    m.writeBytes(encoded, 0, encoded.length);
                }
                stream.send();
            }
        }
        catch (IOException e)
        {
            // CopyFail carries the I/O error's message; finish then reads the server's answer up
            // to ReadyForQuery before the error is raised.
            stream.startMessage('f').writeCString(String.valueOf(e.getMessage()));
            stream.send();
            finish();
            throw connection.exceptions.wrapException(e);
        }
        stream.startMessage('c');
        stream.send();
        return finish();
    }
}
