package se.zalvivex.prti1516.events;

import java.util.EventListener;

/**
 * The interface that wants to be notified with statuses.
 */
public interface StatusListener extends EventListener {
    /**
     * Notifies that a new status is available
     *
     * @param e contains information about the status
     */
    public void statusChanged(StatusEvent e);
}
