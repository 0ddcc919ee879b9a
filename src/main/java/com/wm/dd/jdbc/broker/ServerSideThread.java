/*
 * Serves one data server's connection for its whole life. It reads messages in a loop, requires
 * each to be a heartbeat, and for protocol version 1 decodes the server id, listener port and
 * usage figures. The first such heartbeat ties the socket to the DataServer registered in
 * WaitNotify under that id: it fills in the address, moves the server from STARTING to RUNNING and
 * wakes whoever waits on it. Each version-1 heartbeat then feeds DataServer.updateStatistics, and
 * if that leaves the server in SHUTDOWN, a shutdown message is written back and the loop stops.
 * Any other message type, an unknown version or an error ends the thread; the socket and streams
 * are then closed and the registry entry removed.
 */
package com.wm.dd.jdbc.broker;

import com.wm.dd.jdbc.broker.utilities.DiagnosticLog;
import com.wm.dd.jdbc.broker.utilities.ProtocolMessage;
import com.wm.dd.jdbc.broker.utilities.SocketUtils;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ServerSideThread implements Runnable {
	Socket clientSocket;
	/**
	 * A single ProtocolMessage instance serves every read on this connection as well as the
	 * shutdown reply.
	 */
	ProtocolMessage message;
	DiagnosticLog log;
	
	ServerSideThread (Socket clientSocket) {
		message = new ProtocolMessage();
		this.clientSocket = clientSocket;
		log = new DiagnosticLog(Logger.getLogger(Broker.loggerName));
	    if (log.isFinestLoggable()) {
		      log.startMessage("Creating BrokerServerSideThread.  ");
		      log.logMessage(Level.FINEST, "BrokerServerSideThread.BrokerServerSideThread");
		    }
	}

	@Override
	public void run() { 
	    // Only the first heartbeat looks up the DataServer; later ones reuse dataServer, so it is
	    // non-null whenever the statistics below are read.
	    boolean firstMessage=true;
	    DataServer dataServer = null;
		InputStream is = null;
		OutputStream os = null;
		boolean keepRunning = true;
		try {
			is = clientSocket.getInputStream();
			os = clientSocket.getOutputStream();
			while (keepRunning) {
					message.readFrom(is);
					int protocolVersion = message.getProtocolVersion();
					int messageType = message.getMessageType();
					if (messageType != BrokerConfig.MESSAGE_TYPE_HEARTBEAT) {
					    if (log.isSevereLoggable()) {
						      log.startMessage("Protocol Error");
						      log.appendText("Broker expecting Heartbeat message from Data Server.");
						      if (dataServer != null) {
						    	dataServer.logStatus(log);
						      } else {
							      log.appendText("Data Server has not correctly responded and cannot be identified.");						    	  
						      }
						      log.addIntField("Message Type", messageType);
						      log.logMessage(Level.SEVERE, "BrokerServerSideThread.run");
						    } 
						keepRunning = false;
					} else {
						switch (protocolVersion) {
	  					case BrokerConfig.PROTOCOL_VERSION:
	  					  // Fields must be read in the order the data server writes them: server
	  					  // id, listener port, activity flag, then report, CPU, elapsed and GC
	  					  // times.
	  					  int serverId = message.readInt();
	  					  int heartbeatListenerPort = message.readInt();
	  					  
	  					if (log.isFinestLoggable()) {
						      log.startMessage("Data Server heartbeat.  "
						      		+ "Received Heartbeat from Data Server.  ");
						      log.addIntField("Protocol Version", protocolVersion);
						      log.addIntField("Message Type", messageType);
						      log.addIntField("Server ID", serverId);
						      log.addIntField("Server Listener", heartbeatListenerPort);
						      log.logMessage(Level.FINEST, "BrokerServerSideThread.run");
						    }

	  					if (firstMessage) {
	    					if (log.isFinestLoggable()) {
	  						      log.startMessage("Data Server heartbeat.  "
	  						      		+ "First Heartbeat from Data Server.  ");
	  						      log.logMessage(Level.FINEST, "BrokerServerSideThread.run");
	  						    }
	  					  // An id with no registered WaitNotify means the connection cannot be
	  					  // tied to any server, so the connection is dropped.
	  					  WaitNotify waitNotify = WaitNotify.getById(serverId);
	  					  if (waitNotify == null) {
						    if (log.isSevereLoggable()) {
							      log.startMessage("Protocol Error");
							      log.appendText("Broker expecting Heartbeat contains invalid Server ID.");
							      log.addIntField("Server ID", serverId);
							      log.appendText("Data Server has not correctly responded and cannot be identified.");						    	  
							      log.logMessage(Level.SEVERE, "BrokerServerSideThread.run");
							    }
	  						keepRunning = false;
	  						// This break leaves only the switch. Because keepRunning is false, the
	  						// loop then ends before any statistics are read.
	  						break;
	  					  }
	  					  dataServer = (DataServer) waitNotify.getTarget();
	  					  dataServer.socket = clientSocket;
	  					  dataServer.serverListenerPort=heartbeatListenerPort;
	  					  // Keeps only the host part. Text such as "/a.b.c.d:port" loses its
	  					  // leading slash and port to give "a.b.c.d", while a "name/a.b.c.d:port"
	  					  // form keeps everything before the first colon.
	  					  String serverHost = clientSocket.getRemoteSocketAddress().toString();
	  					  if (serverHost.startsWith("/") && Character.isDigit(serverHost.charAt(1))) {
	  						  serverHost = serverHost.substring(1);
	  					  }
	  					  dataServer.serverHost=serverHost.substring(0, serverHost.indexOf(':'));
	  					  if (dataServer.state == DataServer.ServerState.STARTING) {
	  						  dataServer.state = DataServer.ServerState.RUNNING;
	  					  }
	  					  // The waiter in awaitReady is woken only after the socket, port and host
	  					  // are set, so it finds a usable server.
	  					  waitNotify.signalReady();
	  					}
	  					
	  					// Any positive value means the server reported database activity, which
	  					// keeps it from being counted as idle.
	  					boolean databaseActivity = message.readInt() > 0;
	  					long reportTime = message.readLong();
	  					long serverCpuTime = message.readLong();
	  					long serverElapsedTime = message.readLong();
	  					long serverGcTime = message.readLong();
	  					if (log.isInfoLoggable()) {
						      log.startMessage("Data Server heartbeat. ");
						      log.addStringField("Server Address", (dataServer.serverHost + ':'  + dataServer.serverListenerPort));
						      log.addBooleanField("Database Activity", databaseActivity);
						      log.addStringField("Report Time", DiagnosticLog.formatTimestamp(reportTime));
						      log.addLongField("Server CPU Time", serverCpuTime);
						      log.addLongField("Server GC Time", serverGcTime);
						      log.logMessage(Level.INFO, "BrokerServerSideThread.run");
						    }
	  					dataServer.updateStatistics(databaseActivity, reportTime, serverCpuTime, serverElapsedTime, serverGcTime, log);
	  					// updateStatistics sets SHUTDOWN after an inactivity timeout or when an
	  					// aging server is idle. The reply tells the process to stop, and this
	  					// thread then exits.
	  					if (dataServer.state == DataServer.ServerState.SHUTDOWN) {
	  						message.setHeader(BrokerConfig.PROTOCOL_VERSION, BrokerConfig.MESSAGE_TYPE_SHUTDOWN);
	  						message.writeTo(os);
	  						keepRunning = false;
	  					}
	  					break;
	  				  // The continue skips the firstMessage reset below, so a version-1 heartbeat
	  				  // that follows is still treated as the first.
	  				  case 2:
	  					  // heartbeats of protocol version 2 are accepted without processing; they identify no server
	  					  continue;
	  				  default:
						    if (log.isSevereLoggable()) {
							      log.startMessage("Protocol Error");
							      log.appendText("Broker expecting Heartbeat contains unsupported Protocol Version.");
							      log.addIntField("Protocol Version", protocolVersion);
							      if (dataServer != null) {
							        dataServer.logStatus(log);
							      } else {
								      log.appendText("Data Server has not correctly responded and cannot be identified.");						    	  
							      }
							      log.logMessage(Level.SEVERE, "BrokerServerSideThread.run");
							    }
	  					  keepRunning = false;
	  					  break;	  				
						}
					}
					// Every path other than the version-2 continue reaches this line, so the
					// registry lookup runs at most once per connection.
					firstMessage = false;
			}
		} catch (Exception e) {
		    // Any exception ends the thread and is logged only at INFO level.
		    if (log.isInfoLoggable()) {
			      log.startMessage("Error communicating with Data Server");
			      log.appendText(e.getMessage());
			      if (dataServer != null) {
				      dataServer.logStatus(log);
			      }
			      log.logMessage(Level.INFO, "BrokerServerSideThread.run");
			  }
		} finally {
			SocketUtils.closeAll(clientSocket, is, os);
		}
		if (log.isInfoLoggable()) {
		      log.startMessage("Data Server thread shutting down");
		      if (dataServer != null) {
		  	      dataServer.logStatus(log);
		      }
		      log.logMessage(Level.INFO, "BrokerServerSideThread.run");
		     }
		if (dataServer != null) {
			// Drops the registry entry so this id no longer resolves to a WaitNotify.
			WaitNotify.removeById(dataServer.serverId);
		}
	}

}
