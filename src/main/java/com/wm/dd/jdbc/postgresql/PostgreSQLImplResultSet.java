package com.wm.dd.jdbc.postgresql;

import com.wm.dd.jdbc.postgresql.wp.WireMessage;
import com.wm.dd.jdbc.postgresqlbase.BaseImplResultSet;
import com.wm.dd.oracle.jdbc.base.BaseData;
import com.wm.dd.oracle.jdbc.base.ColumnList;

import java.sql.SQLException;

/**
 * The rows of a statement's current result, read from the server as next asks for them. The
 * result ends at its CommandComplete; what follows is the statement's next result. With a fetch
 * size the rows come in pages, each asked for when the one before is read; the portal they
 * come from lasts until the transaction ends.
 */
public class PostgreSQLImplResultSet extends BaseImplResultSet
{
    PostgreSQLImplStatement statement;
    private boolean done;

    public PostgreSQLImplResultSet()
    {
    }

    void attach(PostgreSQLImplStatement statement)
    {
        this.statement = statement;
        done = statement.state != 2;
    }

    @Override
    public boolean next() throws SQLException
    {
        while (!done)
        {
            switch (statement.pgStream.peekType())
            {
                case 'D':
                    statement.pgStream.readType();
                    statement.pgStream.readDataRow(statement.parameters);
                    currentRow++;
                    return true;
                case 'C':
                    statement.pgStream.readType();
                    statement.pgStream.readUpdateCount();
                    statement.state = 0;
                    done = true;
                    // the end of the request is read here, so that other statements can go on
                    if (statement.pgStream.peekType() == 'Z')
                    {
                        statement.pgStream.readType();
                        statement.pgStream.readReady();
                        statement.state = 1;
                    }
                    break;
                case 'E':
                    statement.pgStream.readType();
                    statement.state = 1;
                    done = true;
                    throw statement.pgStream.readError();
                case 'N':
                    statement.pgStream.readType();
                    statement.pgStream.readNotice();
                    break;
                case 's':
                    // the page of fetchSize rows is read: the next page is asked for
                    statement.pgStream.readType();
                    if (statement.pgStream.peekType() == 'Z')
                    {
                        statement.pgStream.readType();
                        statement.pgStream.readReady();
                    }
                    WireMessage m = statement.pgStream.startMessage('E');
                    m.writeEmptyCString();
                    m.writeInt32(statement.fetchSize);
                    m.beginMessage('S');
                    statement.pgStream.send();
                    break;
                case 'T':
                case 'Z':
                    // the next result, or the end of the request: fetchResult reads them
                    statement.state = 0;
                    done = true;
                    break;
                default:
                    statement.pgStream.readType();
            }
        }
        return false;
    }

    @Override
    public void close() throws SQLException
    {
        while (next())
        {
        }
    }

    @Override
    public ColumnList getColumns()
    {
        ColumnList columns = new ColumnList();
        for (PostgreSQLColumn c : statement.parameters)
            columns.add(c);
        return columns;
    }

    @Override
    public int getSourceType()
    {
        return 2;
    }

    @Override
    public BaseData getDatum(int column, int maxLength)
    {
        return statement.parameters[column - 1].value.getAccessor();
    }
}
