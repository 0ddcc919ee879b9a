/*
 * Sends a call and reads its reply like CursorRequest, but reads through a ResponseReader passed
 * in by the caller and queues no cursor ids. sendMessage appends messages to one type-6 packet
 * opened on first use, and finishCall or finishCallAndReset ends it. readResponse reads the return
 * code and call status. readErrors handles one marker, writes any reset straight to the writer's
 * output and moves to the next packet; readInt and readMessage use it to recover from cancelled
 * calls.
 */
package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.oracle.util.ConverterException;

import java.io.IOException;
import java.sql.SQLException;

public class StatelessRequest {

  private static String footprint;
  protected NetSession session;
  /**
   * Every reply in this class is read through this caller-supplied reader, while writes go through
   * the session's writer.
   */
  public ResponseReader input;
  public PacketWriter output;
  private boolean headerSent;
  protected int retCode;
  protected int callStatus;
  public boolean lastCall;

  public StatelessRequest(NetSession session, ResponseReader input) {
    this.headerSent = false;
    this.lastCall = false;
    this.session = session;
    this.headerSent = false;
    this.input = input;
    this.output = this.session.getWriter();
  }

  public void sendMessage(Message message) throws SQLException {
    try {
      // The packet header is written once per call; finishCall or finishCallAndReset clears
      // headerSent for the next one.
      if (!this.headerSent) {
        this.session.startPacket(6);
        this.output.writeZeros(2);
        this.headerSent = true;
      }

      this.output.writeByte((byte)message.messageType);
      if (message.messageType == 3 || message.messageType == 17) {
        int option = message.functionCode;
        this.output.writeByte((byte)option);
        this.output.writeNullByte();
      }

      message.write(this.output);
    } catch (ConverterException e) {
      throw this.session.exceptions.wrapException(e);
    }
  }

  public void finishCall() throws SQLException {
    try {
      if (this.session.implConn.pendingCalls) {
        this.session.implConn.writePendingCalls();
      }

      this.output.endPacket();
      this.headerSent = false;
    } catch (ConverterException e) {
      throw this.session.exceptions.wrapException(e);
    }
  }

  public void finishCallAndReset() throws SQLException {
    try {
      // Pending calls come first; a pending reset is written only when none are pending and
      // otherwise stays set.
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
      // Unlike CursorRequest, handleMarker is not called; readErrors alone deals with the marker
      // before the status bytes are read.
      if (this.input.packetType() == 12) {
        this.readErrors(this.output);
      }

      this.retCode = this.input.readByte();
      this.callStatus = this.input.readByte();
      this.lastCall = this.callStatus == 64;
    } catch (ConverterException e) {
      throw this.session.exceptions.wrapException(e);
    }
  }

  public void readErrors(PacketWriter writer) throws SQLException {
    try {
      this.session.breakPending = false;
      // Only the current marker is read. A break (0) gets a reset, and packets are skipped until
      // the server's reset (1) arrives. A lone reset is answered, and other types write nothing.
      // In every case readNextPacket then moves past the last marker read.
      int markerType = this.readMarkerType();
      if (markerType == 0) {
        this.writeResetMarker(writer);

        while(markerType != 1) {
          this.input.readNextPacket();
          markerType = this.readMarkerType();
        }
      } else if (markerType == 1) {
        this.writeResetMarker(writer);
      }

      this.input.readNextPacket();
    } catch (ConverterException e) {
      throw this.session.exceptions.wrapException(e);
    }
  }

  // Writes a complete reset marker packet straight to the stream, length field laid out as the session expects.
  private void writeResetMarker(PacketWriter writer) throws ConverterException {
    // Writes one fixed byte array straight to the writer's output field instead of going through
    // its packet methods. shortLengthHeader chooses between the two arrays, and an IOException
    // becomes a ConverterException with code 1018.
    try {
      if (this.session.shortLengthHeader) {
        writer.output.write(new byte[]{0, 11, 0, 0, 12, 0, 0, 0, 1, 0, 2});
      } else {
        writer.output.write(new byte[]{0, 0, 0, 11, 12, 0, 0, 0, 1, 0, 2});
      }

    } catch (IOException e) {
      throw new ConverterException(1018, e.getMessage());
    }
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
          // Skips the return code and call status that follow the drained markers, then retries
          // the read.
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
      message.readFrom(this.input);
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
          // readInt skips one more byte, then ErrorInfo reads the error that ends the call, which
          // becomes the thrown SQLException.
          this.readInt();
          ErrorInfo end = new ErrorInfo(this.session.implConn);
          end.readFrom(this.input);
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
