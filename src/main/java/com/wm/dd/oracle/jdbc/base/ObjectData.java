package com.wm.dd.oracle.jdbc.base;

import java.sql.SQLException;

//-----------------------------------------------------------------------------
/**
* A data wrapper that holds its value as the Java object it was given, for the type codes that
* have no wrapper of their own.
* <HR>
*/
public class ObjectData extends BaseData
{
  private Object value;

//---------------------------------------------------------------------------
  public ObjectData(BaseConnection connection, int type)
  {
    this.connection = connection;
    this.type = type;
  }

//---------------------------------------------------------------------------
  @Override
  public void populate(BaseData source)
    throws SQLException
  {
    super.populate(source);
    value = source.getObject();
  }

  @Override
  public void setObject(int type, Object obj)
    throws SQLException
  {
    this.type = type;
    this.isFragment = false;
    this.fragmentValues = null;
    isNull = ( obj == null );
    value = obj;
  }

  @Override
  public Object getObject()
    throws SQLException
  {
    return isNull ? null : value;
  }
}
