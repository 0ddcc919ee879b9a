package com.wm.dd.jdbc.oracle.net8;

/**
 * Big-endian reads over the image of a value. readLength gives -1 for 0xFF (null), the 4-byte
 * length that follows 0xFE, or the byte itself; peekIsEscape tells whether the next byte is
 * 0xFD without reading it.
 */
public interface ByteInput
{
  byte readByte();

  short readShort();

  int readInt();

  void readBytes( byte[] target,int offset,int count );

  boolean peekIsEscape();

  int readLength();

  void skipCountedBytes();

  void skip( int count );
}
