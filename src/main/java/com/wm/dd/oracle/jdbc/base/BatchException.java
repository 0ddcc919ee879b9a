package com.wm.dd.oracle.jdbc.base;

import java.sql.BatchUpdateException;
import java.sql.SQLException;

//-----------------------------------------------------------------------------
/**
* The class used to pass back the success of a batch.
*/
public final class BatchException extends BatchUpdateException
{
  private final static String footprint =
    "$Revision$";
  /**
   * Head and tail of the chain this class keeps instead of the one SQLException holds;
   * getNextException returns the head.
   */
  SQLException firstException;
  SQLException lastException;
  /**
   * Kept here because getUpdateCounts returns this field, so setUpdateCounts changes what callers
   * see.
   */
  private int[] updateCounts;

//---------------------------------------------------------------------------
/**
* Create a new one of these objects.
*/
  public BatchException(BaseExceptions exceptions)
  {
    // The update counts stay null until setUpdateCounts is called.
    super(exceptions.messages.getMessage(6052, null),
      "HY000", 0, null);
  }

//---------------------------------------------------------------------------
/**
* Create a new one of these objects.
*/
  public BatchException(SQLException sqe, int[] updateCounts)
  {
    super(sqe.getMessage(),
      sqe.getSQLState(),
      sqe.getErrorCode(),
      updateCounts);
    // Chains the exceptions that follow sqe, not sqe itself, through the override below.
    setNextException(sqe.getNextException());
    this.updateCounts = updateCounts;
  }

//---------------------------------------------------------------------------
/**
* Append a SQLException to this one.  Use this method to collect multiple
* exceptions in batch operations.
*/
  @Override
  public void setNextException(SQLException ex)
  {
    if ( firstException == null )
      firstException = ex;
    // Keeping the tail lets each append link to the last exception without walking the chain.
    if ( lastException != null )
      lastException.setNextException(ex);
    lastException = ex;
  }

//---------------------------------------------------------------------------
/**
* Sets the update counts.
*/
  public void setUpdateCounts(int[] updateCounts)
  {
    this.updateCounts = updateCounts;
    if ( firstException == lastException )
    {
    }
  }

//---------------------------------------------------------------------------
/**
* Returns the updateCounts field.
*/
  @Override
  public int[] getUpdateCounts()
  {
    return updateCounts;
  }

//---------------------------------------------------------------------------
/**
* Returns the next SQLException in the list for this batch exception.
*/
  @Override
  public SQLException getNextException()
  {
    return firstException;
  }
}
