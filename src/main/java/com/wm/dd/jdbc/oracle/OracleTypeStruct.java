package com.wm.dd.jdbc.oracle;

import com.wm.dd.oracle.util.ObjectList;

/**
 * An object type: its schema and name, and the OracleTypeDescription of each attribute.
 */
public class OracleTypeStruct
{
    private static String footprint = "$Revision$";

    public ObjectList attributeTypes = new ObjectList();
    public String schemaName;
    public String objectName;

    public OracleTypeStruct(String schemaName, String objectName)
    {
        this.schemaName = schemaName;
        this.objectName = objectName;
    }
}
