package com.wm.dd.jdbc.postgresqlbase;

/**
 * A stream that knows how many bytes it holds.
 */
public interface LengthAwareInputStream
{
    /** -1 when unknown. */
    long getLength();
}
