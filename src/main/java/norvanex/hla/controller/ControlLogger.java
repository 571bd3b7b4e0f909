/*
 * Writes timestamped controller events to one file, opened in append mode and shared through a
 * singleton created on first use. The first getInstance(filename) opens the file and writes a
 * banner. Later calls ignore their filename, and the no-argument getInstance returns null until
 * then.
 */
package norvanex.hla.controller;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * Logger for controller related events.
 */

public class ControlLogger {

  private static ControlLogger logger;

  private BufferedWriter writer;
  private boolean append = true;

  private ControlLogger(String filename) throws IOException {
    writer = new BufferedWriter(new FileWriter(filename, this.append));
    initLogger();
  }

  public static ControlLogger getInstance(String filename) throws IOException {
    if (logger == null) {
      logger = new ControlLogger(filename);
    }
    return logger;
  }

  public static ControlLogger getInstance() {
    return logger;
  }

  public synchronized void logEvent(String event) throws IOException {
    // If the controller exists, the string will contain current hlatime.
    double hlaTime = 0.0;
    Controller ctrl = Controller.getInstance();
    if (ctrl != null) {
      // Without a controller, events are stamped with HLA time 0.0.
      hlaTime = ctrl.getHLATime();
    }
    writer.write(new Date().toString() + " - " + hlaTime + " -> " + event + "\n");
    // Flushing after each event puts every line in the file even if the writer is never closed.
    writer.flush();
  }

  /**
   * The banner is not flushed here; it reaches the file together with the first logged event.
   */
  private void initLogger()throws IOException {
    writer.write(
        "\n########################################################\n" +
        "#                                                      #\n" +
        "# Logger initialized " + new Date().toString() + "#\n" +
        "#                                                      #\n" +
        "########################################################\n\n"
      );
  }

  protected void finalize() throws IOException {
    writer.close();
    try {
      super.finalize();
    }
    catch (Throwable ex) {
      // A failure from Object.finalize is rethrown unchecked, after the writer has already been
      // closed.
      throw new IllegalStateException(ex);
    }
  }
}
