/*
 * Holds the binds of one execution in marker order; callers read the array directly by index, and
 * getCount gives its length.
 */
package com.wm.dd.jdbc.oracle;

/**
 * The binds of one execution.
 */
public class OracleInternalParameterSet
{
    private static String footprint = "$Revision$";

    public OracleInternalParameter[] parameters;

    public OracleInternalParameterSet(OracleInternalParameter[] parameters)
    {
        this.parameters = parameters;
    }

    public int getCount()
    {
        return parameters.length;
    }
}
