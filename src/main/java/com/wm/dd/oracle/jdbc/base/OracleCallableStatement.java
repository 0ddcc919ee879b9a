package com.wm.dd.oracle.jdbc.base;

import java.sql.CallableStatement;

/**
 * A callable statement with the JDBC 4 methods, as CallableStatementWrapper casts to it.
 */
public interface OracleCallableStatement extends CallableStatement
{
}
