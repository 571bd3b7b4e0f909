/*
 * Wraps the console's AWT widgets and connects their events to the monitor. The constructor
 * registers a window closer on the controller frame and item listeners on the verbose and state
 * checkboxes, and it dereferences controller, verboseBox and stateBox, so none of them may be
 * null. Toggling verbose flips the static MonitorFrame.enabled flag and logs the new mode.
 * Toggling state passes the checkbox value to the controller's setActive. Closing the window
 * closes the controller and clears RTIexec._gui.
 */
package se.zalvivex.prti1516;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Image;
import java.awt.List;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

/**
 * Models the current state of the console window and is operated upon when
 * console state is to be changed.
 */
class ConsoleWindow
{
    private static final String LINE_SEPARATOR =
            System.getProperty("line.separator");
    private MonitorFrame controller = null;
    private List logList = null;
    private TextArea logArea = null;
    private Button closeButton = null;
    private Checkbox stateBox = null;
    private Checkbox verboseBox = null;
    private URL iconUrl = null;
    private Image icon = null;
    
    ConsoleWindow(MonitorFrame controller, List logList,
                  TextArea logArea, Button closeButton, Checkbox stateBox,
                  Checkbox verboseBox, URL iconUrl)
    {
        this.controller = controller;
        this.logList = logList;
        this.logArea = logArea;
        this.closeButton = closeButton;
        this.stateBox = stateBox;
        this.verboseBox = verboseBox;
        this.iconUrl = iconUrl;
        this.controller.addWindowListener(new WindowCloser(this));
        this.verboseBox.addItemListener(new VerboseToggleListener());
        this.stateBox.addItemListener(new StateListener());
    }
    
    private class VerboseToggleListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            boolean hasState = verboseBox.getState();
            // Order matters here. When switching on, the flag is set before "Verbose" is logged.
            // When switching off, the log target is reset and "Silent" is logged while the flag is
            // still true, and only then is the flag cleared.
            if (hasState) {
                MonitorFrame.enabled = hasState;
                MonitorFrame.log("Verbose" + LINE_SEPARATOR);
            }
            else {
                RTI.setLogTargetNull();
                MonitorFrame.log("Silent" + LINE_SEPARATOR);
                MonitorFrame.enabled = hasState;
            }
        }
    }
    
    private class StateListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            boolean hasState = stateBox.getState();
            // The controller follows the checkbox as it stands after the event, so it always
            // receives the box's current value.
            controller.setActive(hasState);
        }
    }
    
    private static class WindowCloser extends WindowAdapter
    {
        private final ConsoleWindow console;
        
        
        private WindowCloser(ConsoleWindow consoleWindow)
        {
            console = consoleWindow;
        }
        
        public void windowClosing(WindowEvent e)
        {
            console.controller.close();
            // Clearing the static RTIexec._gui field after closing drops the global reference to
            // this console.
            RTIexec._gui = null;
        }
    }
    
    
}
