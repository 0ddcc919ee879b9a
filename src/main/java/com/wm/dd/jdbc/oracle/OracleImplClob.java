package com.wm.dd.jdbc.oracle;

import com.wm.dd.jdbc.oracle.net8.LobOperationMessage;
import com.wm.dd.oracle.jdbc.base.ClobBase;
import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

/**
 * A CLOB read through its locator with the server's LOB operation (function 96): operation 1
 * gives the length in characters, operation 2 reads characters from a 1-based offset, which
 * come in a LOB data message (code 14) of their bytes in the connection's character set.
 */
public class OracleImplClob extends ClobBase
{
    private static String footprint = "$Revision$";

    static final int LENGTH = 1;
    static final int READ = 2;

    private OracleLobLocator locator;
    private OracleImplConnection connection;
    public boolean closed;

    public OracleImplClob(OracleLobLocator locator, OracleImplConnection connection, OracleDataClob owner)
    {
        super(connection.exceptions);
        this.locator = locator;
        this.connection = connection;
    }

    /**
     * Points the clob at the value's current locator.
     */
    public void refresh(OracleLobLocator locator, OracleDataClob owner)
    {
        this.locator = locator;
    }

    private LobOperationMessage operate(int operation, long offset, long amount) throws SQLException
    {
        if (closed)
            throw exceptions.createException(6009);
        LobOperationMessage op = new LobOperationMessage();
        byte[] descriptor = locator.getBuffer().clone();
        op.setup(operation, connection, descriptor, descriptor.length);
        op.offset = offset;
        op.amount = amount;
        connection.call(op, op);
        return op;
    }

    @Override
    public long length() throws SQLException
    {
        return operate(LENGTH, 0, 0).amount;
    }

    @Override
    public int read(char[] b, int o, long clobOffset, int numCharsToRead) throws SQLException
    {
        int count = (int) operate(READ, clobOffset, numCharsToRead).amount;
        try
        {
            String text = connection.charsetConverter.decode(connection.lobData, 0, connection.lobData.length);
            text.getChars(0, count, b, o);
        }
        catch (ConverterException e)
        {
            throw exceptions.wrapException(e);
        }
        return count;
    }

    @Override
    public int write(long clobOffset, char[] b, int off, int len) throws SQLException
    {
        throw exceptions.createException(6010, "0A000");
    }

    @Override
    public void truncate(long newLen) throws SQLException
    {
        throw exceptions.createException(6010, "0A000");
    }

    @Override
    public void close()
    {
        closed = true;
    }
}
