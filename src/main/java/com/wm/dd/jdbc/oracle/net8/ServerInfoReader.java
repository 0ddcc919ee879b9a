package com.wm.dd.jdbc.oracle.net8;

import java.sql.SQLException;

import com.wm.dd.oracle.util.ConverterException;

public class ServerInfoReader
{

  private static String footprint = "$Revision$";

  private NetSession session;
  private PacketReader input;

  public short protocolVersion;
  public short protocolOptions;
  public int serviceFlagsA;
  public int serviceFlagsB;
  public int sessionFlags;
  public int skipBytes;
  public int serverCharset;
  public byte serverStatusA;
  public byte serverStatusB;

  public ServerInfoReader( NetSession session )
  {
    this.session = session;
    input = this.session.getInput();
  }

  public void reset() throws SQLException
  {

  }

  public void readServerInfo() throws SQLException
  {
    try
    {
      protocolVersion = input.readShort();
      protocolOptions = input.readShort();
      serviceFlagsA = input.readShort();
      serviceFlagsB = input.readShort();
      sessionFlags = input.readShort();
      skipBytes = input.readShort();
      serverCharset = input.readShort();
      serverStatusA = input.readByte();
      serverStatusB = input.readByte();
      input.readShort();
      input.readShort();
      input.readShort();
      input.readShort();

      // newer protocol versions use longer length fields and send extra flags
      if( protocolVersion >= 315 )
      {
        session.useLongHeader = false;
        session.minReadSize = 4;
        session.minWriteSize = 3;

        serviceFlagsA = input.readInt();
        serviceFlagsB = input.readInt();

        // skip padding
        input.skipPadding();
      }

      if( skipBytes > 0 )
        input.skip( skipBytes );

    }
    catch( ConverterException ce )
    {
      throw session.exceptions.convertException( ce );
    }
  }

}
