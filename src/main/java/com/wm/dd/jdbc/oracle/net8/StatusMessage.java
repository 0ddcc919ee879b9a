/*
 * Decodes a status header into public fields: a status byte, four shorts for row count, column
 * count, flags and sequence, an optional null bitmap announced by a positive short, and an
 * optional chunked trailer announced by another. skip walks the same layout but keeps only the
 * bitmap. getNullBitmap reflects the most recent unmarshal or skip and returns null when that
 * message had no bitmap.
 */
package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

public class StatusMessage extends Message {
    private static String footprint = "$Revision$";
    public int status;
    public int rowCount;
    public int columnCount;
    public int flags;
    public int sequence;
    private boolean hasBitmap;
    private byte[] nullBitmap;

    public StatusMessage() {
        this.messageType = 6;
    }

    @Override
    public void marshal(PacketWriter writer) throws ConverterException {
    }

    public byte[] getNullBitmap() {
        return this.hasBitmap ? this.nullBitmap : null;
    }

    @Override
    public void unmarshal(PacketReader reader) throws ConverterException, SQLException {
        // The byte is sign-extended, so a status above 127 shows up as negative.
        this.status = reader.readByte();
        this.rowCount = reader.readShort();
        this.columnCount = reader.readShort();
        this.flags = reader.readShort();
        // Only negative values are corrected: a short read as -2 becomes 254.
        this.flags = this.flags >= 0 ? this.flags : this.flags + 256;
        this.sequence = reader.readShort();
        if (reader.readShort() > 0) {
            // The bitmap length is one unsigned byte, so it is at most 255.
            int length = reader.readByte() & 255;
            // The array is reused when its length matches, so a bitmap returned earlier is
            // overwritten by the next message.
            if (this.nullBitmap == null || this.nullBitmap.length != length) {
                this.nullBitmap = new byte[length];
            }

            reader.readBytes(this.nullBitmap, 0, length);
            this.hasBitmap = true;
        } else {
            this.hasBitmap = false;
        }

        if (reader.readShort() > 0) {
            reader.skipChunkedBytes();
        }

    }

    @Override
    public void skip(PacketSkipper skipper) throws ConverterException, SQLException {
        skipper.skipByte();
        skipper.skipShort();
        skipper.skipShort();
        skipper.skipShort();
        skipper.skipShort();
        // The bitmap is still kept when the message is skipped, so getNullBitmap works after
        // either path.
        if (skipper.readShort() > 0) {
            int length = skipper.readByte() & 255;
            if (this.nullBitmap == null || this.nullBitmap.length != length) {
                this.nullBitmap = new byte[length];
            }

            skipper.readBytes(this.nullBitmap, 0, length);
            this.hasBitmap = true;
        } else {
            this.hasBitmap = false;
        }

        if (skipper.readShort() > 0) {
            skipper.skipChunkedBytes();
        }

    }
}
