package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.util.CharsetConverter;

import java.util.Properties;

/**
 * What a value holder needs to know of its column.
 */
public interface ColumnDescriptor
{
    /** The column's character converter, or null when the connection's is to be taken. */
    CharsetConverter getConverter(Properties connectionProperties);

    /** The largest number of bytes a value of the column takes. */
    int getMaxLength();
}
