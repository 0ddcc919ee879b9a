/*
 * Exercises the byte-oriented LOB layers: a TempBlob filled from a stream or an existing buffer,
 * and the wrappers ChunkedBlob, CachedBlob, SearchableCachedBlob and LobOutputStream stacked on it
 * through ChainedBlob. Offsets given to read, write, indexOf and truncate are 1-based, as
 * read(blob, 1, n) returning the whole content shows. CountingBlob sits between a wrapper and the
 * TempBlob and logs the request sizes the wrapper passes down, so tests can check how calls were
 * split or served from a cache.
 */
package com.wm.dd.oracle.jdbc.base;

import static org.junit.jupiter.api.Assertions.*;

import com.wm.dd.oracle.util.DefaultTempBuffer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class BlobTest {
	BaseExceptions exceptions = new BaseExceptions();

	/**
	 * US-ASCII gives one byte per character, so string positions map straight to blob offsets.
	 */
	TempBlob blob(String content) throws SQLException {
		return new TempBlob(exceptions, new ByteArrayInputStream(content.getBytes(StandardCharsets.US_ASCII)));
	}

	/**
	 * Only the count that read returns is turned into a string, so a request past the end yields a
	 * shorter string instead of trailing zeros.
	 */
	static String read(BlobBase blob, long offset, int n) throws SQLException {
		byte[] b = new byte[n];
		int read = blob.read(b, 0, offset, n);
		return new String(b, 0, read, StandardCharsets.US_ASCII);
	}

	/** Records the size of each read and write that reaches the Blob it chains to. */
	class CountingBlob extends ChainedBlob {
		/**
		 * Sizes are appended in call order, letting tests compare the exact split of a request.
		 */
		List<Integer> reads = new ArrayList<>();
		List<Integer> writes = new ArrayList<>();

		CountingBlob(BlobBase blob) {
			super(blob, BlobTest.this.exceptions);
		}

		public int read(byte[] b, int o, long offset, int n) throws SQLException {
			reads.add(n);
			return super.read(b, o, offset, n);
		}

		public int write(long offset, byte[] b, int off, int len) throws SQLException {
			writes.add(len);
			return super.write(offset, b, off, len);
		}
	}

	@Test
	void tempBlobFromStreamAndBuffer() throws Exception {
		TempBlob blob = blob("abcaabcd");
		assertEquals(8, blob.length());
		// Offset 3 is the third byte, so four bytes from "abcaabcd" give "caab".
		assertEquals("caab", read(blob, 3, 4));
		assertEquals(5, blob.indexOf("abc".getBytes(), 2));
		assertEquals(-1, blob.indexOf("abd".getBytes(), 1));
		// Starting at 8 leaves only "d", too short for "cd", so there is no match.
		assertEquals(-1, blob.indexOf("cd".getBytes(), 8));
		// Writing at 8 replaces "d" and then extends the blob by one byte to a length of 9.
		assertEquals(2, blob.write(8, "XY".getBytes(), 0, 2));
		assertEquals("abcaabcXY", read(blob, 1, 20));
		blob.truncate(3);
		assertEquals("abc", read(blob, 1, 20));
		blob.close();
		// close is expected to release the content, leaving a length of 0.
		assertEquals(0, blob.length());

		DefaultTempBuffer buffer = new DefaultTempBuffer(4);
		buffer.write(0, "given".getBytes(), 0, 5);
		// TempBlob can also wrap an already filled buffer; three bytes from offset 2 of "given"
		// give "ive".
		assertEquals("ive", read(new TempBlob(exceptions, buffer), 2, 3));
	}

	@Test
	void chunkedBlobSplitsCallsIntoChunks() throws Exception {
		CountingBlob counting = new CountingBlob(blob("0123456789"));
		// With a chunk size of 4, a 10-byte read reaches the inner blob as 4, 4 and 2, and a
		// 6-byte write as 4 and 2.
		ChunkedBlob chunked = new ChunkedBlob(4, counting, exceptions);
		assertEquals("0123456789", read(chunked, 1, 10));
		assertEquals(List.of(4, 4, 2), counting.reads);
		assertEquals(6, chunked.write(2, "abcdef".getBytes(), 0, 6));
		assertEquals(List.of(4, 2), counting.writes);
		assertEquals("0abcdef789", read(chunked, 1, 10));
		assertEquals(0, chunked.getBufferSize());
	}

	@Test
	void cachedBlobServesRepeatedReadsAndSeesWrites() throws Exception {
		CountingBlob counting = new CountingBlob(blob("0123456789"));
		CachedBlob cached = new CachedBlob(counting, exceptions);
		assertEquals("345", read(cached, 4, 3));
		// Bytes 4 to 6 are already cached, so only byte 3 is fetched (size 1); the next call
		// fetches only bytes 7 and 8 (size 2).
		assertEquals("2345", read(cached, 3, 4));
		assertEquals("34567", read(cached, 4, 5));
		assertEquals(List.of(3, 1, 2), counting.reads);
		assertEquals("345", read(cached, 4, 3));
		assertEquals(3, counting.reads.size());
		// The write at 9 goes through the cache, so the following read sees "XYZ" after the
		// unchanged byte 8.
		cached.write(9, "XYZ".getBytes(), 0, 3);
		assertEquals("7XYZ", read(cached, 8, 4));
		assertEquals("0123456", read(cached, 1, 7));
	}

	@Test
	void searchableCachedBlobFindsPatterns() throws Exception {
		BlobBase stream = new ChainedBlob(blob("xxabxab"), exceptions);
		SearchableCachedBlob searchable = new SearchableCachedBlob(stream, exceptions);
		assertTrue(searchable.isSeekable());
		// In "xxabxab" matches start at 3 and 6; searching from 4 skips the first one.
		assertEquals(3, searchable.indexOf("ab".getBytes(), 1));
		assertEquals(6, searchable.indexOf("ab".getBytes(), 4));
		assertEquals(4, searchable.indexOf("b".getBytes(), 2));
		assertEquals(-1, searchable.indexOf("ba".getBytes(), 1));
		assertEquals(-1, searchable.indexOf("y".getBytes(), 1));
	}

	@Test
	void lobOutputStreamWritesAtAnAdvancingOffset() throws Exception {
		TempBlob blob = blob("0123456789");
		// The stream starts at offset 3 and advances by each written count: 'a' at 3, "bc" at 4
		// and 5, and "de" (bytes 1 to 2 of "xdey") at 6 and 7.
		OutputStream out = new LobOutputStream(null, blob, 3, this, exceptions);
		out.write('a');
		out.write("bc".getBytes());
		out.write("xdey".getBytes(), 1, 2);
		assertEquals("01abcde789", read(blob, 1, 10));
		// Offset 1 with length 2 runs past a two-byte array, which surfaces as error 6069 for
		// "write" inside an IOException.
		IOException range = assertThrows(IOException.class, () -> out.write(new byte[2], 1, 2));
		assertEquals(exceptions.createException(6069, new String[] { "write" }).getMessage(), range.getMessage());
		out.close();
		IOException closed = assertThrows(IOException.class, () -> out.write(1));
		assertEquals(exceptions.createException(6009).getMessage(), closed.getMessage());

		// This wrapper writes one byte fewer than asked, so LobOutputStream is expected to throw
		// rather than accept a short write.
		BlobBase shortWriter = new ChainedBlob(blob, exceptions) {
			public int write(long offset, byte[] b, int off, int len) throws SQLException {
				return super.write(offset, b, off, len - 1);
			}
		};
		OutputStream shortOut = new LobOutputStream(null, shortWriter, 1, this, exceptions);
		assertThrows(IOException.class, () -> shortOut.write("ab".getBytes()));
	}
}
