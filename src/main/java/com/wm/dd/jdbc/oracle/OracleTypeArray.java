package com.wm.dd.jdbc.oracle;

/**
 * A collection type: the type of its elements.
 */
public class OracleTypeArray
{
    private static String footprint = "$Revision$";

    public OracleTypeDescription elementType;

    public OracleTypeArray(OracleTypeDescription elementType)
    {
        this.elementType = elementType;
    }
}
