/*
 * Stand-in for the serial-port API javax.comm (no registry serves it): only the members this project calls.
 */
package javax.comm;

import java.util.EventObject;

public class SerialPortEvent extends EventObject {
    /** Bytes are waiting in the port's input stream. */
    public static final int DATA_AVAILABLE = 1;

    private final int eventType;

    SerialPortEvent(SerialPort source, int eventType) {
        super(source);
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
