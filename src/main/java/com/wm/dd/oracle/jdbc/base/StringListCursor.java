package com.wm.dd.oracle.jdbc.base;

import java.sql.SQLException;

//Row source that serves the strings of a StringList, one per row
public class StringListCursor extends RowSource
{
	private static String footprint = "$Revision$";
	
	private StringList source;
	
	public StringListCursor(StringList source) {
		this.source = source;
		
		// The row count is taken from the list once, so strings added later are never served.
		currentRow = 0;
		rowCount = source.size();
	}
	
	@Override
	public void close()
	  throws SQLException {
	}

	//One column of text
	@Override
	public ColumnList getColumns() {
		BaseColumnInfo column = new BaseColumnInfo();
		column.init();
		column.signed = false;
		column.name = "";
		column.position = 1;
		column.dataType = java.sql.Types.VARCHAR;
		column.dataTypeCode = 10;
		ColumnList columns = new ColumnList();
		columns.add(column);
		return columns;
	}

	@Override
	public int getSourceType() {
		return 2;
	}
	
	//The current row is one-based, so the list index is one less
	@Override
	public BaseData getDatum(int irow, int icol)
	  throws SQLException {
		// Only the current row is used, so irow and icol have no effect.
		return datumFactory.create(10, DatumType.STRING, source.get(currentRow - 1));
	}
}
