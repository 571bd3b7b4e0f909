/*
 * Callback contract for receiving descriptors one at a time.
 */
package se.zalvivex.explorer.view;

import se.zalvivex.explorer.Descriptor;

public interface FederationLog
{
	/**
	 * Processes one descriptor.
	 */
	public abstract void showEntry(Descriptor descriptor);
}
