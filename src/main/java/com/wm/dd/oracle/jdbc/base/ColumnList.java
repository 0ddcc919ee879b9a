/*
 * Keeps ColumnInfo entries in insertion order in an untyped ObjectList and casts them back when
 * fetched by index.
 */
package com.wm.dd.oracle.jdbc.base;

public
class	ColumnList
{
private	static	String	footprint = "$Revision$";

com.wm.dd.oracle.util.ObjectList  items = new com.wm.dd.oracle.util.ObjectList();

public void add(ColumnInfo info) { items.add(info); }

public ColumnInfo get(int i) { return (ColumnInfo) items.get(i); }

public int size() { return items.size(); }

} // end of class ColumnList
