package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.jdbc.oracle.OracleImplConnection;

/**
 * The describe of the columns of a cursor a call returns; it has the layout of a ColumnDescribe.
 */
public class RefCursorDescribe extends ColumnDescribe
{
  private static String footprint = "$Revision$";

  public RefCursorDescribe( OracleImplConnection connection )
  {
    super( connection );
  }

  public ColumnDescribe getDescription()
  {
    return this;
  }
}
