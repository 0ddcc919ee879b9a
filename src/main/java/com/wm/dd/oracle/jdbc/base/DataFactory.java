package com.wm.dd.oracle.jdbc.base;

import java.sql.SQLException;

//-----------------------------------------------------------------------------
/**
* Creates a connection's data wrappers, one for each type code that {@link BaseData} lists.
*/
public class DataFactory
{
  private BaseConnection connection;

  public DataFactory(BaseConnection connection)
  {
    this.connection = connection;
  }

//---------------------------------------------------------------------------
/**
* A wrapper for the type code, holding null; an unknown type code raises error 6024.
*/
  public BaseData createAccessor(int type, DataValue owner)
    throws SQLException
  {
    BaseData data;
    switch ( type )
    {
      case 4:   data = new IntegerData(connection); break;
      case 5:   data = new LongData(connection); break;
      case 6:   data = new NumberData(connection); break;
      case 7:   data = new FloatData(connection); break;
      case 11:  data = new DateData(); break;
      case 116: data = new RawData(); break;
      case 117: data = new TimestampData(); break;
      default:
        if ( type <= 0 || type >= BaseData.VALUE_CLASSES.length ||
          BaseData.VALUE_CLASSES[type] == null )
          throw connection.exceptions.createException(6024);
        data = new ObjectData(connection, type);
    }
    data.connection = connection;
    return data;
  }

  public BaseData createAccessor(int type, DataValue owner, Object initialValue)
    throws SQLException
  {
    BaseData data = createAccessor(type, owner);
    data.setObject(type, initialValue);
    return data;
  }

/**
* A wrapper for the type code whose values are of the value's class.
*/
  public BaseData createAccessorForValue(Object value, DataValue owner)
    throws SQLException
  {
    for ( int type = 1; type < BaseData.VALUE_CLASSES.length; type++ )
    {
      if ( BaseData.VALUE_CLASSES[type] != null && BaseData.VALUE_CLASSES[type].isInstance(value) )
        return createAccessor(type, owner, value);
    }
    throw connection.exceptions.createException(6024);
  }

  public BaseData create(int type, DatumType options, Object value)
    throws SQLException
  {
    return createAccessor(type, null, value);
  }
}
