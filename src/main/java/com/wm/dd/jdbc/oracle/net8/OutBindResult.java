/*
 * Reads a bind-status reply and, when a ParameterProvider was given, passes each status byte in
 * order to the parameter at the same position in the provider's current parameter set.
 */
package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.jdbc.oracle.OracleInternalParameter;
import com.wm.dd.jdbc.oracle.OracleInternalParameterSet;
import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

public class OutBindResult extends Response
{
  private static String footprint = "$Revision$";
  public int rowCount;
  public int bindCount;
  private ParameterProvider paramSource;

  public OutBindResult(ParameterProvider parameterProvider)
  {
    messageType = 11;

    paramSource = parameterProvider;
  }

  @Override
  public void marshal(PacketWriter packetWriter) throws ConverterException {
  }

  @Override
  public void unmarshal(PacketReader packetReader) throws ConverterException, SQLException {
    // Read as a signed byte, so a wire value above 127 comes out negative.
    rowCount = packetReader.readByte();

    // bindCount is two unsigned bytes, low byte first: low 4 then high 1 gives 1 * 256 + 4 = 260.
    short low = packetReader.readUnsignedByte();

    bindCount = packetReader.readUnsignedByte() * 256 + low;

    // Four more bytes are consumed and discarded before the status bytes begin.
    packetReader.readUnsignedByte();

    packetReader.readUnsignedByte();

    packetReader.readUnsignedByte();

    packetReader.readUnsignedByte();

    OracleInternalParameter[] parameters = null;

    if (paramSource != null)
    {
      OracleInternalParameterSet parameterSet = paramSource
        .getParameterSet();
      parameters = parameterSet.parameters;
    }

    // every status byte is read; those past the parameters are dropped
    for (int i = 0; i < bindCount; i++) {
      byte value = packetReader.readByte();
      if (parameters != null && i < parameters.length)
        parameters[i].setBindStatus(value);
    }
  }
}
