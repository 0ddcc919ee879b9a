/*
 * Builds each JDBC wrapper by calling its constructor directly with the wrapped object and the
 * owning connection or statement wrapper. The wrapper types are fixed at compile time, and a
 * failing constructor throws to the caller rather than being turned into a null result.
 */
package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.jdbcx.base.BaseConnectionWrapper;
import com.wm.dd.oracle.jdbcx.base.DatabaseMetaDataWrapper;
import com.wm.dd.oracle.jdbcx.base.ResultSetWrapper;
import com.wm.dd.oracle.jdbcx.base.BasicStatementWrapper;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public 
class	PlainClassCreator
extends		DirectClassCreator
{
private	static	String	footprint = "$Revision$";

public			PlainClassCreator()
{
}

@Override
public	DatabaseMetaDataWrapper	createDatabaseMetaDataWrapper(
    DatabaseMetaData                    databaseMetaData,
    BaseConnectionWrapper               connectionWrapper )
{
	return	new DatabaseMetaDataWrapper(
        databaseMetaData, connectionWrapper);
}

@Override
public	ResultSetWrapper	createResultSetWrapper(
	BasicStatementWrapper    statementWrapper,
	ResultSet								resultSet,
	BaseConnectionWrapper		connectionWrapper)
throws SQLException
{
	return	new ResultSetWrapper(
        statementWrapper, resultSet, connectionWrapper);
}

@Override
public	ResultSetWrapper	createSimpleResultSetWrapper(
	ResultSet								resultSet,
	BaseConnectionWrapper		connectionWrapper)
throws SQLException
{
	// No statement wrapper is passed here; the result set is tied only to its connection wrapper.
	return	new ResultSetWrapper(resultSet,
        connectionWrapper);
}

@Override
public	BasicStatementWrapper	createStatementWrapper(
	BaseConnectionWrapper		connectionWrapper,
	Statement								statement)
{
	// The statement wrapper receives its connection wrapper, which the result-set wrappers created
	// later for it can reach.
	return	new BasicStatementWrapper(
        connectionWrapper, statement);
}

}
