/*
 * Carries bind data in one of two modes: parameter mode, set by the streamed constructor or
 * setParameters, where marshal writes parameter values and unmarshal reads output parameters back,
 * and column mode, set by the column constructor or setColumns, where unmarshal and skip unpickle
 * one row's column data. In column mode the public nullBitmap, assigned by the caller after
 * setColumns, decides which columns are present, and non-null LOB locators are registered with the
 * result set. markOutOfBand must run before marshal for oversized parameters to be deferred;
 * without it outOfBand stays null and every value is written in order.
 */
package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.jdbc.oracle.OracleColumn;
import com.wm.dd.jdbc.oracle.OracleDataAbstractLOB;
import com.wm.dd.jdbc.oracle.OracleImplConnection;
import com.wm.dd.jdbc.oracle.OracleImplResultset;
import com.wm.dd.jdbc.oracle.OracleInternalParameter;
import com.wm.dd.jdbc.oracle.OracleInternalParameterSet;
import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

public class BindMessage extends Message {
    private static String footprint = "$Revision$";
    private com.wm.dd.oracle.jdbc.base.BaseColumnInfo[] columns;
    private int columnCount;
    private OracleInternalParameterSet parameters;
    /**
     * When true, unmarshal takes the indicator as 1 without reading one and may treat long output
     * parameters as chunked.
     */
    public boolean inlineLobs = true;
    /**
     * Indexed like parameters.parameters and filled by markOutOfBand; null until then.
     */
    private boolean[] outOfBand;
    private OracleImplConnection connection = null;
    /**
     * Bit i % 8 of byte i / 8 belongs to column i, low bit first; null means every column is read.
     */
    public byte[] nullBitmap = null;
    private boolean streamed;
    private OracleImplResultset resultSet;

    public void setStreamed(boolean streamed) {
        this.streamed = streamed;
    }

    public BindMessage(OracleImplConnection connection) {
        this.connection = connection;
    }

    /**
     * Resets the instance for reuse and takes messageType from the argument, where the
     * constructors fix it at 7. nullBitmap and resultSet are left as they were.
     */
    public void init(int tns_version) {
        this.columns = null;
        this.columnCount = 0;
        this.parameters = null;
        this.messageType = tns_version;
        this.streamed = false;
    }

    public BindMessage(OracleImplConnection connection, boolean streamed, OracleInternalParameterSet parameters) {
        this.connection = connection;
        this.columns = null;
        this.columnCount = 0;
        this.parameters = parameters;
        this.messageType = 7;
        this.streamed = streamed;
    }

    public BindMessage(OracleImplConnection connection, com.wm.dd.oracle.jdbc.base.BaseColumnInfo[] columns, OracleImplResultset resultSet) {
        this.connection = connection;
        this.columnCount = columns.length;
        this.columns = columns;
        this.parameters = null;
        this.messageType = 7;
        this.streamed = false;
        this.resultSet = resultSet;
    }

    /**
     * Switches to column mode and clears nullBitmap, so a bitmap for the new row must be assigned
     * after this call, not before.
     */
    public void setColumns(com.wm.dd.oracle.jdbc.base.BaseColumnInfo[] columns, OracleImplResultset resultSet) {
        this.columnCount = columns.length;
        this.columns = columns;
        this.parameters = null;
        this.messageType = 7;
        this.nullBitmap = null;
        this.resultSet = resultSet;
    }

    public OracleInternalParameterSet getParameters() {
        return this.parameters;
    }

    public void setParameters(OracleInternalParameterSet parameters) {
        this.parameters = parameters;
    }

    // Flags parameters whose declared length exceeds the limit for their type.
    public void markOutOfBand(OracleInternalParameterSet set) {
        // A null set yields an empty array rather than leaving outOfBand null.
        int count = set == null ? 0 : set.getCount();
        this.outOfBand = new boolean[count];

        for(int i = 0; i < count; ++i) {
            OracleInternalParameter parameter = set.parameters[i];
            int type = parameter.oracleType;
            // Types 96, 1 and 8 are checked against the connection's maxCharBindLength, types 23
            // and 24 against maxRawBindLength, and every other type against 4000; for example type
            // 1 with maxLength 5000 and a char limit of 4000 is flagged.
            if (type == 96 || type == 1 || type == 8) {
                this.outOfBand[i] = parameter.maxLength > (long)this.connection.maxCharBindLength;
            } else if (type != 23 && type != 24) {
                this.outOfBand[i] = parameter.maxLength > 4000L;
            } else {
                this.outOfBand[i] = parameter.maxLength > (long)this.connection.maxRawBindLength;
            }
        }

    }

    @Override
    public void marshal(PacketWriter writer) throws ConverterException, SQLException {
        // Only parameter mode writes anything; in column mode the message body is empty.
        if (this.parameters != null) {
            boolean hasOutOfBand = false;
            int count = this.parameters.getCount();

            for(int i = 0; i < count; ++i) {
                OracleInternalParameter parameter = this.parameters.parameters[i];
                // A parameter with flag bit 32 set or of type 109 carries a value; any other
                // parameter is written as a single zero byte so the positions still line up.
                if ((parameter.flags & 32) != 0 || parameter.oracleType == 109) {
                    // A deferred parameter writes nothing in this pass, not even the zero byte.
                    if (this.outOfBand != null && this.outOfBand[i]) {
                        hasOutOfBand = true;
                    } else {
                        parameter.writeValue(writer);
                    }
                } else {
                    writer.writeByte((byte)0);
                }
            }

            // Oversized values are written after all the others.
            if (hasOutOfBand) {
                // The second pass applies the same test in index order, so deferred values keep
                // their relative order after all inline values.
                for(int i = 0; i < count; ++i) {
                    OracleInternalParameter parameter = this.parameters.parameters[i];
                    if (((parameter.flags & 32) != 0 || parameter.oracleType == 109) && this.outOfBand[i]) {
                        parameter.writeValue(writer);
                    }
                }
            }

        }
    }

    // A cleared bit in the bitmap means the column is not sent.
    private boolean isNull(int index) {
        // A missing bitmap or an index outside it counts as present, so the column is read.
        if (this.nullBitmap == null || index < 0 || index / 8 >= this.nullBitmap.length) {
            return false;
        } else {
            // Index 10 gives byte 1 and mask 1 << 2 = 4: if that byte is 0x04 the column is read,
            // and if it is 0x00 it is skipped.
            return (1 << index % 8 & this.nullBitmap[index / 8]) == 0;
        }
    }

    @Override
    public void unmarshal(PacketReader reader) throws ConverterException, SQLException {
        // Column mode takes precedence; when columns are set, any parameters are ignored here.
        if (this.columns != null) {
            for(int i = 0; i < this.columnCount; ++i) {
                if (!this.isNull(i)) {
                    OracleColumn column = (OracleColumn)this.columns[i];
                    column.data.unpickle(reader);
                    if (this.resultSet != null && column.isLobColumn) {
                        OracleDataAbstractLOB lob = (OracleDataAbstractLOB)column.data;
                        if (!lob.isNull()) {
                            this.resultSet.registerLob(lob.getLocator(), lob.getLocatorLength(), lob);
                        }
                    }
                }
            }
        } else if (this.parameters != null && this.parameters.getCount() > 0) {
            // first and chunked decide when an extra separator byte is consumed, counting output
            // parameters only. With outputs A plain, B chunked, C plain: A reads none; B is not
            // first and follows a plain value, so one byte is read; C follows a chunked value, so
            // one byte is read before it.
            boolean first = true;
            boolean chunked = false;

            for(int i = 0; i < this.parameters.getCount(); ++i) {
                OracleInternalParameter parameter = this.parameters.parameters[i];
                if (parameter.isOutput()) {
                    if (chunked) {
                        reader.readByte();
                    }

                    if (this.inlineLobs && parameter.maxLength > 4000L && (this.streamed || this.connection.serverVersionNumber < 1000000000L)) {
                        if (!first && !chunked) {
                            reader.readByte();
                        }

                        chunked = true;
                    } else {
                        chunked = false;
                    }

                    // For type 102, a streamed read skips one byte; otherwise a byte and a long
                    // are read, then a RefCursorDescribe, whose description is stored on the
                    // parameter.
                    if (parameter.oracleType == 102) {
                        if (this.streamed) {
                            reader.skipByte();
                        } else {
                            reader.readByte();
                            reader.readLong();
                            RefCursorDescribe describe = new RefCursorDescribe(this.connection);
                            describe.read(reader);
                            parameter.cursorDescription = describe.getDescription();
                        }
                    }

                    byte indicator;
                    if (this.inlineLobs) {
                        indicator = 1;
                    } else {
                        // Without inlineLobs the indicator is sent as a long and truncated to a
                        // byte.
                        indicator = (byte)((int)reader.readLong());
                    }

                    parameter.readValue(indicator, reader, this.connection);
                    first = false;
                }
            }
        }

    }

    @Override
    public void skip(PacketSkipper skipper) throws ConverterException, SQLException {
        // Only column mode is handled; in parameter mode columnCount is 0, so nothing is consumed.
        // A skipped locator length of 0 means there is no locator to register.
        for(int i = 0; i < this.columnCount; ++i) {
            OracleColumn column = (OracleColumn)this.columns[i];
            if (!this.isNull(i)) {
                column.data.unpickle(skipper);
                if (this.resultSet != null && column.isLobColumn) {
                    OracleDataAbstractLOB lob = (OracleDataAbstractLOB)column.data;
                    int length = lob.getSkippedLocatorLength();
                    if (length != 0) {
                        this.resultSet.registerLob(lob.getSkippedLocator(), length, lob);
                    }
                }
            }
        }

    }
}
