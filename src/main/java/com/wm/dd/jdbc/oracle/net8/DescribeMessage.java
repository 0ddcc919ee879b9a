/*
 * Consumes and discards a describe-type body; nothing is stored. A leading byte selects the
 * layout, and the cases read counts as longs or ints and step over counted or chunked fields.
 * Kinds 3 and 6 and any unknown kind call the connection's protocolViolation. skip passes the
 * skipper to unmarshal as a PacketReader, so both walk exactly the same layout, and marshal writes
 * nothing.
 */
package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.jdbc.oracle.OracleImplConnection;
import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

public class DescribeMessage extends Message {
    private static String footprint = "$Revision$";
    protected OracleImplConnection connection;

    public DescribeMessage(OracleImplConnection connection) {
        this.connection = connection;
        this.messageType = 23;
    }

    @Override
    public void unmarshal(PacketReader reader) throws ConverterException, SQLException {
        switch (reader.readByte()) {
            // Layout: a long entry count and a byte; each entry has a counted field, an int, a
            // byte, that many records of long, counted, counted and int, then a long count of
            // records of the same shape, and a final counted field.
            case 1:
                int entryCount = (int)reader.readLong();
                reader.skipByte();

                for(int i = 0; i < entryCount; ++i) {
                    reader.skipCountedBytes();
                    // Each entry counts its own inner records.
                    int innerCount = reader.readInt();
                    reader.skipByte();
                    if (innerCount > 0) {
                        for(int j = 0; j < innerCount; ++j) {
                            reader.skipLong();
                            reader.skipCountedBytes();
                            reader.skipCountedBytes();
                            reader.skipInt();
                        }
                    }

                    int valueCount = (int)reader.readLong();
                    if (valueCount > 0) {
                        for(int j = 0; j < valueCount; ++j) {
                            reader.skipLong();
                            reader.skipCountedBytes();
                            reader.skipCountedBytes();
                            reader.skipInt();
                        }
                    }

                    reader.skipCountedBytes();
                }
                break;
            case 2:
                // A long length and one byte, then that many raw bytes.
                int length = (int)reader.readLong();
                reader.skipByte();
                reader.skip(length);
                break;
            case 3:
            case 6:
            default:
                this.connection.protocolViolation();
                break;
            case 4:
                // An int, a byte and a long pair count; the separator byte after the count is read
                // only when the count is positive.
                reader.skipInt();
                reader.skipByte();
                int pairCount = (int)reader.readLong();
                if (pairCount > 0) {
                    reader.skipByte();

                    for(int i = 0; i < pairCount; ++i) {
                        // In each pair, a nonzero long means the chunked field that follows is
                        // present; a zero long means the field is absent.
                        if (reader.readLong() != 0L) {
                            reader.skipChunkedBytes();
                        }

                        if (reader.readLong() != 0L) {
                            reader.skipChunkedBytes();
                        }

                        reader.skipInt();
                    }
                }

                // Every pair layout ends with two counted fields and an int, even when the count
                // is 0.
                reader.skipCountedBytes();
                reader.skipCountedBytes();
                reader.skipInt();
                break;
            case 5:
                // Unlike kind 4, the byte after the count is read even when the count is 0, and
                // only one counted field follows the items.
                reader.skipInt();
                reader.skipByte();
                int itemCount = (int)reader.readLong();
                reader.skipByte();
                if (itemCount > 0) {
                    for(int i = 0; i < itemCount; ++i) {
                        if (reader.readLong() != 0L) {
                            reader.skipChunkedBytes();
                        }

                        if (reader.readLong() != 0L) {
                            reader.skipChunkedBytes();
                        }

                        reader.skipInt();
                    }
                }

                reader.skipCountedBytes();
                break;
            case 7:
                // A single optional chunked field behind its nonzero long.
                if (reader.readLong() != 0L) {
                    reader.skipChunkedBytes();
                }
                break;
            case 8:
                // An int, a byte, two counted fields, a byte, and an optional chunked field.
                reader.skipInt();
                reader.skipByte();
                reader.skipCountedBytes();
                reader.skipCountedBytes();
                reader.skipByte();
                if (reader.readLong() != 0L) {
                    reader.skipChunkedBytes();
                }
                break;
            case 9:
                reader.skipInt();
                reader.skipByte();
        }

    }

    @Override
    public void marshal(PacketWriter writer) throws ConverterException {
    }

    @Override
    public void skip(PacketSkipper skipper) throws ConverterException, SQLException {
        this.unmarshal(skipper);
    }
}
