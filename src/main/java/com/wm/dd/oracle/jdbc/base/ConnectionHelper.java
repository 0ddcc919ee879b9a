package com.wm.dd.oracle.jdbc.base;

/**
 * Help a connection's session may be handed; the session only keeps it.
 */
public class ConnectionHelper
{
}
