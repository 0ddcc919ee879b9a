/*
 * Builds the connect packet that opens a session, sends it, then reads the server's first reply.
 * The constructor takes the SDU size from the session and sets the TDU size from the extended-SDU
 * flag. sendConnect uses that same flag to choose the large or small header and tail tables. It
 * writes the header, the two sizes, fixed fields, the connect string length, the tail and then the
 * string. readStatus and byteAt look at the reply packet that sendConnect read last, so they only
 * make sense after sendConnect has returned.
 */
package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

public class ConnectMessage {

  private static String footprint;
  NetSession session;
  String connectString;
  PacketReader input;
  PacketWriter output;
  int sduSize;
  int tduSize;
  int transportVersion;
  static final byte[] largeConnectHeader;
  static final byte[] largeConnectTail;
  static final byte[] smallConnectHeader;
  static final byte[] smallConnectTail;
  private boolean extendedSdu;

  public ConnectMessage(NetSession session, String connectString, boolean extendedSdu) {
    this.session = session;
    this.connectString = connectString;
    this.sduSize = this.session.sduSize;
    this.extendedSdu = extendedSdu;
    // Extended connects get 2097152. The others get 32767 (0x7fff), which fits the 16-bit size
    // field of the small layout.
    this.tduSize = this.extendedSdu ? 2097152 : '\u7fff';
    this.transportVersion = 4;
    this.input = this.session.getReader();
    this.output = this.session.getWriter();
  }

  public void setTransportVersion(int transportVersion) {
    this.transportVersion = transportVersion;
  }

  public void sendConnect() throws SQLException {
    try {
      // Opens a type 1 packet; everything written up to the next endPacket belongs to the connect.
      this.session.startPacket(1);
      if (this.extendedSdu) {
        this.output.writeBytes(largeConnectHeader, 0, largeConnectHeader.length);
        // A size of 65535 or more can't go in this 16-bit field, so -1 (0xFFFF) goes here and the
        // full value follows as a 32-bit int after the large tail. For example, tduSize 2097152
        // writes -1 here and 2097152 later, while an sduSize of 8192 appears as 8192 in both
        // places.
        if (this.sduSize < '\uffff') {
          this.output.writeInt16BE(this.sduSize);
        } else {
          this.output.writeInt16BE(-1);
        }

        if (this.tduSize < '\uffff') {
          this.output.writeInt16BE(this.tduSize);
        } else {
          this.output.writeInt16BE(-1);
        }
      } else {
        this.output.writeBytes(smallConnectHeader, 0, smallConnectHeader.length);
        // The small layout carries the sizes only as 16-bit fields, with no 32-bit copy after the
        // tail.
        this.output.writeInt16BE(this.sduSize);
        this.output.writeInt16BE(this.tduSize);
      }

      this.output.writeByte((byte)-58);
      this.output.writeByte((byte)14);
      this.output.writeInt16BE(0);
      this.output.writeByte((byte)1);
      this.output.writeByte((byte)0);
      // The string's length is written into the connect packet even when the string itself goes
      // out in a second packet.
      this.output.writeInt16BE(this.connectString.length());
      this.output.writeByte((byte)0);
      if (this.extendedSdu) {
        this.output.writeBytes(largeConnectTail, 0, largeConnectTail.length);
        this.output.writeInt32BE(this.sduSize);
        this.output.writeInt32BE(this.tduSize);
        this.output.writeInt32BE(0);
      } else {
        this.output.writeBytes(smallConnectTail, 0, smallConnectTail.length);
      }

      // a long connect string goes out in a separate data packet
      if (this.connectString.length() <= 229) {
        this.output.writeString(this.connectString);
      } else {
        // A 230-character string ends the connect packet here. The writer then switches to type 6
        // and resets its header, so the string goes out as a separate packet; 229 characters or
        // fewer stay in the connect packet.
        this.output.endPacket();
        this.output.setProtocol(6);
        this.output.resetHeader(false);
        this.output.writeString(this.connectString);
      }

      this.output.endPacket();
      // Reads one reply packet; readStatus and byteAt then inspect it.
      this.input.readPacket();
    } catch (ConverterException e) {
      // Reader and writer failures come out as ConverterException and are turned into SQLException
      // by the session's exception helper.
      throw this.session.exceptions.wrapException(e);
    }
  }

  public int readStatus() throws SQLException {
    // Returns the type of the reply packet read at the end of sendConnect, not a byte from its
    // body.
    return this.input.packetType();
  }

  public void receive() throws SQLException {
  }

  public byte byteAt(int index) throws SQLException {
    // Reads from the raw buffer of the last packet read; an index past the array's end throws
    // ArrayIndexOutOfBoundsException.
    return this.input.buffer[index];
  }

  static {
    footprint = "$Revision$";
    // Fills the four fixed tables that sendConnect copies as they are: the large pair for
    // extended-SDU connects, the small pair for the rest. Elements that aren't assigned stay 0.
    byte[] bytes = new byte[6];
    bytes[0] = 1;
    bytes[1] = 59;
    bytes[2] = 1;
    bytes[3] = 44;
    bytes[4] = 12;
    bytes[5] = 65;
    largeConnectHeader = bytes;
    bytes = new byte[31];
    bytes[0] = 70;
    bytes[1] = 0;
    bytes[2] = 0;
    bytes[3] = 0;
    bytes[4] = 0;
    bytes[5] = -127;
    bytes[6] = -127;
    bytes[7] = 0;
    bytes[8] = 0;
    bytes[9] = 0;
    bytes[10] = 0;
    bytes[11] = 0;
    bytes[12] = 0;
    bytes[13] = 0;
    bytes[14] = 0;
    bytes[15] = 0;
    bytes[16] = 0;
    bytes[17] = 0;
    bytes[18] = 0;
    bytes[19] = 0;
    bytes[20] = 0;
    bytes[21] = 0;
    bytes[22] = 0;
    bytes[23] = 0;
    bytes[24] = 0;
    bytes[25] = 0;
    bytes[26] = 0;
    bytes[27] = 0;
    bytes[28] = 0;
    bytes[29] = 0;
    bytes[30] = 0;
    largeConnectTail = bytes;
    bytes = new byte[6];
    bytes[0] = 1;
    bytes[1] = 57;
    bytes[2] = 1;
    bytes[3] = 44;
    bytes[5] = 0;
    smallConnectHeader = bytes;
    bytes = new byte[31];
    bytes[0] = 58;
    bytes[1] = 0;
    bytes[2] = 0;
    bytes[3] = 2;
    bytes[4] = 0;
    bytes[5] = 97;
    bytes[6] = 97;
    smallConnectTail = bytes;
  }
}
