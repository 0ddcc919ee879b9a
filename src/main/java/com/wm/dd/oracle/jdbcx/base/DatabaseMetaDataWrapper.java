/*
 * Forwards every DatabaseMetaData call to one physical metadata object and hands back the physical
 * answer unchanged, plain values and result sets alike. The logical connection creates it through
 * the class creator, records it, and calls invalidate when it closes, which nulls the reference.
 * From then on each forwarding method meets a NullPointerException and throws error 6009 with
 * state HY010 instead. An SQLException from a physical call goes first to the logical connection's
 * handle, which may tell the pool that the connection was lost, and is then rethrown.
 * getConnection returns the logical connection, never the physical one.
 */
package com.wm.dd.oracle.jdbcx.base;

import com.wm.dd.oracle.jdbc.base.BaseExceptions;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;

/**
 * Wraps the DatabaseMetaData of a logical connection, by the rules of BasicStatementWrapper.
 */
public class DatabaseMetaDataWrapper implements DatabaseMetaData {

  /**
   * The physical metadata; null before init and after invalidate, and that null is how a closed
   * wrapper is detected.
   */
  protected DatabaseMetaData metaData;

  /**
   * The logical connection that owns this wrapper; it receives every SQLException and is what
   * getConnection returns.
   */
  protected BaseConnectionWrapper exceptionHandler;

  /**
   * Leaves both fields null; init must follow before use, else every forwarded call reports error
   * 6009.
   */
  public DatabaseMetaDataWrapper()
  {
  }

  public DatabaseMetaDataWrapper(DatabaseMetaData dm, BaseConnectionWrapper conn)
  {
    init(dm, conn);
  }

  /**
   * Also called by the two-argument constructor; calling it again points an invalidated wrapper at
   * new metadata and a new owner.
   */
  public void init(DatabaseMetaData dm, BaseConnectionWrapper conn)
  {
    metaData = dm;
    exceptionHandler = conn;
  }

  /**
   * Only the reference is dropped; nothing is called on the physical side, and only init can make
   * the wrapper usable again.
   */
  public void invalidate()
  {
    metaData = null;
  }

  protected SQLException nullStatementError()
  {
    // Uses the same error number as the logical connection's closed error, but the SQL state here
    // is HY010 where the logical connection uses 08003. Each call builds a new exception from a
    // fresh BaseExceptions.
    return new BaseExceptions().createException(6009, "HY010");
  }

  /**
   * The shape repeated through the rest of the class: the call reads metaData once; if invalidate
   * has nulled it, the NullPointerException becomes error 6009, and a NullPointerException raised
   * inside the physical driver is reported the same way.
   */
  @Override
  public boolean allProceduresAreCallable() throws SQLException
  {
    try
    {
      return metaData.allProceduresAreCallable();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      // handle decides whether the error lost the physical connection and, if so, notifies the
      // pool; the caller still receives this very exception.
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Capability answers are not cached; every call reaches the physical metadata again.
   */
  @Override
  public boolean allTablesAreSelectable() throws SQLException
  {
    try
    {
      return metaData.allTablesAreSelectable();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * After invalidate this throws error 6009 rather than returning a default of false.
   */
  @Override
  public boolean autoCommitFailureClosesAllResultSets() throws SQLException
  {
    try
    {
      return metaData.autoCommitFailureClosesAllResultSets();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean dataDefinitionCausesTransactionCommit() throws SQLException
  {
    try
    {
      return metaData.dataDefinitionCausesTransactionCommit();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * One of four answers about data definition inside transactions, with
   * dataDefinitionCausesTransactionCommit and the two supportsData methods further down; each is a
   * separate forwarded call.
   */
  @Override
  public boolean dataDefinitionIgnoredInTransactions() throws SQLException
  {
    try
    {
      return metaData.dataDefinitionIgnoredInTransactions();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * The result set type constant goes on unchecked; an unknown value is for the physical metadata
   * to reject with an SQLException, which then takes the usual path through handle.
   */
  @Override
  public boolean deletesAreDetected(int type) throws SQLException
  {
    try
    {
      return metaData.deletesAreDetected(type);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Read together with getMaxRowSize; the two are forwarded separately and the wrapper does not
   * relate them.
   */
  @Override
  public boolean doesMaxRowSizeIncludeBlobs() throws SQLException
  {
    try
    {
      return metaData.doesMaxRowSizeIncludeBlobs();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean generatedKeyAlwaysReturned() throws SQLException
  {
    try
    {
      return metaData.generatedKeyAlwaysReturned();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Catalog and pattern arguments, null included, are passed through untouched; what null or a
   * pattern such as '%' selects is decided by the physical metadata.
   */
  @Override
  public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException
  {
    try
    {
      // The result set is returned as the physical metadata made it, with no wrapper around it.
      return metaData.getAttributes(catalog, schemaPattern, typeNamePattern, attributeNamePattern);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * scope and nullable pass straight through; scope is not checked against the bestRow constants
   * here.
   */
  @Override
  public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException
  {
    try
    {
      return metaData.getBestRowIdentifier(catalog, schema, table, scope, nullable);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public String getCatalogSeparator() throws SQLException
  {
    try
    {
      return metaData.getCatalogSeparator();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Vendor terms, like getSchemaTerm and getProcedureTerm, are strings from the physical driver,
   * returned unchanged.
   */
  @Override
  public String getCatalogTerm() throws SQLException
  {
    try
    {
      return metaData.getCatalogTerm();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * The only step between the physical call and the return is the catch, so errors raised later
   * while reading rows from the returned result set do not pass through handle.
   */
  @Override
  public ResultSet getCatalogs() throws SQLException
  {
    try
    {
      return metaData.getCatalogs();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Lists the client info names the physical driver accepts; setting them goes through the logical
   * connection, whose setClientInfo forwards to the same physical connection.
   */
  @Override
  public ResultSet getClientInfoProperties() throws SQLException
  {
    try
    {
      return metaData.getClientInfoProperties();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * schema and table are exact names while columnNamePattern is a pattern; the difference matters
   * only to the physical metadata, since all four arguments are forwarded alike.
   */
  @Override
  public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException
  {
    try
    {
      return metaData.getColumnPrivileges(catalog, schema, table, columnNamePattern);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException
  {
    try
    {
      return metaData.getColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * The physical getConnection is called only for its failures: a null metaData or a physical
   * error surfaces here, while its result is dropped.
   */
  @Override
  public Connection getConnection() throws SQLException
  {
    try
    {
      metaData.getConnection();
      // The caller receives the logical connection, so its close goes through the path that
      // invalidates wrappers and hands the physical connection back to the pool.
      return exceptionHandler;
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Arguments reach the physical call in the order given: parent catalog, schema and table, then
   * foreign catalog, schema and table.
   */
  @Override
  public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException
  {
    try
    {
      return metaData.getCrossReference(parentCatalog, parentSchema, parentTable, foreignCatalog, foreignSchema, foreignTable);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Version numbers are read from the physical metadata on every call.
   */
  @Override
  public int getDatabaseMajorVersion() throws SQLException
  {
    try
    {
      return metaData.getDatabaseMajorVersion();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getDatabaseMinorVersion() throws SQLException
  {
    try
    {
      return metaData.getDatabaseMinorVersion();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public String getDatabaseProductName() throws SQLException
  {
    try
    {
      return metaData.getDatabaseProductName();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public String getDatabaseProductVersion() throws SQLException
  {
    try
    {
      return metaData.getDatabaseProductVersion();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Gives the physical default; the logical connection's setTransactionIsolation changes the
   * physical connection's level, not this reported default.
   */
  @Override
  public int getDefaultTransactionIsolation() throws SQLException
  {
    try
    {
      return metaData.getDefaultTransactionIsolation();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * DatabaseMetaData declares no SQLException for this method, so there is no try: on an
   * invalidated wrapper the NullPointerException reaches the caller as is, instead of error 6009,
   * and nothing goes to handle.
   */
  @Override
  public int getDriverMajorVersion()
  {
    return metaData.getDriverMajorVersion();
  }

  /**
   * The same bare call as getDriverMajorVersion, with the same NullPointerException after
   * invalidate.
   */
  @Override
  public int getDriverMinorVersion()
  {
    return metaData.getDriverMinorVersion();
  }

  /**
   * Unlike the two driver version numbers, the name and version strings are declared to throw
   * SQLException and so use the full try shape.
   */
  @Override
  public String getDriverName() throws SQLException
  {
    try
    {
      return metaData.getDriverName();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public String getDriverVersion() throws SQLException
  {
    try
    {
      return metaData.getDriverVersion();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Exact catalog, schema and table names are forwarded as given; no case folding or quoting is
   * applied.
   */
  @Override
  public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException
  {
    try
    {
      return metaData.getExportedKeys(catalog, schema, table);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public String getExtraNameCharacters() throws SQLException
  {
    try
    {
      return metaData.getExtraNameCharacters();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException
  {
    try
    {
      return metaData.getFunctionColumns(catalog, schemaPattern, functionNamePattern, columnNamePattern);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException
  {
    try
    {
      return metaData.getFunctions(catalog, schemaPattern, functionNamePattern);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * This string is only reported; the wrapper does no quoting of the name arguments it forwards to
   * the other methods.
   */
  @Override
  public String getIdentifierQuoteString() throws SQLException
  {
    try
    {
      return metaData.getIdentifierQuoteString();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException
  {
    try
    {
      return metaData.getImportedKeys(catalog, schema, table);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * unique and approximate are handed on as given; whether approximate statistics are used is up
   * to the physical metadata.
   */
  @Override
  public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException
  {
    try
    {
      return metaData.getIndexInfo(catalog, schema, table, unique, approximate);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Reports the physical driver's JDBC level; the wrapper adds no level of its own.
   */
  @Override
  public int getJDBCMajorVersion() throws SQLException
  {
    try
    {
      return metaData.getJDBCMajorVersion();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getJDBCMinorVersion() throws SQLException
  {
    try
    {
      return metaData.getJDBCMinorVersion();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * The getMax limits are returned unchanged from the physical metadata; a zero answer keeps
   * whatever meaning the physical driver gives it, and the wrapper enforces none of these limits
   * on the calls it forwards.
   */
  @Override
  public int getMaxBinaryLiteralLength() throws SQLException
  {
    try
    {
      return metaData.getMaxBinaryLiteralLength();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getMaxCatalogNameLength() throws SQLException
  {
    try
    {
      return metaData.getMaxCatalogNameLength();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getMaxCharLiteralLength() throws SQLException
  {
    try
    {
      return metaData.getMaxCharLiteralLength();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getMaxColumnNameLength() throws SQLException
  {
    try
    {
      return metaData.getMaxColumnNameLength();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getMaxColumnsInGroupBy() throws SQLException
  {
    try
    {
      return metaData.getMaxColumnsInGroupBy();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getMaxColumnsInIndex() throws SQLException
  {
    try
    {
      return metaData.getMaxColumnsInIndex();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getMaxColumnsInOrderBy() throws SQLException
  {
    try
    {
      return metaData.getMaxColumnsInOrderBy();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getMaxColumnsInSelect() throws SQLException
  {
    try
    {
      return metaData.getMaxColumnsInSelect();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getMaxColumnsInTable() throws SQLException
  {
    try
    {
      return metaData.getMaxColumnsInTable();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * A limit on physical connections as reported by the driver; one pooled connection holds one
   * physical connection however many logical connections are opened and closed over it.
   */
  @Override
  public int getMaxConnections() throws SQLException
  {
    try
    {
      return metaData.getMaxConnections();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getMaxCursorNameLength() throws SQLException
  {
    try
    {
      return metaData.getMaxCursorNameLength();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getMaxIndexLength() throws SQLException
  {
    try
    {
      return metaData.getMaxIndexLength();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getMaxProcedureNameLength() throws SQLException
  {
    try
    {
      return metaData.getMaxProcedureNameLength();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getMaxRowSize() throws SQLException
  {
    try
    {
      return metaData.getMaxRowSize();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getMaxSchemaNameLength() throws SQLException
  {
    try
    {
      return metaData.getMaxSchemaNameLength();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getMaxStatementLength() throws SQLException
  {
    try
    {
      return metaData.getMaxStatementLength();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Counts statements on the physical side; each statement the logical connection wraps is also
   * one physical statement.
   */
  @Override
  public int getMaxStatements() throws SQLException
  {
    try
    {
      return metaData.getMaxStatements();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getMaxTableNameLength() throws SQLException
  {
    try
    {
      return metaData.getMaxTableNameLength();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getMaxTablesInSelect() throws SQLException
  {
    try
    {
      return metaData.getMaxTablesInSelect();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getMaxUserNameLength() throws SQLException
  {
    try
    {
      return metaData.getMaxUserNameLength();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Function lists arrive as the physical metadata's string, unparsed; the same holds for the
   * string, system and time-date lists.
   */
  @Override
  public String getNumericFunctions() throws SQLException
  {
    try
    {
      return metaData.getNumericFunctions();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException
  {
    try
    {
      return metaData.getPrimaryKeys(catalog, schema, table);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException
  {
    try
    {
      return metaData.getProcedureColumns(catalog, schemaPattern, procedureNamePattern, columnNamePattern);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public String getProcedureTerm() throws SQLException
  {
    try
    {
      return metaData.getProcedureTerm();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException
  {
    try
    {
      return metaData.getProcedures(catalog, schemaPattern, procedureNamePattern);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException
  {
    try
    {
      return metaData.getPseudoColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public int getResultSetHoldability() throws SQLException
  {
    try
    {
      return metaData.getResultSetHoldability();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public RowIdLifetime getRowIdLifetime() throws SQLException
  {
    try
    {
      return metaData.getRowIdLifetime();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public String getSQLKeywords() throws SQLException
  {
    try
    {
      return metaData.getSQLKeywords();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Describes the SQL states of the physical driver; the 6009 errors this wrapper makes are built
   * separately by BaseExceptions, with state HY010.
   */
  @Override
  public int getSQLStateType() throws SQLException
  {
    try
    {
      return metaData.getSQLStateType();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public String getSchemaTerm() throws SQLException
  {
    try
    {
      return metaData.getSchemaTerm();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * The no-argument and two-argument forms are separate forwards; neither calls the other.
   */
  @Override
  public ResultSet getSchemas() throws SQLException
  {
    try
    {
      return metaData.getSchemas();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException
  {
    try
    {
      return metaData.getSchemas(catalog, schemaPattern);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * The pattern arguments of this class are forwarded without escaping, so a caller who needs a
   * literal '_' or '%' in a name must escape it with this string.
   */
  @Override
  public String getSearchStringEscape() throws SQLException
  {
    try
    {
      return metaData.getSearchStringEscape();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public String getStringFunctions() throws SQLException
  {
    try
    {
      return metaData.getStringFunctions();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException
  {
    try
    {
      return metaData.getSuperTables(catalog, schemaPattern, tableNamePattern);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException
  {
    try
    {
      return metaData.getSuperTypes(catalog, schemaPattern, typeNamePattern);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public String getSystemFunctions() throws SQLException
  {
    try
    {
      return metaData.getSystemFunctions();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException
  {
    try
    {
      return metaData.getTablePrivileges(catalog, schemaPattern, tableNamePattern);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public ResultSet getTableTypes() throws SQLException
  {
    try
    {
      return metaData.getTableTypes();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * The types array is passed on as the same array object, null included.
   */
  @Override
  public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException
  {
    try
    {
      return metaData.getTables(catalog, schemaPattern, tableNamePattern, types);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public String getTimeDateFunctions() throws SQLException
  {
    try
    {
      return metaData.getTimeDateFunctions();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * No rows are added or filtered here; the result set is exactly the physical one.
   */
  @Override
  public ResultSet getTypeInfo() throws SQLException
  {
    try
    {
      return metaData.getTypeInfo();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * types holds java.sql.Types codes and goes on unchanged, as does a null array.
   */
  @Override
  public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException
  {
    try
    {
      return metaData.getUDTs(catalog, schemaPattern, typeNamePattern, types);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public String getURL() throws SQLException
  {
    try
    {
      return metaData.getURL();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public String getUserName() throws SQLException
  {
    try
    {
      return metaData.getUserName();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException
  {
    try
    {
      return metaData.getVersionColumns(catalog, schema, table);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean insertsAreDetected(int type) throws SQLException
  {
    try
    {
      return metaData.insertsAreDetected(type);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean isCatalogAtStart() throws SQLException
  {
    try
    {
      return metaData.isCatalogAtStart();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean isReadOnly() throws SQLException
  {
    try
    {
      return metaData.isReadOnly();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * The question is put to the physical metadata object, not answered for this wrapper.
   */
  @Override
  public boolean isWrapperFor(Class<?> iface) throws SQLException
  {
    try
    {
      return metaData.isWrapperFor(iface);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean locatorsUpdateCopy() throws SQLException
  {
    try
    {
      return metaData.locatorsUpdateCopy();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean nullPlusNonNullIsNull() throws SQLException
  {
    try
    {
      return metaData.nullPlusNonNullIsNull();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * The four null-sorting answers are separate forwards; the wrapper does not check them against
   * each other.
   */
  @Override
  public boolean nullsAreSortedAtEnd() throws SQLException
  {
    try
    {
      return metaData.nullsAreSortedAtEnd();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean nullsAreSortedAtStart() throws SQLException
  {
    try
    {
      return metaData.nullsAreSortedAtStart();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean nullsAreSortedHigh() throws SQLException
  {
    try
    {
      return metaData.nullsAreSortedHigh();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean nullsAreSortedLow() throws SQLException
  {
    try
    {
      return metaData.nullsAreSortedLow();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Each visibility question takes a result set type and is answered per type by the physical
   * metadata.
   */
  @Override
  public boolean othersDeletesAreVisible(int type) throws SQLException
  {
    try
    {
      return metaData.othersDeletesAreVisible(type);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean othersInsertsAreVisible(int type) throws SQLException
  {
    try
    {
      return metaData.othersInsertsAreVisible(type);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean othersUpdatesAreVisible(int type) throws SQLException
  {
    try
    {
      return metaData.othersUpdatesAreVisible(type);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean ownDeletesAreVisible(int type) throws SQLException
  {
    try
    {
      return metaData.ownDeletesAreVisible(type);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean ownInsertsAreVisible(int type) throws SQLException
  {
    try
    {
      return metaData.ownInsertsAreVisible(type);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean ownUpdatesAreVisible(int type) throws SQLException
  {
    try
    {
      return metaData.ownUpdatesAreVisible(type);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Identifier case rules are reported, not applied: the name arguments of the other methods are
   * passed on without case changes, so callers fold names themselves.
   */
  @Override
  public boolean storesLowerCaseIdentifiers() throws SQLException
  {
    try
    {
      return metaData.storesLowerCaseIdentifiers();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean storesLowerCaseQuotedIdentifiers() throws SQLException
  {
    try
    {
      return metaData.storesLowerCaseQuotedIdentifiers();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean storesMixedCaseIdentifiers() throws SQLException
  {
    try
    {
      return metaData.storesMixedCaseIdentifiers();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean storesMixedCaseQuotedIdentifiers() throws SQLException
  {
    try
    {
      return metaData.storesMixedCaseQuotedIdentifiers();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean storesUpperCaseIdentifiers() throws SQLException
  {
    try
    {
      return metaData.storesUpperCaseIdentifiers();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean storesUpperCaseQuotedIdentifiers() throws SQLException
  {
    try
    {
      return metaData.storesUpperCaseQuotedIdentifiers();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsANSI92EntryLevelSQL() throws SQLException
  {
    try
    {
      return metaData.supportsANSI92EntryLevelSQL();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsANSI92FullSQL() throws SQLException
  {
    try
    {
      return metaData.supportsANSI92FullSQL();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsANSI92IntermediateSQL() throws SQLException
  {
    try
    {
      return metaData.supportsANSI92IntermediateSQL();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsAlterTableWithAddColumn() throws SQLException
  {
    try
    {
      return metaData.supportsAlterTableWithAddColumn();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsAlterTableWithDropColumn() throws SQLException
  {
    try
    {
      return metaData.supportsAlterTableWithDropColumn();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsBatchUpdates() throws SQLException
  {
    try
    {
      return metaData.supportsBatchUpdates();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Five catalog questions follow, each a separate forward, matched by the five schema questions
   * further down.
   */
  @Override
  public boolean supportsCatalogsInDataManipulation() throws SQLException
  {
    try
    {
      return metaData.supportsCatalogsInDataManipulation();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsCatalogsInIndexDefinitions() throws SQLException
  {
    try
    {
      return metaData.supportsCatalogsInIndexDefinitions();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException
  {
    try
    {
      return metaData.supportsCatalogsInPrivilegeDefinitions();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsCatalogsInProcedureCalls() throws SQLException
  {
    try
    {
      return metaData.supportsCatalogsInProcedureCalls();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsCatalogsInTableDefinitions() throws SQLException
  {
    try
    {
      return metaData.supportsCatalogsInTableDefinitions();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsColumnAliasing() throws SQLException
  {
    try
    {
      return metaData.supportsColumnAliasing();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsConvert() throws SQLException
  {
    try
    {
      return metaData.supportsConvert();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * fromType and toType are java.sql.Types codes forwarded unchecked; the no-argument form above
   * is a separate call.
   */
  @Override
  public boolean supportsConvert(int fromType, int toType) throws SQLException
  {
    try
    {
      return metaData.supportsConvert(fromType, toType);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsCoreSQLGrammar() throws SQLException
  {
    try
    {
      return metaData.supportsCoreSQLGrammar();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsCorrelatedSubqueries() throws SQLException
  {
    try
    {
      return metaData.supportsCorrelatedSubqueries();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException
  {
    try
    {
      return metaData.supportsDataDefinitionAndDataManipulationTransactions();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsDataManipulationTransactionsOnly() throws SQLException
  {
    try
    {
      return metaData.supportsDataManipulationTransactionsOnly();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsDifferentTableCorrelationNames() throws SQLException
  {
    try
    {
      return metaData.supportsDifferentTableCorrelationNames();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsExpressionsInOrderBy() throws SQLException
  {
    try
    {
      return metaData.supportsExpressionsInOrderBy();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsExtendedSQLGrammar() throws SQLException
  {
    try
    {
      return metaData.supportsExtendedSQLGrammar();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsFullOuterJoins() throws SQLException
  {
    try
    {
      return metaData.supportsFullOuterJoins();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsGetGeneratedKeys() throws SQLException
  {
    try
    {
      return metaData.supportsGetGeneratedKeys();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsGroupBy() throws SQLException
  {
    try
    {
      return metaData.supportsGroupBy();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsGroupByBeyondSelect() throws SQLException
  {
    try
    {
      return metaData.supportsGroupByBeyondSelect();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsGroupByUnrelated() throws SQLException
  {
    try
    {
      return metaData.supportsGroupByUnrelated();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsIntegrityEnhancementFacility() throws SQLException
  {
    try
    {
      return metaData.supportsIntegrityEnhancementFacility();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsLikeEscapeClause() throws SQLException
  {
    try
    {
      return metaData.supportsLikeEscapeClause();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsLimitedOuterJoins() throws SQLException
  {
    try
    {
      return metaData.supportsLimitedOuterJoins();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsMinimumSQLGrammar() throws SQLException
  {
    try
    {
      return metaData.supportsMinimumSQLGrammar();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsMixedCaseIdentifiers() throws SQLException
  {
    try
    {
      return metaData.supportsMixedCaseIdentifiers();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException
  {
    try
    {
      return metaData.supportsMixedCaseQuotedIdentifiers();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Concerns result sets of the physical driver; the statement wrappers of the logical connection
   * decide how results are handed to the application.
   */
  @Override
  public boolean supportsMultipleOpenResults() throws SQLException
  {
    try
    {
      return metaData.supportsMultipleOpenResults();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsMultipleResultSets() throws SQLException
  {
    try
    {
      return metaData.supportsMultipleResultSets();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsMultipleTransactions() throws SQLException
  {
    try
    {
      return metaData.supportsMultipleTransactions();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsNamedParameters() throws SQLException
  {
    try
    {
      return metaData.supportsNamedParameters();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsNonNullableColumns() throws SQLException
  {
    try
    {
      return metaData.supportsNonNullableColumns();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * The answer is about the physical connection; a logical close invalidates the recorded wrappers
   * whatever this reports.
   */
  @Override
  public boolean supportsOpenCursorsAcrossCommit() throws SQLException
  {
    try
    {
      return metaData.supportsOpenCursorsAcrossCommit();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsOpenCursorsAcrossRollback() throws SQLException
  {
    try
    {
      return metaData.supportsOpenCursorsAcrossRollback();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsOpenStatementsAcrossCommit() throws SQLException
  {
    try
    {
      return metaData.supportsOpenStatementsAcrossCommit();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsOpenStatementsAcrossRollback() throws SQLException
  {
    try
    {
      return metaData.supportsOpenStatementsAcrossRollback();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsOrderByUnrelated() throws SQLException
  {
    try
    {
      return metaData.supportsOrderByUnrelated();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsOuterJoins() throws SQLException
  {
    try
    {
      return metaData.supportsOuterJoins();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsPositionedDelete() throws SQLException
  {
    try
    {
      return metaData.supportsPositionedDelete();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsPositionedUpdate() throws SQLException
  {
    try
    {
      return metaData.supportsPositionedUpdate();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * type and concurrency are forwarded as a pair; neither is validated here.
   */
  @Override
  public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException
  {
    try
    {
      return metaData.supportsResultSetConcurrency(type, concurrency);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsResultSetHoldability(int holdability) throws SQLException
  {
    try
    {
      return metaData.supportsResultSetHoldability(holdability);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsResultSetType(int type) throws SQLException
  {
    try
    {
      return metaData.supportsResultSetType(type);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsSavepoints() throws SQLException
  {
    try
    {
      return metaData.supportsSavepoints();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Five schema questions follow, each a separate forward, mirroring the five catalog questions
   * above.
   */
  @Override
  public boolean supportsSchemasInDataManipulation() throws SQLException
  {
    try
    {
      return metaData.supportsSchemasInDataManipulation();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsSchemasInIndexDefinitions() throws SQLException
  {
    try
    {
      return metaData.supportsSchemasInIndexDefinitions();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException
  {
    try
    {
      return metaData.supportsSchemasInPrivilegeDefinitions();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsSchemasInProcedureCalls() throws SQLException
  {
    try
    {
      return metaData.supportsSchemasInProcedureCalls();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsSchemasInTableDefinitions() throws SQLException
  {
    try
    {
      return metaData.supportsSchemasInTableDefinitions();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsSelectForUpdate() throws SQLException
  {
    try
    {
      return metaData.supportsSelectForUpdate();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Reports the physical driver's statement pooling; the logical connection wraps and records
   * every statement whatever the answer.
   */
  @Override
  public boolean supportsStatementPooling() throws SQLException
  {
    try
    {
      return metaData.supportsStatementPooling();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException
  {
    try
    {
      return metaData.supportsStoredFunctionsUsingCallSyntax();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsStoredProcedures() throws SQLException
  {
    try
    {
      return metaData.supportsStoredProcedures();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Four subquery questions follow, for comparisons, EXISTS, IN and quantified predicates, each
   * forwarded on its own.
   */
  @Override
  public boolean supportsSubqueriesInComparisons() throws SQLException
  {
    try
    {
      return metaData.supportsSubqueriesInComparisons();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsSubqueriesInExists() throws SQLException
  {
    try
    {
      return metaData.supportsSubqueriesInExists();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsSubqueriesInIns() throws SQLException
  {
    try
    {
      return metaData.supportsSubqueriesInIns();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsSubqueriesInQuantifieds() throws SQLException
  {
    try
    {
      return metaData.supportsSubqueriesInQuantifieds();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsTableCorrelationNames() throws SQLException
  {
    try
    {
      return metaData.supportsTableCorrelationNames();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * level is forwarded unchecked; an unknown value is for the physical metadata to answer or
   * reject.
   */
  @Override
  public boolean supportsTransactionIsolationLevel(int level) throws SQLException
  {
    try
    {
      return metaData.supportsTransactionIsolationLevel(level);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsTransactions() throws SQLException
  {
    try
    {
      return metaData.supportsTransactions();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsUnion() throws SQLException
  {
    try
    {
      return metaData.supportsUnion();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean supportsUnionAll() throws SQLException
  {
    try
    {
      return metaData.supportsUnionAll();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * Delegated to the physical metadata; the object returned is not wrapped.
   */
  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException
  {
    try
    {
      return metaData.unwrap(iface);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean updatesAreDetected(int type) throws SQLException
  {
    try
    {
      return metaData.updatesAreDetected(type);
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  @Override
  public boolean usesLocalFilePerTable() throws SQLException
  {
    try
    {
      return metaData.usesLocalFilePerTable();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }

  /**
   * The last forward in the class; like the rest it keeps no state beyond the two fields, so after
   * init the methods may be called in any order and any number of times.
   */
  @Override
  public boolean usesLocalFiles() throws SQLException
  {
    try
    {
      return metaData.usesLocalFiles();
    } catch (NullPointerException npe)
    {
      throw nullStatementError();
    } catch (SQLException e)
    {
      exceptionHandler.handle(e);
      throw e;
    }
  }
}
