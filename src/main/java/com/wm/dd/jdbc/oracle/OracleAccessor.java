/*
 * Three stateless accessor singletons each consume a different prefix from a PacketReader in
 * fixUp: one skips a length indicator, one skips a length indicator and then a string, and one
 * reads nothing. Since they hold no state, one instance can serve every column, and
 * OracleColumn.applyAccessor picks among them.
 */
package com.wm.dd.jdbc.oracle;

import com.wm.dd.jdbc.oracle.net8.PacketReader;
import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

public abstract class OracleAccessor
{
    private static String footprint = "$Revision$";

    static OracleAccessor fixedAccessor92 = new OracleFixedAccessorOAll8_92();
    static OracleAccessor fixedAccessorBefore92 = new OracleFixedAccessorOAll8_Before92();
    static OracleAccessor fixedAccessor7 = new OracleFixedAccessorOAll7();

    /**
     * Must consume exactly the prefix its variant expects, or later reads from the same reader
     * start at the wrong position.
     */
    abstract void fixUp(PacketReader pktReader) throws ConverterException, SQLException;

    private static class OracleFixedAccessorOAll7 extends OracleAccessor
    {
        @Override
        void fixUp(PacketReader pktReader) throws ConverterException, SQLException
        {
            pktReader.skipLengthIndicator();
        }
    }

    private static class OracleFixedAccessorOAll8_Before92 extends OracleAccessor
    {
        @Override
        void fixUp(PacketReader pktReader) throws ConverterException, SQLException
        {
            pktReader.skipLengthIndicator();
            pktReader.skipString();
        }
    }

    private static class OracleFixedAccessorOAll8_92 extends OracleAccessor
    {
        @Override
        void fixUp(PacketReader pktReader) throws ConverterException, SQLException {}
    }

}
