package com.wm.dd.oracle.jdbc.base;

import java.sql.SQLException;

/**
 * A resource that can check that it is still usable.
 */
public interface Validatable
{
    void validate() throws SQLException;
}
