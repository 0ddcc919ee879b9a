package com.wm.dd.oracle.jdbc.base;

import java.sql.SQLException;

//-----------------------------------------------------------------------------
/**
* The data wrapper of an ARRAY value (type 22): its elements, and what ObjectRef hands out of
* them as a java.sql.Array.
*/
public abstract class BaseDataArray extends BaseData
{
  /**
   * The value is read from the server only.
   */
  @Override
  public void setObject(int type, Object obj)
    throws SQLException
  {
    throw connection.exceptions.createException(6024);
  }

  public abstract int getElementType();

  public abstract int getElementTypeCode();

  public abstract void free();

  /** The element wrappers. */
  public abstract Object[] toObjectArray();

  /** count element wrappers from the 1-based index. */
  public abstract Object getArray(long index, int count);

  /** The server type of the elements. */
  public abstract int getBaseType();

  public abstract String getBaseTypeName();

  public abstract ObjectRef getObjectRef(int no, BaseExceptions ex)
    throws SQLException;
}
