/*
 * Holds a per-column bitmap taken from a message body. allocateBitmap must size the array before
 * unmarshal or skip runs; both discard a leading short and fill the array in place. getNullBitmap
 * returns that same array, and marshal writes nothing.
 */
package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

public class BitmapMessage extends Message {
    private static String footprint = "$Revision$";
    private byte[] nullBitmap;

    public BitmapMessage() {
        this.messageType = 7;
    }

    // One bit per column, rounded up to whole bytes.
    public void allocateBitmap(int columnCount) {
        // For example, 10 columns need 1 + 1 = 2 bytes and 0 columns need 0 bytes.
        int length = columnCount / 8 + (columnCount % 8 == 0 ? 0 : 1);
        // The array is kept when the size matches, so a reference from getNullBitmap sees the next
        // row's bits.
        if (this.nullBitmap == null || this.nullBitmap.length != length) {
            this.nullBitmap = new byte[length];
        }

    }

    @Override
    public void marshal(PacketWriter writer) throws ConverterException, SQLException {
    }

    @Override
    public void unmarshal(PacketReader reader) throws ConverterException, SQLException {
        reader.readShort();
        reader.readBytes(this.nullBitmap, 0, this.nullBitmap.length);
    }

    @Override
    public void skip(PacketSkipper skipper) throws ConverterException, SQLException {
        skipper.skipShort();
        skipper.readBytes(this.nullBitmap, 0, this.nullBitmap.length);
    }

    public byte[] getNullBitmap() {
        return this.nullBitmap;
    }
}
