/*
 * Answers JDBC column-metadata questions for a result set by reading the column list it takes from
 * that result set in init. Every per-column method first goes through column, which checks the
 * 1-based index and maps it to the list's 0-based position. Sizes, precision, scale, writability
 * and similar details come through described, which falls back to default values for columns that
 * carry only a plain ColumnInfo. Objects made with the no-argument constructor need init before
 * any other call.
 */
package com.wm.dd.oracle.jdbc.base;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Describes the columns of a ResultSetImpl.
 */
public class ResultSetMetaDataImpl implements ResultSetMetaData
{
    /**
     * Shares the list object the result set held when init ran; a later reassignment of the result
     * set's columns field is not seen here.
     */
    private ColumnList columns;
    private BaseExceptions exceptions;

    public ResultSetMetaDataImpl()
    {
    }

    public ResultSetMetaDataImpl(Object parent, BaseExceptions exceptions)
    {
        init(parent, exceptions);
    }

    /**
     * parent is the ResultSetImpl described.
     */
    public void init(Object parent, BaseExceptions exceptions)
    {
        // parent must be a ResultSetImpl, or the cast throws ClassCastException.
        columns = ((ResultSetImpl) parent).columns;
        this.exceptions = exceptions;
    }

    private ColumnInfo column(int column) throws SQLException
    {
        // Rejects indexes outside 1..size with error 6069, and also rejects every index when no
        // list is set; with two columns, index 0 or 3 fails.
        if (columns == null || column < 1 || column > columns.size())
            throw exceptions.createException(6069, new String[] { "column index " + column });
        // Converts from JDBC's 1-based numbering: index 1 reads element 0.
        return columns.get(column - 1);
    }

    /**
     * The column as its driver describes it; one that has only a ColumnInfo is described by the
     * defaults of an empty description.
     */
    private BaseColumnInfo described(int column) throws SQLException
    {
        ColumnInfo c = column(column);
        // A new default description is built on each call, so nothing read from it is cached
        // between calls.
        return c instanceof BaseColumnInfo ? (BaseColumnInfo) c : new BaseColumnInfo();
    }

    @Override
    public int getColumnCount()
    {
        // Reports zero, not an error, when no column list is set.
        return columns == null ? 0 : columns.size();
    }

    @Override
    public String getColumnName(int column) throws SQLException
    {
        return column(column).name;
    }

    @Override
    public String getColumnLabel(int column) throws SQLException
    {
        String label = described(column).label;
        // A column without its own label is labelled by its name.
        return label == null ? column(column).name : label;
    }

    @Override
    public int getColumnType(int column) throws SQLException
    {
        return column(column).dataType;
    }

    @Override
    public String getColumnTypeName(int column) throws SQLException
    {
        return column(column).typeName;
    }

    @Override
    public String getSchemaName(int column) throws SQLException
    {
        return column(column).schemaName;
    }

    @Override
    public String getTableName(int column) throws SQLException
    {
        return column(column).tableName;
    }

    @Override
    public int isNullable(int column) throws SQLException
    {
        return column(column).nullable;
    }

    @Override
    public boolean isAutoIncrement(int column) throws SQLException
    {
        return column(column).autoIncrement;
    }

    @Override
    public String getColumnClassName(int column) throws SQLException
    {
        // Columns without a BaseColumnInfo map the default dataTypeCode to a class name.
        return BaseData.getClassName(described(column).dataTypeCode);
    }

    @Override
    public boolean isWrapperFor(Class<?> iface)
    {
        return WrapperSupport.isWrapperFor(iface, this);
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        Object o = WrapperSupport.unwrap(iface, this);
        // Error 6010 carries SQLState 0A000, the feature-not-supported class.
        if (o == null)
            throw notSupported();
        return iface.cast(o);
    }

    private SQLException notSupported()
    {
        return exceptions.createException(6010, "0A000");
    }

    @Override
    public String getCatalogName(int column) throws SQLException
    {
        // A fixed answer for every column, with no index check, so an out-of-range index does not
        // throw here.
        return "";
    }

    @Override
    public int getColumnDisplaySize(int column) throws SQLException
    {
        return described(column).displaySize;
    }

    @Override
    public int getPrecision(int column) throws SQLException
    {
        return described(column).precision;
    }

    @Override
    public int getScale(int column) throws SQLException
    {
        return described(column).scale;
    }

    @Override
    public boolean isCaseSensitive(int column) throws SQLException
    {
        return described(column).caseSensitive;
    }

    @Override
    public boolean isCurrency(int column) throws SQLException
    {
        return false;
    }

    @Override
    public boolean isDefinitelyWritable(int column) throws SQLException
    {
        return described(column).writable;
    }

    @Override
    public boolean isReadOnly(int column) throws SQLException
    {
        // Always the opposite of isWritable and isDefinitelyWritable, which both return the same
        // writable flag.
        return !described(column).writable;
    }

    @Override
    public boolean isSearchable(int column) throws SQLException
    {
        // Any searchability other than typePredNone counts as searchable, so partly searchable
        // columns report true as well.
        return described(column).searchability != java.sql.DatabaseMetaData.typePredNone;
    }

    @Override
    public boolean isSigned(int column) throws SQLException
    {
        return described(column).signed;
    }

    @Override
    public boolean isWritable(int column) throws SQLException
    {
        return described(column).writable;
    }
}
