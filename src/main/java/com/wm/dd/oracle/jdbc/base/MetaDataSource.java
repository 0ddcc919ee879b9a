package com.wm.dd.oracle.jdbc.base;

/**
 * What a connection's implementation tells BaseDatabaseMetaData of its server.
 */
public interface MetaDataSource
{
    String getDatabaseProductName();

    String getDatabaseProductVersion();
}
