package com.wm.dd.oracle.jdbc.base;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Describes the columns of a ResultSetImpl.
 */
public class ResultSetMetaDataImpl implements ResultSetMetaData
{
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
        columns = ((ResultSetImpl) parent).columns;
        this.exceptions = exceptions;
    }

    private ColumnInfo column(int column) throws SQLException
    {
        if (columns == null || column < 1 || column > columns.size())
            throw exceptions.createException(6069, new String[] { "column index " + column });
        return columns.get(column - 1);
    }

    @Override
    public int getColumnCount()
    {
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
        return column(column).name;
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
        throw notSupported();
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
        if (o == null)
            throw notSupported();
        return iface.cast(o);
    }

    private SQLException notSupported()
    {
        return exceptions.createException(6010, "0A000");
    }

    @Override
    public String getCatalogName(int p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getColumnDisplaySize(int p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getPrecision(int p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public int getScale(int p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean isCaseSensitive(int p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean isCurrency(int p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean isDefinitelyWritable(int p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean isReadOnly(int p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean isSearchable(int p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean isSigned(int p0) throws SQLException
    {
        throw notSupported();
    }

    @Override
    public boolean isWritable(int p0) throws SQLException
    {
        throw notSupported();
    }
}
