package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

/**
 * Asks the server for an encryption and a checksum algorithm by their ids (0 for none) and
 * sends the client's 8-byte nonce; the server's return data is its own nonce. The session key
 * is made of both (NetSession.startSecurity), and from the next packet on, every DATA packet
 * both ways carries the trailer.
 */
public class ServiceNegotiation extends Message
{
  private static String footprint = "$Revision$";

  private byte encryption;
  private byte checksum;
  private NetSession session;

  public ServiceNegotiation( NetSession session,byte encryption,byte checksum )
  {
    messageType = 3;
    functionCode = 98;
    this.session = session;
    this.encryption = encryption;
    this.checksum = checksum;
  }

  @Override
  public void marshal( PacketWriter writer ) throws ConverterException
  {
    writer.writeByte( encryption );
    writer.writeByte( checksum );
    writer.writeBytes( session.clientNonce,0,session.clientNonce.length );
  }

  @Override
  public void unmarshal( PacketReader reader ) throws ConverterException, SQLException
  {
    reader.readBytes( session.serverNonce,0,session.serverNonce.length );
  }
}
