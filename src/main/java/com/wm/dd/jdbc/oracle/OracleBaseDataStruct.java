/*
 * Holds a structured object value as one BaseData slot per attribute, sized from the attribute
 * list of its OracleTypeStruct. A NULL value keeps attributes null, so getAttributeCount returns 0
 * and getAttributes returns null, while getAttributeType and getSQLTypeName read only the type
 * description and still answer. getObject wraps the value in an ObjectStruct bound to the
 * connection.
 */
package com.wm.dd.jdbc.oracle;

import com.wm.dd.oracle.jdbc.base.BaseConnection;
import com.wm.dd.oracle.jdbc.base.BaseData;
import com.wm.dd.oracle.jdbc.base.ObjectStruct;
import com.wm.dd.oracle.jdbc.base.ReferenceSource;
import com.wm.dd.oracle.jdbc.base.StructDescriptor;

import java.sql.SQLException;
import java.util.Map;

public class OracleBaseDataStruct extends StructDescriptor
{
    private static String footprint = "$Revision$";
//----------------------------------------------------------------------------
// INSTANCE VARIABLES
//----------------------------------------------------------------------------
    public BaseData[] attributes;
    OracleTypeStruct structType;

//----------------------------------------------------------------------------
// CONSTRUCTOR METHODS
//----------------------------------------------------------------------------
    public OracleBaseDataStruct(OracleTypeStruct st,
                                boolean isNull, BaseConnection con)
    {
        this.structType = st;

        // Slots start null, one per entry of structType.attributeTypes and in the same order.
        if (isNull)
            this.isNull = true;
        else
            attributes = new BaseData[st.attributeTypes.size()];

        this.type  = 23;
        setConnection( con );
    }

//----------------------------------------------------------------------------
// STATE MANAGEMENT METHODS
//----------------------------------------------------------------------------

    @Override
    public void setNull( int val ) throws SQLException
    {
        /** If we are setting this null, then our type has to 
        match the type of the BaseDatum that we are setting -
        before the state change to Null **/
        if ( this.type != val )
            throw new SQLException( "It is a development-time error to specify this type to 'setNull' on this BaseData object.", "HY000" );

        // As in the array datum, val must already equal the type, and dropping attributes and
        // cachedValue makes later reads see NULL.
        isNull = true;
        this.type = val;
        attributes = null;
        modified = true;
        cachedValue = null;
    }

    @Override
    public int getAttributeType(int index)
    { 
        // index is 0-based into the declared attribute types, so this answers even when the value
        // is NULL.
        return ((OracleTypeDescription)
                structType.attributeTypes.get(index)).typeCode;
    }
    
    @Override
    public Object getObject()
        throws SQLException
    { return new ObjectStruct(connection, this); }
    
    @Override
    public int getAttributeCount()
    {
        if (attributes==null) return 0;
        return attributes.length;
    }
    
    public ObjectStruct getNestedArray(ReferenceSource source)
        throws SQLException
    {
        // Fails with SQLSTATE HY000 whatever the argument is.
        throw new SQLException(
            "It is a development-time error to call 'getArray' on this BaseData object.", "HY000" );
    }
    
    /**
     * no is 0-based and is not checked; on a NULL value attributes is null, so this throws.
     */
    @Override
    public BaseData getAttribute(int no)
        throws SQLException
    { return attributes[no]; }
    
    public Object[] getAttributes()
    {
        // Unlike toObjectArray in the array datum, a NULL value returns null here; the copy shares
        // the attribute objects.
        if (attributes==null) return null;
        Object arr[] = new Object[attributes.length];

        for (int i=0; i<arr.length; i++)
            arr[i] = attributes[i];
        return arr;
    }

    public Object[] getAttributes(Map map)
    {
        return null;
    }

    @Override
    public String getSQLTypeName()
    {
        // Joins schema and object name with an unquoted dot, so HR and ADDR_T give HR.ADDR_T.
        return structType.schemaName + "." + structType.objectName;
    }

}
