package com.wm.dd.oracle.jdbcx.base;

/**
 * The class the class creators load by name for XA connections.
 */
public class BaseXAConnection40 extends XAConnectionImpl {
}
