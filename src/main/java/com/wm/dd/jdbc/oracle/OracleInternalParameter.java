package com.wm.dd.jdbc.oracle;

import com.wm.dd.jdbc.oracle.net8.ColumnDescribe;
import com.wm.dd.jdbc.oracle.net8.PacketReader;
import com.wm.dd.jdbc.oracle.net8.PacketWriter;
import com.wm.dd.oracle.jdbc.base.ColumnDescriptor;
import com.wm.dd.oracle.util.CharsetConverter;
import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;
import java.util.Properties;

/**
 * One bind of a call as it goes on the wire. Values go both ways as character data in the
 * connection's character set, held by an OracleDataCharacter; an input with flag 32 has a value
 * to send, any other input is NULL. A cursor (type 102) comes back with its describe.
 */
public class OracleInternalParameter implements ColumnDescriptor
{
    private static String footprint = "$Revision$";

    public int oracleType;
    public long maxLength;
    public int flags;
    public ColumnDescribe cursorDescription;
    public OracleDataCharacter data;
    public byte bindStatus;
    private boolean input;
    private boolean output;
    private OracleImplConnection connection;

    /**
     * A bind with the given input bytes (null for NULL), when input; and an output when output.
     */
    public OracleInternalParameter(OracleImplConnection connection, boolean input, byte[] value,
        boolean output, int oracleType)
    {
        this.connection = connection;
        this.input = input;
        this.output = output;
        this.oracleType = oracleType;
        data = new OracleDataCharacter(connection, this, 0);
        data.setAccessor(connection.serverVersionNumber >= 902000000L ? OracleAccessor.fixedAccessor92
            : OracleAccessor.fixedAccessorBefore92);
        if (value != null)
        {
            flags = 32;
            maxLength = value.length;
            data.data = value;
        }
    }

    public void writeValue(PacketWriter writer) throws ConverterException, SQLException
    {
        data.writeTo(writer, (int) maxLength);
    }

    public boolean isInput()
    {
        return input;
    }

    public boolean isOutput()
    {
        return output;
    }

    public void readValue(byte indicator, PacketReader reader, OracleImplConnection connection)
        throws ConverterException, SQLException
    {
        data.unpickle(reader);
    }

    public void setBindStatus(byte status)
    {
        bindStatus = status;
    }

    @Override
    public CharsetConverter getConverter(Properties connectionProperties)
    {
        return connection.charsetConverter;
    }

    @Override
    public int getMaxLength()
    {
        return (int) maxLength;
    }
}
