/*
 * Presents a struct descriptor as a JDBC Struct, converting the descriptor's attribute data into
 * Java objects when asked, with the connection supplying what the conversion needs.
 */
package com.wm.dd.oracle.jdbc.base;

import java.sql.SQLException;
import java.sql.Struct;
import java.util.Map;

public class ObjectStruct
  implements Struct {
	StructDescriptor descriptor;
	private BaseConnection connection;
	
	public ObjectStruct(BaseConnection c,
						StructDescriptor d) {
		connection = c;
		descriptor = d;
	}
	
	//Converts each attribute datum of the descriptor to a Java object;
	//a missing or null datum gives null
	public Object[] getAttributes()
	  throws SQLException {

		int attrCount = descriptor.getAttributeCount();
		Object[] attribs = new Object[attrCount];
		// Fetched once before the loop and handed to each attribute's conversion.
		BaseExceptions exceptions = connection.exceptions;
		for (int j = 0; j < attrCount; j++) {
			BaseData attr = descriptor.getAttribute(j);
			if (attr == null || attr.isNull()) {
				attribs[j] = null;
			}
			else {
				// The attribute's declared type, mapped by BaseData.mapType, chooses the Java type
				// of the result.
				attribs[j] = attr.getTypedObject(BaseData.mapType(descriptor.getAttributeType(j)), Integer.MAX_VALUE, -9999, connection, exceptions);
			}
		}
		return attribs;
	}

	public Object[] getAttributes(Map map)
	throws SQLException {
		return null;
	}
	
	public String getSQLTypeName()
	  throws SQLException {
		return descriptor.getSQLTypeName();
	}
	
	public StructDescriptor getDescriptor() {
		return descriptor;
	}
}
