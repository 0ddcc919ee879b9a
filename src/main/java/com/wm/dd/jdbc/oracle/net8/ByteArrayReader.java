/*
 * Reads big-endian values from a fixed byte array, and each read advances position by the size of
 * the value. Reads are checked only by the array itself, so reading past the end throws; skip only
 * moves position.
 */
package com.wm.dd.jdbc.oracle.net8;

public class ByteArrayReader implements ByteInput {
    public static String footprint = "$Revision$";
    byte[] buffer;
    int position;
    int length;

    public ByteArrayReader(byte[] buffer) {
        this.buffer = buffer;
        this.length = this.buffer.length;
        this.position = 0;
    }

    @Override
    public byte readByte() {
        return this.buffer[this.position++];
    }

    @Override
    public short readShort() {
        // The low byte is masked to stop sign extension, while the high byte keeps its sign: bytes
        // 0xFF, 0x01 give -256 | 1 = -255.
        short value = (short)(this.buffer[this.position] << 8 | this.buffer[this.position + 1] & 255);
        this.position += 2;
        return value;
    }

    @Override
    public int readInt() {
        int value = this.buffer[this.position] << 24 | (this.buffer[this.position + 1] & 255) << 16 | (this.buffer[this.position + 2] & 255) << 8 | this.buffer[this.position + 3] & 255;
        this.position += 4;
        return value;
    }

    @Override
    public void readBytes(byte[] target, int offset, int count) {
        System.arraycopy(this.buffer, this.position, target, offset, count);
        this.position += count;
    }

    @Override
    public boolean peekIsEscape() {
        // Looks at the current byte without moving position.
        return this.buffer[this.position] == -3;
    }

    // 0xFF means null, 0xFE means a four-byte length follows.
    @Override
    public int readLength() {
        byte first = this.buffer[this.position++];
        if (first == -1) {
            return -1;
        } else {
            // A first byte of 0x05 gives 5, 0xC8 gives 200 through the mask, and 0xFE reads the
            // next four bytes as the length.
            return first == -2 ? this.readInt() : first & 255;
        }
    }

    @Override
    public void skipCountedBytes() {
        // The count is one unsigned byte, so 0x80 skips 128 bytes.
        this.skip(this.readByte() & 255);
    }

    @Override
    public void skip(int count) {
        this.position += count;
    }
}
