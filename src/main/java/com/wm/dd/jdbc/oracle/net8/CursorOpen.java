/*
 * Opens a cursor through the call of code 3, function 2, whose body is the two bytes 1 and 0. The
 * reply is a single unsigned byte, kept as cursorId, which is -1 until unmarshal reads it.
 */
package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

public class CursorOpen extends Message
{
  private static String footprint = "$Revision$";

  public short cursorId;

  public CursorOpen()
  {
    messageType = 3;
    functionCode = 2;
    cursorId = -1;
  }

  @Override
  public void marshal(PacketWriter packetWriter) throws ConverterException
  {
    packetWriter.writeByte((byte) 1);
    packetWriter.writeByte((byte) 0);
  }

  @Override
  public void unmarshal(PacketReader packetReader) throws ConverterException, SQLException {
    cursorId = packetReader.readUnsignedByte();
  }
}
