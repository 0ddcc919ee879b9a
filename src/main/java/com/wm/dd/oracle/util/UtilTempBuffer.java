package com.wm.dd.oracle.util;

import java.io.InputStream;

/**
 * Temporary byte storage addressed by 0-based positions.
 */
public interface UtilTempBuffer
{
    /** Writes len bytes at pos, growing the buffer as needed; gives the count written. */
    int write(long pos, byte[] b, int off, int len) throws ConverterException;

    /** Reads up to len bytes at pos; gives the count read, or -1 at the end. */
    int read(long pos, byte[] b, int off, int len) throws ConverterException;

    byte byteAt(long pos) throws ConverterException;

    void truncate(long newLen) throws ConverterException;

    long length();

    /** Frees the storage; the buffer is empty afterwards. */
    void release(boolean discard) throws ConverterException;

    /** The bytes written so far, as a stream. */
    InputStream getInputStream();
}
