package com.wm.dd.jdbc.broker;

import static org.junit.jupiter.api.Assertions.*;

import com.wm.dd.jdbc.broker.utilities.ProtocolMessage;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BrokerTest {
	static final List<LogRecord> records = Collections.synchronizedList(new ArrayList<LogRecord>());
	// held, so that the logger with the handler is not collected and made anew without it
	static final Logger logger = Logger.getLogger(Broker.loggerName);
	static {
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				records.add(record);
			}
			public void flush() {
			}
			public void close() {
			}
		});
	}

	Broker broker;
	Thread runner;

	/** Starts a broker on free ports; settings are key/value pairs over the defaults. */
	Broker startBroker(String... settings) throws Exception {
		Properties config = new Properties();
		config.setProperty(BrokerConfig.DDBROKER_DIR, "'.'");
		config.setProperty(BrokerConfig.BROKERJARPATH, "'" + new File("target/classes").getAbsolutePath() + "'");
		config.setProperty(BrokerConfig.CLIENTLISTENERPORT, String.valueOf(freePort()));
		config.setProperty(BrokerConfig.SERVERLISTENERPORT, String.valueOf(freePort()));
		config.setProperty(BrokerConfig.MAXCONNECTIONSPERSERVER, "10");
		config.setProperty(BrokerConfig.HEARTBEATINTERVAL, "1");
		config.setProperty(BrokerConfig.SERVERINITIALIZATIONTIMEOUT, "20");
		config.setProperty(BrokerConfig.SERVERINACTIVITYTIMEOUT, "60");
		config.setProperty(BrokerConfig.BROKERINACTIVITYTIMEOUT, "60");
		config.setProperty(BrokerConfig.STANDALONEDRIVERS, "0");
		for (int i = 0; i < settings.length; i += 2) {
			config.setProperty(settings[i], settings[i + 1]);
		}
		broker = new Broker(config);
		runner = new Thread(broker::run);
		runner.start();
		waitFor(() -> broker.phase != Broker.BrokerPhase.STARTING);
		return broker;
	}

	@AfterEach
	void stopBroker() throws Exception {
		broker.phase = Broker.BrokerPhase.SHUTTING_DOWN;
		broker.shutdownNotifier.signalReady();
		runner.join(10000);
	}

	static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "condition not met in time");
			Thread.sleep(50);
		}
	}

	static boolean logged(Level level, String text) {
		synchronized (records) {
			return records.stream().anyMatch(r -> r.getLevel() == level && r.getMessage().contains(text));
		}
	}

	static Socket connect(int port) throws Exception {
		for (int i = 0; ; i++) {
			try {
				return new Socket(InetAddress.getLoopbackAddress(), port);
			} catch (IOException e) {
				if (i == 100) {
					throw e;
				}
				Thread.sleep(50);
			}
		}
	}

	/** A client's request; gives back the reply, positioned after the header. */
	ProtocolMessage request(int messageType, String driverType, String driver) throws Exception {
		ProtocolMessage message = new ProtocolMessage();
		try (Socket socket = connect(broker.clientListenerPort)) {
			message.setHeader(BrokerConfig.PROTOCOL_VERSION, messageType);
			message.writeString(driverType);
			message.writeString(driver);
			message.writeTo(socket.getOutputStream());
			message.readFrom(socket.getInputStream());
		}
		return message;
	}

	/** Asks for a driver and gives back the data server port it was sent to. */
	int requestDriver(String driverType, String driver) throws Exception {
		ProtocolMessage reply = request(BrokerConfig.MESSAGE_TYPE_DRIVER_REQUEST, driverType, driver);
		assertEquals(BrokerConfig.STATUS_OK, reply.readInt());
		assertEquals("127.0.0.1", reply.readString());
		return reply.readInt();
	}

	@Test
	void startsListeningOnBothPortsAndLogs() throws Exception {
		startBroker();
		connect(broker.clientListenerPort).close();
		connect(broker.serverListenerPort).close();
		assertTrue(logged(Level.INFO, "Broker started."));
	}

	@Test
	void clientGetsStartedDataServerAndSecondRequestReusesIt() throws Exception {
		startBroker();
		int port = requestDriver("D2C", "oracle");
		DataServer server = broker.activeServers.get("D2C");
		assertEquals(DataServer.ServerState.RUNNING, server.state);
		assertEquals(port, server.serverListenerPort);
		connect(port).close();
		assertEquals(port, requestDriver("D2C", "oracle"));
		assertEquals(port, requestDriver("D2C", "postgresql"));
		assertEquals(List.of("oracle", "postgresql"), server.drivers);
		assertEquals(3, server.connectionCount);
		assertNotEquals(port, requestDriver("CONNECT", "oracle"));
	}

	@Test
	void standaloneDriversGetAServerEach() throws Exception {
		startBroker(BrokerConfig.STANDALONEDRIVERS, "1");
		assertNotEquals(requestDriver("D2C", "oracle"), requestDriver("D2C", "postgresql"));
		assertNotNull(broker.activeServers.get("oracle"));
	}

	@Test
	void heartbeatsUpdateStatisticsAndAreLogged() throws Exception {
		startBroker();
		requestDriver("D2C", "oracle");
		DataServer server = broker.activeServers.get("D2C");
		long elapsed = server.serverElapsedTime;
		waitFor(() -> server.serverElapsedTime > elapsed);
		assertTrue(server.startTime > 0);
		assertTrue(logged(Level.INFO, "Data Server heartbeat."));
		assertTrue(logged(Level.INFO, "Server statistics."));
	}

	@Test
	void idleDataServerIsShutDown() throws Exception {
		startBroker(BrokerConfig.SERVERINACTIVITYTIMEOUT, "1");
		requestDriver("D2C", "oracle");
		DataServer server = broker.activeServers.get("D2C");
		waitFor(() -> !server.process.isAlive());
		assertEquals(DataServer.ServerState.SHUTDOWN, server.state);
		assertNull(broker.activeServers.get("D2C"));
	}

	@Test
	void busyServerAgesAndIsShutDownOnceIdle() throws Exception {
		startBroker(BrokerConfig.MAXCONNECTIONSPERSERVER, "2");
		int port = requestDriver("D2C", "oracle");
		DataServer server = broker.activeServers.get("D2C");
		Socket connection = connect(port);
		waitFor(() -> server.inUse);
		assertEquals(port, requestDriver("D2C", "oracle"));
		assertEquals(DataServer.ServerState.AGING, server.state);
		assertEquals(List.of(server), broker.agingServers);
		assertNotEquals(port, requestDriver("D2C", "oracle"));
		Thread.sleep(2500);
		assertTrue(server.process.isAlive());
		connection.close();
		waitFor(() -> !server.process.isAlive());
		assertTrue(broker.agingServers.isEmpty());
	}

	@Test
	void protocolErrorsEndOnlyThatServersThread() throws Exception {
		startBroker();
		requestDriver("D2C", "oracle");
		DataServer server = broker.activeServers.get("D2C");
		int[][] messages = { { BrokerConfig.PROTOCOL_VERSION, BrokerConfig.MESSAGE_TYPE_SHUTDOWN, server.serverId },
				{ BrokerConfig.PROTOCOL_VERSION, BrokerConfig.MESSAGE_TYPE_HEARTBEAT, 9999 },
				{ 7, BrokerConfig.MESSAGE_TYPE_HEARTBEAT, server.serverId } };
		String[] errors = { "expecting Heartbeat message", "invalid Server ID", "unsupported Protocol Version" };
		for (int i = 0; i < messages.length; i++) {
			try (Socket socket = connect(broker.serverListenerPort)) {
				ProtocolMessage message = new ProtocolMessage();
				message.setHeader(messages[i][0], messages[i][1]);
				message.writeInt(messages[i][2]);
				message.writeTo(socket.getOutputStream());
				assertEquals(-1, socket.getInputStream().read());
			}
			String error = errors[i];
			waitFor(() -> logged(Level.SEVERE, error));
		}
		long elapsed = server.serverElapsedTime;
		waitFor(() -> server.serverElapsedTime > elapsed);
		assertTrue(server.process.isAlive());
	}

	@Test
	void versionTwoHeartbeatLeavesTheServerToBeIdentifiedByTheNext() throws Exception {
		startBroker();
		DataServer server = new DataServer(broker, "X", "x");
		WaitNotify waitNotify = new WaitNotify(server);
		try (Socket socket = connect(broker.serverListenerPort)) {
			ProtocolMessage message = new ProtocolMessage();
			message.setHeader(2, BrokerConfig.MESSAGE_TYPE_HEARTBEAT);
			message.writeTo(socket.getOutputStream());
			message.setHeader(BrokerConfig.PROTOCOL_VERSION, BrokerConfig.MESSAGE_TYPE_HEARTBEAT);
			message.writeInt(waitNotify.getId());
			message.writeInt(4321);
			message.writeInt(0);
			message.writeLong(System.currentTimeMillis());
			message.writeLong(1);
			message.writeLong(2);
			message.writeLong(3);
			message.writeTo(socket.getOutputStream());
			waitFor(() -> server.state == DataServer.ServerState.RUNNING);
			assertEquals(4321, server.serverListenerPort);
		}
	}

	@Test
	void interruptedWaitLogsProgressAndWaitsOn() throws Exception {
		startBroker();
		waitFor(() -> runner.getState() == Thread.State.TIMED_WAITING);
		runner.interrupt();
		waitFor(() -> logged(Level.INFO, "Still waiting"));
		assertTrue(runner.isAlive());
	}

	@Test
	void clientErrorsAnswerStatusError() throws Exception {
		startBroker(BrokerConfig.BROKERJARPATH, "no-such-path", BrokerConfig.SERVERINITIALIZATIONTIMEOUT, "1");
		assertEquals(BrokerConfig.STATUS_ERROR, request(BrokerConfig.MESSAGE_TYPE_HEARTBEAT, "D2C", "oracle").readInt());
		assertEquals(BrokerConfig.STATUS_ERROR, request(BrokerConfig.MESSAGE_TYPE_DRIVER_REQUEST, "D2C", "oracle").readInt());
		assertTrue(logged(Level.SEVERE, "did not send its first heartbeat"));
		assertTrue(broker.activeServers.isEmpty());
	}

	@Test
	void brokerStopsWhenServerListenerFails() throws Exception {
		try (ServerSocket taken = new ServerSocket(0)) {
			startBroker(BrokerConfig.SERVERLISTENERPORT, String.valueOf(taken.getLocalPort()));
			runner.join(10000);
			assertFalse(runner.isAlive());
			assertTrue(logged(Level.SEVERE, "Could not open Server Listener"));
		}
	}

	@Test
	void brokerStopsWithoutClientsForItsInactivityTimeout() throws Exception {
		startBroker(BrokerConfig.BROKERINACTIVITYTIMEOUT, "1");
		runner.join(10000);
		assertFalse(runner.isAlive());
		assertEquals(Broker.BrokerPhase.SHUTTING_DOWN, broker.phase);
	}
}
