package com.wm.dd.sqlserver.jdbc.base;

import java.sql.SQLException;

/**
 * A resource that holds something to be given back when it is done with.
 */
interface ReleasableResource
{
    void release() throws SQLException;
}
