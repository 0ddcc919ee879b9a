/*
 * Presents a BaseDataArray through java.sql.Array and turns each element wrapper into its Java
 * object on the way out. Only the base type queries, the two plain getArray forms and free are
 * backed by the array; each variant taking a type map or producing a ResultSet throws error 6010
 * with SQLState 0A000.
 */
package com.wm.dd.oracle.jdbc.base;

import java.sql.Array;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

//-----------------------------------------------------------------------------
/**
* An ARRAY value as a java.sql.Array: its elements as Java objects.
*/
public class ObjectRef implements Array
{
  private BaseConnection connection;
  private BaseDataArray array;

  public ObjectRef(BaseConnection connection, BaseDataArray array)
  {
    this.connection = connection;
    this.array = array;
  }

  /**
   * Replaces each BaseData element in place with its getObject value and returns the same array;
   * null slots stay null, and any non-null element must be a BaseData for the cast to pass.
   */
  private Object[] values(Object[] elements) throws SQLException
  {
    for ( int i = 0; i < elements.length; i++ )
      elements[i] = elements[i] == null ? null : ((BaseData) elements[i]).getObject();
    return elements;
  }

  @Override
  public String getBaseTypeName()
  {
    return array.getBaseTypeName();
  }

  @Override
  public int getBaseType()
  {
    // The array's own base type is first mapped by BaseData.mapType, and the first entry of that
    // type's info is returned as the JDBC type code.
    return BaseData.getTypeInfo(BaseData.mapType(array.getBaseType()))[0];
  }

  @Override
  public Object getArray() throws SQLException
  {
    return values(array.toObjectArray());
  }

  @Override
  public Object getArray(long index, int count) throws SQLException
  {
    return values((Object[]) array.getArray(index, count));
  }

  @Override
  public Object getArray(Map<String, Class<?>> map) throws SQLException
  {
    throw connection.exceptions.createException(6010, "0A000");
  }

  @Override
  public Object getArray(long index, int count, Map<String, Class<?>> map) throws SQLException
  {
    throw connection.exceptions.createException(6010, "0A000");
  }

  @Override
  public ResultSet getResultSet() throws SQLException
  {
    throw connection.exceptions.createException(6010, "0A000");
  }

  @Override
  public ResultSet getResultSet(Map<String, Class<?>> map) throws SQLException
  {
    throw connection.exceptions.createException(6010, "0A000");
  }

  @Override
  public ResultSet getResultSet(long index, int count) throws SQLException
  {
    throw connection.exceptions.createException(6010, "0A000");
  }

  @Override
  public ResultSet getResultSet(long index, int count, Map<String, Class<?>> map) throws SQLException
  {
    throw connection.exceptions.createException(6010, "0A000");
  }

  @Override
  public void free()
  {
    array.free();
  }
}
