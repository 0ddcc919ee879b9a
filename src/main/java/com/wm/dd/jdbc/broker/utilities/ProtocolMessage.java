package com.wm.dd.jdbc.broker.utilities;

import com.wm.dd.jdbc.broker.BrokerConfig;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * A message of BrokerConfig.BUFFER_SIZE bytes exchanged between the broker,
 * its clients and its data servers: a header of protocol version and message
 * type, then the fields of the message in the order they were written.
 */
public class ProtocolMessage {
	ByteBuffer buffer = ByteBuffer.allocate(BrokerConfig.BUFFER_SIZE);

	public void readFrom(InputStream is) throws IOException {
		new DataInputStream(is).readFully(buffer.array());
		buffer.position(8);
	}

	public void writeTo(OutputStream os) throws IOException {
		os.write(buffer.array());
		os.flush();
	}

	public void setHeader(int protocolVersion, int messageType) {
		buffer.clear();
		buffer.putInt(protocolVersion).putInt(messageType);
	}

	public int getProtocolVersion() {
		return buffer.getInt(0);
	}

	public int getMessageType() {
		return buffer.getInt(4);
	}

	public int readInt() {
		return buffer.getInt();
	}

	public long readLong() {
		return buffer.getLong();
	}

	public String readString() {
		byte[] bytes = new byte[buffer.getInt()];
		buffer.get(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	public void writeInt(int value) {
		buffer.putInt(value);
	}

	public void writeLong(long value) {
		buffer.putLong(value);
	}

	public void writeString(String value) {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		buffer.putInt(bytes.length).put(bytes);
	}
}
