/*
 * Request message with fixed type and function codes and no body: marshal writes no payload and
 * unmarshal consumes no reply bytes.
 */
package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.oracle.util.ConverterException;

public class PingMessage extends Message
{
  private static String footprint = "$Revision$";

  public PingMessage()
  {
    messageType = 3;
    functionCode = 147;
  }

  @Override
  public void marshal(PacketWriter packetWriter)
      throws ConverterException
  {
  }

  @Override
  public void unmarshal(PacketReader packetReader)
      throws ConverterException
  {

  }
}
