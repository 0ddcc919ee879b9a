/*
 * Exposes a ColumnList as rows: the row count is the list size, and each requested column of the
 * current row becomes a datum made from one ColumnInfo field.
 */
package com.wm.dd.oracle.jdbc.base;

import java.sql.SQLException;

public
class	ColumnRowSource
extends		RowSource
{
private	static	String	footprint = "$Revision$";

private	ColumnList			columns;

public					ColumnRowSource(ColumnList columns)
{
	this.columns = columns;
	currentRow = 0;
	rowCount = columns.size();
}

@Override
public				void    close() throws SQLException
{
	// nothing to release
}

@Override
public	int		getSourceType()
{
	return	2;
}

@Override
public	BaseData	getDatum(
int    i,
int col)
throws	SQLException
{
	// currentRow is already incremented
	ColumnInfo info = columns.get(currentRow - 1);
	BaseData	datum = null;
	
	// Column 1 gives the name, 2 the position, 3 the type name and 4 the description; any other
	// index returns null.
	switch (i)
	{
		case 1:
			datum = datumFactory.create(
      10, DatumType.DEFAULT, info.name);
			break;
		case 2:
			datum = datumFactory.create(
      4, DatumType.DEFAULT, info.position);
			break;
		case 3:
			datum = datumFactory.create(
        10, DatumType.DEFAULT, info.typeName);
			break;
		case 4:
			datum = datumFactory.create(
        10, DatumType.DEFAULT, info.description);
			break;
		default:
			break;
	}
	
	return	datum;
}

}
