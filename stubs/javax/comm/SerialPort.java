/*
 * Stand-in for the serial-port API javax.comm (no registry serves it): only the members this project calls.
 * The streams read and write the file the port is mapped to (see CommPortIdentifier).
 */
package javax.comm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class SerialPort {
    private final String name;
    private final InputStream in;
    private final OutputStream out;
    private SerialPortEventListener listener;
    private volatile boolean notifyOnData;
    private Thread reader;

    SerialPort(String name, File file) throws IOException {
        this.name = name;
        if (file.isFile() || !file.exists()) {
            // A plain file: written at its end, read from its start on as it grows.
            out = new FileOutputStream(file, true);
            in = new FileInputStream(file);
        } else {
            // A device or FIFO: one read-write descriptor, whose open doesn't wait for the other side.
            RandomAccessFile device = new RandomAccessFile(file, "rw");
            in = new FileInputStream(device.getFD());
            out = new FileOutputStream(device.getFD());
        }
    }

    public InputStream getInputStream() {
        return in;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    public void addEventListener(SerialPortEventListener listener) {
        // A second listener replaces the first here, unlike javax.comm, which throws
        // TooManyListenersException.
        this.listener = listener;
    }

    /** While on, a reader thread raises DATA_AVAILABLE to the listener whenever bytes are waiting. */
    public void notifyOnDataAvailable(boolean enable) {
        notifyOnData = enable;
        if (enable && listener != null && reader == null) {
            reader = new Thread(this::watch, "SerialPort " + name);
            reader.start();
        }
    }

    private void watch() {
        try {
            while (notifyOnData) {
                if (in.available() > 0) {
                    listener.serialEvent(new SerialPortEvent(this, SerialPortEvent.DATA_AVAILABLE));
                }
                Thread.sleep(10);
            }
        } catch (IOException | InterruptedException e) {
            // the port was closed
        }
        reader = null;
    }

    /** A file has no line settings: nothing changes. */
    public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity) {
    }

    public void close() {
        notifyOnData = false;
        try {
            in.close();
            out.close();
        } catch (IOException ignore) {
        }
        synchronized (CommPortIdentifier.owners) {
            CommPortIdentifier.owners.remove(name);
        }
    }
}
