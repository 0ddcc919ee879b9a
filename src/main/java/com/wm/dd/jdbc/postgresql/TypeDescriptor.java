package com.wm.dd.jdbc.postgresql;

/**
 * The driver's view of a server type: its value type code and size.
 */
public class TypeDescriptor
{
    public int dataType;
    public int precision;
    public int scale;
    public int length;
}
