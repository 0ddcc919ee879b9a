package com.wm.dd.jdbc.oracle.net8;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Same big-endian encoding as ByteArrayReader, read from a stream. IOExceptions are swallowed,
 * leaving zero.
 */
public class StreamReader implements ByteInput {
    public static String footprint = "$Revision$";
    public InputStream input;
    byte[] scratch = new byte[4];

    public StreamReader(InputStream input) {
        this.input = input;
    }

    @Override
    public byte readByte() {
        byte value = 0;

        try {
            // At end of stream, read returns -1, which casts to the same byte as 0xFF.
            value = (byte)this.input.read();
        } catch (IOException ignored) {
        }

        return value;
    }

    @Override
    public short readShort() {
        this.readBytes(this.scratch, 0, 2);

        // scratch is shared by readShort and readInt, so each call overwrites the previous value's
        // bytes.
        return (short)(this.scratch[0] << 8 | this.scratch[1] & 255);
    }

    @Override
    public int readInt() {
        this.readBytes(this.scratch, 0, 4);

        return this.scratch[0] << 24 | (this.scratch[1] & 255) << 16 | (this.scratch[2] & 255) << 8 | this.scratch[3] & 255;
    }

    @Override
    public void readBytes(byte[] target, int offset, int count) {
        // A stream may give fewer bytes than asked in one read, so it is read until count is
        // filled; what the end of the stream or an error leaves unread is zero.
        int read = 0;
        try {
            for (int n; read < count && (n = this.input.read(target, offset + read, count - read)) != -1; read += n) {
            }
        } catch (IOException ignored) {
        }

        Arrays.fill(target, offset + read, offset + count, (byte)0);
    }

    @Override
    public boolean peekIsEscape() {
        byte value = 0;
        // The stream must support mark and reset; otherwise reset fails silently and the peeked
        // byte stays consumed.
        this.input.mark(0);

        try {
            value = (byte)this.input.read();
            this.input.reset();
        } catch (IOException ignored) {
        }

        return value == -3;
    }

    // 0xFF means null, 0xFE means a four-byte length follows.
    @Override
    public int readLength() {
        byte first = 0;

        try {
            // End of stream casts to -1 here, so it is returned as the null length.
            first = (byte)this.input.read();
        } catch (IOException ignored) {
        }

        if (first == -1) {
            return -1;
        } else {
            return first == -2 ? this.readInt() : first & 255;
        }
    }

    @Override
    public void skipCountedBytes() {
        this.skip(this.readByte() & 255);
    }

    @Override
    public void skip(int count) {
        // read, not input.skip, which may skip fewer bytes than asked
        byte[] skipped = new byte[Math.max(count, 0)];
        this.readBytes(skipped, 0, skipped.length);
    }
}
