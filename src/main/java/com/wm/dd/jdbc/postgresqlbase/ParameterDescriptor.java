/*
 * Holds what is known of one statement parameter. WireStream.readParameterDescription sets typeOid
 * from the server and dataType through a PostgreSQLColumn mapping; other fields keep their
 * defaults there.
 */
package com.wm.dd.jdbc.postgresqlbase;

import com.wm.dd.oracle.jdbc.base.DataValue;

/**
 * What the server tells of one parameter.
 */
public class ParameterDescriptor
{
    public int typeOid;
    public int dataType;
    public int precision;
    public int scale;
    public int length;
    public boolean nullable;
    public String encoding;
    public int category;
    /** A java.sql.ParameterMetaData mode. */
    public int parameterMode;
    public DataValue valueTemplate;

    public ParameterDescriptor()
    {
    }

    public ParameterDescriptor(int typeOid)
    {
        this.typeOid = typeOid;
    }
}
