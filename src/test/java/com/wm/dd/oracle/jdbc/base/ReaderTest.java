/*
 * Checks that LengthTrackingReader and LengthTrackingInputStream fail with an IOException when the
 * content differs from the declared length, that a limit caps reads and skips without a length
 * error, and that computeLength finds an unknown length given as -1. FileSegmentReader is tested
 * separately on a temporary file holding UTF-16BE text.
 */
package com.wm.dd.oracle.jdbc.base;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReaderTest {
	BaseExceptions exceptions = new BaseExceptions();

	LengthTrackingReader reader(String text, long length) {
		return new LengthTrackingReader(new StringReader(text), length, null, exceptions);
	}

	@Test
	void readerChecksTheDeclaredLengthAndCap() throws Exception {
		assertEquals("abcde", ClobTest.readAll(reader("abcde", 5)));
		// Content one character shorter or one character longer than the declared length both
		// fail.
		assertThrows(IOException.class, () -> ClobTest.readAll(reader("abcde", 4)));
		assertThrows(IOException.class, () -> ClobTest.readAll(reader("abcde", 6)));
		LengthTrackingReader skipping = reader("abcdefghij", 10);
		assertEquals(5, skipping.skip(5));
		assertEquals("fghij", ClobTest.readAll(skipping));
		LengthTrackingReader capped = reader("abcdefghij", 10);
		// The limit caps reading below the declared length: only 4 of the 10 characters come back,
		// and no length error follows.
		capped.limit = 4;
		assertEquals("abcd", ClobTest.readAll(capped));
		capped.close();
		assertThrows(IOException.class, capped::read);
		capped = reader("abcdefghij", 10);
		capped.limit = 4;
		// Under a limit of 4, skip(6) skips only 4 characters and leaves nothing to read.
		assertEquals(4, capped.skip(6));
		assertEquals(-1, capped.read());
		LengthTrackingReader marked = reader("abcde", 5);
		marked.skip(2);
		marked.mark(5);
		marked.read();
		marked.reset();
		assertEquals("cde", ClobTest.readAll(marked));
	}

	@Test
	void readerLearnsAnUnknownLengthByBuffering() throws Exception {
		LengthTrackingReader unknown = reader("h\u00e9llo \u4e16\u754c", -1);
		// The result 8 counts characters, not UTF-8 bytes, and the buffered text can still be read
		// in full afterwards.
		assertEquals(8, unknown.computeLength());
		assertEquals("h\u00e9llo \u4e16\u754c", ClobTest.readAll(unknown));
		assertEquals(3, reader("abc", 3).computeLength());
	}

	@Test
	void inputStreamChecksTheDeclaredLengthAndCap() throws Exception {
		byte[] bytes = "abcdef".getBytes(StandardCharsets.US_ASCII);
		assertEquals(6, new LengthTrackingInputStream(new ByteArrayInputStream(bytes), 6, null, exceptions).readAllBytes().length);
		assertThrows(IOException.class, () -> new LengthTrackingInputStream(new ByteArrayInputStream(bytes), 7, null, exceptions).readAllBytes());
		LengthTrackingInputStream capped = new LengthTrackingInputStream(new ByteArrayInputStream(bytes), 6, null, exceptions);
		capped.limit = 2;
		assertEquals(2, capped.readAllBytes().length);
	}

	@Test
	void fileSegmentIsReadAsChars(@TempDir File dir) throws Exception {
		File file = new File(dir, "segment");
		// In UTF-16BE each character takes two bytes, so offset 4 skips "xx". The third argument
		// is a length in bytes: 14 covers "segment", and 7 gives "seg" because the odd last byte
		// is dropped.
		Files.write(file.toPath(), "xxsegment!".getBytes(StandardCharsets.UTF_16BE));
		try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
			assertEquals("segment", ClobTest.readAll(new FileSegmentReader(raf, 4, 14)));
			assertEquals("seg", ClobTest.readAll(new FileSegmentReader(raf, 4, 7)));
			assertEquals(0, new FileSegmentReader(raf, 4, 14).read(new char[1], 0, 0));
		}
	}
}
