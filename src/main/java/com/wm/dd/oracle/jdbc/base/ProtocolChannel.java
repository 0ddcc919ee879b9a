package com.wm.dd.oracle.jdbc.base;

/**
 * The wire channel a LOB stream belongs to.
 */
public interface ProtocolChannel
{
}
