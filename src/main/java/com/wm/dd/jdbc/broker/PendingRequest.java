package com.wm.dd.jdbc.broker;

import java.net.Socket;

/** A client's request that waits for the data server started for it. */
public class PendingRequest {
	Socket clientSocket;
	DataServer dataServer;

	PendingRequest(Socket clientSocket, DataServer dataServer) {
		this.clientSocket = clientSocket;
		this.dataServer = dataServer;
	}
}
