package com.wm.dd.jdbc.oracle.net8;

import java.sql.SQLException;

import com.wm.dd.oracle.util.ConverterException;

/**
 * A reader of replies that come outside a cursor's call.
 */
public abstract class ResponseReader extends PacketReader
{
  private static String footprint = "$Revision$";

  /**
   * Moves past the current value of the response.
   */
  public abstract void advance() throws ConverterException, SQLException;
}
