/*
 * Builds the JDBC ParameterMetaData for a set of parameter descriptors by handing them to
 * DriverConnectionFactory.creator.
 */
package com.wm.dd.oracle.jdbc.base;

import java.sql.ParameterMetaData;

public final class ParameterMetaDataFactory {
  private static String footprint = "$Revision$";

  static ParameterMetaData toParameterMetaData(ParameterDescriptors pmd) { return DriverConnectionFactory.creator.createParameterMetaData(pmd); }
}
