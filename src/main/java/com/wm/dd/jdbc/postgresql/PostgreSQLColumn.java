package com.wm.dd.jdbc.postgresql;

import com.wm.dd.oracle.jdbc.base.BaseConnection;
import com.wm.dd.oracle.jdbc.base.BaseColumnInfo;
import com.wm.dd.oracle.jdbc.base.DataValue;

import java.sql.Types;

/**
 * A column of a RowDescription, and its value in the row read last.
 */
public class PostgreSQLColumn extends BaseColumnInfo
{
    public int formatCode;
    public int tableOid;
    public short columnNumber;
    public int typeOid;
    public DataValue value;
    public BaseConnection connection;

    // type OID, type name, java.sql.Types code, value type code
    private static final Object[][] TYPES = { { 16, "bool", Types.BOOLEAN, 9 },
        { 17, "bytea", Types.BINARY, 2 }, { 20, "int8", Types.BIGINT, 5 },
        { 21, "int2", Types.SMALLINT, 3 }, { 23, "int4", Types.INTEGER, 4 },
        { 25, "text", Types.VARCHAR, 10 }, { 26, "oid", Types.INTEGER, 4 },
        { 700, "float4", Types.REAL, 6 }, { 701, "float8", Types.DOUBLE, 7 },
        { 1042, "bpchar", Types.CHAR, 10 }, { 1043, "varchar", Types.VARCHAR, 10 },
        { 1082, "date", Types.DATE, 11 }, { 1083, "time", Types.TIME, 12 },
        { 1114, "timestamp", Types.TIMESTAMP, 13 }, { 1700, "numeric", Types.NUMERIC, 8 } };

    public BaseConnection getConnection()
    {
        return connection;
    }

    /**
     * Sets the type OID, and from it the type name and codes; other types read as text.
     */
    public void setTypeOid(int oid)
    {
        typeOid = oid;
        typeName = null;
        dataType = Types.VARCHAR;
        dataTypeCode = 10;
        for (Object[] t : TYPES)
        {
            if ((Integer) t[0] == oid)
            {
                typeName = (String) t[1];
                dataType = (Integer) t[2];
                dataTypeCode = (Integer) t[3];
            }
        }
        signed = dataTypeCode >= 3 && dataTypeCode <= 8;
        caseSensitive = dataTypeCode == 10;
    }

    /**
     * Takes the type's size and modifier: numeric's precision and scale, a character type's
     * length, 0 where a type has none; the display size is the length, else the type's size.
     */
    public void setSize(int size, int modifier)
    {
        if (typeOid == 1700 && modifier >= 4)
        {
            precision = (modifier - 4) >> 16;
            scale = (modifier - 4) & 0xFFFF;
        }
        else if ((typeOid == 1042 || typeOid == 1043) && modifier >= 4)
            precision = modifier - 4;
        displaySize = precision > 0 ? precision + (scale > 0 ? 2 : 0) : Math.max(size, 0);
    }
}
