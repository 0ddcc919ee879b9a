/*
 * Broker-side record of one data server process: its address, the drivers it serves, how many
 * connection requests it has been handed, and its lifecycle state. Heartbeat figures arrive
 * through updateStatistics, which starts the inactivity clock and retires idle servers.
 * incrementConnectionCount moves a server from the broker's active map to its aging list once it
 * has been handed its allowed number of requests. When a server is marked SHUTDOWN, it is removed
 * from those broker collections here, and the heartbeat thread that holds its socket then tells
 * the process to stop.
 */
package com.wm.dd.jdbc.broker;

import com.wm.dd.jdbc.broker.utilities.DiagnosticLog;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

public class DataServer {
	String lookupKey;	
	int serverId;
	List<String> drivers = Collections.synchronizedList(new ArrayList<String>());
	Process process;
	Socket socket;
	String serverHost;
	int serverListenerPort;
	int connectionCount;
	int maxConnections;
	boolean inUse;
	ServerState state;
	/**
	 * Zero means no heartbeat has been recorded yet. The first report sets it, and that report
	 * only logs.
	 */
	long startTime;
	/**
	 * Zero means the server is not currently counted as idle. The first idle report sets it and
	 * any busy report clears it.
	 */
	long idleSince;
	long serverCpuTime;
	long serverElapsedTime;
	long serverGcTime;
	Broker broker;
    
	enum ServerState {
		STARTING ("STARTING"), RUNNING ("RUNNING"), AGING ("AGING"), 
		SHUTDOWN ("SHUTDOWN");
    	
    	String name;
    	
    	private ServerState(String name) {
    		this.name = name;
    	}
    	
    	String getName() {
    		return name;
    	}
	}
    
    DataServer(Broker broker, String lookupKey, String driver) {
    	this.state = ServerState.STARTING;
    	this.lookupKey = lookupKey;
    	drivers.add(driver);
    	// The new server is counted as already handed one request. With maxConnections 3, two
    	// incrementConnectionCount calls are enough to age it.
    	connectionCount = 1;
    	this.broker = broker;
    	maxConnections = broker.maxConnectionsPerServer;
    }

	void updateStatistics(boolean inUse, long reportTime, long serverCpuTime, long serverElapsedTime, long serverGcTime, DiagnosticLog log) {
		// idleTime stays 0 on the first idle report, so a server can time out only on a later
		// report.
		int idleTime = 0;
		if (startTime != 0) {
			if (!inUse) {
				if (idleSince == 0 ) {
					idleSince=reportTime;				
				} else {
					// Dividing by 1000 turns the millisecond gap into whole seconds. For example,
					// idleSince 1,000,000 and reportTime 1,090,000 give 90, which exceeds a
					// serverInactivityTimeout of 60.
					idleTime = (int)((reportTime - idleSince)/1000);
				}
			} else {
				idleSince = 0;
			}
			if (this.state == ServerState.RUNNING ) {
				if (idleTime > broker.serverInactivityTimeout) {
			        if (log.isInfoLoggable()) {
			            log.startMessage("Data Server had no active connections for the timeout period, shut it down.");
			            logStatus(log);
			            log.logMessage(Level.INFO, "BrokerDataServer.updateStatistics");
			        }
					// Running servers are keyed by lookupKey in activeServers, whereas aging
					// servers are held by reference in agingServers.
					broker.activeServers.remove(lookupKey);
					state = ServerState.SHUTDOWN;
				}
			} else if (this.state == ServerState.AGING && !inUse) {
		        if (log.isInfoLoggable()) {
		            log.startMessage("Aging Data Server has no active connection, shut it down.");
		            logStatus(log);
		            log.logMessage(Level.INFO, "BrokerDataServer.updateStatistics");
		        }
				broker.agingServers.remove(this);
				state = ServerState.SHUTDOWN;
			} else {
		        if (log.isInfoLoggable()) {
		            log.startMessage("Server statistics.");
		            logStatus(log);
		            log.logMessage(Level.INFO, "BrokerDataServer.updateStatistics");
		        }
			}
		} else {
			this.startTime=reportTime;
	        if (log.isInfoLoggable()) {
	            log.startMessage("Server statistics.");
	            logStatus(log);
	            log.logMessage(Level.INFO, "BrokerDataServer.updateStatistics");
	        }
		}
		// These fields are updated only after the branches above, so any status logged during this
		// call shows the previous report's inUse value.
		this.inUse=inUse;
		this.serverCpuTime = serverCpuTime;
		this.serverElapsedTime = serverElapsedTime;
		this.serverGcTime = serverGcTime;
	}
    
    boolean hasDriver(String driver) {
    	return drivers.contains(driver);
    }
    
    void addDriver(String driver) {
        drivers.add(driver);
    }
   	
    /**
     * Keep track of connection requests this server has touched
     * When we've touched this server the max number of times we 
     * should allow, move it from active to aging
     */
    void incrementConnectionCount(DiagnosticLog log) {
		// Because the test is >=, a maxConnections of 1 still ages the server on its first
		// increment.
		if (++connectionCount >= maxConnections) {
			broker.activeServers.remove(lookupKey);
	        if (log.isInfoLoggable()) {
	            log.startMessage("Max allowed connections achieved by Data Server, move server from Active to Aging");
	            logStatus(log);
	            log.logMessage(Level.INFO, "BrokerDataServer.incrementConnectionCount");
	        }
			state = ServerState.AGING;
			broker.agingServers.add(this);
		}
    }
	
	/**
	 * Appends fields to a message that the caller has opened with startMessage and will emit with
	 * logMessage.
	 */
	void logStatus(DiagnosticLog log) {
        log.addIntField("Server ID", serverId);
        log.addStringField("Lookup Key", lookupKey);
        log.addStringField("Server Start", DiagnosticLog.formatTimestamp(startTime));
        log.addStringField("Server Address", (serverHost + ':'  + serverListenerPort));
        log.addIntField("Connections Sent", connectionCount);
        log.addIntField("Connections Allowed", maxConnections);
        log.addBooleanField("Server Inuse", inUse);
        log.addStringField("ServerState", state.getName());
        log.addListField("Drivers Serviced", drivers);
	}



}
