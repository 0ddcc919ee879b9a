package com.wm.dd.oracle.jdbc.base;

/**
 * The parameter descriptions of a statement: the same type as ParameterizedStatement.
 */
public interface ParameterDescriptors extends ParameterizedStatement
{
}
