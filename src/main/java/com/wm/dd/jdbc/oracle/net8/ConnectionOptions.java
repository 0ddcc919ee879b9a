/*
 * Sends a fixed option request whose layout depends on the connection's protocolLevel, with two
 * extra groups of values at level 8 or above. The reply is only consumed: a byte count of ints,
 * then, at level 8 or above, a second byte count of longs. Every value read is discarded.
 */
package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.jdbc.oracle.OracleImplConnection;
import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

public class ConnectionOptions extends Message
{
  private static String footprint = "$Revision$";
  private OracleImplConnection implConn;

  public ConnectionOptions(OracleImplConnection connection)
  {
    messageType = 3;
    functionCode = 67;

    implConn = connection;
  }

  @Override
  public void marshal(PacketWriter pw) throws ConverterException {
    pw.writeInt(0);

    pw.writeInt(3);

    pw.writeByte((byte) 1);

    pw.writeInt(3);

    pw.writeByte((byte) 0);

    pw.writeInt(0);

    pw.writeByte((byte) 0);

    pw.writeInt(0);

    pw.writeByte((byte) 1);

    pw.writeInt(3);

    pw.writeByte((byte) 1);

    pw.writeByte((byte) 0);

    pw.writeInt(0);

    pw.writeByte((byte) 0);

    pw.writeByte((byte) 0);

    pw.writeInt(0);

    pw.writeByte((byte) 0);

    // The same level test guards both extra write groups and the extra read in unmarshal, so a
    // threshold change must be made in all three places to keep both layouts consistent.
    if (implConn.protocolLevel >= 8)
    {
      pw.writeByte((byte) 1);
      pw.writeCompressedLong(2L);
      pw.writeByte((byte) 1);
      pw.writeCompressedLong(2L);
      pw.writeByte((byte) 1);
    }

    pw.writeInt(7);

    pw.writeInt(0);

    pw.writeInt(0);

    if (implConn.protocolLevel >= 8)
    {
      pw.writeCompressedLong(0L);
      pw.writeCompressedLong(0L);
    }
  }

  @Override
  public void unmarshal(PacketReader pr) throws ConverterException, SQLException {
    short count = pr.readUnsignedByte();
    for (int i = 0; i < count; i++)
    {
      pr.readInt();
    }

    if (implConn.protocolLevel >= 8)
    {
      short count2 = pr.readUnsignedByte();
      for (int j = 0; j < count2; j++)
        pr.readLong();
    }
  }
}
