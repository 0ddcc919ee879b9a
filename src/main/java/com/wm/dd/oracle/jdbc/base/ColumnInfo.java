package com.wm.dd.oracle.jdbc.base;

/**
 * Mutable holder. ColumnRowSource.getDatum serves its four fields as datum indexes 1 to 4.
 */
public
class	ColumnInfo
{
private	static	String	footprint = "$Revision$";

public	String		name; // column name
public	Integer		position; // column position
public	String		typeName; // column type name
public	String		description; // column description
public	int		dataType; // java.sql.Types code
public	String		schemaName; // schema of the column's table
public	String		tableName; // the column's table
public	int		nullable = 2; // a ResultSetMetaData nullability
public	boolean		autoIncrement; // whether its default takes the next value of a sequence
} // end of class ColumnInfo
