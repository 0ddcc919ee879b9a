package com.wm.dd.oracle.jdbc.base;

import java.sql.SQLException;

//-----------------------------------------------------------------------------
/**
* The writing twin of {@link DataInput}: what writeTo writes, readFrom reads back in the same
* order.
*/
public interface DataOutput
{
  public void writeBoolean(boolean v)
    throws SQLException;

  public void writeInt(int v)
    throws SQLException;

  public void writeLong(long v)
    throws SQLException;

  public void writeBytes(byte[] v, int off, int len)
    throws SQLException;
}
