/*
 * Builds the JDBC wrapper objects by loading a class from its name through reflection, creating it
 * with its no-argument constructor and then initializing it with the wrapped object and owning
 * wrappers. The class names are package-level static fields read on every call, so changing them
 * affects later calls. If loading, creating or casting the class fails, the exception is swallowed
 * and the method returns null, so callers must check the result.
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
class	FinalizingClassCreator
extends		ReflectiveClassCreator
{
private	static	String	footprint = "$Revision$";

/**
 * Loaded again on every createStatementWrapper call. The class needs an accessible no-argument
 * constructor and must be a BasicStatementWrapper.
 */
static	String	statementWrapperClassName =
	"com.wm.dd.oracle.jdbcx.base.BaseStatementWrapper40WithFinalize";

/**
 * Must name a ResultSetWrapper subclass with an accessible no-argument constructor; it is used for
 * both the full and the simple result-set wrapper.
 */
static	String	resultSetWrapperClassName =
	"com.wm.dd.oracle.jdbcx.base.BaseResultSetWrapper40WithFinalize";

/**
 * Must name a DatabaseMetaDataWrapper subclass with an accessible no-argument constructor.
 */
static	String	databaseMetaDataWrapperClassName =
    "com.wm.dd.oracle.jdbcx.base.BaseDatabaseMetaDataWrapper40WithFinalize";

public			FinalizingClassCreator()
{
}

@Override
public	DatabaseMetaDataWrapper	createDatabaseMetaDataWrapper(
    DatabaseMetaData                    databaseMetaData,
    BaseConnectionWrapper               connectionWrapper )
{
	DatabaseMetaDataWrapper      wrapper = null;

	try
	{
		wrapper =
			(DatabaseMetaDataWrapper) Class.forName(
    databaseMetaDataWrapperClassName).newInstance();
		// The wrapper is created empty, so it only becomes usable once init has received the
		// metadata and connection wrapper.
		wrapper.init(databaseMetaData, connectionWrapper);
	}
	catch(Exception  e)
	{
		// return null
	}

	return	wrapper;
}

@Override
public	ResultSetWrapper	createResultSetWrapper(
	BasicStatementWrapper    statementWrapper,
	ResultSet				resultSet,
	BaseConnectionWrapper	connectionWrapper)
throws SQLException
{
	ResultSetWrapper wrapper = null;

	try
	{
		wrapper =
			(ResultSetWrapper) Class.forName(
resultSetWrapperClassName).newInstance();
		wrapper.init(statementWrapper, resultSet, connectionWrapper);
	}
	catch(Exception	e) { }
		// return null

	return wrapper;
}

@Override
public	ResultSetWrapper	createSimpleResultSetWrapper(
	ResultSet				resultSet,
	BaseConnectionWrapper	connectionWrapper)
throws SQLException
{
	ResultSetWrapper wrapper = null;

	try
	{
		wrapper =
			(ResultSetWrapper) Class.forName(
resultSetWrapperClassName).newInstance();
		// The simple form is initialized without a statement wrapper, unlike
		// createResultSetWrapper.
		wrapper.initSimple(resultSet, connectionWrapper);
	}
	catch(Exception	e) { }
		// return null

	return wrapper;
}

@Override
public	BasicStatementWrapper	createStatementWrapper(
	BaseConnectionWrapper	connectionWrapper,
	Statement				statement)
{
	BasicStatementWrapper wrapper = null;

	try
	{
		wrapper =
			(BasicStatementWrapper) Class.forName(
statementWrapperClassName).newInstance();
		wrapper.init(connectionWrapper, statement);
	}
	catch(Exception	e)
	{
	}
		// return null

	return wrapper;
}

}
