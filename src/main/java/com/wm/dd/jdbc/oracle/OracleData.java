package com.wm.dd.jdbc.oracle;

import com.wm.dd.jdbc.oracle.net8.PacketReader;
import com.wm.dd.jdbc.oracle.net8.PacketWriter;
import com.wm.dd.jdbc.oracle.net8.ResponseReader;
import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

/**
 * A value holder of a column that reads its values off the wire and writes them back.
 */
public interface OracleData
{
    /** Installs what is skipped after each value the server sends. */
    void setAccessor(OracleAccessor accessor);

    /** Reads one value of a row. */
    void unpickle(PacketReader reader) throws ConverterException, SQLException;

    /** Reads one value of an array fetch; for most values, as a value of a row. */
    default void unpickleArray(PacketReader reader) throws ConverterException, SQLException
    {
        unpickle(reader);
    }

    /** Writes length bytes of the value. */
    void writeTo(PacketWriter writer, int length) throws ConverterException, SQLException;

    /** Reads the value's part of a response. */
    void write(ResponseReader reader) throws ConverterException, SQLException;
}
