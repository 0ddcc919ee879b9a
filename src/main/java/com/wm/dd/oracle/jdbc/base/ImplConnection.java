package com.wm.dd.oracle.jdbc.base;

/**
 * The part of a connection that talks to the database.
 */
public class ImplConnection
{
    /** 1 when the connection can no longer be used. */
    public int state;

    boolean bufferedStreams;

    /**
     * Whether LOB streams handed out on this connection are buffered.
     */
    public boolean useBufferedStreams()
    {
        return bufferedStreams;
    }
}
