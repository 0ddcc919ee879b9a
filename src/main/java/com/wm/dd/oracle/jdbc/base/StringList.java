package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.util.ObjectList;

/**
 * A list of strings, served row by row by StringListCursor.
 */
public class StringList
{
	private static String footprint = "$Revision$";
	
	/**
	 * Strings are kept in the order they were added, and get uses the same zero-based index.
	 */
	ObjectList items;
	
	public StringList() {
		items = new ObjectList();
	}
	
	public void add(String o) {
		items.add(o);
	}
	
	public String get(int i) {
		return (String)items.get(i);
	}
	
	public int size() {
		return items.size();
	}
}
