package com.wm.dd.jdbc.oracle.net8;

import com.wm.dd.jdbc.oracle.OracleImplConnection;
import com.wm.dd.jdbc.oracle.OracleImplResultset;
import com.wm.dd.oracle.jdbc.base.BaseExceptions;
import com.wm.dd.oracle.jdbc.base.ConnectionHelper;
import com.wm.dd.oracle.util.CharsetConverter;
import com.wm.dd.postgresqlutil.HexUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds the socket, the net streams and the cipher state used for
 * communication with the database.
 */
public class NetSession
{
  private static String footprint = "$Revision$";


  public boolean checksumEnabled = false;
  public boolean compressionEnabled = false;


  /**
   * The socket this session operates on.
   */
  public Socket socket;

  /**
   * A reference to the underlying connection that is managing this
   * session.
   */
  public OracleImplConnection implConn;

  /**
   * A reference to the currently executing resultset
   */
  public OracleImplResultset currentResultset;

  /**
   * The net stream used for incoming traffic.
   */
  private PlainNetInput inputStream;

  /**
   * The net stream used for outgoing traffic.
   */
  private PacketWriter outputStream;

  /**
   * The maximum Session Data Unit size
   */
  public int sduSize;

  /**  Reference to the exceptions class */
  public BaseExceptions exceptions;

  /**
   * Reference to the configured character set converter.
   */
  public CharsetConverter charConverter;
  public CharsetConverter ncharConverter;

  /**
   * Reference to a helper class for this connection.
   */
  ConnectionHelper connectionHelper;

    /* ********************************************************************** */
    // RC4 encryption/decryption stuff
    /* ********************************************************************** */

    public boolean rc4Enabled = false;

    public byte[] IV = new byte[32];

    /**
     * Encryption/Decryption sequence counter
     */
    public int sequenceNumber;

  public byte encryptionAlgorithm;

  public byte checksumAlgorithm;

  public Cipher rc4EncryptCipher = null;
  public Cipher rc4DecryptCipher = null;

  public byte[] clientNonce = new byte[8];     // 8 bytes
  public byte[] serverNonce = new byte[8];       // 8 bytes

  public Cipher keyCipher;
  public Cipher aesCipher;
  public Cipher aesEncryptCipherA;
  public Cipher aesEncryptCipherB;
  private byte[] aesBlock;

  public SecretKeySpec sessionKey;

  public MessageDigest md5Digest;
  public MessageDigest sha1Digest;

  public int messageCounter;

  public boolean aesMode;

  public byte[] sessionSalt;
  public byte[] sessionIvA;
  public byte[] sessionIvB;

  public byte[] sessionMacKey;

  public static final byte[] ZERO_BLOCK = { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
                              0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
                              0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
                              0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};

  public static final byte[] SPACE_PAD = { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0x20,
                               0x20,0x20,0x20,0x20,0x20,0x20,0x20,
                               0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,
                               0x20,0x20,0x20,0x20,0x20 };

  public static final byte[] FIXED_KEY = { 0x01,0x23,0x45,0x67,(byte) 0x89,(byte) 0xab,(byte) 0xcd,(byte) 0xef };

  /** The key material a checksum starts from when keys are not derived from the last one. */
  public static byte[] defaultChecksumKey = ZERO_BLOCK;

  public boolean shortLengthHeader = true;

  /** Chunk lengths of byte strings are written as numbers rather than single bytes. */
  public boolean longChunkLengths = false;

  /** Set when a break has been sent and the server's markers are still to be read. */
  public boolean breakPending = false;

  /** When set, a flush notes in inputPending whether the server has already sent data. */
  public boolean detectPendingInput = false;
  public boolean inputPending = false;

  /** The outgoing data cipher; ids 2, 11 and 12 chain its 8-byte blocks through cipherIv. */
  public Cipher cipher;
  public byte[] cipherIv;

  /** The checksum of outgoing DATA packets: its length, key material and digest. */
  public int checksumLength;
  public byte[] checksumKey;
  public Cipher checksumKeyCipher;
  public boolean derivedChecksumKeys;
  public MessageDigest checksumDigest;

  public int minReadSize = 2;
  public int minWriteSize = 1;

  /* ********************************************************************* */
  /* Stream Tracing code */
  /* ********************************************************************* */

  public boolean tracing = false;

  /**  Outfile for printing hex-chars  */
  FileOutputStream traceStream = null;
  PrintWriter traceWriter = null;

  // constructor
  public NetSession( Socket socket,OracleImplConnection connection,int packetsize,BaseExceptions exceptions,ConnectionHelper connectionHelper ) throws SQLException
  {
    this.exceptions = exceptions;
    this.connectionHelper = connectionHelper;

    // reference to the underlying connection that's managing me
    implConn = connection;

    // Actual net socket
    this.socket = socket;

    // set initial packetsize
    sduSize = packetsize;

    // now create and initialize our net streams
    outputStream = new PacketWriter( this );
    inputStream = new PlainNetInput( this,implConn.readerFlag );
  }

  /**
   * Starts a packet of the given type, to be written from byte 8 on.
   */
  public void startPacket( int type )
  {
    outputStream.setProtocol( type );
    outputStream.resetHeader( true );
  }

  /**
   * Turns on the encryption and checksum agreed at connect. The session key is the MD5 digest
   * of the client's and the server's nonces. The encryption ids are those of RC4 (1, 6, 8, 10):
   * the keys of both directions come from a cipher over the session key (initCiphers). The
   * checksum ids are 1 (MD5) and 3 (SHA-1): each packet's checksum covers its data and key
   * material from the A cipher of the pair initCiphers sets up, and the server's from the B
   * cipher.
   */
  public void startSecurity( byte encryption,byte checksum ) throws SQLException
  {
    try
    {
      MessageDigest digest = MessageDigest.getInstance( "MD5" );
      digest.update( clientNonce );
      digest.update( serverNonce );
      sessionKey = new SecretKeySpec( digest.digest(),"RC4" );
      if( encryption != 0 )
      {
        keyCipher = Cipher.getInstance( "RC4" );
        keyCipher.init( Cipher.ENCRYPT_MODE,sessionKey );
        rc4EncryptCipher = Cipher.getInstance( "RC4" );
        rc4DecryptCipher = Cipher.getInstance( "RC4" );
        cipher = rc4EncryptCipher;
      }
      if( checksum != 0 )
      {
        aesCipher = Cipher.getInstance( "RC4" );
        aesCipher.init( Cipher.ENCRYPT_MODE,sessionKey );
        aesEncryptCipherA = Cipher.getInstance( "RC4" );
        aesEncryptCipherB = Cipher.getInstance( "RC4" );
        checksumKeyCipher = aesEncryptCipherA;
        md5Digest = MessageDigest.getInstance( "MD5" );
        sha1Digest = MessageDigest.getInstance( "SHA-1" );
        checksumDigest = checksum == 1 ? md5Digest : sha1Digest;
        checksumLength = checksumDigest.getDigestLength();
      }
    }
    catch( GeneralSecurityException e )
    {
      throw exceptions.createException( 6001,new String[] { e.getMessage() } );
    }
    encryptionAlgorithm = encryption;
    checksumAlgorithm = checksum;
    initCiphers();
    outputStream.adjustBufferForTrailer();
  }

  /**
   * A reply began with a marker: the ciphers start again, as the server's do.
   */
  public void handleMarker() throws SQLException
  {
    if( encryptionAlgorithm != 0 || checksumAlgorithm != 0 )
      initCiphers();
  }

  /**
   * Runs before each packet is written; there is nothing to do for a plain session.
   */
  void onAppWrite()
  {
  }

  public void flushResults() throws SQLException
  {
    if( currentResultset != null )
      currentResultset.flushRows();
  }

  public void setPacketSize( int size )
  {
    outputStream.setBufferSize( size );
    inputStream.setBufferSize( size );
    sduSize = size;
  }

  public PlainNetInput getReader()
  {
    return inputStream;
  }

  /**
   * Allocate new input (for use in resend feature).
   */
  public PlainNetInput newInput()
  {
    return new PlainNetInput( this,implConn.readerFlag );
  }

  public PacketWriter getWriter()
  {
    return outputStream;
  }

  /**
   * Passes the value on to the output stream.
   */
  public void setOutputSize( int protocol )
  {
    outputStream.setProtocol( protocol );
  }

  public void close() throws SQLException
  {
    try
    {
      if( traceWriter != null )
        traceWriter.close();
      socket.close();
    }
    catch( Exception e )
    {
      throw exceptions.createException( 10400,"08001" );
    }
  }

    /**
     * Writes a hex and character dump of the given bytes to the trace file.
     */
    public void traceBytes( String label,byte bytes[],int length )
    {
        Object obj = null;
        if(traceWriter == null)
        {
          File file = new File( "C:\\JDBCWorkDir\\jdbcApplications\\Misc_Projects\\OracleOAS\\tracing\\JDBC_OASTracing.txt" );
            try
            {
                traceStream = new FileOutputStream( file );
            }
            catch( Exception e )
            {
                System.out.println( "Exception: " + e.getMessage() );
                e.printStackTrace( System.out );
                return;
            }
            traceWriter = new PrintWriter( traceStream );
        }
        traceWriter.println( "======================================================" );
      traceWriter.println( label );
        traceWriter.println("Num bytes:" + length);
      int j = 0;
      traceWriter.println( "\nHex:" );
      for( int k = 0; k < length; k++ )
      {
        traceWriter.print( HexUtil.toHex( bytes[k] ).toUpperCase() );
        traceWriter.print(' ');
        if( ++j == 16 )
        {
          traceWriter.println();
          j = 0;
        }
      }
      traceWriter.println( "\n\nChar:" );
      int column = 0;
      for( int l = 0; l < length; l++ )
      {
        traceWriter.print( (char) (bytes[l] > 32 && bytes[l] < 127 ? bytes[l] : 46) );
          traceWriter.print(' ');
        if( ++column == 16 )
          {
          traceWriter.println();
          column = 0;}
      }
      traceWriter.println();
      traceWriter.flush();
    }

  /**
   * (Re)initialize the ciphers for the negotiated mode.
   */
    public void initCiphers() throws SQLException
    {
    byte key[] = new byte[32];
    try
      {
      switch( encryptionAlgorithm )
      {
          case 1:
          case 6:
          case 8:
        case 10:
        {
              int blockLen = -1;

              switch( encryptionAlgorithm )
          {
                case 1: blockLen = 5; break;
                case 8: blockLen = 7; break;
                case 10: blockLen = 16; break;
                case 6: blockLen = 32; break;
          }

          if( blockLen != -1 )
          {
          keyCipher.update( SPACE_PAD,0,blockLen,key,0 );
          SecretKeySpec secretKey = new SecretKeySpec( key,0,blockLen,"RC4" );
          rc4EncryptCipher.init( Cipher.ENCRYPT_MODE,secretKey );

          // "flip over" some of the bits in the last byte
          key[blockLen - 1] ^= 0xAA;
          SecretKeySpec secretKey2 = new SecretKeySpec( key,0,blockLen,"RC4" );
          rc4DecryptCipher.init( Cipher.ENCRYPT_MODE,secretKey2 );
          }
          break;
        }

        case 2:
          case 11:
        case 12:
          {
            for( int p = 0; p < clientNonce.length; p++ )
                clientNonce[p] = FIXED_KEY[p];

          byte[] clearIV = new byte[8];
          IvParameterSpec IV = new IvParameterSpec( clearIV );
          rc4DecryptCipher.init( Cipher.DECRYPT_MODE,sessionKey,IV );
          rc4EncryptCipher.init( Cipher.ENCRYPT_MODE,sessionKey,IV );
          break;
        }
      }

      if( aesCipher != null )
      {
        if( aesMode == true )
          initAesCiphers();

        else
        {
          aesCipher.update( SPACE_PAD,0,5,key );
          key[5] = 'Z';
          SecretKeySpec secretKey = new SecretKeySpec( key,0,6,"RC4" );
          aesEncryptCipherA.init( Cipher.ENCRYPT_MODE,secretKey );
          key[5] = (byte) 0xB4;
          SecretKeySpec secretKey2 = new SecretKeySpec( key,0,6,"RC4" );
          aesEncryptCipherB.init( Cipher.ENCRYPT_MODE,secretKey2 );

        }
      }
      }
    catch( Exception e )
      {
      String msgs[] = {e.getMessage()};

        throw exceptions.createException( 6001,msgs );
      }
    }

    public void initAesCiphers() throws InvalidKeyException,InvalidAlgorithmParameterException, IllegalBlockSizeException,
                                        BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException
    {
      String method = "AES/CBC/NoPadding";
      String algorithm = "AES";
      SecretKeySpec secretKey;
      byte[] aesIV = new byte[16];
    byte key[] = new byte[16];

      if( aesBlock == null )
        aesBlock = new byte[32];

      // the first 16 bytes of the result are the new key, the next 16 the IV
      aesBlock = aesCipher.doFinal( aesBlock );

      System.arraycopy( aesBlock,0,key,0,16 );
      System.arraycopy( aesBlock,16,aesIV,0,16 );

      secretKey = new SecretKeySpec( key,algorithm );

      aesCipher.init( Cipher.ENCRYPT_MODE,secretKey,new IvParameterSpec( aesIV ) );
      key[5] = (byte) 'Z';

      SecretKeySpec secretKey2 = new SecretKeySpec( key,0,16,algorithm );

      if( aesEncryptCipherA == null )
        aesEncryptCipherA = Cipher.getInstance( method );

      aesEncryptCipherA.init( Cipher.ENCRYPT_MODE,secretKey2,new IvParameterSpec( aesIV ) );

      key[5] = (byte) 0xB4;
      SecretKeySpec secretKey3 = new SecretKeySpec( key,0,16,algorithm );

      if( aesEncryptCipherB == null )
        aesEncryptCipherB = Cipher.getInstance( method );

      aesEncryptCipherB.init( Cipher.ENCRYPT_MODE,secretKey3,new IvParameterSpec( aesIV ) );
    }

}
