package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.oracle.util.CharsetConverter;
import com.wm.dd.oracle.util.ConverterException;

/**
 * Logs the session on with the user name and password, each a byte string in the session's
 * character set. The reply is the end-of-call record, which refuses a wrong password.
 */
public class LogonMessage extends Message
{
  private static String footprint = "$Revision$";

  private byte[] user;
  private byte[] password;

  public LogonMessage( String user,String password,CharsetConverter converter ) throws ConverterException
  {
    messageType = 3;
    functionCode = 115;
    this.user = converter.toBytes( user,new int[1] );
    this.password = converter.toBytes( password,new int[1] );
  }

  @Override
  public void marshal( PacketWriter writer ) throws ConverterException
  {
    writer.writeBytesChunked( user,0,user.length );
    writer.writeBytesChunked( password,0,password.length );
  }

  @Override
  public void unmarshal( PacketReader reader )
  {
  }
}
