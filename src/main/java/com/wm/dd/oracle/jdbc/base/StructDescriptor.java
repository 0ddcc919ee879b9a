package com.wm.dd.oracle.jdbc.base;

import java.sql.SQLException;

//-----------------------------------------------------------------------------
/**
* The data wrapper of a STRUCT value (type 23): its attributes, their server types and the
* type's name, which ObjectStruct hands out as a java.sql.Struct.
*/
public abstract class StructDescriptor extends BaseData
{
  public void setConnection(BaseConnection connection)
  {
    this.connection = connection;
  }

  /**
   * The value is read from the server only.
   */
  @Override
  public void setObject(int type, Object obj)
    throws SQLException
  {
    throw connection.exceptions.createException(6024);
  }

  public abstract int getAttributeType(int index);

  public abstract int getAttributeCount();

  public abstract BaseData getAttribute(int index)
    throws SQLException;

  public abstract String getSQLTypeName();
}
