/*
 * Accepts clients on CLIENTLISTENERPORT and hands each one to serve on its own daemon thread.
 * serve reads one driver request and gets a data server from findServer. That is either the active
 * server for the request's key, or a new JVM running DataServerMain, awaited until its first
 * heartbeat or serverInitializationTimeout. The reply carries a status, and on success the
 * server's host and port. When accept times out or fails, run sets the broker's phase to
 * SHUTTING_DOWN and signals its notifier.
 */
package com.wm.dd.jdbc.broker;

import com.wm.dd.jdbc.broker.utilities.DiagnosticLog;
import com.wm.dd.jdbc.broker.utilities.ProtocolMessage;
import com.wm.dd.jdbc.broker.utilities.SocketUtils;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Paths;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Takes a client's request for a driver (driver type and driver name) and
 * answers with a status and the address of a data server serving it, reusing
 * an active one or starting a new one.
 */
public class ClientListener implements Runnable {
	Broker broker;
	DiagnosticLog log;
	/**
	 * A daemon timer, shared by all server starts, that ends initialization waits.
	 */
	Timer timer = new Timer(true);

	ClientListener(Broker broker) {
		this.broker = broker;
		this.log = new DiagnosticLog(Logger.getLogger(Broker.loggerName));
	}

	@Override
	public void run() {
		try (ServerSocket serverSocket = new ServerSocket(broker.clientListenerPort)) {
			// Seconds become milliseconds, so 300 gives 300000 ms. A value of 0 makes accept wait
			// with no limit.
			serverSocket.setSoTimeout(broker.brokerInactivityTimeout * 1000);
			while (true) {
				// The timeout applies to each accept call, so every client that arrives restarts
				// the inactivity period.
				Socket clientSocket = serverSocket.accept();
				Broker.startThread(() -> serve(clientSocket), "Client Thread");
			}
		} catch (SocketTimeoutException e) {
			if (log.isInfoLoggable()) {
				log.startMessage("No client for the broker inactivity timeout, shut down the broker.");
				log.logMessage(Level.INFO, "BrokerClientListener.run");
			}
		} catch (IOException e) {
			if (log.isSevereLoggable()) {
				log.startMessage("Client Listener error.  ");
				log.appendText(e.getMessage() + ".  ");
				log.appendText("Shut down Client Listener.");
				log.logMessage(Level.SEVERE, "BrokerClientListener.run");
			}
		}
		// Reached after either catch. The phase is set before the signal so that Broker.run's loop
		// sees it.
		broker.phase = Broker.BrokerPhase.SHUTTING_DOWN;
		broker.shutdownNotifier.signalReady();
	}

	void serve(Socket clientSocket) {
		DiagnosticLog log = new DiagnosticLog(Logger.getLogger(Broker.loggerName));
		ProtocolMessage message = new ProtocolMessage();
		InputStream is = null;
		OutputStream os = null;
		try {
			is = clientSocket.getInputStream();
			os = clientSocket.getOutputStream();
			message.readFrom(is);
			DataServer dataServer = null;
			// A wrong version or message type leaves dataServer null, and the client gets
			// STATUS_ERROR.
			if (message.getProtocolVersion() == BrokerConfig.PROTOCOL_VERSION
					&& message.getMessageType() == BrokerConfig.MESSAGE_TYPE_DRIVER_REQUEST) {
				// The request holds the driver type first and the driver name second.
				dataServer = findServer(clientSocket, message.readString(), message.readString(), log);
			}
			// setHeader clears the buffer, so the reply reuses the request's message.
			message.setHeader(BrokerConfig.PROTOCOL_VERSION, BrokerConfig.MESSAGE_TYPE_DRIVER_REQUEST);
			if (dataServer == null) {
				message.writeInt(BrokerConfig.STATUS_ERROR);
			} else {
				message.writeInt(BrokerConfig.STATUS_OK);
				message.writeString(dataServer.serverHost);
				message.writeInt(dataServer.serverListenerPort);
			}
			message.writeTo(os);
		} catch (Exception e) {
			if (log.isInfoLoggable()) {
				log.startMessage("Error communicating with client");
				log.appendText(e.getMessage());
				log.logMessage(Level.INFO, "BrokerClientListener.serve");
			}
		} finally {
			SocketUtils.closeAll(clientSocket, is, os);
		}
	}

	/** The active data server for the driver, or a new one once its first heartbeat came; null if it did not come in time. */
	DataServer findServer(Socket clientSocket, String driverType, String driver, DiagnosticLog log) throws IOException {
		// With standalone drivers, two drivers of one type get separate servers; otherwise they
		// share one.
		String lookupKey = broker.standaloneDrivers ? driver : driverType;
		// The whole lookup and start, including the wait, holds the broker's lock. So concurrent
		// requests for a key never start two servers, and other requests wait behind a start.
		synchronized (broker) {
			DataServer dataServer = broker.activeServers.get(lookupKey);
			if (dataServer != null) {
				if (!dataServer.hasDriver(driver)) {
					dataServer.addDriver(driver);
				}
				// A reused server counts one more connection, and a driver it lacked is added
				// first.
				dataServer.incrementConnectionCount(log);
				return dataServer;
			}
			dataServer = new DataServer(broker, lookupKey, driver);
			WaitNotify waitNotify = new WaitNotify(dataServer);
			// The process gets this id as its first argument and sends it back in every heartbeat.
			dataServer.serverId = waitNotify.getId();
			PendingRequest request = new PendingRequest(clientSocket, dataServer);
			// Queued before the process starts, so the request is already pending when the first
			// heartbeat can arrive.
			broker.serverListener.enqueue(request);
			// The child uses this JVM's java binary, classpath jarPath and working directory
			// brokerDir. It shares the broker's standard streams.
			dataServer.process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
					"-cp", broker.jarPath, DataServerMain.class.getName(), String.valueOf(dataServer.serverId),
					String.valueOf(broker.serverListenerPort), String.valueOf(broker.heartbeatInterval))
					.directory(new File(broker.brokerDir)).inheritIO().start();
			// The timer ends the wait even if no heartbeat comes. The long multiplication keeps
			// large second counts from overflowing int.
			timer.schedule(new TimerTask() {
				public void run() {
					waitNotify.signalReady();
				}
			}, broker.serverInitializationTimeout * 1000L);
			waitNotify.awaitReady(log);
			broker.serverListener.pending.remove(request);
			// Only a RUNNING state shows that the first heartbeat arrived before the wake-up.
			if (dataServer.state != DataServer.ServerState.RUNNING) {
				if (log.isSevereLoggable()) {
					log.startMessage("Data Server did not send its first heartbeat in time, shut it down.");
					dataServer.logStatus(log);
					log.logMessage(Level.SEVERE, "BrokerClientListener.findServer");
				}
				// The id's registration is dropped and the process is killed, so the client is
				// answered with STATUS_ERROR.
				WaitNotify.removeById(dataServer.serverId);
				dataServer.process.destroy();
				return null;
			}
			// A server is registered only once it runs, so later requests for the key reuse it.
			broker.activeServers.put(lookupKey, dataServer);
			return dataServer;
		}
	}
}
