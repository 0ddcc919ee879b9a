package com.wm.dd.oracle.jdbc.base;

/**
 * How a parameter is bound as input.
 */
public interface InputBinding
{
    /** Whether the value goes in the national character set. */
    boolean isNational();
}
