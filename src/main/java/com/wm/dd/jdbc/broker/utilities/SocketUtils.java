package com.wm.dd.jdbc.broker.utilities;

import java.io.Closeable;
import java.io.IOException;
import java.net.Socket;

public class SocketUtils {

	/** Closes the streams and the socket, ignoring what is null or fails to close. */
	public static void closeAll(Socket socket, Closeable in, Closeable out) {
		for (Closeable c : new Closeable[] { in, out, socket }) {
			if (c != null) {
				try {
					c.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
