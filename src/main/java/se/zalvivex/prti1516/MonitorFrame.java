/*
 * Builds an AWT monitor window holding a federate list, a shared log area and controls, and keeps
 * the list current from a background thread. start() runs run() on a new thread, which polls every
 * 10 ms. While the monitor is active and the RTI core exists, it refills the list at most once
 * every two seconds. close() sets the disposed flag that ends that loop. log() is static and
 * writes only while the static enabled flag is set.
 */
package se.zalvivex.prti1516;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.List;
import java.awt.TextArea;
import java.net.URL;

/**
 * This class implements a GUI console for the RTI.
 */
class MonitorFrame extends Frame implements Runnable {
  private static final String LINE_SEPARATOR = System.getProperty("line.separator");

  private List federateList = new FederateList(this);
  /**
   * Static, so every monitor and the static log() share this one text area.
   */
  private static TextArea logArea = new TextArea("pRTI monitor" + LINE_SEPARATOR);
  private static final int MAX_LOG_LENGTH = 16000;
  private Button quitButton = new Button("QUIT");
  private Checkbox federatesBox = new Checkbox("Federates");
  private Checkbox activityBox = new Checkbox("RTI activity");
  private URL iconUrl = null;
  private boolean disposed = false;
  private Thread updateThread = null;
  private boolean active = false;
  private static final int REFRESH_MS = 2 * 1000;

  public static boolean enabled = false;
  private int lineCount = 0;
  private String[] items;

  /**
   * Default constructor. Instantiates a new monitor graphics interface.
   */
  MonitorFrame() {
    super("portable RTI");
    try {
      // The icon resource depends on the edition, and a missing resource leaves iconUrl null.
      if (License.isGettingStartedEdition())
        iconUrl = this.getClass().getResource("prtiee.gif");
      else
        iconUrl = this.getClass().getResource("prtice.gif");

      new MainWindow(this, federateList, logArea, quitButton, federatesBox, activityBox, iconUrl);

      new ConsoleWindow(this, federateList, logArea, quitButton, federatesBox, activityBox, iconUrl);


      setVisible(true);
    } catch (Exception e) {
      // Any failure while building the windows prints only this line, and the constructor still
      // returns normally.
      System.out.println("Exception: RTIgui()");
    }
  }

  /**
   * Close and dispose this monitor.
   */
  public void close() {
    setVisible(false);
    disposed = true;

    dispose();
  }

  /**
   * Appends a string to the log portion of the monitor interface.
   * When the log has grown too long, its first half is cut away instead.
   *
   * @param message Message to log.
   */
  public static void log(final String message) {
    if (enabled) {
      String workspace = logArea.getText();
      // With 16,500 characters of log, the text from index 8000 on (8,500 characters) is kept; the
      // message that triggered the trim is not appended.
      if (workspace.length() > MAX_LOG_LENGTH) {
        String s = workspace.substring(MAX_LOG_LENGTH / 2);
        logArea.setText(s);
      } else
        logArea.append(message);
    }
  }

  /**
   * Enable or disable refresh of monitor information.
   */
  public void setActive(boolean active) {
    this.active = active;
  }

  /**
   * Refresh monitor information.
   */
  public synchronized void run() {
    long last = System.currentTimeMillis();

    try {
      while (!disposed) {
        // The 10 ms sleep keeps the loop from spinning. With last at t=0, the first refill happens
        // on the first poll after t=2000 ms.
        Thread.sleep(10);
        if (RTI.getRtiCore() != null && active && System.currentTimeMillis() - last > REFRESH_MS) {
          last = System.currentTimeMillis();

          // The list is cleared before the core refills it, so entries for federates that have
          // gone disappear.
          federateList.removeAll();
          RTI.getRtiCore().fillList(federateList);
        }
      }
    } catch (Exception e) {
      System.out.println("Exception: GuiRTI.run()");
      e.printStackTrace();
    }
  }

  public void start() {
    updateThread = new Thread(this);
    updateThread.start();
  }

  /**
   * Fixes the preferred size at 180 by 300 pixels for layout; the single-argument constructor also
   * sets a white background.
   */
  private static class FederateList extends List {
    private final int WIDTH;
    private final int HEIGHT;
    private final MonitorFrame monitor;

    FederateList(MonitorFrame newMonitor, int arg0, boolean arg1) {
      super(arg0, arg1);
      monitor = newMonitor;
      WIDTH = 180;
      HEIGHT = 300;
    }

    FederateList(MonitorFrame newMonitor) {
      monitor = newMonitor;
      WIDTH = 180;
      HEIGHT = 300;

      setBackground(Color.white);
    }

    public Dimension getPreferredSize() {
      return new Dimension(WIDTH, HEIGHT);
    }
  }
}
