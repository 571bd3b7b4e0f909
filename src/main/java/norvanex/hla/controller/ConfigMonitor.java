/*
 * Guards a configuring flag with the object's lock; each set wakes every thread waiting on this
 * monitor.
 */
package norvanex.hla.controller;

public class ConfigMonitor {
	private boolean isConfiguring = false;
	
	public synchronized boolean isConfiguring() {
		return this.isConfiguring;
	}
	
	public synchronized void setConfiguring( boolean configuring ) {
		this.isConfiguring = configuring;
		notifyAll();
	}
}
