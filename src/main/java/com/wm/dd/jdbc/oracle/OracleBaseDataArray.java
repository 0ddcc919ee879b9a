/*
 * Holds an array value as a BaseData array of elements, together with the OracleTypeArray that
 * describes the element type. A negative length at construction marks the value SQL NULL and
 * leaves elements null; setNull and free also drop elements. Nearly every reader checks elements
 * for null first and then returns null, false or zero. The scalar getters read only the first
 * element, while getObject and getObjectRef wrap the whole value in an ObjectRef bound to the
 * connection.
 */
package com.wm.dd.jdbc.oracle;

import com.wm.dd.oracle.jdbc.base.BaseConnection;
import com.wm.dd.oracle.jdbc.base.BaseDataArray;
import com.wm.dd.oracle.jdbc.base.BaseExceptions;
import com.wm.dd.oracle.jdbc.base.BaseData;
import com.wm.dd.oracle.jdbc.base.DatumValue;
import com.wm.dd.oracle.jdbc.base.ObjectRef;
import com.wm.dd.oracle.jdbc.base.ReferenceSource;
import com.wm.dd.oracle.util.CharsetConverter;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.Map;

/**
 * A ARRAY datum.
 */
public class OracleBaseDataArray extends BaseDataArray
{
    private static String footprint = "$Revision$";

//----------------------------------------------------------------------------
// INSTANCE VARIABLES
//----------------------------------------------------------------------------
    public BaseData[] elements;
    /**
     * Describes the element type; getElementTypeCode, getBaseType and getBaseTypeName dereference
     * it, so they must not run after free() has cleared it.
     */
    OracleTypeArray arrayType;
    ReferenceSource descriptor;

//----------------------------------------------------------------------------
// CONSTRUCTOR METHODS
//----------------------------------------------------------------------------

    public OracleBaseDataArray (OracleTypeArray type, int len,
                                BaseConnection con)
    {
        // len 0 gives a non-null empty array, which is not NULL; len -1 leaves elements null and
        // sets isNull. The slots of a new array start null.
        this.arrayType = type;

        // If the len is less than zero, that implies that this is to
        // be a NULL Array object.
        if (len >= 0)
            elements = new BaseData[len];
        else
            isNull = true;

        this.type = 22;
        connection = con;
    }

    public OracleBaseDataArray (OracleTypeArray type, BaseData[] val,
                              BaseConnection con)
    {
        // Keeps the caller's array itself, not a copy, and does not set isNull even when val is
        // null; a null val still makes the getters return their empty results.
        this.arrayType = type;
        this.elements = val;
        this.type = 22;
        connection = con;
    }

    /** Returns the type of the first element, or 0 if there is none.
     */
    @Override
    public int getElementType()
    {
        // The first slot decides the reported type, so an empty array and an unfilled first slot
        // both give 0.
        if( this.elements != null && this.elements.length > 0 &&
           this.elements[0] != null )
            return this.elements[0].getType();
        else
            return 0;
    }

    /**
     * Returns the OracleType(Int) for the elements of this Array
     */
    @Override
    public int getElementTypeCode()
    {
        // Reads the declared element type from arrayType, so unlike getElementType it answers for
        // an empty or NULL array.
        return this.arrayType.elementType.typeCode;
    }

    @Override
    public void setNull(int val) throws SQLException
    {
        /** If we are setting this null, then our type has to 
        match the type of the BaseDatum that we are setting -
        before the state change to Null **/
        if ( this.type != val )
            throw new SQLException( "It is a development-time error to specify this type to 'setNull' on this BaseData object.", "HY000" );

        // val has just been checked to equal the current type, so type does not really change;
        // dropping elements and cachedValue makes every later read see the NULL state.
        isNull = true;
        this.type = val;
        elements = null;
        modified = true;
        cachedValue = null;
    }

    @Override
    public void free()
    {
        // Clearing each slot before dropping the array also empties an array passed to the second
        // constructor, because that array is shared with the caller.
        if (elements != null)
            for (int i = 0; i < elements.length; i++)
                elements[i] = null;

        elements       = null;
        arrayType      = null;
    }

//----------------------------------------------------------------------------
// METHODS OF RELATED TO "Object"
//----------------------------------------------------------------------------
    @Override
    public Object getObject() throws SQLException
    { return new ObjectRef(connection, this); }

    @Override
    public Object[] toObjectArray()
    {
        // A NULL value yields an empty array rather than null; otherwise the result holds the same
        // element objects, not copies of them.
        if (elements == null)
            return new Object[0];
        else
        {
            Object arr[] = new Object[elements.length];

            for (int i=0; i<arr.length; i++)
                arr[i] = elements[i];

            return arr;
        }
    }

    public Object getArray(Map map)
    {
        return null;
    }

    public Object getArray(long index, int count)
    {
        // index is 1-based: index 1 with count 2 copies elements[0] and elements[1]. elements must
        // be non-null and index-1+count must not exceed its length, or an array index exception is
        // thrown.
        Object arr[] = new Object[count];

        for (int i=0; i<count; i++)
            arr[i] = elements[(int)index-1+i];

        return arr;
    }

//----------------------------------------------------------------------------
// METHODS OF RELATED TO "Array"
//----------------------------------------------------------------------------
    public int getBaseType()
    { return arrayType.elementType.typeCode; }

    public String getBaseTypeName()
    { return arrayType.elementType.typeName; }

    public Object getArray(long index, int count, Map map)
    {
        return null;
    }

    public ResultSet getResultSet()
    {
        return null;
    }

    public ResultSet getResultSet(Map map)
    {
        return null;
    }

    public ResultSet getResultSet(long index, int count)
    {
        return null;
    }

    public ResultSet getResultSet(long index, int count, Map map)
    {
        return null;
    }

    // Value getters delegate to the first element.

    @Override
    public ObjectRef getObjectRef(int no, BaseExceptions ex)
    {
        // Any non-NULL value wraps the whole array, not just its first element.
        if (elements == null) return null;
        return new ObjectRef(connection, this);
    }

    @Override
    public String getString(int no, BaseExceptions ex) throws SQLException
    {
        if (elements == null) return null;
        // Passes -1 to the element instead of no. Here and in the getters below, a non-null but
        // empty array or an unfilled first slot makes elements[0] fail instead of returning the
        // empty result.
        return elements[0].getString(-1, ex);
    }

    @Override
    public BigDecimal getBigDecimal(BaseExceptions ex) throws SQLException
    {
        if (elements == null) return null;
        return elements[0].getBigDecimal(ex);
    }

    @Override
    public boolean getBoolean(BaseExceptions ex) throws SQLException
    {
        if (elements == null) return false;
        return elements[0].getBoolean(ex);
    }

    @Override
    public byte getByte(BaseExceptions ex) throws SQLException
    {
        if (elements == null) return 0;
        return elements[0].getByte(ex);
    }

    @Override
    public byte[] getBytes(int no, CharsetConverter converter,
                                         BaseExceptions ex)
        throws SQLException
    {
        if (elements == null) return null;
        return elements[0].getBytes(no, converter, ex);
    }

    @Override
    public short getShort(BaseExceptions ex) throws SQLException
    {
        if (elements == null) return 0;
        return elements[0].getShort(ex);
    }

    @Override
    public int getInt(BaseExceptions ex) throws SQLException
    {
        if (elements == null) return 0;
        return elements[0].getInt(ex);
    }

    @Override
    public long getLong(BaseExceptions ex) throws SQLException
    {
        if (elements == null) return 0L;
        return elements[0].getLong(ex);
    }

    @Override
    public float getFloat(BaseExceptions ex) throws SQLException
    {
        if (elements == null) return (float) 0.0;
        return elements[0].getFloat(ex);
    }

    @Override
    public double getDouble(BaseExceptions ex) throws SQLException
    {
        if (elements == null) return 0.0;
        return elements[0].getDouble(ex);
    }

    @Override
    public Date getDate(int no, BaseExceptions ex) throws SQLException
    {
        if (elements == null) return null;
        return elements[0].getDate(no, ex);
    }

    @Override
    public Time getTime(int no, BaseExceptions ex) throws SQLException
    {
        if (elements == null) return null;
        return elements[0].getTime(no, ex);
    }

    @Override
    public DatumValue getTimestamp(int no, BaseExceptions ex) throws SQLException
    {
        if (elements == null) return null;
        return elements[0].getTimestamp(no, ex);
    }

    @Override
    public InputStream getBinaryStream(int type, BaseConnection con,
                                             BaseExceptions ex)
        throws SQLException
    {
        // The type argument is passed through unchanged, not replaced by this object's own type.
        if (elements == null) return null;
        return elements[0].getBinaryStream(type, con, ex);
    }

    @Override
    public Reader getCharacterStream(int type, BaseConnection con,
                                           BaseExceptions ex, boolean a_flag)
        throws SQLException
    {
        if (elements == null) return null;
        return elements[0].getCharacterStream(type, con, ex, a_flag);
    }

}
