/*
 * Performs the first exchange of the session. marshal sends two fixed byte arrays, the second
 * ending in a 0 byte. unmarshal reads the server's protocol version, a zero-terminated version
 * string, flags, a charset id and several variable-length blocks. The protocolVersion read first
 * decides whether the two trailing length-prefixed blocks are present, so every field must be
 * consumed strictly in order.
 */
package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

public class ProtocolHandshake extends Response
{
  private static String footprint = "$Revision$";
  private byte[] versionPrefix = { 6, 5, 4, 3, 2, 1, 0 };

  private byte[] driverVersion = { 74, 97, 118, 97, 95, 84, 84, 67, 45, 56, 
    46, 50, 46, 48, 0 };

  public int protocolVersion;

  public String serverVersion;

  public int serverFlags;

  public int charsetId;

  public int serverInfoCount;

  public byte[] serverInfo1;

  public byte[] serverInfo2;

  public byte[] serverInfo3;

  public boolean hasExtra = false;

  public int sendBufferSize = 4000;

  public int recvBufferSize = 4000;

  public int maxBufferSize = 2000;

  @Override
  public void marshal(PacketWriter packetWriter) throws ConverterException {
    packetWriter.writeBytes(versionPrefix, 0, versionPrefix.length);

    packetWriter.writeBytes(driverVersion, 0, driverVersion.length);
  }

  @Override
  public void unmarshal(PacketReader packetReader) throws ConverterException, SQLException {
    protocolVersion = packetReader.readByte();

    packetReader.readByte();

    serverVersion = readString(packetReader);

    serverFlags = packetReader.readRawInt();

    charsetId = packetReader.readByte();

    serverInfoCount = packetReader.readRawInt();

    // Each entry is a byte plus a raw short, both discarded; serverInfoCount only sets how many
    // entries this loop consumes.
    for (int i = 0; i < serverInfoCount; i++)
    {
      packetReader.readByte();

      packetReader.readRawShort();
    }

    // Two-byte high-byte-first length of a block that is read and dropped: bytes 1 then 4 give 1 *
    // 256 + 4 = 260.
    int j = 256 * (packetReader.readByte() & 0xFF) + (packetReader
      .readByte() & 0xFF);

    packetReader.readBytes(new byte[j], 0, j);

    // Below version 6, serverInfo2 and serverInfo3 stay null.
    if (protocolVersion >= 6)
    {
      short length1 = packetReader.readUnsignedByte();
      serverInfo2 = new byte[length1];
      packetReader.readBytes(serverInfo2, 0, length1);

      short length2 = packetReader.readUnsignedByte();
      serverInfo3 = new byte[length2];
      packetReader.readBytes(serverInfo3, 0, length2);
    }
  }

  // Reads a zero-terminated single-byte string
  private String readString(PacketReader packetReader)
    throws ConverterException, SQLException
  {
    StringBuilder s = new StringBuilder(40);

    for (short ch = (short)(packetReader.readByte() & 0xFF); 
      ch != 0; ch = (short)(packetReader.readByte() & 0xFF))
    {
      s.append((char)ch);
    }

    return s.toString();
  }

  public ProtocolHandshake()
  {
    messageType = 1;
  }
}
