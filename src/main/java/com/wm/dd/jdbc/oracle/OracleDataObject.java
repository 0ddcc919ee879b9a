package com.wm.dd.jdbc.oracle;

import com.wm.dd.jdbc.oracle.net8.ByteArrayReader;
import com.wm.dd.jdbc.oracle.net8.PacketReader;
import com.wm.dd.jdbc.oracle.net8.PacketWriter;
import com.wm.dd.jdbc.oracle.net8.ResponseReader;
import com.wm.dd.oracle.jdbc.base.BaseData;
import com.wm.dd.oracle.jdbc.base.ByteArrayDatum;
import com.wm.dd.oracle.jdbc.base.ColumnDescriptor;
import com.wm.dd.oracle.jdbc.base.DatumValue;
import com.wm.dd.oracle.util.ConverterException;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;

/**
 * The value of a column of a user-defined type (109): the image of a collection or of an object,
 * which a row carries as a byte string. An image begins with its kind, 1 for a collection and 2
 * for an object. A collection's image then holds the server type and name of its elements and
 * their count; an object's its schema and type name, its attribute count and the server type and
 * name of each attribute. The values follow, each as a length and its text; a length of -1 is
 * NULL. Names are a length and the characters.
 */
public class OracleDataObject extends ByteArrayDatum implements OracleData
{
    private static String footprint = "$Revision$";

    OracleAccessor accessor;
    private byte[][] holder = { null };

    public OracleDataObject(OracleImplConnection c, ColumnDescriptor a)
    {
        super(c.connection, 109, 0);
    }

    private OracleDataObject(OracleDataObject a)
    {
        super(a.connection, 109, 0);
        data = a.data;
        dataLength = a.dataLength;
        isNull = a.isNull;
    }

    @Override
    public BaseData copy()
    {
        return new OracleDataObject(this);
    }

    @Override
    public void setAccessor(OracleAccessor a)
    {
        accessor = a;
    }

    @Override
    public void unpickle(PacketReader reader) throws ConverterException, SQLException
    {
        holder[0] = null;
        dataLength = reader.readChunkedBytes(holder);
        data = holder[0];
        isNull = dataLength < 0;
        accessor.fixUp(reader);
    }

    @Override
    public void writeTo(PacketWriter writer, int length) throws ConverterException, SQLException
    {
        writer.writeBytesChunked(data, 0, length);
    }

    @Override
    public void write(ResponseReader reader) throws ConverterException, SQLException
    {
        reader.advance();
        accessor.fixUp(reader);
    }

    /**
     * The value as a java.sql.Array or a java.sql.Struct.
     */
    @Override
    public Object getObject() throws SQLException
    {
        if (isNull)
            return null;
        ByteArrayReader in = new ByteArrayReader(java.util.Arrays.copyOf(data, dataLength));
        if (in.readByte() == 1)
        {
            OracleTypeDescription element = new OracleTypeDescription(in.readShort(), text(in));
            OracleBaseDataArray array = new OracleBaseDataArray(new OracleTypeArray(element), in.readLength(), connection);
            for (int i = 0; i < array.elements.length; i++)
                array.elements[i] = value(in, element.typeCode);
            return array.getObject();
        }
        OracleTypeStruct type = new OracleTypeStruct(text(in), text(in));
        for (int i = in.readLength(); i > 0; i--)
            type.attributeTypes.add(new OracleTypeDescription(in.readShort(), text(in)));
        OracleBaseDataStruct struct = new OracleBaseDataStruct(type, false, connection);
        for (int i = 0; i < struct.attributes.length; i++)
            struct.attributes[i] = value(in, struct.getAttributeType(i));
        return struct.getObject();
    }

    private static String text(ByteArrayReader in)
    {
        int length = in.readLength();
        if (length < 0)
            return null;
        byte[] b = new byte[length];
        in.readBytes(b, 0, length);
        return new String(b, StandardCharsets.UTF_8);
    }

    /**
     * An element or attribute, held by the wrapper of its server type's values.
     */
    private BaseData value(ByteArrayReader in, int serverType) throws SQLException
    {
        int type = BaseData.mapType(serverType);
        String s = text(in);
        if (s == null)
            return connection.dataFactory.createAccessor(type, null);
        Object v = type == 8 ? new BigDecimal(s) : type == 13 ? DatumValue.valueOf(s) : s;
        return connection.dataFactory.createAccessor(type, null, v);
    }
}
