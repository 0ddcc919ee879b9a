/*
 * Reads a text reply from the session's packet reader: a 16-bit length, then a string of that
 * length, stored in text. send writes nothing, so readResponse reads from wherever the reader
 * currently stands.
 */
package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

public class TextResponse {

  private static String footprint;
  private NetSession session;
  private PacketReader input;
  private PacketWriter output;
  public String text;

  public TextResponse(NetSession session) {
    this.session = session;
    this.input = this.session.getReader();
    this.output = this.session.getWriter();
  }

  public void send() throws SQLException {
  }

  public void readResponse() throws SQLException {
    try {
      // A 16-bit unsigned length prefix, then the text of that length.
      int length = this.input.readShort() & 0xFFFF;
      // The mask keeps lengths from 32768 to 65535 positive; for example, a raw short of -1
      // becomes 65535.
      this.text = this.input.readPlainString(length);
    } catch (ConverterException e) {
      throw this.session.exceptions.wrapException(e);
    }
  }

  static {
    footprint = "$Revision$";
  }
}
