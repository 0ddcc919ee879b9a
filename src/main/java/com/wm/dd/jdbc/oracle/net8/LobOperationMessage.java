/*
 * Builds the call of code 3, function 96 on a LOB locator. setup resets every field for one
 * operation and one connection, and marshal then writes presence flags and lengths first and the
 * values after them. The order of those fields depends on the connection's protocolLevel and
 * serverVersionNumber. unmarshal reads the reply back into the same fields, overwriting the
 * caller's locator array in place.
 */
package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.jdbc.oracle.OracleImplConnection;
import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

public class LobOperationMessage extends Message
{
  private static String footprint = "$Revision$";

  public static final int FLAG_1 = 0x1;
  public static final int FLAG_2 = 0x2;
  public static final int FLAG_32 = 0x20;
  public static final int FLAG_64 = 0x40;
  public static final int FLAG_256 = 0x100;
  public static final int FLAG_272 = 0x110;
  public static final int FLAG_273 = 0x111;
  public static final int FLAG_512 = 0x200;
  public static final int FLAG_16384 = 0x4000;
  public static final int FLAG_32768 = 0x8000;

  public byte[] locator;
  public int locatorLength;
  public long offset;
  public int sessionSerial;
  public int cookieLength;
  public boolean hasCookie;
  public boolean sendsAmount;
  public boolean newAuth;
  public int operation;
  public boolean hasKey;
  public short keyLength;
  public long amount;
  public int[] pairFlags;
  public short status = 0;

  private OracleImplConnection implConn;

  /**
   * Must run before marshal, because marshal reads implConn and would throw a NullPointerException
   * without it. It also clears what a previous use set, so one instance can be used again.
   */
  public void setup(int operation, OracleImplConnection c, byte[] locator, int locatorLength)
  {
    messageType = 3;
    functionCode = 96;

    this.locator = locator;

    this.locatorLength = locatorLength;

    offset = 0L;

    sessionSerial = 0;

    cookieLength = 0;

    sendsAmount = true;

    newAuth = false;

    this.operation = operation;

    keyLength = 0;

    amount = 0L;

    pairFlags = null;

    // Only operation 2 starts at offset 1; every other operation starts at 0.
    if (operation == 2)
      offset = 1L;

    implConn = c;
  }

  @Override
  public void marshal(PacketWriter packetWriter)
      throws ConverterException
  {
    // A present locator gives a flag that is true only when locatorLength > 0, then the length. An
    // absent locator gives two zero bytes, one for the flag and one for a zero length.
    if (locator != null)
    {
      packetWriter.writeBoolean(locatorLength > 0);
      packetWriter.writeInt(locatorLength);
    }
    else
    {
      packetWriter.writeByte((byte) 0);

      packetWriter.writeByte((byte) 0);
    }

    if (cookieLength != 0)
    {
      packetWriter.writeByte((byte) 1);

      packetWriter.writeInt(cookieLength);
    }
    else
    {
      packetWriter.writeByte((byte) 0);

      packetWriter.writeByte((byte) 0);
    }

    // Field layout depends on the negotiated protocol level and server version
    byte b = implConn.protocolLevel;
    // Protocol levels 1 and 2 write offset and sessionSerial here. Level 3 and above, and level 0
    // with serverVersionNumber >= 1000000000, write two zero bytes instead and send those values
    // after the pairFlags header. For example, level 0 at 1100000000 takes the zero bytes here,
    // then the branch at the later block.
    if (b == 0)
    {
      if (implConn.serverVersionNumber >= 1000000000L)
      {
        packetWriter.writeByte((byte) 0);

        packetWriter.writeByte((byte) 0);
      }
      else
      {
        packetWriter.writeLengthEncodedLong(offset);
        packetWriter.writeInt(sessionSerial);
      }

    }
    else if (b >= 3)
    {
      packetWriter.writeByte((byte) 0);
      packetWriter.writeByte((byte) 0);
    }
    else {
      packetWriter.writeLengthEncodedLong(offset);
      packetWriter.writeInt(sessionSerial);
    }

    packetWriter.writeBoolean(keyLength != 0);

    // This byte is 1 only in the layouts that send amount before the pairFlags values (the block
    // below). Every other layout writes 0 here and sends amount at the very end.
    if (b == 0)
    {
      if ((sendsAmount) && (implConn.serverVersionNumber < 1000000000L))
      {packetWriter.writeByte((byte) 1);
      }
      else
      {
        packetWriter.writeByte((byte) 0);
      }
    }
    else if ((sendsAmount) && (b < 3))
    {packetWriter.writeByte((byte) 1);
    }
    else {
      packetWriter.writeByte((byte) 0);
    }
    packetWriter.writeBoolean(newAuth);

    packetWriter.writeInt(operation);

    if (pairFlags != null)
    {
      packetWriter.writeBoolean(pairFlags.length > 0);
      packetWriter.writeInt(pairFlags.length);
    }
    else
    {
      packetWriter.writeByte((byte) 0);

      packetWriter.writeByte((byte) 0);
    }

    if (b == 0)
    {
      if (implConn.serverVersionNumber >= 1000000000L)
      {
        packetWriter.writeLengthEncodedLong(offset);

        packetWriter.writeInt(sessionSerial);

        packetWriter.writeBoolean(sendsAmount);

        // Six zero bytes follow only from server version 1002000000; protocol level 4 and above
        // does the same below.
        if (implConn.serverVersionNumber >= 1002000000L)
          packetWriter.writeZeros(6);
      }
    }
    else if (b >= 3)
    {
      packetWriter.writeLengthEncodedLong(offset);

      packetWriter.writeInt(sessionSerial);

      packetWriter.writeBoolean(sendsAmount);

      if (b >= 4)
      {
        packetWriter.writeZeros(6);
      }

    }

    // Exactly locatorLength bytes of the array are sent, so the array must hold at least that
    // many.
    if (locator != null)
      packetWriter.writeBytes(locator, 0, locatorLength);

    if (keyLength != 0)
    {
      packetWriter.writeShort(keyLength);
    }

    if (b == 0)
    {
      if ((sendsAmount) && (implConn.serverVersionNumber < 1000000000L))
        packetWriter.writeLengthEncodedLong(amount);
    }
    else if ((sendsAmount) && (b < 3))
    {
      packetWriter.writeLengthEncodedLong(amount);
    }

    if (pairFlags != null)
    {
      for (int j = 0; j < pairFlags.length; j++) {
        packetWriter.writeInt(pairFlags[j]);
      }
    }

    // Mirrors the earlier amount block, so amount is written once at most, in the position the
    // flag byte announced.
    if (b == 0)
    {
      if ((sendsAmount) && (implConn.serverVersionNumber >= 1000000000L))
      {
        packetWriter.writeLengthEncodedLong(amount);
      }

    }
    else if ((sendsAmount) && (b >= 3))
    {
      packetWriter.writeLengthEncodedLong(amount);
    }
  }

  @Override
  public void unmarshal(PacketReader packetReader)
      throws ConverterException, SQLException
  {
    // The reply's locator overwrites the caller's array in place, locatorLength bytes of it.
    if (locator != null)
    {
      packetReader.readBytes(locator, 0, locatorLength);
    }

    if (keyLength != 0)
    {
      keyLength = packetReader.readUnsignedByte();
    }

    // Read with readLong, a count byte and that many big-endian bytes, matching how
    // writeLengthEncodedLong sent it.
    if (sendsAmount)
    {
      amount = packetReader.readLong();
    }

    if (newAuth)
      status = packetReader.readUnsignedByte();
  }
}
