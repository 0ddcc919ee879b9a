package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.oracle.util.ConverterException;

/**
 * Runs SQL on a cursor, or fetches more of the cursor's rows. The body is: options (1: commit
 * when the statement is done), the cursor id, the SQL text as a byte string (empty for a
 * fetch), the number of binds, whose values follow in a BindMessage, and the number of rows to
 * fetch.
 * <br>
 * The reply is a ColumnDescribe when the SQL gives rows, then the rows, each a BindMessage,
 * then the end-of-call record: its rowsProcessed is the update count or the rows sent so far,
 * and its error is 1403 once no rows are left.
 */
public class ExecuteMessage extends Message
{
  private static String footprint = "$Revision$";

  private int options;
  private int cursorId;
  private byte[] sql;
  private int bindCount;
  private int fetchRows;

  public ExecuteMessage( boolean commit,int cursorId,byte[] sql,int bindCount,int fetchRows )
  {
    messageType = 3;
    functionCode = 94;
    this.options = commit ? 1 : 0;
    this.cursorId = cursorId;
    this.sql = sql;
    this.bindCount = bindCount;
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
    writer.writeInt( bindCount );
    writer.writeInt( fetchRows );
  }

  @Override
  public void unmarshal( PacketReader reader )
  {
  }
}
