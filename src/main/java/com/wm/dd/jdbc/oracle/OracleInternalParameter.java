package com.wm.dd.jdbc.oracle;

import com.wm.dd.jdbc.oracle.net8.ColumnDescribe;
import com.wm.dd.jdbc.oracle.net8.PacketReader;
import com.wm.dd.jdbc.oracle.net8.PacketWriter;
import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

/**
 * One bind of a call as it goes on the wire. Values go as character data (type 1), in the
 * connection's character set; a value with flag 32 is sent, any other is NULL.
 */
public class OracleInternalParameter
{
    private static String footprint = "$Revision$";

    public int oracleType = 1;
    public long maxLength;
    public int flags;
    public ColumnDescribe cursorDescription;
    /** The value's bytes; null for NULL. */
    public byte[] value;
    public byte bindStatus;

    public OracleInternalParameter(byte[] value)
    {
        this.value = value;
        if (value != null)
        {
            flags = 32;
            maxLength = value.length;
        }
    }

    public void writeValue(PacketWriter writer) throws ConverterException
    {
        writer.writeBytesChunked(value, 0, value.length);
    }

    public boolean isOutput()
    {
        return false;
    }

    public void readValue(byte indicator, PacketReader reader, OracleImplConnection connection)
        throws ConverterException, SQLException
    {
        byte[][] holder = { null };
        int length = reader.readChunkedBytes(holder);
        value = length < 0 ? null : java.util.Arrays.copyOf(holder[0], length);
    }

    public void setBindStatus(byte status)
    {
        bindStatus = status;
    }
}
