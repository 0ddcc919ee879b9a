/*
 * Requests a text value from the server and reads back a one-byte length, the text, then an int
 * return code. The constructor flag chooses between readPlainString and decoding raw bytes through
 * the reader's CharsetConverter.
 */
package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.oracle.util.CharsetConverter;
import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

public class ServerStringMessage extends Message
{
  private static String footprint = "$Revision$";
  public String text;
  public int returnCode;
  private boolean plain;

  public ServerStringMessage(boolean flag)
  {
    plain = flag;

    messageType = 3;
    functionCode = 59;
  }

  @Override
  public void marshal(PacketWriter packetWriter) throws ConverterException {
    packetWriter.writeByte((byte) 1);

    packetWriter.writeShort((short)256);

    packetWriter.writeByte((byte) 1);

    packetWriter.writeByte((byte) 1);
  }

  @Override
  public void unmarshal(PacketReader packetReader) throws ConverterException, SQLException {
    // The length is an unsigned byte, so it ranges from 0 to 255 in either branch.
    short length = packetReader.readUnsignedByte();
    if (plain)
    {
      text = packetReader.readPlainString(length);
    }
    else
    {
      CharsetConverter charsetConverter = packetReader.getCharsetConverter();
      byte[] bytes = packetReader
        .readByteArray(length);
      text = charsetConverter.decode(bytes, 0, bytes.length);
    }

    returnCode = packetReader.readInt();
  }
}
