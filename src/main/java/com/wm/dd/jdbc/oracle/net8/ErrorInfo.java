/*
 * Parses a server status reply holding an error number, cursor and column attributes, row-id
 * parts, a processed-row count and, when oracleError is non-zero, a message text. unmarshal reads
 * the fields in a fixed order after a version-dependent lead-in and skips variable sections it
 * does not keep. Nothing on the wire is tagged, so the read order must match exactly. getSQLState
 * and isMissingTable then classify oracleError, and getRowId formats the stored row-id parts.
 */
package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.jdbc.oracle.OracleDataRowId;
import com.wm.dd.jdbc.oracle.OracleImplConnection;
import com.wm.dd.oracle.util.ConverterException;

import java.sql.SQLException;

public class ErrorInfo extends Response
{
  private static String footprint = "$Revision$";
  public int errorNumber = 0;
  public int oracleError = 0;
  public short cursorFlags = 0;

  public short rowFlags = 0;

  public short flags = 0;

  public short extFlags = 0;

  public byte sqlType = 0;

  public byte sqlSubType = 0;

  public short precision = 0;

  public short scale = 0;

  public byte nullable = 0;

  public byte charsetForm = 0;

  public long rowIdPart1 = 0L;

  public long rowIdPart2 = 0L;

  public long rowIdPart3 = 0L;

  public long rowIdPart4 = 0L;

  public long rowIdPart5 = 0L;

  public int maxRows = 0;

  public byte flagA = 0;

  public byte flagB = 0;
  public short reserved = 0;
  public int rowsProcessed = 0;
  public String errorMessage;
  String cachedMessage = null;
  private OracleImplConnection implConn;
  public boolean useCache = false;

  public boolean isCharData;

  public short getFlags() {
    return flags;
  }

  @Override
  public void marshal(PacketWriter packetWriter) throws ConverterException {
  }

  @Override
  public void unmarshal(PacketReader packetReader) throws ConverterException, SQLException
  {
    // At protocolLevel 0, a leading int is read only when serverVersionNumber is at least
    // 1000000000; at level 3 or higher, a leading byte is skipped instead; levels 1 and 2 read
    // nothing here.
    if (implConn.protocolLevel == 0)
    {
      if (implConn.serverVersionNumber >= 1000000000L)
      {
        packetReader.readInt();
      }
    }
    else if (implConn.protocolLevel >= 3) {
      packetReader.readUnsignedByte();
    }

    errorNumber = packetReader.readInt();

    oracleError = packetReader.readInt();

    cursorFlags = packetReader.readUnsignedByte();

    rowFlags = packetReader.readUnsignedByte();

    flags = packetReader.readUnsignedByte();

    extFlags = packetReader.readUnsignedByte();

    sqlType = packetReader.readByte();

    sqlSubType = packetReader.readByte();

    precision = packetReader.readUnsignedByte();

    scale = packetReader.readUnsignedByte();

    nullable = packetReader.readByte();

    charsetForm = packetReader.readByte();

    rowIdPart1 = packetReader.readLong();

    rowIdPart2 = packetReader.readLong();

    rowIdPart3 = packetReader.readByte();

    rowIdPart4 = packetReader.readLong();

    rowIdPart5 = packetReader.readLong();

    maxRows = packetReader.readInt();

    flagA = packetReader.readByte();

    flagB = packetReader.readByte();

    reserved = packetReader.readUnsignedByte();

    rowsProcessed = packetReader.readInt();

    // Reset on each call so a reused instance drops the last reply's value. It is true only when
    // charsetForm is 33 and sqlType is one of four listed codes: charsetForm 33 with sqlType 91
    // gives true, charsetForm 1 with sqlType 91 gives false.
    isCharData = false;
    if (charsetForm == 33)
    {
      switch (sqlType)
      {
      case 24:
      case 91:
      case 94:
      case 97:
        isCharData = true;
        break;
      default:
        break;
      }
    }
    // A non-zero count means a chunked block follows, which is skipped unread.
    int count = packetReader.readInt();

    if (count != 0)
    {
      packetReader.skipChunkedBytes();
    }

    short count1 = packetReader.readUnsignedByte();
    for (int i = 0; i < count1; i++)
    {
      packetReader.readLong();
    }

    // When count2 is zero, a single long is still read, so the zero and positive cases consume
    // different layouts.
    short count2 = packetReader.readUnsignedByte();

    if (count2 > 0)
    {
      for (int j = 0; j < count2; j++)
      {
        packetReader.skipChunkedBytes();
      }
    }
    else
    {
      packetReader.readLong();
    }

    // No message bytes follow when oracleError is 0, and errorMessage is left as it was.
    if (oracleError != 0)
    {
      if (oracleError == 1403)
      {
        // The "no data found" text is read once and reused when caching is enabled
        if ((cachedMessage == null) || (!useCache))
        {
          byte[] bytes = packetReader.readByteArray(1024);
          cachedMessage = packetReader.getCharsetConverter().decode(bytes, 0, bytes.length);
        }
        else
        {
          packetReader.skipChunkedBytes();
        }

        errorMessage = cachedMessage;
      }
      else
      {
        byte[] bytes = packetReader.readByteArray(1024);
        errorMessage = packetReader.getCharsetConverter().decode(bytes, 0, bytes.length);
      }
    }
  }

  @Override
  public void unmarshalResponse(ResponseReader responseReader) throws ConverterException, SQLException {
    unmarshal(responseReader);
  }

  /**
   * Builds an 18-character string by letting formatRowId fill the buffer from rowIdPart1,
   * rowIdPart2, rowIdPart4 and rowIdPart5.
   */
  public String getRowId() {
    char[] chars = new char[18];
    OracleDataRowId.formatRowId(rowIdPart1, rowIdPart2, rowIdPart4, rowIdPart5, chars, 0);
    return new String(chars, 0, chars.length);
  }

  /**
   * True only for oracleError 932 or 942; every other value, including 0, gives false.
   */
  public boolean isMissingTable()
  {
    if ((oracleError == 932) || (oracleError == 942))
    {
      return true;
    }

    return false;
  }

  /**
   * Maps oracleError to a five-character SQLSTATE and falls back to HY000 for any unlisted code,
   * including 0; for example, 942 gives 42S02 and 1476 gives 22012.
   */
  public String getSQLState()
  {
    String s = "HY000";
    switch (oracleError)
    {
    case 1:
    case 1400:
    case 2291:
      s = "23000";
      break;
    case 256:
      s = "HYC00";
      break;
    case 604:
    case 1013:
      s = "HY008";
      break;
    case 900:
    case 903:
    case 911:
      s = "42000";
      break;
    case 904:
      s = "42S22";
      break;
    case 913:
    case 947:
      s = "21S01";
      break;
    case 942:
      s = "42S02";
      break;
    case 955:
      s = "42S01";
      break;
    case 1002:
      s = "HY010";
      break;
    case 1008:
      s = "07S01";
      break;
    case 1017:
      s = "28000";
      break;
    case 1033:
    case 1034:
    case 1035:
    case 1089:
    case 1090:
    case 2048:
      s = "08001";
      break;
    case 1418:
      s = "42S12";
      break;
    case 1426:
    case 1438:
      s = "22003";
      break;
    case 1430:
      s = "42S21";
      break;
    case 1465:
    case 1722:
      s = "22018";
      break;
    case 1476:
      s = "22012";
      break;
    case 1730:
      s = "21S02";
    }
    return s;
  }

  public ErrorInfo(OracleImplConnection connection)
  {
    messageType = 4;

    implConn = connection;
  }
}
