package com.wm.dd.jdbc.extensions;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * What an application sees of a connection's statement pool: its counts and limits, its
 * entries, and their export to and import from a file or stream.
 */
public abstract class ExtStatementPoolMonitor
{
    public abstract String getName();

    public abstract int getCurrentSize();

    public abstract long getHitCount();

    public abstract long getMissCount();

    public abstract int getMaxSize();

    public abstract void setMaxSize(int newValue);

    public abstract void emptyPool();

    public abstract void resetCounts();

    public abstract boolean isFrozen();

    public abstract void setFrozen(boolean value);

    public abstract ArrayList poolEntries(int forStatementType, int forResultSetType, int forConcurrencyType) throws SQLException;

    public abstract void importStatements(File file) throws SQLException;

    public abstract void importStatements(String file) throws SQLException;

    public abstract void importStatements(InputStream is) throws SQLException;

    public abstract void exportStatements(File file) throws SQLException;

    public abstract void exportStatements(String file) throws SQLException;

    public abstract void exportStatements(OutputStream os) throws SQLException;
}
