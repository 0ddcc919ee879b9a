/*
 * Reads the server's information block in a fixed field order from the session's packet reader and
 * fills public fields. For protocol version 315 or above it also switches the session to longer
 * length fields before reading the extra values.
 */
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
  public int sduSize;
  public int tduSize;
  public int sessionFlags;
  public int skipBytes;
  public int serverCharset;
  public byte serverStatusA;
  public byte serverStatusB;

  public ServerInfoReader( NetSession session )
  {
    this.session = session;
    input = this.session.getReader();
  }

  public void reset() throws SQLException
  {

  }

  public void readServerInfo() throws SQLException
  {
    try
    {
      protocolVersion = input.readRawShort();
      protocolOptions = input.readRawShort();
      sduSize = input.readRawShort();
      tduSize = input.readRawShort();
      sessionFlags = input.readRawShort();
      skipBytes = input.readRawShort();
      serverCharset = input.readRawShort();
      serverStatusA = input.readByte();
      serverStatusB = input.readByte();
      // These four shorts are read and dropped only to move past them, because the later reads
      // depend on this position.
      input.readRawShort();
      input.readRawShort();
      input.readRawShort();
      input.readRawShort();

      // newer protocol versions use longer length fields and send extra flags
      if( protocolVersion >= 315 )
      {
        // From here on, readers need 4 bytes before taking a packet length (minReadSize) instead
        // of 2.
        session.shortLengthHeader = false;
        session.minReadSize = 4;
        session.minWriteSize = 3;

        // The 32-bit sizes replace the 16-bit ones read above.
        sduSize = input.readRawInt();
        tduSize = input.readRawInt();

        // skip padding
        input.skipPadding();
      }

      // A zero or negative count skips nothing.
      if( skipBytes > 0 )
        input.skip( skipBytes );

    }
    catch( ConverterException ce )
    {
      throw session.exceptions.wrapException( ce );
    }
  }

}
