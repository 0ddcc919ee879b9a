/*
 * Callers check an is*Loggable method, start a message, append text and " [name: value]" fields,
 * then logMessage sends it with the logger's name as the class and where as the method. Each
 * instance holds one message at a time, which is why serve makes its own instance for each client
 * thread.
 */
package com.wm.dd.jdbc.broker.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Builds one diagnostic message of text and named fields, then logs it
 * through java.util.logging.
 */
public class DiagnosticLog {
	Logger logger;
	StringBuilder message = new StringBuilder();

	public DiagnosticLog(Logger logger) {
		this.logger = logger;
	}

	public void startMessage(String text) {
		message.setLength(0);
		message.append(text);
	}

	public void appendText(String text) {
		message.append(text);
	}

	public void addIntField(String name, int value) {
		addStringField(name, String.valueOf(value));
	}

	public void addLongField(String name, long value) {
		addStringField(name, String.valueOf(value));
	}

	public void addBooleanField(String name, boolean value) {
		addStringField(name, String.valueOf(value));
	}

	public void addListField(String name, List<String> values) {
		addStringField(name, String.valueOf(values));
	}

	public void addStringField(String name, String value) {
		// For example, addIntField("ClientListenerPort", 9000) appends " [ClientListenerPort:
		// 9000]".
		message.append(" [").append(name).append(": ").append(value).append(']');
	}

	public void logMessage(Level level, String where) {
		logger.logp(level, logger.getName(), where, message.toString());
		// The buffer is cleared so the next message starts without this one's text.
		message.setLength(0);
	}

	public boolean isFinestLoggable() {
		return logger.isLoggable(Level.FINEST);
	}

	public boolean isInfoLoggable() {
		return logger.isLoggable(Level.INFO);
	}

	public boolean isSevereLoggable() {
		return logger.isLoggable(Level.SEVERE);
	}

	public static String formatTimestamp(long millis) {
		// A new formatter on each call avoids sharing a SimpleDateFormat across threads. The
		// output uses the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(millis));
	}
}
