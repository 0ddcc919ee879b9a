package com.wm.dd.oracle.jdbcx.base;

/**
 * The class the class creators load by name for pooled connections.
 */
public class BasePooledConnection40 extends BasePooledConnection {
}
