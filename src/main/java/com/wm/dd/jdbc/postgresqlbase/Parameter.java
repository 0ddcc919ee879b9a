package com.wm.dd.jdbc.postgresqlbase;

import com.wm.dd.oracle.jdbc.base.DataValue;

/**
 * One parameter of a statement: its value and the java.sql.Types code it was set as.
 */
public class Parameter
{
    public int sqlType;

    private DataValue value;

    public Parameter(int sqlType, DataValue value)
    {
        this.sqlType = sqlType;
        this.value = value;
    }

    public DataValue getValue()
    {
        return value;
    }

    public void setValue(DataValue value)
    {
        this.value = value;
    }

    public boolean isNull()
    {
        return value == null || value.isNull();
    }

    /** The value's type code; 0 when it has none. */
    public int getDataType()
    {
        return value == null ? 0 : value.getType();
    }
}
