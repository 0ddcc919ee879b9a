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
} // end of class ColumnInfo
