package com.wm.dd.jdbc.oracle.net8;

/**
 * A reader that walks over a reply's rows without keeping their values.
 */
public abstract class PacketSkipper extends PacketReader
{
  private static String footprint = "$Revision$";
}
