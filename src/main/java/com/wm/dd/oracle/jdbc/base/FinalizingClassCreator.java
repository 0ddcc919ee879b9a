package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.jdbcx.base.BaseConnectionWrapper;
import com.wm.dd.oracle.jdbcx.base.DatabaseMetaDataWrapperBase;
import com.wm.dd.oracle.jdbcx.base.ResultSetWrapperBase;
import com.wm.dd.oracle.jdbcx.base.StatementWrapperBase;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Builds wrappers by loading the classes named below through reflection, so they are resolved only
 * when a wrapper is first asked for. A class that cannot be loaded, instantiated or cast yields
 * null instead of an exception.
 */
public 
class	FinalizingClassCreator
extends		ReflectiveClassCreator
{
private	static	String	footprint = "$Revision$";

/**
 * Loaded again on every createStatementWrapper call. The class needs an accessible no-argument
 * constructor and must be a StatementWrapperBase.
 */
static	String	statementWrapperClassName =
	"com.wm.dd.oracle.jdbcx.base.BaseStatementWrapper40WithFinalize";

static	String	resultSetWrapperClassName =
	"com.wm.dd.oracle.jdbcx.base.BaseResultSetWrapper40WithFinalize";

static	String	databaseMetaDataWrapperClassName =
    "com.wm.dd.oracle.jdbcx.base.BaseDatabaseMetaDataWrapper40WithFinalize";

public			FinalizingClassCreator()
{
}

@Override
public	DatabaseMetaDataWrapperBase	createDatabaseMetaDataWrapper(
    DatabaseMetaData                    databaseMetaData,
    BaseConnectionWrapper               connectionWrapper )
{
	DatabaseMetaDataWrapperBase      wrapper = null;

	try
	{
		// The reflective path cannot pass constructor arguments, so the wrapper is built empty and
		// bound by initialize afterwards.
		wrapper =
			(DatabaseMetaDataWrapperBase) Class.forName(
    databaseMetaDataWrapperClassName).newInstance();
		wrapper.initialize(databaseMetaData, connectionWrapper);
	}
	catch(Exception  e)
	{
		// return null
	}

	return	wrapper;
}

@Override
public	ResultSetWrapperBase	createResultSetWrapper(
	StatementWrapperBase    statementWrapper,
	ResultSet				resultSet,
	BaseConnectionWrapper	connectionWrapper)
throws SQLException
{
	ResultSetWrapperBase wrapper = null;

	try
	{
		wrapper =
			(ResultSetWrapperBase) Class.forName(
resultSetWrapperClassName).newInstance();
		wrapper.initialize(statementWrapper, resultSet, connectionWrapper);
	}
	catch(Exception	e) { }
		// return null

	return wrapper;
}

@Override
public	ResultSetWrapperBase	createSimpleResultSetWrapper(
	ResultSet				resultSet,
	BaseConnectionWrapper	connectionWrapper)
throws SQLException
{
	ResultSetWrapperBase wrapper = null;

	try
	{
		wrapper =
			(ResultSetWrapperBase) Class.forName(
resultSetWrapperClassName).newInstance();
		wrapper.initialize(resultSet, connectionWrapper);
	}
	catch(Exception	e) { }
		// return null

	return wrapper;
}

@Override
public	StatementWrapperBase	createStatementWrapper(
	BaseConnectionWrapper	connectionWrapper,
	Statement				statement)
{
	StatementWrapperBase wrapper = null;

	try
	{
		wrapper =
			(StatementWrapperBase) Class.forName(
statementWrapperClassName).newInstance();
		wrapper.initialize(connectionWrapper, statement);
	}
	catch(Exception	e)
	{
	}
		// return null

	return wrapper;
}

}
