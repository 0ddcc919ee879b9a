package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.jdbcx.base.BaseConnectionWrapper;
import com.wm.dd.oracle.jdbcx.base.DatabaseMetaDataWrapperBase;
import com.wm.dd.oracle.jdbcx.base.DatabaseMetaDataWrapperImpl;
import com.wm.dd.oracle.jdbcx.base.ResultSetWrapperBase;
import com.wm.dd.oracle.jdbcx.base.ResultSetWrapperImpl;
import com.wm.dd.oracle.jdbcx.base.StatementWrapperBase;
import com.wm.dd.oracle.jdbcx.base.StatementWrapperImpl;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Builds the wrapper implementations directly with new, so no reflection is involved and a null
 * result is never returned. Exceptions from the constructors reach the caller.
 */
public 
class	PlainClassCreator
extends		DirectClassCreator
{
private	static	String	footprint = "$Revision$";

public			PlainClassCreator()
{
}

@Override
public	DatabaseMetaDataWrapperBase	createDatabaseMetaDataWrapper(
    DatabaseMetaData                    databaseMetaData,
    BaseConnectionWrapper               connectionWrapper )
{
    DatabaseMetaDataWrapperBase     wrapper =
			     new DatabaseMetaDataWrapperImpl(
        databaseMetaData, connectionWrapper);

	return	wrapper;
}

@Override
public	ResultSetWrapperBase	createResultSetWrapper(
	StatementWrapperBase    statementWrapper,
	ResultSet								resultSet,
	BaseConnectionWrapper		connectionWrapper)
throws SQLException
{
	// The statement wrapper is passed so the result set wrapper is tied to the statement that
	// produced it. createSimpleResultSetWrapper builds one without a statement.
	ResultSetWrapperBase	wrapper =
			     new ResultSetWrapperImpl(
        statementWrapper, resultSet, connectionWrapper);

	return	wrapper;
}

@Override
public	ResultSetWrapperBase	createSimpleResultSetWrapper(
	ResultSet								resultSet,
	BaseConnectionWrapper		connectionWrapper)
throws SQLException
{
	ResultSetWrapperBase	wrapper =
			     new ResultSetWrapperImpl(resultSet,
        connectionWrapper);

	return	wrapper;
}

@Override
public	StatementWrapperBase	createStatementWrapper(
	BaseConnectionWrapper		connectionWrapper,
	Statement								statement)
{
	StatementWrapperBase  wrapper =
		              new StatementWrapperImpl(
        connectionWrapper, statement);

	return	wrapper;
}

}
