/*
 * Answers JDBC ParameterMetaData calls by reading fields of the ParameterInfo entries that a
 * ParameterizedStatement holds. Each per-parameter method turns the 1-based JDBC index into the
 * 0-based index that getParameter takes, so param 1 reads getParameter(0); this class does no
 * range check of its own. The statement must be supplied through the constructor, init or
 * setParameters before any getter runs, because the getters dereference it directly.
 */
package com.wm.dd.oracle.jdbc.base;

import java.sql.ParameterMetaData;
import java.sql.SQLException;

public class ParameterMetaDataImpl implements ParameterMetaData
{
  private static String footprint = "$Revision$";

  /**
   * Each setParameters call replaces it, so one instance can be pointed at another statement.
   */
  ParameterizedStatement descriptors;

  public ParameterMetaDataImpl()
  {
  }

  public ParameterMetaDataImpl(ParameterizedStatement descriptors)
  {
    setParameters(descriptors);
  }

  public void init(ParameterizedStatement descriptors)
  {
    setParameters(descriptors);
  }

  public void setParameters(ParameterizedStatement descriptors)
  {
    this.descriptors = descriptors;
  }

  @Override
  public int getParameterCount() throws SQLException
  {
    return descriptors.getParameterCount();
  }

  @Override
  public int isNullable(int param) throws SQLException
  {
    return descriptors.getParameter(param - 1).nullable;
  }

  @Override
  public boolean isSigned(int param) throws SQLException
  {
    return descriptors.getParameter(param - 1).signed;
  }

  @Override
  public int getPrecision(int param) throws SQLException
  {
    return descriptors.getParameter(param - 1).precision;
  }

  @Override
  public int getScale(int param) throws SQLException
  {
    return descriptors.getParameter(param - 1).scale;
  }

  @Override
  public int getParameterType(int param) throws SQLException
  {
    return descriptors.getParameter(param - 1).typeCode;
  }

  @Override
  public String getParameterTypeName(int param) throws SQLException
  {
    return descriptors.getParameter(param - 1).typeName;
  }

  @Override
  public String getParameterClassName(int param) throws SQLException
  {
      ParameterInfo pi = descriptors.getParameter(param - 1);
      return pi.className;
  }

  @Override
  public int getParameterMode(int param) throws SQLException
  {
    return descriptors.getParameter(param - 1).parameterMode;
  }

  @Override
  public boolean isWrapperFor(Class<?> iface) {
    return WrapperSupport.isWrapperFor(iface, this);
  }

  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException {
    Object result = WrapperSupport.unwrap(iface, this);
    if (result == null) {
      // WrapperSupport returns null when this object cannot be unwrapped to iface, and that case
      // becomes an SQLException with SQLState HY000.
      throw new SQLException("Cannot unwrap object to class " + iface.getCanonicalName(), "HY000");
    }
    return (T) result;
  }
}
