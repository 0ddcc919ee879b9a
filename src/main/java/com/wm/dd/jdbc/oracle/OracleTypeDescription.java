package com.wm.dd.jdbc.oracle;

/**
 * The type of an element or attribute of an object type: its server type code and name.
 */
public class OracleTypeDescription
{
    private static String footprint = "$Revision$";

    public int typeCode;
    public String typeName;

    public OracleTypeDescription(int typeCode, String typeName)
    {
        this.typeCode = typeCode;
        this.typeName = typeName;
    }
}
