package com.wm.dd.jdbc.postgresqlbase;

import java.sql.SQLException;

/**
 * A value that holds a LOB to be released when its statement is done with it.
 */
public interface LobDataValue
{
    void release() throws SQLException;
}
