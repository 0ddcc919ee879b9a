package com.wm.dd.oracle.util;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.Properties;

/**
 * Converts between bytes in one character set and Java strings.
 */
public class CharsetConverter
{
    public static final String EMPTY_STRING = "";

    private Charset charset;

    private CharsetConverter(Charset charset)
    {
        this.charset = charset;
    }

    /**
     * The converter for a character set known to the Java runtime by that name.
     */
    public static CharsetConverter getConverter(String charsetName, Properties connectionProperties)
        throws ConverterException
    {
        try
        {
            return new CharsetConverter(Charset.forName(charsetName));
        }
        catch (IllegalArgumentException e)
        {
            throw new ConverterException("Unsupported character set " + charsetName);
        }
    }

    /**
     * Decodes len bytes from off; bytes that are not valid in the character set fail.
     */
    public String decode(byte[] b, int off, int len) throws ConverterException
    {
        try
        {
            return charset.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(b, off, len)).toString();
        }
        catch (CharacterCodingException e)
        {
            throw new ConverterException("Invalid " + charset.name() + " data");
        }
    }

    /**
     * A reader of the stream's bytes in the character set.
     */
    public java.io.Reader getReader(java.io.InputStream in) throws ConverterException
    {
        return new java.io.InputStreamReader(in, charset);
    }

    /**
     * The most bytes one character takes in the character set.
     */
    public int getMaxBytesPerChar()
    {
        return (int) Math.ceil(charset.newEncoder().maxBytesPerChar());
    }

    /**
     * Encodes len chars from off into dst at dstOff; the number of bytes written is returned.
     */
    public int encode(char[] src, int off, int len, byte[] dst, int dstOff) throws ConverterException
    {
        byte[] b = new String(src, off, len).getBytes(charset);
        System.arraycopy(b, 0, dst, dstOff, b.length);
        return b.length;
    }

    /**
     * A stream of the characters of the given bytes, one byte each; those past 127 become '?'.
     */
    public java.io.InputStream toAsciiStream(java.io.InputStream in) throws ConverterException
    {
        try
        {
            String text = new String(in.readAllBytes(), charset);
            return new java.io.ByteArrayInputStream(text.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        }
        catch (java.io.IOException e)
        {
            throw new ConverterException(e.getMessage());
        }
    }

    /**
     * The text's bytes in the character set; outLen[0] is set to their number.
     */
    public byte[] toBytes(String text, int[] outLen) throws ConverterException
    {
        byte[] b = text.getBytes(charset);
        outLen[0] = b.length;
        return b;
    }
}
