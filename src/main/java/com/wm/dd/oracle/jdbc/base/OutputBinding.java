package com.wm.dd.oracle.jdbc.base;

/**
 * How an output parameter's value comes back.
 */
public interface OutputBinding
{
    /** Marks the value as one in the national character set. */
    void setNational(boolean national);
}
