/*
 * Lets one thread wait until another reports that a target object is ready. Each instance is
 * registered under a unique integer id so that a thread knowing only the id can find it. Waiting
 * and signalling both synchronize on the target's monitor.
 */
package com.wm.dd.jdbc.broker;

import com.wm.dd.jdbc.broker.utilities.DiagnosticLog;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

public class WaitNotify {
	private static volatile int nextId = 1;
	/**
	 * A static map shared by all instances; an entry stays until removeById is called for its id.
	 */
	private static ConcurrentHashMap<Integer, WaitNotify> registry = new ConcurrentHashMap<Integer, WaitNotify>();
    Integer id;
    Object target;
    /**
     * Guarded by the target's monitor and set before notifyAll, so a signal sent before awaitReady
     * starts is not lost.
     */
    boolean ready;
    
    public WaitNotify(Object target) {
    	id = allocateId();
    	this.target = target;
    	registry.put(id, this);
    }
    
    private static synchronized int allocateId() {
    	return nextId++;
    }
    
    public Integer getId() {
    	return id;
    }
    
   	public static WaitNotify getById(int id) {
		return registry.get(id);
	}
	
	public static WaitNotify removeById(int id) {
		return registry.remove(id);
	}
    
	public  void setTarget(Object target) {
		this.target = target;
	}
	
   	public Object getTarget() {
   		return target;
   	}
   	
   	public void awaitReady(DiagnosticLog log) {
   	    synchronized (target) {
   	    	int i = 0;
			while (!ready) {
				try {
					// Each timed wait returns after Broker.waitInterval milliseconds and the loop
					// rechecks ready, so waking without a signal just waits again.
					target.wait(Broker.waitInterval);
				} catch (InterruptedException e) {
					i++;
					// Only interrupts are counted. With a waitInterval of 5000, the third
					// interrupt reports 15 seconds; intervals under 1000 give 0.
					int seconds = (Broker.waitInterval / 1000) * i;
			        if (log.isInfoLoggable()) {
			            log.startMessage("Still waiting (" + seconds + " secs) for Data Server initial reply");
			            log.logMessage(Level.INFO, "BrokerWaitNotify.doWait");
			          }
				}
			}
	    }
   	}
   	
   	public void signalReady() {
   	    synchronized (target) {
   	    	ready = true;
   	    	target.notifyAll();
   	    }
   	}
}
