package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.jdbc.oracle.OracleColumn;
import com.wm.dd.jdbc.oracle.OracleImplConnection;
import com.wm.dd.oracle.jdbc.base.ColumnInfo;
import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

/**
 * Reads the definition of one column of a describe: its server type, name, size, precision,
 * size in bytes, scale, nullability, character set id and form, schema and type name.
 */
public class ColumnDefinitions
{
  private static String footprint = "$Revision$";

  private OracleImplConnection connection;
  private OracleColumn column;

  public ColumnDefinitions( OracleImplConnection connection )
  {
    this.connection = connection;
  }

  public void unmarshal( PacketReader reader ) throws ConverterException, SQLException
  {
    int type = reader.readInt();
    String name = readText( reader );
    int size = reader.readInt();
    int precision = reader.readInt();
    int precisionBytes = reader.readInt();
    int scale = reader.readInt();
    int nullable = reader.readInt();
    int charsetId = reader.readInt();
    int charsetForm = reader.readInt();
    String schema = readText( reader );
    String typeName = readText( reader );
    column = new OracleColumn( type,name,size,precision,precisionBytes,scale,nullable,charsetId,
      charsetForm,schema,typeName,connection,connection.charsetConverter );
    ((ColumnInfo) column).typeName = column.nativeTypeName;
    column.applyAccessor( false,connection.serverVersionNumber );
  }

  private String readText( PacketReader reader ) throws ConverterException, SQLException
  {
    byte[] b = reader.readByteArray( Integer.MAX_VALUE );
    return reader.getCharsetConverter().decode( b,0,b.length );
  }

  /**
   * The column read last, in an array of its own.
   */
  public OracleColumn[] getDefinedColumns()
  {
    return new OracleColumn[] { column };
  }
}
