/*
 * Carries the described metadata of one statement parameter in public fields and reports it
 * through ScaledType: getPrecision returns typeCode, getFormat returns precision, and
 * createConverter returns the stored converter and ignores its properties argument.
 */
package com.wm.dd.oracle.jdbc.base;

import com.wm.dd.oracle.util.CharsetConverter;
import java.util.Properties;

public class ParameterInfo implements ScaledType
{
  private static String footprint = "$Revision$";

  public int              typeCode;
  public int              parameterMode;
  public int              nullable;
  public boolean          signed;
  public int              precision;
  public int              scale;
  public int              maxLength;
  public String           typeName;
  public CharsetConverter converter;
  public String           className;

  public void setType( int type )
  {
    /*
    ** Set our typeCode, but also set our scale and precision
    */
    typeCode         = type;
    // Entries 1 and 2 give a default precision and scale, and -1 in either leaves that field as it
    // was; for example an entry 1 of 10 with an entry 2 of -1 sets precision to 10 and keeps
    // scale.
    int[] ityp_scale = BaseData.getTypeInfo(type);
    if (ityp_scale[1] != -1)
    {
      precision      = ityp_scale[1];
    }
    if (ityp_scale[2] != -1)
    {
      scale          = ityp_scale[2];
    }
    className        = BaseData.getClassName(typeCode);
  }

  @Override
  public int getScale() {
    return scale;
  }

  @Override
  public int getPrecision() {
    return typeCode;
  }

  @Override
  public int getFormat() {
    return precision;
  }

  @Override
  public CharsetConverter createConverter( Properties properties ) {
    return converter;
  } 
}
