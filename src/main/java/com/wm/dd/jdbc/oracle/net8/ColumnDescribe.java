/*
 * Reads a server description of result columns: unmarshal takes a column count, then, for each
 * column, lets one shared ColumnDefinitions parse the definitions and reads an int type code. The
 * arrays persist between calls and grow only when a larger count arrives, so slots past
 * columnCount can hold data from an earlier reply. The getters take 1-based indexes, so
 * getColumnType(1) reads slot 0.
 */
package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.jdbc.oracle.OracleColumn;
import com.wm.dd.jdbc.oracle.OracleImplConnection;
import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

public class ColumnDescribe extends Message
{
  private static String footprint = "$Revision$";
  private OracleImplConnection connection;
  int columnCount;
  OracleColumn[][] columns;
  short[] columnTypes;
  ColumnDefinitions columnDefs;

  public ColumnDescribe(OracleImplConnection implConnection)
  {
    messageType = 27;

    connection = implConnection;
    reset();
  }

  public void reset()
  {
    columnCount = 0;
  }

  @Override
  public void marshal(PacketWriter packetWriter) throws ConverterException
  {
  }

  @Override
  public void unmarshal(PacketReader packetReader) throws ConverterException, SQLException
  {
    columnCount = packetReader.readInt();

    // Buffers are reused and only grown when too small
    if (columnDefs == null)
    {
      columnDefs = new ColumnDefinitions(connection);
      // The first call sizes both arrays to exactly the first count; later, a count of 5 after 3
      // reallocates them, while 2 after 3 keeps the length-3 arrays.
      columns = new OracleColumn[columnCount][];
      columnTypes = new short[columnCount];
    }
    else
    {
      if (columns.length < columnCount)
        columns = new OracleColumn[columnCount][];
      if (columnTypes.length < columnCount)
        columnTypes = new short[columnCount];
    }

    for (int i = 0; i < columnCount; i++)
    {
      columnDefs.unmarshal(packetReader);

      columnTypes[i] = (short)packetReader.readInt();

      // Stores whatever getDefinedColumns returns right after this column's definitions are
      // parsed.
      columns[i] = columnDefs.getDefinedColumns();
    }
  }

  public int getColumnCount()
  {
    return columnCount;
  }

  public short getColumnType(int i)
  {
    return columnTypes[i - 1];
  }

  public OracleColumn[] getColumns(int i)
  {
    return columns[i - 1];
  }
}
