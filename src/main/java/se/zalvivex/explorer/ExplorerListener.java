package se.zalvivex.explorer;

import java.util.EventListener;

/**
 * A listener to receive explorer events.
 */
public interface ExplorerListener extends EventListener
{
	/**
	 * Notifies the listener that an event has occurred.
	 * @param event
	 *            the event object.
	 */
	public void onEvent(ExplorerEvent event);
}
