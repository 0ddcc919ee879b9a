package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.util.CharsetConverter;
import java.util.Properties;

//-----------------------------------------------------------------------------
/**
* Types which have precision and scale must implement this interface.
* <HR>
*/
public interface ScaledType
{
  public int getScale();

  public int getPrecision();

  public int getFormat();

  /**
   * Creates a character converter from the given connection properties.
   */
  public CharsetConverter createConverter(Properties connectionProperties);
}
