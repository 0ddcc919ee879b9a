package com.wm.dd.oracle.jdbc.base;

/**
 * The parameters of a statement, as ParameterMetaDataImpl reads them; entries start at 0.
 */
public interface ParameterizedStatement
{
    int getParameterCount();

    ParameterInfo getParameter(int index);
}
