/*
 * Stand-in for the serial-port API javax.comm (no registry serves it): only the members this project calls.
 */
package javax.comm;

import java.util.EventListener;

public interface SerialPortEventListener extends EventListener {
    void serialEvent(SerialPortEvent event);
}
