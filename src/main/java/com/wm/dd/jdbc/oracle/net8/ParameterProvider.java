package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.jdbc.oracle.OracleInternalParameterSet;

/**
 * Hands out the binds of the call whose reply is being read.
 */
public interface ParameterProvider
{
  OracleInternalParameterSet getParameterSet();
}
