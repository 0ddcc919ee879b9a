package com.wm.dd.jdbc.postgresqlbase;

import java.util.Vector;

/**
 * The parameter sets of a batch, and the set they were copied from.
 */
public class ParameterSetBatch
{
    public ParameterSet template;

    public Vector sets = new Vector();

    public int getSize()
    {
        return sets.size();
    }
}
