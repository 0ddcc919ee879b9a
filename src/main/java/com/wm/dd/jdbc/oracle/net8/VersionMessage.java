/*
 * Sends two version numbers and a constant 1 as ints and reads no reply body.
 */
package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

public class VersionMessage extends Message
{
  private static String footprint = "$Revision$";
  public int majorVersion = 0;
  public int minorVersion = 0;

  public VersionMessage(String major, String minor)
  {
    messageType = 17;
    functionCode = 107;

    // Integer.parseInt throws NumberFormatException for null or for text such as "8.2", so
    // construction fails before anything is sent.
    majorVersion = Integer.parseInt(major);
    minorVersion = Integer.parseInt(minor);
  }

  @Override
  public void marshal(PacketWriter packetWriter) throws ConverterException {
    packetWriter.writeInt(majorVersion);

    packetWriter.writeInt(minorVersion);

    packetWriter.writeInt(1);
  }

  @Override
  public void unmarshal(PacketReader packetReader) throws ConverterException, SQLException {
  }
}
