package com.wm.dd.jdbc.postgresqlbase;

/**
 * The values of a statement's parameters for one execution, by 0-based marker.
 */
public class ParameterSet
{
    public Parameter[] inputs;
    public Parameter[] outputs;
    public ParameterDescriptor[] descriptors;

    public ParameterSet(int count)
    {
        inputs = new Parameter[count];
        outputs = new Parameter[count];
        descriptors = new ParameterDescriptor[count];
    }

    public int getCount()
    {
        return inputs.length;
    }

    public ParameterDescriptor getDescriptor(int index)
    {
        return descriptors == null || index >= descriptors.length ? null : descriptors[index];
    }

    public void setDescriptor(int index, ParameterDescriptor descriptor)
    {
        descriptors[index] = descriptor;
    }
}
