/*
 * Accepts connections from data servers on the configured port and hands each socket to a new
 * ServerSideThread running on its own thread. The accept loop runs until accept throws. If the
 * socket fails to open, or when the loop ends, the broker's phase is set to SHUTTING_DOWN and its
 * shutdownNotifier is signalled, so the broker does not outlive this listener. Pending requests
 * can be queued through enqueue.
 */
package com.wm.dd.jdbc.broker;

import com.wm.dd.jdbc.broker.utilities.DiagnosticLog;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ServerListener implements Runnable {
	Broker broker;
	Logger logger;
	int port;
	DiagnosticLog log;
	List<PendingRequest> pending = Collections.synchronizedList(new ArrayList<PendingRequest>());
	
	public ServerListener(Broker broker, Logger logger, int port) {
		this.broker=broker;
		this.logger = logger;
		this.port=port;
		this.log = new DiagnosticLog(Logger.getLogger(Broker.loggerName));
	}
	
	@Override
	public void run() {
		ServerSocket serverSocket = null;
		ServerSideThread serverSideThread;
		Thread t;
		// This is a local counter, so thread names restart at 1 each time run is called.
		int threadId = 1;
		boolean keepRunning = true;
		try {
			serverSocket = new ServerSocket(this.port);
			if (log.isFinestLoggable()) {
			      log.startMessage("Broker Server Listener Initialized.  ");
			      log.addIntField("ServerListenerPort", serverSocket.getLocalPort());
			      log.logMessage(Level.FINEST, "BrokerServerListener.run");
			    }
		} catch (IOException e) {			
		    if (log.isSevereLoggable()) {
			      log.appendText("Could not open Server Listener.  ");
			      log.appendText(e.getMessage() + ".  ");
			      log.appendText("Shut down Server Listener.");
			      log.logMessage(Level.SEVERE, "BrokerServerListener.run");
			    } 
			// Without this signal, whatever waits on shutdownNotifier would not learn that the
			// listener never started.
			broker.phase = Broker.BrokerPhase.SHUTTING_DOWN;
			broker.shutdownNotifier.signalReady();
			return;
		}
		try {
			
			while (keepRunning) {
				try {
					Socket clientSocket = serverSocket.accept();

				    if (log.isFinestLoggable()) {
					      log.startMessage("Broker Server Listener Initialized.  ");
					      log.appendText("Accept - ");
					      log.addStringField("Remote Server Address", clientSocket.getRemoteSocketAddress().toString());
					      log.logMessage(Level.FINEST, "BrokerServerListener.run");
					    }
					serverSideThread = new ServerSideThread(clientSocket);
					t = new Thread(serverSideThread);
					t.setName("DataServer Thread" + threadId++);
					t.start(); 
				} catch (IOException e) {
					if (log.isSevereLoggable()) {
					      log.startMessage("Server Listener error.  ");
					      log.appendText(e.getMessage() + ".  ");
					      log.appendText("Shut down Server Listener.");
					      log.logMessage(Level.SEVERE, "BrokerServerListener.run");
					    } 
					// A single accept failure ends the loop instead of retrying, which leads to
					// the broker shutdown below.
					keepRunning=false;
				}
			}
		} finally {
			if (serverSocket != null) {
				if (log.isFinestLoggable()) {
				      log.startMessage("Broker Server Listener closing");
				      log.logMessage(Level.FINEST, "BrokerServerListener.run");
				    } 
				try {
					// Errors from close are ignored because the broker is shut down next
					// regardless.
					serverSocket.close();
				} catch (IOException e) {
				}
			}
		}
		// shutdown the broker 
		broker.phase = Broker.BrokerPhase.SHUTTING_DOWN;
		broker.shutdownNotifier.signalReady();
	}
	
	void enqueue(PendingRequest pendingRequest) {
		// the queue holds at most 10 pending requests
		if (pending.size() < 10) {
			pending.add(pendingRequest);
		}
	}



}
