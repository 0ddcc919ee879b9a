/*
 * Turns one column's describe data into JDBC column metadata and a value holder. The constructor
 * fills the name and nullability, substitutes the connection's database or national charset when
 * the described charset id is 0, then switches on the Oracle type code to set the JDBC type,
 * native type name, precision, scale, display size and the byte size of the value buffer, and
 * finally obtains the value holder from the connection. applyAccessor then chooses the packet
 * accessor for that holder. getCharsetName maps the charset id to a Java charset name, and
 * parseColumnName may replace the name using select-list tokens.
 */
package com.wm.dd.jdbc.oracle;

import com.wm.dd.oracle.jdbc.base.BaseColumnInfo;
import com.wm.dd.oracle.jdbc.base.CharUtil;
import com.wm.dd.oracle.jdbc.base.BaseData;
import com.wm.dd.oracle.util.CharsetConverter;
import com.wm.dd.oracle.util.ObjectList;

import java.sql.SQLException;

public class OracleColumn extends BaseColumnInfo
{
    private static String footprint = "$Revision$";

    /**
     * Oracle's own type code, which drives the constructor's switch; dataTypeCode holds what
     * BaseData.mapType derives from it.
     */
    public int typeCode;
    /**
     * Byte size of the value buffer handed to createData; at least 1 after construction, and
     * Integer.MAX_VALUE for LONG and LONG RAW.
     */
    public int dataSize;
    /**
     * Even a NUMBER with a positive scale gets 0 here; the scale itself is kept in scale.
     */
    public int decimalDigits;
    /**
     * After construction, a described value of 0 has been replaced by the connection's database or
     * national charset id.
     */
    public int charsetId;
    /**
     * The code treats form 2 as the national charset (nvarchar2, nchar, nclob) and form 1 as the
     * database charset.
     */
    public int charsetForm;
    public String schemaName;
    public String typeName;
    public BaseData dataValue;
    /**
     * Refers to the same object as dataValue; it is the OracleData view that applyAccessor
     * configures.
     */
    public OracleData data;
    /**
     * True for type codes 112, including nclob, and 113; BFILE stays false.
     */
    public boolean isLobColumn = false;
    
    // States of the select-list item parser in parseColumnName
    private static final int KIND_START = 0;
    private static final int KIND_NAME = 1;
    private static final int KIND_DOT = 2;
    private static final int KIND_AS = 3;
    private static final int KIND_NAME_SPACE = 4;
    private static final int KIND_ALIAS = 5;
    private static final int KIND_AS_SPACE = 6;
    
    public OracleColumn 
    ( int colType, 
      String name, 
      int dataIntSize, 
      int prec, 
      int precBytes,
      int scale, 
      int isNullable,
      int csId, 
      int csForm, 
      String schemaName,
      String typeName,
      OracleImplConnection con,
      CharsetConverter converter) throws SQLException
    {
        // init() runs first so the assignments below overwrite whatever it sets, not the other way
        // round.
        super.init();

        this.typeCode = colType;
        this.dataTypeCode = BaseData.mapType(colType);
        // Any positive described value counts as nullable; 0 and negatives map to 0.
        this.nullable = (isNullable > 0) ? 1 : 0;
        this.name = name;
        // label starts equal to name; parseColumnName later compares an alias against label and
        // may change only name.
        this.label = name;
        this.schemaName = schemaName;
	    this.typeName = typeName;

        // Normalize the charset code
        if (csId == 0) {
            // For example csId 0 with csForm 1 takes con.dbCharsetId, while with any other form,
            // including 2, it takes con.nationalCharsetId.
            if (csForm == 1) {
                csId = con.dbCharsetId;
            } else {
                csId = con.nationalCharsetId;
            }
        }

	    this.charsetId = csId;
        this.charsetForm = csForm;
        this.converter = converter;

        // Use a Null data accessor if data size is zero, except for LONG and LONG RAW.
        if (dataIntSize == 0 && this.typeCode != 8 && this.typeCode != 24)
            this.dataValue = new OracleDataNull( con );

        // The switch still runs for zero-size columns so their metadata is filled in; only the
        // later createData call is skipped, because dataValue is already set.
        switch (this.typeCode) {
            case 1: // VARCHAR2
                // National form reports NVARCHAR unless the connection maps national types to
                // plain ones; CHAR and CLOB repeat the same rule.
                if( this.charsetForm == 2 )
                {
                    this.nativeTypeName = "nvarchar2";
                    this.setType( con.connection.mapNationalTypesToPlain() ? java.sql.Types.VARCHAR
                                                       : java.sql.Types.NVARCHAR );
                }
                else
                {
                    this.nativeTypeName = "varchar2";
                    this.setType( java.sql.Types.VARCHAR );
                }
                this.dataSize = dataIntSize;
		        // Display size and precision come from precBytes, while dataSize starts at the
		        // described byte size and may be enlarged below.
		        this.displaySize = precBytes;
                this.precision = precBytes;
                this.scale = 0;
                this.caseSensitive = true;
                this.signed = false;
                this.decimalDigits = this.scale;
                // Scale the buffer size when the data needs charset conversion
                if( con.clientCharsetId != con.dbCharsetId )
                {
                    // The client/database mismatch is tested first and uses the connection's
                    // converter; for example precBytes 100 with at most 3 bytes per character
                    // gives a 300-byte buffer.
                    this.dataSize = precBytes * con.charsetConverter.getMaxBytesPerChar();
                }
                else if( this.charsetForm == 1 && this.charsetId != con.dbCharsetId ||
                         this.charsetForm == 2 && this.charsetId != con.nationalCharsetId)
                {
                    // Reached only when client and database charsets match but the column's
                    // charset differs from the one for its form; the column's own converter then
                    // sets the per-character width.
                    this.dataSize = precBytes * this.converter.getMaxBytesPerChar();
                }
                break;

            case 2: // NUMBER
            {
                // Every NUMBER gets the same 22-byte buffer, whatever its declared precision.
                this.dataSize = 22;

                // ext starts as the connection's float-as-decimal setting and is forced true for a
                // NUMBER with a declared precision or scale, which therefore always reports
                // DECIMAL.
                boolean ext = con.floatAsDecimal();
                // A non-zero prec with scale -127 is treated as float. As decimal, precision is
                // prec * .30103 truncated and scale stays -127, so prec 126 gives precision 37 and
                // display size 38 + 127 = 165; otherwise it reports DOUBLE with precision 15 and
                // display size 25.
                if (prec != 0 && scale == -127) {
                    this.nativeTypeName = "float";
                    if (ext) {
                        this.precision = (int) (prec * .30103);
                        this.scale = -127;
                    } else {
                        this.precision = 15;
                        this.scale = 0;
                    }
                } else {
                    // prec 0 with scale -127 or 0 reports DECIMAL with display size 40 and breaks
                    // early, so decimalDigits keeps whatever init() left; precision mode 1 reports
                    // 38 and 127, any other mode 0 and 0.
                    if (prec == 0 && (scale == -127
                       || scale == 0)) {
                        this.nativeTypeName      = "number";
                        this.setType( java.sql.Types.DECIMAL );
                        this.displaySize = 40;
                        
                        if (con.numberPrecisionMode() == 1) {
                            this.precision = 38;
                            this.scale = 127;
                        } else {
                            this.precision = 0;
                            this.scale = 0;
                        }
                        break;
                    } else {
                        // Any other combination, such as prec 0 with scale 5 or prec 10 with scale
                        // 2, keeps the described precision and scale.
                        this.nativeTypeName = "number";
                        this.precision = prec;
                        this.scale = scale;
                        ext = true;
                    }
                }
                
                if (ext) {
                    this.setType( java.sql.Types.DECIMAL );
                    // Display size is precision + 1 (22 when precision is 0), plus 1 for a
                    // positive scale and plus the magnitude of a negative one; NUMBER(10,2) gives
                    // 12, NUMBER(5,-3) gives 9, and prec 0 with scale 5 gives 23.
                    this.displaySize = 
                    (this.precision == 0) 
                      ? 22 
                      : (this.precision + 1 );
                    if (this.scale > 0)
                        this.displaySize += 1;
                    if (this.scale < 0)
                        this.displaySize -= this.scale;
                } else {
                    this.setType( java.sql.Types.DOUBLE );
                    this.displaySize = 25;
                }
                
                this.decimalDigits = 0;
                break;
            }

            case 8: // LONG
                // LONG is exempt from the zero-size null holder above and, in applyAccessor, from
                // the accessor that reads nothing.
                this.setType(java.sql.Types.LONGVARCHAR);
                this.nativeTypeName = "long";
                this.precision = Integer.MAX_VALUE;
                this.displaySize = Integer.MAX_VALUE;
                this.scale = 0;
                this.caseSensitive = true;
                this.signed = false;
                this.searchability = 1;
                this.dataSize = Integer.MAX_VALUE;
                this.decimalDigits = this.scale;
                break;

            case 11: // ROWID
            case 104:
                this.setType(java.sql.Types.VARCHAR);
                this.nativeTypeName = "rowid";
                // Only a column named exactly ROWID, compared case-sensitively, is forced
                // non-nullable; other rowid columns keep the described nullability.
                if (this.name.compareTo( "ROWID" ) == 0)
                    this.nullable = 0;
                this.precision = 18;
                this.displaySize = 18;
                this.scale = 0;
                this.signed = false;
                this.writable = false;
                this.caseSensitive = true;
                this.dataSize = 18;
                this.decimalDigits = this.scale;
                break;

            case 12: // DATE
                // Reports TIMESTAMP with 19 characters when the connection maps dates to
                // timestamps, otherwise DATE with 10; the 7-byte buffer is the same either way.
                if( con.dateAsTimestamp ){
                    this.setType( java.sql.Types.TIMESTAMP );
                    this.precision = 19;
                    this.displaySize = 19;
                }
                else{
                    this.setType( java.sql.Types.DATE );
                    this.precision = 10;
		            this.displaySize = 10;
                }
                this.nativeTypeName = "date";
                this.scale = 0;
                this.dataSize = 7;
                this.decimalDigits = 0;
                this.signed = false;
                break;

            case 23: // RAW
                this.setType(java.sql.Types.VARBINARY);
                this.nativeTypeName = "raw";
                // Precision is the described byte length and display size doubles it, so 16 bytes
                // give 32.
                this.precision = dataIntSize;
                this.displaySize = this.precision * 2;
                this.scale = 0;
                this.signed = false;
                this.dataSize = dataIntSize;
                this.decimalDigits = this.scale;
                break;

            case 24: // LONG RAW
                this.setType(java.sql.Types.LONGVARBINARY);
                this.nativeTypeName = "long raw";
                this.precision = java.lang.Integer.MAX_VALUE;
                this.displaySize = Integer.MAX_VALUE;
                this.scale = 0;
                this.signed = false;
                this.searchability = 1;
                this.dataSize = Integer.MAX_VALUE;
                this.decimalDigits = this.scale;
                break;

            case 96: // CHAR
                if( this.charsetForm == 2 )
                {
                    this.nativeTypeName = "nchar";
                    this.setType( con.connection.mapNationalTypesToPlain() ? java.sql.Types.CHAR
                                                       : java.sql.Types.NCHAR );
                }
                else
                {
                    this.nativeTypeName = "char";
                    this.setType( java.sql.Types.CHAR );
                }
                this.dataSize = dataIntSize;
		        this.displaySize = precBytes;
                this.precision = precBytes;
                this.scale = 0;
                this.caseSensitive = true;
                this.signed = false;
                this.decimalDigits = this.scale;
                // Scale the buffer size when the data needs charset conversion
                if( con.clientCharsetId != con.dbCharsetId )
                {
                    this.dataSize = precBytes * con.charsetConverter.getMaxBytesPerChar();
                }
                else if( this.charsetForm == 1 && this.charsetId != con.dbCharsetId ||
                         this.charsetForm == 2 && this.charsetId != con.nationalCharsetId)
                {
                    this.dataSize = precBytes * this.converter.getMaxBytesPerChar();
                }
                break;

            case 100: // BINARY_FLOAT
                this.setType(java.sql.Types.REAL);
                this.nativeTypeName = "binary_float";
                this.dataSize = 4;
                this.decimalDigits = this.scale;
                break;

            case 101: // BINARY_DOUBLE
                this.setType(java.sql.Types.DOUBLE);
                this.nativeTypeName = "binary_double";
                this.dataSize = 8;
                this.decimalDigits = this.scale;
                break;

            case 109: // user-defined type
                // User-defined types get a LOB-sized buffer; a null typeName leaves nativeTypeName
                // null and skips the XMLTYPE check.
                this.precision = Integer.MAX_VALUE;
                this.displaySize = Integer.MAX_VALUE;
                this.scale = 0;
                this.caseSensitive = true;
                this.signed = false;
                this.searchability = 1;
                this.dataSize = con.lobBufferSize;
                this.decimalDigits = this.scale;
                if( this.typeName == null ) {
                    this.nativeTypeName        = null;
                    break;
                }
                if ( this.typeName.equalsIgnoreCase("XMLTYPE") ) {
                    this.nativeTypeName = "XMLTYPE";
                    this.xmlType       = true;
                }
                else{
                    // Other types are named as schema and type each wrapped in double quotes and
                    // joined by a dot.
                    this.nativeTypeName = "\"" + this.schemaName + "\".\"" +
		                    this.typeName + "\"";
		        }
                break;

            case 112: // CLOB
                if( this.charsetForm == 2 )
                {
                    this.nativeTypeName = "nclob";
                    this.setType( con.connection.mapNationalTypesToPlain() ? java.sql.Types.CLOB
                                                       : java.sql.Types.NCLOB );
                }
                else
                {
                    this.nativeTypeName = "clob";
                    this.setType( java.sql.Types.CLOB );
                }
                this.precision = Integer.MAX_VALUE;
                this.displaySize = Integer.MAX_VALUE;
                this.scale = 0;
                this.caseSensitive = true;
                this.signed = false;
                this.searchability = 1;
                this.dataSize = con.lobBufferSize;
                this.decimalDigits = this.scale;
                break;

            case 113: // BLOB
                this.setType(java.sql.Types.BLOB);
                this.nativeTypeName = "blob";
                this.precision = Integer.MAX_VALUE;
                this.displaySize = Integer.MAX_VALUE;
                this.scale = 0;
                this.signed = false;
                this.searchability = 1;
                this.dataSize = con.lobBufferSize;
                this.decimalDigits = this.scale;
                break;

            case 114: // BFILE
                // Reports the same JDBC type as BLOB but is marked not writable.
                this.setType(java.sql.Types.BLOB);
                this.nativeTypeName = "bfile";
                this.precision = Integer.MAX_VALUE;
                this.displaySize = Integer.MAX_VALUE;
                this.scale = 0;
                this.signed = false;
                this.searchability = 1;
                this.writable = false;
                this.dataSize = con.lobBufferSize;
                this.decimalDigits = this.scale;
                break;

            case 180: // TIMESTAMP
                this.setType( java.sql.Types.TIMESTAMP );
                this.nativeTypeName = "timestamp";
                // Precision is 19, plus 1 and the scale when scale > 0, so scale 6 gives 26 and
                // scale 0 gives 19.
                this.precision = 19 + (scale > 0 ? 1 : 0) + scale;
                this.scale = scale;
                this.displaySize = this.precision;
                this.signed = false;
                this.dataSize = 11;
                this.decimalDigits = 0;
                break;

            case 181: // TIMESTAMP WITH TIME ZONE
                // Reported as TIMESTAMP it sizes like plain TIMESTAMP; reported as VARCHAR it adds
                // 7 more, so scale 6 gives 33, and the scale is reported as 0.
                if( con.timestampTzAsTimestamp )
                {
                    this.setType( java.sql.Types.TIMESTAMP );
                    this.precision = 19 + (scale > 0 ? 1 : 0) + scale;
                    this.scale = scale;
                    this.displaySize = this.precision;
                    this.signed = false;
                }
                else
                {
                    this.setType( java.sql.Types.VARCHAR );
                    this.precision = 19 + (scale > 0 ? 1 : 0) + scale + 7;
                    this.displaySize = this.precision;
                    this.scale = 0;
                    this.caseSensitive = true;
                    this.signed = false;
                }
                this.nativeTypeName = "timestamp with time zone";
                this.dataSize = 13;
                this.decimalDigits = 0;
                break;

            case 182: // INTERVAL YEAR TO MONTH
                // Intervals report CHAR with precision and scale copied from the describe data;
                // display size and decimalDigits are not set here.
                this.setType( java.sql.Types.CHAR );
                this.nativeTypeName = "interval year to month";
                this.dataSize = 5;
                this.precision = prec;
                this.scale = scale;
                break;

            case 183: // INTERVAL DAY TO SECOND
                this.setType( java.sql.Types.CHAR );
                this.nativeTypeName = "interval day to second";
                this.dataSize = 11;
                this.precision = prec;
                this.scale = scale;
                break;

            case 208: // UROWID
                // Unlike ROWID, every size comes from the described length.
                this.setType(java.sql.Types.VARCHAR);
                this.nativeTypeName = "urowid";
                this.dataSize = dataIntSize;
		        this.displaySize = dataIntSize;
                this.precision = dataIntSize;
                this.scale = 0;
                this.signed = false;
                this.writable = false;
                this.caseSensitive = true;
                this.decimalDigits = this.scale;
		        break;

            case 231: // TIMESTAMP WITH LOCAL TIME ZONE
                this.setType( java.sql.Types.TIMESTAMP );
                this.nativeTypeName = "timestamp with local time zone";
                this.precision = 19 + (scale > 0 ? 1 : 0) + scale;
                this.scale = scale;
                this.displaySize = this.precision;
                this.signed = false;
                this.dataSize = 11;
                this.decimalDigits = 0;
                break;

            default:
                // Unknown codes keep the JDBC type and sizes set by init(); dataSize stays 0 and
                // becomes 1 below.
                this.nativeTypeName = "unknown";
        }

        // Guarantees createData a buffer of at least 1 byte, for instance for unknown type codes,
        // which never set dataSize.
        if (this.dataSize == 0)
            this.dataSize = 1;

        if (this.dataValue == null)
            this.dataValue = con.createData
                (this.typeCode, this, this.dataSize);
        // Whichever holder was chosen must be an OracleData, or this cast throws
        // ClassCastException.
        this.data = (OracleData) this.dataValue;
        
        if (this.typeCode == 112 || 
            this.typeCode == 113) {
            isLobColumn = true;
        }
    }

    /**
     * Does nothing when data is null. Protocol 7 always gets fixedAccessor7. Otherwise a release
     * of at least 902000000L gets fixedAccessor92, which reads nothing, except for LONG and LONG
     * RAW, which, like earlier releases, get fixedAccessorBefore92; so release 902000000 with
     * VARCHAR2 gets fixedAccessor92 but with LONG gets fixedAccessorBefore92.
     */
    public void applyAccessor(boolean isO7, long releaseVersion)
    {
        if (this.data != null) {
            OracleAccessor accessor;
            if (isO7) {
                accessor = OracleAccessor.fixedAccessor7;
            } else {
                if ((releaseVersion >= 902000000L) && 
                    (this.typeCode != 8) &&
                    (this.typeCode != 24)) {
                    accessor = OracleAccessor.fixedAccessor92;
                } else {
                    accessor = OracleAccessor.fixedAccessorBefore92;
                }
            }
            this.data.setAccessor(accessor);
        }
    }
    

    /**
     * Several ids share one name, for example 5 and 90 both give IBM037, and any id not listed,
     * including 0, falls back to UTF-8.
     */
    @Override
    public String getCharsetName() 
    {
        String charset;

        switch (charsetId) 
        {
            case 1:
                charset = "us-ascii";
                break;
            case 2:
            case 31:
                charset = "iso-8859-1";
                break;
            case 4:
                charset = "IBM437";
                break;
            case 5:
                charset = "IBM037";
                break;
            case 6:
                charset = "IBM500";
                break;
            case 7:
                charset = "IBM01140";
                break;
            case 8:
                charset = "IBM285";
                break;
            case 9:
                charset = "IBM01146";
                break;
            case 10:
                charset = "IBM850";
                break;
            case 27:
                charset = "IBM01148";
                break;
            case 32:
                charset = "iso-8859-2";
                break;
            case 33:
                charset = "iso-8859-3";
                break;
            case 34:
                charset = "iso-8859-4";
                break;
            case 35:
                charset = "iso-8859-5";
                break;
            case 37:
                charset = "iso-8859-7";
                break;
            case 38:
                charset = "iso-8859-8";
                break;
            case 39:
                charset = "iso-8859-9";
                break;
            case 45:
                charset = "windows-1258";
                break;
            case 46:
                charset = "iso-8859-15";
                break;
            case 47:
                charset = "iso-8859-13";
                break;
            case 70:
                charset = "IBM420";
                break;
            case 90:
                charset = "IBM037";
                break;
            case 91:
                charset = "IBM500";
                break;
            case 92:
                charset = "IBM424";
                break;
            case 93:
                charset = "IBM1026";
                break;
            case 94:
                charset = "IBM871";
                break;
            case 95:
                charset = "IBM284";
                break;
            case 97:
                charset = "IBM01140";
                break;
            case 98:
                charset = "IBM01145";
                break;
            case 99:
                charset = "IBM01148";
                break;
            case 150:
                charset = "IBM852";
                break;
            case 152:
                charset = "IBM866";
                break;
            case 154:
                charset = "IBM862";
                break;
            case 155:
                charset = "IBM855";
                break;
            case 156:
                charset = "IBM857";
                break;
            case 160:
                charset = "IBM860";
                break;
            case 161:
                charset = "IBM861";
                break;
            case 170:
                charset = "windows-1250";
                break;
            case 171:
                charset = "windows-1251";
                break;
            case 174:
                charset = "windows-1253";
                break;
            case 175:
                charset = "windows-1255";
                break;
            case 177:
                charset = "windows-1254";
                break;
            case 178:
                charset = "windows-1252";
                break;
            case 179:
                charset = "windows-1257";
                break;
            case 180:
                charset = "IBM273";
                break;
            case 181:
                charset = "IBM280";
                break;
            case 182:
                charset = "IBM277";
                break;
            case 183:
                charset = "IBM278";
                break;
            case 184:
                charset = "IBM870";
                break;
            case 186:
                charset = "IBM297";
                break;
            case 189:
                charset = "IBM01141";
                break;
            case 190:
                charset = "IBM865";
                break;
            case 197:
                charset = "IBM775";
                break;
            case 198:
                charset = "IBM01142";
                break;
            case 199:
                charset = "IBM01143";
                break;
            case 200:
                charset = "IBM01144";
                break;
            case 208:
                charset = "IBM01147";
                break;
            case 301:
                charset = "IBM870";
                break;
            case 312:
                charset = "IBM1026";
                break;
            case 315:
                charset = "IBM424";
                break;
            case 316:
                charset = "IBM870";
                break;
            case 320:
                charset = "IBM420";
                break;
            case 351:
            case 352:
                charset = "MACINTOSH";
                break;
            case 385:
                charset = "IBM869";
                break;
            case 390:
                charset = "IBM863";
                break;
            case 560:
                charset = "windows-1256";
                break;
            case 829:
            case 830:
            case 831:
            case 837:
                charset = "euc-jp";
                break;
            case 832:
            case 834:
            case 838:
                charset = "ibm-943_P14A-2000";
                break;
            case 840:
                charset = "euc-kr";
                break;
            case 850:
            case 852:
                charset = "GBK";
                break;
            case 865:
                charset = "Big5";
                break;
            case 9996:
                charset = "hz-gb-2312";
                break;
            case 9997:
                charset = "iso-2022-kr";
                break;
            case 9999:
                charset = "iso-2022-jp";
                break;
            default:
                charset = "UTF-8";
                break;
        }
        
        return charset;
    }
    
    // Takes the real column name from a "name [AS] alias" select-list item
    // whose alias matches this column's label.
    void parseColumnName(ObjectList tokens) throws SQLException {
        // Each token must be non-empty, because only its first character is examined to classify
        // it; a quoted token is expected to keep both quote marks.
        int tokenCount = tokens.size();
        char c0;
        int i;
        // kind is the parser state; any token that does not fit the current state returns at once
        // and leaves name unchanged.
        int kind = KIND_START;
        String s = null;
        String alias = null;
        String fieldName = null;
        
        for (i = 0; i < tokenCount; i++) {
            s = (String) tokens.get(i);
            c0 = s.charAt(0);
            
            switch (kind) {
            case KIND_START:
            case KIND_DOT:
                if (CharUtil.isWhitespace(c0))
                    continue;
                
                if (CharUtil.isIdentifierStart(c0) || c0 == '"') {
                    // After a dot the next name part overwrites fieldName, so for t.col only col
                    // is kept.
                    fieldName = s;
                    kind = KIND_NAME;
                    continue;
                }
                
                return;                    
            
            case KIND_NAME:
                if (CharUtil.isWhitespace(c0)) {
                    // A space after a name may lead to AS, a bare alias, a quoted alias, or a dot
                    // that continues the name.
                    kind = KIND_NAME_SPACE;
                    continue;
                }
                
                if (c0 == '.') {
                    kind = KIND_DOT;
                    continue;
                }
                
                return;
            
            case KIND_AS:
                if (CharUtil.isWhitespace(c0)) {
                    kind = KIND_AS_SPACE;
                    continue;
                }
                
                return;
            
            case KIND_NAME_SPACE:
                if (c0 == '.') {
                    kind = KIND_DOT;
                    continue;
                }
                
                if (CharUtil.isIdentifierStart(c0)) {
                    // Unquoted aliases are upper-cased before the final comparison; the word AS in
                    // any case is not taken as an alias but moves to KIND_AS.
                    alias = s.toUpperCase();
                    if (alias.equals("AS")) {
                        alias = null;
                        kind = KIND_AS;
                    } else
                        kind = KIND_ALIAS;
                    continue;
                }
                
                if (c0 == '"') {
                    // A quoted alias keeps its case and loses only its first and last characters.
                    alias = s.substring(1, s.length()-1);
                    kind = KIND_ALIAS;
                    continue;
                }
                
                return;
                
            case KIND_ALIAS:
                // Only whitespace may follow the alias; anything else, such as a comma or another
                // word, abandons the parse.
                if (!CharUtil.isWhitespace(c0))
                    return;
                
                continue;
            
            case KIND_AS_SPACE:
                if (CharUtil.isIdentifierStart(c0)) {
                    alias = s.toUpperCase();
                    kind = KIND_ALIAS;
                    continue;
                }
                    
                if (c0 == '"') {
                    alias = s.substring(1, s.length()-1);
                    kind = KIND_ALIAS;
                    continue;
                }
                
                return;
            } // switch
        } // for
        
        // Only a complete name-and-alias item renames. Trace: tokens t . col, space, as, space, x
        // pass through START, NAME, DOT, NAME, NAME_SPACE, AS, AS_SPACE and ALIAS, and alias X
        // equals label X, so name becomes COL; ending in any other state, such as a bare name,
        // changes nothing.
        if (kind == KIND_ALIAS && alias.equals(this.label)) {
            // A quoted field name keeps its case without the quotes; an unquoted one is
            // upper-cased.
            if (fieldName.charAt(0) == '"')
                this.name = fieldName.substring(1, fieldName.length()-1);
            else
                this.name = fieldName.toUpperCase();
        }
    }
    
    /**
     * Returns the buffer size fixed by the constructor, not the display size or precision.
     */
    @Override
    public int getDataSize() 
    {
        return dataSize; 
    }
}
