/*
 * Stand-in for the serial-port API javax.comm (no registry serves it): only the members this project calls.
 * The ports are the names listed in the system property javax.comm.ports, each mapped to a device file,
 * e.g. -Djavax.comm.ports=COM1=/dev/ttyUSB0;COM2=/tmp/nmea.fifo (a tty, a pseudo-terminal, a FIFO or a
 * plain file).
 */
package javax.comm;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class CommPortIdentifier {
    /** Owner of each port opened in this JVM, by port name. */
    static final Map<String, String> owners = new HashMap<>();

    private final String name;
    private final String path;

    private CommPortIdentifier(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public static Enumeration<CommPortIdentifier> getPortIdentifiers() {
        Vector<CommPortIdentifier> ids = new Vector<>();
        for (String entry : System.getProperty("javax.comm.ports", "").split(";")) {
            int eq = entry.indexOf('=');
            if (eq > 0) {
                ids.add(new CommPortIdentifier(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim()));
            }
        }
        return ids.elements();
    }

    public static CommPortIdentifier getPortIdentifier(String portName) throws IOException {
        Enumeration<CommPortIdentifier> ids = getPortIdentifiers();
        while (ids.hasMoreElements()) {
            CommPortIdentifier id = ids.nextElement();
            if (id.name.equals(portName)) {
                return id;
            }
        }
        // javax.comm throws NoSuchPortException for an unknown port name, not IOException as this
        // stub does.
        throw new IOException("No such port: " + portName);
    }

    public String getName() {
        return name;
    }

    public String getCurrentOwner() {
        synchronized (owners) {
            return owners.get(name);
        }
    }

    /** Opens the port's file; a file never waits for another owner, so timeoutMs is not needed. */
    public SerialPort open(String owner, int timeoutMs) throws IOException {
        // Any current owner is replaced at once, unlike javax.comm, which throws
        // PortInUseException after waiting timeoutMs.
        SerialPort port = new SerialPort(name, new File(path));
        synchronized (owners) {
            owners.put(name, owner);
        }
        return port;
    }
}
