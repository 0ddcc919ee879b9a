package com.wm.dd.oracle.jdbc.base;

import java.sql.SQLException;

/**
 * Creates the driver's SQLExceptions from numbered messages, and wraps other exceptions.
 */
public class BaseExceptions
{
    public BaseMessages messages = BaseMessages.getDefault();

    public BaseExceptions()
    {
    }

    public BaseExceptions(String driverName) throws SQLException
    {
        init(driverName);
    }

    public BaseExceptions(BaseMessages messages, boolean enableParamLevelLogging)
    {
        initFromMessages(messages, enableParamLevelLogging);
    }

    /**
     * The driver's own messages serve every driver name.
     */
    public void init(String driverName) throws SQLException
    {
    }

    public void initFromMessages(BaseMessages messages, boolean enableParamLevelLogging)
    {
        this.messages = messages;
    }

    public SQLException createException(int code)
    {
        return createException(code, (String[]) null);
    }

    /**
     * An SQLException with the text of message code, its arguments filled in; the code is its
     * vendor code.
     */
    public SQLException createException(int code, String[] args)
    {
        return new SQLException(messages.getMessage(code, args), "HY000", code);
    }

    /**
     * An SQLException with the text of message code and the given SQLState.
     */
    public SQLException createException(int code, String sqlState)
    {
        return new SQLException(messages.getMessage(code, null), sqlState, code);
    }

    public SQLException getException(int code)
    {
        return createException(code, (String[]) null);
    }

    public SQLException getException(int code, String[] args)
    {
        return createException(code, args);
    }

    /**
     * An SQLException for a failure of another kind, such as an IOException or a
     * ConverterException, with that failure as its cause. An SQLException is given back as it is.
     */
    public SQLException wrapException(Exception e)
    {
        if (e instanceof SQLException)
            return (SQLException) e;
        return new SQLException(e.getMessage(), "HY000", e);
    }
}
