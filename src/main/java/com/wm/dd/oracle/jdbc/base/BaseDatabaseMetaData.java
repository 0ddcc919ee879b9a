/*
 * Answers JDBC DatabaseMetaData questions for a BaseConnection. Two references set by init drive
 * it: the connection supplies the driver name, URL, user property and the not-supported exception,
 * and a MetaDataSource supplies the server product name and version. Driver version numbers come
 * from the BaseDriver constants, and wrapper checks go through WrapperSupport. Every remaining
 * metadata method, from capability flags to catalog-browsing result sets, throws the exception
 * built by the connection's notSupported. Either constructor may be used, but with the no-argument
 * one init must run before any other call.
 */
package com.wm.dd.oracle.jdbc.base;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;

/**
 * What a connection knows of itself and of its server.
 */
public class BaseDatabaseMetaData implements DatabaseMetaData
{
    /**
     * The connection this metadata describes. Its driverName, url and properties are read,
     * getConnection returns it, and every not-supported exception is built by it, so it must be
     * set even for the methods that only throw.
     */
    private BaseConnection connection;
    /**
     * The origin of the server's product name and version; only the two getDatabaseProduct methods
     * read it.
     */
    private MetaDataSource source;

    /**
     * Leaves both fields null, for callers that create the object first and supply its references
     * through init. Any getter called before then fails with a NullPointerException when it
     * dereferences a field.
     */
    public BaseDatabaseMetaData()
    {
    }

    public BaseDatabaseMetaData(BaseConnection connection, MetaDataSource source) throws SQLException
    {
        // Goes through init so that both construction paths set the fields in the same way.
        init(connection, source);
    }

    /**
     * Replaces both references without checks, so a null connection makes every method throw
     * NullPointerException, including those meant to throw the not-supported exception. Calling it
     * again rebinds the same object to another connection and source.
     */
    public void init(BaseConnection connection, MetaDataSource source)
    {
        this.connection = connection;
        this.source = source;
    }

    @Override
    public String getDatabaseProductName()
    {
        // Passed straight through to the source with no caching, so each call asks the source
        // again.
        return source.getDatabaseProductName();
    }

    @Override
    public String getDatabaseProductVersion()
    {
        // Also delegated to the source unchanged; whatever text the source gives reaches the
        // caller as it is.
        return source.getDatabaseProductVersion();
    }

    @Override
    public String getDriverName()
    {
        // Read from a field of the connection rather than from BaseDriver, so the name is whatever
        // the connection stored for the driver that built it.
        return connection.driverName;
    }

    @Override
    public String getDriverVersion()
    {
        // Joins the two BaseDriver constants with a dot: with MAJOR_VERSION 1 and MINOR_VERSION 0
        // the result is "1.0". The two methods below return the same constants, so all three
        // answers stay consistent.
        return BaseDriver.MAJOR_VERSION + "." + BaseDriver.MINOR_VERSION;
    }

    @Override
    public int getDriverMajorVersion()
    {
        // The same constant as the major part of getDriverVersion and as
        // BaseDriver.getMajorVersion, so metadata and the Driver both report 1.
        return BaseDriver.MAJOR_VERSION;
    }

    @Override
    public int getDriverMinorVersion()
    {
        // Likewise the minor part, 0, shared with BaseDriver.getMinorVersion.
        return BaseDriver.MINOR_VERSION;
    }

    @Override
    public String getURL()
    {
        // The URL string as the connection stored it, not rebuilt from properties.
        return connection.url;
    }

    @Override
    public String getUserName()
    {
        // Looks up the "user" key of the connection's Properties; Properties.getProperty gives
        // null when the key is absent, so a connection opened without a user reports null rather
        // than an empty name.
        return connection.properties.getProperty("user");
    }

    @Override
    public Connection getConnection()
    {
        // Returns the same connection object passed to init, not a new one.
        return connection;
    }

    @Override
    public boolean isWrapperFor(Class<?> iface)
    {
        // The answer depends only on WrapperSupport and this object; the connection is not
        // consulted.
        return WrapperSupport.isWrapperFor(iface, this);
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        // WrapperSupport.unwrap signals no match with null, which is turned into the connection's
        // not-supported exception rather than handed to the caller.
        Object o = WrapperSupport.unwrap(iface, this);
        if (o == null)
            throw notSupported();
        // Class.cast gives the caller a typed result; a non-null object of another type would
        // raise ClassCastException here.
        return iface.cast(o);
    }

    /**
     * Returns the exception instead of throwing it, so each method below can write "throw
     * notSupported()" and the compiler accepts methods that declare a return type but have no
     * return statement. Each call builds a fresh exception from the connection.
     */
    private SQLException notSupported()
    {
        return connection.notSupported();
    }

    @Override
    public boolean allProceduresAreCallable() throws SQLException
    {
        // From here to the end of the class, each method answers only by throwing; none returns
        // false or an empty result, so a caller probing capabilities must catch SQLException
        // rather than read a flag.
        throw notSupported();
    }

    @Override
    public boolean allTablesAreSelectable() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean autoCommitFailureClosesAllResultSets() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean dataDefinitionCausesTransactionCommit() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean dataDefinitionIgnoredInTransactions() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean deletesAreDetected(int type) throws SQLException
    {
        // The type argument, a ResultSet type code, is ignored; the same holds for the other
        // visibility and detection methods that take a type.
        throw notSupported();
    }

    @Override
    public boolean doesMaxRowSizeIncludeBlobs() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean generatedKeyAlwaysReturned() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException
    {
        // Catalog-browsing methods that return a ResultSet throw too, instead of returning an
        // empty result set, so tools listing tables, columns or keys get an exception on the first
        // call.
        throw notSupported();
    }

    @Override
    public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getCatalogSeparator() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getCatalogTerm() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public ResultSet getCatalogs() throws SQLException
    {
        // Catalog answers of every kind here, the term, the separator and the list, throw, so a
        // caller cannot tell from this object whether catalogs exist.
        throw notSupported();
    }

    @Override
    public ResultSet getClientInfoProperties() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getDatabaseMajorVersion() throws SQLException
    {
        // The numeric server version is not derived from getDatabaseProductVersion; only the
        // string from the source is available.
        throw notSupported();
    }

    @Override
    public int getDatabaseMinorVersion() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getDefaultTransactionIsolation() throws SQLException
    {
        // No default isolation level is reported, and supportsTransactionIsolationLevel throws as
        // well, so isolation cannot be probed through this object.
        throw notSupported();
    }

    @Override
    public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getExtraNameCharacters() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getIdentifierQuoteString() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getJDBCMajorVersion() throws SQLException
    {
        // Separate from getDriverMajorVersion, which answers from BaseDriver; the JDBC level
        // itself is not reported.
        throw notSupported();
    }

    @Override
    public int getJDBCMinorVersion() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getMaxBinaryLiteralLength() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getMaxCatalogNameLength() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getMaxCharLiteralLength() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getMaxColumnNameLength() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getMaxColumnsInGroupBy() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getMaxColumnsInIndex() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getMaxColumnsInOrderBy() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getMaxColumnsInSelect() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getMaxColumnsInTable() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getMaxConnections() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getMaxCursorNameLength() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getMaxIndexLength() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getMaxProcedureNameLength() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getMaxRowSize() throws SQLException
    {
        // Size limits throw rather than returning 0, the value JDBC uses for no limit or unknown,
        // so a caller that treats 0 as unlimited must handle the exception instead.
        throw notSupported();
    }

    @Override
    public int getMaxSchemaNameLength() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getMaxStatementLength() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getMaxStatements() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getMaxTableNameLength() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getMaxTablesInSelect() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getMaxUserNameLength() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getNumericFunctions() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getProcedureTerm() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getResultSetHoldability() throws SQLException
    {
        // Holdability is neither reported here nor checkable through supportsResultSetHoldability,
        // which throws likewise.
        throw notSupported();
    }

    @Override
    public RowIdLifetime getRowIdLifetime() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getSQLKeywords() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getSQLStateType() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getSchemaTerm() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public ResultSet getSchemas() throws SQLException
    {
        // Both getSchemas overloads throw, the no-argument form and the one taking a catalog and
        // pattern.
        throw notSupported();
    }

    @Override
    public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getSearchStringEscape() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getStringFunctions() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getSystemFunctions() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public ResultSet getTableTypes() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public String getTimeDateFunctions() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public ResultSet getTypeInfo() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean insertsAreDetected(int type) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean isCatalogAtStart() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean isReadOnly() throws SQLException
    {
        // Read-only status is not reported, so callers cannot learn it from the metadata.
        throw notSupported();
    }

    @Override
    public boolean locatorsUpdateCopy() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean nullPlusNonNullIsNull() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean nullsAreSortedAtEnd() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean nullsAreSortedAtStart() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean nullsAreSortedHigh() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean nullsAreSortedLow() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean othersDeletesAreVisible(int type) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean othersInsertsAreVisible(int type) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean othersUpdatesAreVisible(int type) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean ownDeletesAreVisible(int type) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean ownInsertsAreVisible(int type) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean ownUpdatesAreVisible(int type) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean storesLowerCaseIdentifiers() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean storesLowerCaseQuotedIdentifiers() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean storesMixedCaseIdentifiers() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean storesMixedCaseQuotedIdentifiers() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean storesUpperCaseIdentifiers() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean storesUpperCaseQuotedIdentifiers() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsANSI92EntryLevelSQL() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsANSI92FullSQL() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsANSI92IntermediateSQL() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsAlterTableWithAddColumn() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsAlterTableWithDropColumn() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsBatchUpdates() throws SQLException
    {
        // The batch flag gives no answer either way, so code that checks it before using addBatch
        // must catch the exception.
        throw notSupported();
    }

    @Override
    public boolean supportsCatalogsInDataManipulation() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsCatalogsInIndexDefinitions() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsCatalogsInProcedureCalls() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsCatalogsInTableDefinitions() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsColumnAliasing() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsConvert() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsConvert(int fromType, int toType) throws SQLException
    {
        // Both supportsConvert overloads throw, whatever the fromType and toType codes.
        throw notSupported();
    }

    @Override
    public boolean supportsCoreSQLGrammar() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsCorrelatedSubqueries() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsDataManipulationTransactionsOnly() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsDifferentTableCorrelationNames() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsExpressionsInOrderBy() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsExtendedSQLGrammar() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsFullOuterJoins() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsGetGeneratedKeys() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsGroupBy() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsGroupByBeyondSelect() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsGroupByUnrelated() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsIntegrityEnhancementFacility() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsLikeEscapeClause() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsLimitedOuterJoins() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsMinimumSQLGrammar() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsMixedCaseIdentifiers() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsMultipleOpenResults() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsMultipleResultSets() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsMultipleTransactions() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsNamedParameters() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsNonNullableColumns() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsOpenCursorsAcrossCommit() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsOpenCursorsAcrossRollback() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsOpenStatementsAcrossCommit() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsOpenStatementsAcrossRollback() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsOrderByUnrelated() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsOuterJoins() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsPositionedDelete() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsPositionedUpdate() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException
    {
        // The type and concurrency codes are not examined; any combination, valid or not, produces
        // the same exception.
        throw notSupported();
    }

    @Override
    public boolean supportsResultSetHoldability(int holdability) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsResultSetType(int type) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsSavepoints() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsSchemasInDataManipulation() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsSchemasInIndexDefinitions() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsSchemasInProcedureCalls() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsSchemasInTableDefinitions() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsSelectForUpdate() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsStatementPooling() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsStoredProcedures() throws SQLException
    {
        // Stored-procedure support is not reported, in line with getProcedures and
        // getProcedureColumns, which throw as well.
        throw notSupported();
    }

    @Override
    public boolean supportsSubqueriesInComparisons() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsSubqueriesInExists() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsSubqueriesInIns() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsSubqueriesInQuantifieds() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsTableCorrelationNames() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsTransactionIsolationLevel(int level) throws SQLException
    {
        // Any level value, including one JDBC does not define, gets the same not-supported
        // exception rather than an argument error.
        throw notSupported();
    }

    @Override
    public boolean supportsTransactions() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsUnion() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean supportsUnionAll() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean updatesAreDetected(int type) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean usesLocalFilePerTable() throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean usesLocalFiles() throws SQLException
    {
        // The last of the throwing methods; giving any of them a real answer means replacing the
        // throw with a return, since notSupported is the only thing they share.
        throw notSupported();
    }
}
