package com.wm.dd.jdbc.oracle.net8;

import java.sql.SQLException;

import com.wm.dd.oracle.util.ConverterException;

/**
 * A message the server sends of its own, which can also be read outside a cursor's call.
 */
public abstract class Response extends Message
{
  private static String footprint = "$Revision$";

  public void unmarshalResponse( ResponseReader reader ) throws ConverterException, SQLException
  {
    unmarshal( reader );
  }
}
