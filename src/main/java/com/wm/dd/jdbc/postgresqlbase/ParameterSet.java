package com.wm.dd.jdbc.postgresqlbase;

import com.wm.dd.jdbc.postgresql.PostgreSQLColumn;
import com.wm.dd.oracle.jdbc.base.ParameterDescriptors;
import com.wm.dd.oracle.jdbc.base.ParameterInfo;

/**
 * The values of a statement's parameters for one execution, by 0-based marker.
 */
public class ParameterSet implements ParameterDescriptors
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

    @Override
    public int getParameterCount()
    {
        return getCount();
    }

    /**
     * Parameter index (0-based) as its descriptor tells it; an IN parameter of unknown
     * nullability unless the descriptor says otherwise.
     */
    @Override
    public ParameterInfo getParameter(int index)
    {
        ParameterInfo info = new ParameterInfo();
        ParameterDescriptor d = getDescriptor(index);
        info.nullable = java.sql.ParameterMetaData.parameterNullableUnknown;
        info.parameterMode = java.sql.ParameterMetaData.parameterModeIn;
        if (d != null)
        {
            info.setType(d.dataType);
            // the java.sql.Types code and name of the server's type
            PostgreSQLColumn type = new PostgreSQLColumn();
            type.setTypeOid(d.typeOid);
            info.typeCode = type.dataType;
            info.typeName = type.typeName;
            if (d.parameterMode != 0)
                info.parameterMode = d.parameterMode;
        }
        return info;
    }
}
