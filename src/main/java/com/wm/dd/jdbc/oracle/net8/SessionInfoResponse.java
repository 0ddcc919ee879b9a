/*
 * Reads a session-info reply from the session's packet reader: one byte each for session id and
 * serial number, then a 16-bit length and a string of that length for the instance name. send
 * writes nothing, so readResponse reads from wherever the reader currently stands.
 */
package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

public class SessionInfoResponse {

  private static String footprint;
  private NetSession session;
  private PacketReader input;
  private PacketWriter output;
  public int sessionId;
  public int serialNumber;
  public String instanceName;

  public SessionInfoResponse(NetSession session) {
    this.session = session;
    this.input = this.session.getReader();
    this.output = this.session.getWriter();
  }

  public void send() throws SQLException {
  }

  public void readResponse() throws SQLException {
    try {
      this.sessionId = this.input.readByte();
      this.serialNumber = this.input.readByte();
      short length = this.input.readShort();
      this.instanceName = this.input.readPlainString(length);
    } catch (ConverterException e) {
      throw this.session.exceptions.wrapException(e);
    }
  }

  static {
    footprint = "$Revision$";
  }
}
