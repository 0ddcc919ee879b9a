/*
 * Sends the call of code 3, function 9 with an empty body. marshal writes nothing, and unmarshal
 * reads nothing of the reply.
 */
package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.oracle.util.ConverterException;

public class RollbackMessage extends Message
{
  private static String footprint = "$Revision$";

  public RollbackMessage()
  {
    messageType = 3;
    functionCode = 9;
  }

  @Override
  public void marshal(PacketWriter packetWriter)
      throws ConverterException
  {
  }
  @Override
  public void unmarshal(PacketReader packetReader) throws ConverterException {
  }
}
