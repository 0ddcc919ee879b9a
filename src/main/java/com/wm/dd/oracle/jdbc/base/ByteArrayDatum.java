package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.util.CharsetConverter;
import com.wm.dd.oracle.util.ConverterException;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;

/**
 * A value held as bytes read off the wire: data holds dataLength bytes, and a negative length
 * is SQL NULL. Subclasses say what the bytes mean.
 */
public abstract class ByteArrayDatum extends BaseData
{
    public byte[] data;

    public int dataLength = -1;

    /**
     * The datum of the given type with room for capacity bytes.
     */
    public ByteArrayDatum(BaseConnection connection, int type, int capacity)
    {
        this.connection = connection;
        this.type = type;
        data = new byte[capacity];
    }

    /**
     * Takes the value of a parameter that is bound as input.
     */
    public void bindInput(InputBinding binding) throws SQLException
    {
    }

    /**
     * Tells an output parameter how its value comes back.
     */
    public void bindOutput(OutputBinding binding) throws SQLException
    {
    }

    /**
     * Drops what the value keeps besides its bytes.
     */
    public void reset()
    {
    }

    /**
     * Takes the bytes of another datum of this kind.
     */
    public void copyFrom(BaseData d) throws SQLException
    {
        ByteArrayDatum source = (ByteArrayDatum) d;
        if (data.length < source.data.length)
            data = new byte[source.data.length];
        dataLength = source.dataLength;
        if (dataLength > 0)
            System.arraycopy(source.data, 0, data, 0, dataLength);
        isNull = source.isNull;
    }

    @Override
    public Object getObject() throws SQLException
    {
        return getString(-1, connection.exceptions);
    }

    @Override
    public void setObject(int type, Object obj) throws SQLException
    {
        throw connection.exceptions.createException(6024);
    }

    /**
     * The text's bytes in the converter's character set, or in UTF-8 when it is null.
     */
    protected byte[] toBytes(String text, CharsetConverter converter, BaseExceptions exceptions)
        throws SQLException
    {
        try
        {
            return converter == null ? text.getBytes(StandardCharsets.UTF_8) : converter.toBytes(text, new int[1]);
        }
        catch (ConverterException e)
        {
            throw exceptions.wrapException(e);
        }
    }

    protected long toLong(String text)
    {
        return Long.parseLong(text);
    }

    protected double toDouble(String text)
    {
        return Double.parseDouble(text.trim());
    }
}
