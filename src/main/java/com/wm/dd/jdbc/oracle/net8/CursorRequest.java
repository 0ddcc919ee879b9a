/*
 * Runs one call round trip over the session's shared packet reader and writer. sendMessage appends
 * messages to a single type-6 packet, which it opens on first use, and finishCall or
 * finishCallAndReset ends that packet. readResponse then reads the reply's return code and call
 * status. Cursor ids queued with addCursorId go at the front of the next packet opened and are
 * then cleared. readErrors drains marker packets and answers breaks with one reset marker;
 * sendBreak sends the break, and readInt and readMessage recover from cancelled calls by draining
 * markers.
 */
package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.jdbc.oracle.OracleImplConnection;
import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;
import java.util.ArrayList;

public class CursorRequest {

  private static String footprint;
  protected NetSession session;
  public PacketReader input;
  public PacketWriter output;
  private boolean headerSent;
  protected int retCode;
  protected int callStatus;
  public boolean lastCall;
  /**
   * Cursor ids waiting for the next packet; duplicates are kept and sent as queued.
   */
  ArrayList<Short> cursorIds;

  public void addCursorId(short cursorId) {
    // Only queues the id; nothing is sent until sendMessage opens the next packet.
    this.cursorIds.add(Short.valueOf(cursorId));
  }

  public CursorRequest(NetSession session) {
    this.headerSent = false;
    this.lastCall = false;
    this.cursorIds = new ArrayList<>();
    this.session = session;
    this.headerSent = false;
    this.input = this.session.getReader();
    this.output = this.session.getWriter();
  }

  public void sendMessage(Message message) throws SQLException {
    try {
      // While headerSent is true, later messages go into the same packet; only finishCall or
      // finishCallAndReset clears it.
      if (!this.headerSent) {
        this.session.startPacket(6);
        this.output.writeZeros(2);
        int count = this.cursorIds.size();
        // With ids queued, two blocks go out, each led by 17 and a function byte (120, then 105),
        // then the id count as a short and the same ids. For queued ids 5 and 9, each block writes
        // 2, 5, 9.
        if (count != 0) {
          this.output.writeByte((byte)17);
          this.output.writeByte((byte)120);
          this.output.writeByte((byte)0);
          this.output.writeByte((byte)1);
          this.output.writeShort((short)count);

          for(int i = 0; i < count; ++i) {
            this.output.writeShort(this.cursorIds.get(i).shortValue());
          }

          this.output.writeByte((byte)17);
          this.output.writeByte((byte)105);
          this.output.writeByte((byte)0);
          this.output.writeByte((byte)1);
          this.output.writeShort((short)count);

          for(int i = 0; i < count; ++i) {
            this.output.writeShort(this.cursorIds.get(i).shortValue());
          }

          // Cleared so the same ids are not sent again with the following call.
          this.cursorIds.clear();
        }

        this.headerSent = true;
      }

      // Codes 3 and 17 are followed by their function code.
      this.output.writeByte((byte)message.messageType);
      if (message.messageType == 3 || message.messageType == 17) {
        int option = message.functionCode;
        this.output.writeByte((byte)option);
        this.output.writeNullByte();
      }

      // The message writes its own body after the type bytes.
      message.write(this.output);
    } catch (ConverterException e) {
      throw this.session.exceptions.wrapException(e);
    }
  }

  public void finishCall() throws SQLException {
    try {
      // Pending calls are written before the packet ends, so they travel with this call.
      if (this.session.implConn.pendingCalls) {
        this.session.implConn.writePendingCalls();
      }

      // Cleared so the next sendMessage opens a new packet.
      this.output.endPacket();
      this.headerSent = false;
    } catch (ConverterException e) {
      throw this.session.exceptions.wrapException(e);
    }
  }

  public void finishCallAndReset() throws SQLException {
    try {
      // Pending calls come first. A pending reset is written only when no calls are pending;
      // otherwise it stays set for a later finishCallAndReset.
      if (this.session.implConn.pendingCalls) {
        this.session.implConn.writePendingCalls();
      } else if (this.session.implConn.pendingReset) {
        this.session.implConn.writeReset();
        this.session.implConn.pendingReset = false;
      }

      this.output.endPacket();
      this.headerSent = false;
    } catch (ConverterException e) {
      throw this.session.exceptions.wrapException(e);
    }
  }

  public void readResponse() throws SQLException {
    try {
      this.input.readPacket();
      // A type-12 reply is a marker. handleMarker runs, then readErrors drains the markers, so the
      // two bytes read below come from the first packet after them.
      if (this.input.packetType() == 12) {
        this.session.handleMarker();
        this.readErrors(this.output);
      }

      this.retCode = this.input.readByte();
      this.callStatus = this.input.readByte();
      // Only status 64 marks the last call; any other value leaves lastCall false.
      this.lastCall = this.callStatus == 64;
    } catch (ConverterException e) {
      throw this.session.exceptions.wrapException(e);
    }
  }

  public void readErrors(PacketWriter writer) throws SQLException {
    try {
      // Becomes 1 after the first reset, so only one reset is written however many breaks arrive.
      int resetSent = 0;

      // skips marker packets, answering the first break with one reset marker
      for(this.session.breakPending = false; this.input.packetType() == 12; this.input.readNextPacket()) {
        int markerType = this.readMarkerType();
        // A break (type 0) is answered with a reset. Packets are then skipped until the server's
        // reset marker (type 1) arrives, and the loop's step moves past it.
        if (markerType == 0) {
          if (resetSent == 0) {
            this.writeMarker(writer, (byte)2);
            resetSent = 1;
          }

          while(markerType != 1) {
            this.input.readNextPacket();
            markerType = this.readMarkerType();
          }
        } else if (markerType == 1 && resetSent == 0) {
          this.writeMarker(writer, (byte)2);
          resetSent = 1;
        }
      }

    } catch (ConverterException e) {
      throw this.session.exceptions.wrapException(e);
    }
  }

  /** Writes a marker packet of the type (1 break, 2 reset). */
  private void writeMarker(PacketWriter writer, byte type) throws ConverterException {
    // The cancelling thread writes its break through the same writer; each marker is written whole.
    synchronized(writer) {
      writer.setProtocol(12);
      writer.writeByte((byte)1);
      writer.writeByte((byte)0);
      writer.writeByte(type);
      writer.endRawPacket();
    }
  }

  public void sendBreak(OracleImplConnection connection) throws ConverterException {
    // With bit 1024 set in breakFlags, byte 33 is first sent as urgent TCP data, and any failure
    // is ignored. If bit 2048 is also set, the in-band break marker is skipped; without bit 1024,
    // only the marker is sent.
    if ((connection.breakFlags & 1024) == 1024) {
      try {
        this.session.socket.sendUrgentData(33);
      } catch (Exception ignored) {
      }

      if ((connection.breakFlags & 2048) != 2048) {
        this.writeMarker(this.output, (byte)1);
      }
    } else {
      this.writeMarker(this.output, (byte)1);
    }

    // readErrors clears this flag when it drains the markers that answer the break.
    this.session.breakPending = true;
  }

  public void sendPing() throws SQLException {
    try {
      // Writes the ping bytes into a type-6 packet; this method does not end the packet.
      this.output.setProtocol(6);
      this.output.writeByte((byte)0);
      this.output.writeByte((byte)0);
      this.output.writeByte((byte)19);
    } catch (ConverterException e) {
      throw this.session.exceptions.wrapException(e);
    }
  }

  // Returns 1 for a reset marker, 0 for any other type-1 marker, else the marker type.
  private int readMarkerType() throws ConverterException, SQLException {
    // Reads two bytes, or three for type 1: the type, one skipped byte, and for type 1 the byte
    // that tells a reset (2) from any other marker.
    byte markerType = this.input.readByte();
    this.input.readByte();
    if (markerType == 1) {
      if (this.input.readByte() == 2) {
        markerType = 1;
      } else {
        markerType = 0;
      }
    }

    return markerType;
  }

  public int readInt() throws SQLException {
    try {
      return this.input.readByte();
    } catch (ConverterException e) {
      throw this.session.exceptions.wrapException(e);
    } catch (SQLException sqlException) {
      // a cancelled call: drain the markers and read on
      if (sqlException.getSQLState().equalsIgnoreCase("HY008")) {
        this.readErrors(this.output);

        try {
          // The two bytes skipped are the return code and call status that readResponse would read
          // after the markers. The read is then retried, so a further cancellation goes through
          // this path again.
          this.input.readByte();
          this.input.readByte();
          return this.readInt();
        } catch (ConverterException e) {
          throw this.session.exceptions.wrapException(e);
        }
      } else {
        throw sqlException;
      }
    }
  }

  public void readMessage(Message message) throws SQLException {
    try {
      message.read(this.input);
    } catch (ConverterException e) {
      throw this.session.exceptions.wrapException(e);
    } catch (SQLException sqlException) {
      // a cancelled call: drain the markers; the message is lost, and the end of the call that
      // follows it carries the error, which is thrown
      if (sqlException.getSQLState().equalsIgnoreCase("HY008")) {
        this.readErrors(this.output);

        try {
          this.input.readByte();
          this.input.readByte();
          // readInt skips one more byte. ErrorInfo then reads the error that ends the call, and
          // its message, SQL state and error code make up the thrown SQLException.
          this.readInt();
          ErrorInfo end = new ErrorInfo(this.session.implConn);
          end.read(this.input);
          throw new SQLException(end.errorMessage, end.getSQLState(), end.oracleError);
        } catch (ConverterException e) {
          throw this.session.exceptions.wrapException(e);
        }
      } else {
        throw sqlException;
      }
    }
  }

  static {
    footprint = "$Revision$";
  }
}
