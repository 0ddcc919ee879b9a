/*
 * Shared constants for the broker: the key names read from its configuration file, the protocol
 * version, message-type and status codes exchanged with data servers, a buffer size, a
 * heartbeat-miss limit, and the kinds of driver a data server can serve.
 */
package com.wm.dd.jdbc.broker;

public class BrokerConfig {
	static final String DDBROKER_DIR = "DDBROKER_DIR";
	/**
	 * Configuration File Elements:
	 * DDBROKER_DIR = '<path>'
	 * BROKERJARPATH = 'path_to_jars'
	 * CLIENTLISTENERPORT = x
	 * MAXCONNECTIONSPERSERVER = x
	 * SERVERLISTENERPORT = x
	 * HEARTBEATINTERVAL = y
	 * SERVERINITIALIZATIONTIMEOUT = y
	 * SERVERINACTIVITYTIMEOUT = y
	 * BROKERINACTIVITYTIMEOUT = y
	 * STANDALONEDRIVERS = x
	 */
	public static final String BROKERJARPATH = "BROKERJARPATH";
	public static final String CLIENTLISTENERPORT = "CLIENTLISTENERPORT";

	static final String MAXCONNECTIONSPERSERVER = "MAXCONNECTIONSPERSERVER";
	static final String SERVERLISTENERPORT = "SERVERLISTENERPORT";
	static final String HEARTBEATINTERVAL = "HEARTBEATINTERVAL";

	static final String SERVERINITIALIZATIONTIMEOUT="SERVERINITIALIZATIONTIMEOUT";

	static final String SERVERINACTIVITYTIMEOUT="SERVERINACTIVITYTIMEOUT";
	static final String BROKERINACTIVITYTIMEOUT="BROKERINACTIVITYTIMEOUT";
	static final String STANDALONEDRIVERS = "STANDALONEDRIVERS";
	static final String USAGE = "USAGE";
	
	/**
	 * ServerSideThread fully processes only heartbeats whose version equals this value, and it
	 * puts this value in the header of the shutdown reply it sends back.
	 */
	public static final int PROTOCOL_VERSION = 1;
		
	public static final int MESSAGE_TYPE_DRIVER_REQUEST = 1;
	public static final int MESSAGE_TYPE_HEARTBEAT = 2;
	public static final int STATUS_OK = 1;
	public static final int STATUS_ERROR = 2;
	
	public static final int MESSAGE_TYPE_SHUTDOWN = 3;

	public static final int BUFFER_SIZE = 128;

	public static final int MAX_HEARTBEAT_MISSES = 6;

    /**
     * Each constant carries an uppercase tag that getValue returns. For Mustang and Connect this
     * tag differs in case from name(), so the two cannot be swapped for each other.
     */
    public enum DriverType {
    	D2C ("D2C"), Mustang ("MUSTANG"), Connect ("CONNECT");
    	final String value;
    	
    	private DriverType(String value) {
    		this.value = value;
    	}
    	
    	String getValue() {
    		return value;
    	}
    }	
}
