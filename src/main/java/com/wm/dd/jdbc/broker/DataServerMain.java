package com.wm.dd.jdbc.broker;

import com.wm.dd.jdbc.broker.utilities.ProtocolMessage;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The data server process that the broker starts, with its server id, the
 * broker's server listener port and the heartbeat interval in seconds. It
 * sends a heartbeat every interval and exits on the shutdown message or when
 * the broker is gone. Its listener is a stand-in for the drivers' host: it
 * accepts connections and counts each open one as database activity.
 */
public class DataServerMain {
	static AtomicInteger openConnections = new AtomicInteger();

	public static void main(String[] args) throws IOException {
		int serverId = Integer.parseInt(args[0]);
		int brokerPort = Integer.parseInt(args[1]);
		int heartbeatInterval = Integer.parseInt(args[2]);
		ServerSocket listener = new ServerSocket(0);
		Broker.startThread(() -> accept(listener), "Data Server Listener");
		ProtocolMessage message = new ProtocolMessage();
		try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), brokerPort)) {
			socket.setSoTimeout(heartbeatInterval * 1000);
			do {
				message.setHeader(BrokerConfig.PROTOCOL_VERSION, BrokerConfig.MESSAGE_TYPE_HEARTBEAT);
				message.writeInt(serverId);
				message.writeInt(listener.getLocalPort());
				message.writeInt(openConnections.get());
				message.writeLong(System.currentTimeMillis());
				message.writeLong(((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getProcessCpuTime() / 1000000);
				message.writeLong(ManagementFactory.getRuntimeMXBean().getUptime());
				long gcTime = 0;
				for (GarbageCollectorMXBean gc : ManagementFactory.getGarbageCollectorMXBeans()) {
					gcTime += gc.getCollectionTime();
				}
				message.writeLong(gcTime);
				message.writeTo(socket.getOutputStream());
			} while (!shutdownReceived(message, socket.getInputStream()));
		}
		System.exit(0);
	}

	/** Waits one heartbeat interval for a message from the broker. */
	static boolean shutdownReceived(ProtocolMessage message, InputStream is) throws IOException {
		try {
			message.readFrom(is);
			return message.getMessageType() == BrokerConfig.MESSAGE_TYPE_SHUTDOWN;
		} catch (SocketTimeoutException e) {
			return false;
		}
	}

	static void accept(ServerSocket listener) {
		try {
			while (true) {
				Socket connection = listener.accept();
				openConnections.incrementAndGet();
				Broker.startThread(() -> {
					try (InputStream is = connection.getInputStream()) {
						while (is.read() >= 0) {
						}
					} catch (IOException e) {
					}
					openConnections.decrementAndGet();
				}, "Data Server Connection");
			}
		} catch (IOException e) {
		}
	}
}
