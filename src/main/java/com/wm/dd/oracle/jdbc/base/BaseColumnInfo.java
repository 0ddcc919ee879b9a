package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.util.CharsetConverter;

import java.util.Properties;

/**
 * A result column as a driver describes it: the metadata of ColumnInfo, and what the driver
 * keeps to read its values.
 */
public class BaseColumnInfo extends ColumnInfo implements ColumnDescriptor
{
    public String label;
    public CharsetConverter converter;
    public String nativeTypeName;
    public int displaySize;
    public int precision;
    public int scale;
    public boolean caseSensitive;
    public boolean signed;
    public boolean writable;
    public boolean xmlType;
    public int searchability;
    /** The type code of its values. */
    public int dataTypeCode;

    /**
     * Sets the metadata to that of a column nothing is known of.
     */
    public void init()
    {
        nullable = 2;
        signed = true;
        writable = true;
        searchability = java.sql.DatabaseMetaData.typeSearchable;
    }

    /**
     * Records the java.sql.Types code; precision and scale stay as they are.
     */
    public void setType(int jdbcType)
    {
        dataType = jdbcType;
    }

    public String getCharsetName()
    {
        return null;
    }

    public int getDataSize()
    {
        return 0;
    }

    @Override
    public CharsetConverter getConverter(Properties connectionProperties)
    {
        return converter;
    }

    @Override
    public int getMaxLength()
    {
        return getDataSize();
    }
}
