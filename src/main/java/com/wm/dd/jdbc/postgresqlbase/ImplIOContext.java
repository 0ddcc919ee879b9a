package com.wm.dd.jdbc.postgresqlbase;

import com.wm.dd.oracle.jdbc.base.DataValue;
import com.wm.dd.oracle.jdbc.base.StringList;

/**
 * What a statement's request reads and writes beside its SQL: the data of a COPY FROM STDIN
 * (the statement's first parameter), and the rows of a COPY TO STDOUT, which the statement
 * then gives as its result.
 */
public class ImplIOContext
{
    public DataValue copyIn;

    public StringList copyOut;
}
