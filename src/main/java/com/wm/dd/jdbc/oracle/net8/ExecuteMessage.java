package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.jdbc.oracle.OracleInternalParameter;
import com.wm.dd.jdbc.oracle.OracleInternalParameterSet;
import com.wm.dd.oracle.util.ConverterException;

/**
 * Runs SQL on a cursor, or fetches more of the cursor's rows. The body is: options (1: commit
 * when the statement is done), the cursor id, the SQL text as a byte string (empty for a
 * fetch), the number of binds with the mode (1 in, 2 out, 3 both) and server type of each,
 * and the number of rows to fetch. The values of the binds follow in a BindMessage.
 * <br>
 * The reply is a ColumnDescribe when the SQL gives rows, then the rows, each a BindMessage,
 * then the end-of-call record: its rowsProcessed is the update count or the rows sent so far,
 * and its error is 1403 once no rows are left. A call with output binds is answered with their
 * values in a BindMessage and an OutBindResult before the end-of-call record.
 */
public class ExecuteMessage extends Message
{
  private static String footprint = "$Revision$";

  private int options;
  private int cursorId;
  private byte[] sql;
  private OracleInternalParameterSet binds;
  private int fetchRows;

  public ExecuteMessage( boolean commit,int cursorId,byte[] sql,OracleInternalParameterSet binds,int fetchRows )
  {
    messageType = 3;
    functionCode = 94;
    this.options = commit ? 1 : 0;
    this.cursorId = cursorId;
    this.sql = sql;
    this.binds = binds;
    this.fetchRows = fetchRows;
  }

  @Override
  public void marshal( PacketWriter writer ) throws ConverterException
  {
    writer.writeInt( options );
    writer.writeInt( cursorId );
    if( sql == null )
      writer.writeByte( (byte) 0 );
    else
      writer.writeBytesChunked( sql,0,sql.length );
    writer.writeInt( binds == null ? 0 : binds.getCount() );
    for( int i = 0; binds != null && i < binds.getCount(); i++ )
    {
      OracleInternalParameter p = binds.parameters[i];
      writer.writeInt( (p.isInput() ? 1 : 0) + (p.isOutput() ? 2 : 0) );
      writer.writeInt( p.oracleType );
    }
    writer.writeInt( fetchRows );
  }

  @Override
  public void unmarshal( PacketReader reader )
  {
  }
}
