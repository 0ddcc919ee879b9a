/*
 * Runs the broker process. main loads the properties file, and the constructor parses every
 * setting. run starts the server and client listeners on daemon threads, then blocks on
 * shutdownNotifier until some thread sets phase to SHUTTING_DOWN; ClientListener.run does this on
 * inactivity or failure. The listeners share activeServers, agingServers and phase through their
 * broker reference. On shutdown, the process of each active and aging data server is destroyed.
 */
package com.wm.dd.jdbc.broker;

import com.wm.dd.jdbc.broker.utilities.DiagnosticLog;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The broker program: reads its configuration file, listens for data server
 * heartbeats on SERVERLISTENERPORT and for clients on CLIENTLISTENERPORT, and
 * runs until a listener fails or no client came for BROKERINACTIVITYTIMEOUT.
 * Usage: Broker <configuration file>
 */
public class Broker {
	static String loggerName = "com.wm.dd.jdbc.broker";
	static int waitInterval = 1000;

	enum BrokerPhase {
		STARTING, RUNNING, SHUTTING_DOWN
	}

	/**
	 * Volatile because the client listener thread writes it while run reads it in its wait loop.
	 */
	volatile BrokerPhase phase = BrokerPhase.STARTING;
	/**
	 * Keyed by driver name when standaloneDrivers is set, otherwise by driver type, as
	 * ClientListener.findServer chooses.
	 */
	Map<String, DataServer> activeServers = new ConcurrentHashMap<String, DataServer>();
	/**
	 * Synchronized because threads other than run may change it.
	 */
	List<DataServer> agingServers = Collections.synchronizedList(new ArrayList<DataServer>());
	WaitNotify shutdownNotifier = new WaitNotify(this);
	ServerListener serverListener;
	DiagnosticLog log = new DiagnosticLog(Logger.getLogger(loggerName));
	String brokerDir;
	String jarPath;
	int clientListenerPort;
	int maxConnectionsPerServer;
	int serverListenerPort;
	int heartbeatInterval;
	int serverInitializationTimeout;
	int serverInactivityTimeout;
	int brokerInactivityTimeout;
	boolean standaloneDrivers;

	Broker(Properties config) {
		WaitNotify.removeById(shutdownNotifier.getId());
		brokerDir = setting(config, BrokerConfig.DDBROKER_DIR);
		jarPath = setting(config, BrokerConfig.BROKERJARPATH);
		// A missing setting reads as "", so parseInt throws NumberFormatException and the broker
		// never starts.
		clientListenerPort = Integer.parseInt(setting(config, BrokerConfig.CLIENTLISTENERPORT));
		maxConnectionsPerServer = Integer.parseInt(setting(config, BrokerConfig.MAXCONNECTIONSPERSERVER));
		serverListenerPort = Integer.parseInt(setting(config, BrokerConfig.SERVERLISTENERPORT));
		heartbeatInterval = Integer.parseInt(setting(config, BrokerConfig.HEARTBEATINTERVAL));
		serverInitializationTimeout = Integer.parseInt(setting(config, BrokerConfig.SERVERINITIALIZATIONTIMEOUT));
		serverInactivityTimeout = Integer.parseInt(setting(config, BrokerConfig.SERVERINACTIVITYTIMEOUT));
		brokerInactivityTimeout = Integer.parseInt(setting(config, BrokerConfig.BROKERINACTIVITYTIMEOUT));
		// Any nonzero integer turns standalone drivers on.
		standaloneDrivers = Integer.parseInt(setting(config, BrokerConfig.STANDALONEDRIVERS)) != 0;
	}

	/** A configuration value, without the quotes it may be written in. */
	static String setting(Properties config, String key) {
		// A missing key gives "", and surrounding blanks are dropped before the quote check.
		String value = config.getProperty(key, "").trim();
		// For example, '9000' becomes 9000. A lone ' is kept as it is, because stripping needs a
		// length above 1.
		return value.startsWith("'") && value.endsWith("'") && value.length() > 1 ? value.substring(1, value.length() - 1) : value;
	}

	public static void main(String[] args) throws IOException {
		// Exactly one argument is required; anything else prints usage and exits with status 1.
		if (args.length != 1) {
			System.err.println("Usage: java " + Broker.class.getName() + " <configuration file>");
			System.exit(1);
		}
		Properties config = new Properties();
		try (Reader reader = new FileReader(args[0])) {
			config.load(reader);
		}
		new Broker(config).run();
	}

	void run() {
		phase = BrokerPhase.RUNNING;
		serverListener = new ServerListener(this, Logger.getLogger(loggerName), serverListenerPort);
		startThread(serverListener, "Broker Server Listener");
		startThread(new ClientListener(this), "Broker Client Listener");
		if (log.isInfoLoggable()) {
			log.startMessage("Broker started.");
			log.addIntField("ClientListenerPort", clientListenerPort);
			log.addIntField("ServerListenerPort", serverListenerPort);
			log.logMessage(Level.INFO, "Broker.run");
		}
		// Waits again after each wake-up until the phase is SHUTTING_DOWN, so a wake-up without
		// that phase keeps the broker running.
		while (phase != BrokerPhase.SHUTTING_DOWN) {
			shutdownNotifier.awaitReady(log);
		}
		// Active and aging servers are gathered into one list, and then each process is destroyed.
		List<DataServer> servers = new ArrayList<DataServer>(activeServers.values());
		servers.addAll(agingServers);
		for (DataServer server : servers) {
			server.process.destroy();
		}
		if (log.isInfoLoggable()) {
			log.startMessage("Broker shut down.");
			log.logMessage(Level.INFO, "Broker.run");
		}
	}

	static void startThread(Runnable runnable, String name) {
		Thread t = new Thread(runnable, name);
		// Daemon threads do not keep the JVM alive once run returns from main.
		t.setDaemon(true);
		t.start();
	}
}
