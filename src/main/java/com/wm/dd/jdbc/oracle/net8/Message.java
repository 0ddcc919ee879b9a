package com.wm.dd.jdbc.oracle.net8;

import java.sql.SQLException;

import com.wm.dd.oracle.util.ConverterException;

/**
 * A message of the call layer: its code, for codes 3 and 17 the function it calls, the body
 * marshal writes and the reply unmarshal reads.
 */
public abstract class Message
{
  private static String footprint = "$Revision$";

  public int messageType;
  public int functionCode;

  public abstract void marshal( PacketWriter writer ) throws ConverterException, SQLException;

  public abstract void unmarshal( PacketReader reader ) throws ConverterException, SQLException;

  public void skip( PacketSkipper skipper ) throws ConverterException, SQLException
  {
    unmarshal( skipper );
  }

  void write( PacketWriter writer ) throws ConverterException, SQLException
  {
    marshal( writer );
  }

  void read( PacketReader reader ) throws ConverterException, SQLException
  {
    unmarshal( reader );
  }

  void readFrom( ResponseReader reader ) throws ConverterException, SQLException
  {
    unmarshal( reader );
  }
}
