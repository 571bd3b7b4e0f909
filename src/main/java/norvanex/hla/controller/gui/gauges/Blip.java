package norvanex.hla.controller.gui.gauges;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.Timer;

import norvanex.hla.controller.gui.ToolTipTextSource;

/**
 * Activity indicator: while running, a dot in the foreground colour blinks on and off.
 */
public class Blip extends JComponent implements ActionListener
{
    /** Blink half period in milliseconds. */
    private static final int DELAY = 500;

    /** Timer that toggles the dot. */
    private final Timer timer = new Timer(DELAY, this);

    private boolean lit = false;

    /**
     * When this is set, it overrides the static tooltip text.
     */
    private ToolTipTextSource toolTipTextSource = null;

    /**
     * Starts blinking; repeated calls keep the running timer.
     */
    public void start() {
        // Restarting a running timer would reset lit and break the rhythm, so only the first call
        // switches the dot on.
        if (!timer.isRunning()) {
            lit = true;
            timer.start();
        }
        repaint();
    }

    /**
     * Stops blinking and leaves the dot off.
     */
    public void stop() {
        // The timer is stopped before lit is cleared, so no later tick turns the dot back on.
        timer.stop();
        lit = false;
        repaint();
    }

    public void setToolTipTextSource(ToolTipTextSource toolTipTextSource) {
        this.toolTipTextSource = toolTipTextSource;
    }

    @Override
    public String getToolTipText(MouseEvent evt) {
        if (null == toolTipTextSource) {
            // Falls back to the text given through setToolTipText.
            return getToolTipText();
        } else {
            return toolTipTextSource.getToolTipText();
        }
    }

    /**
     * Toggles the dot on each timer tick.
     */
    public void actionPerformed(ActionEvent e) {
        // Each tick flips the dot, so one on-off cycle takes 2 * DELAY = 1000 ms.
        lit = !lit;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Insets in = getInsets();
        int w = getWidth() - in.left - in.right;
        int h = getHeight() - in.top - in.bottom;
        // When not opaque, the parent's background shows through.
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(in.left, in.top, w, h);
        }
        if (lit) {
            // Leaves a 2-pixel margin on each side. An inner area of 20x30 gives d=16, drawn at
            // offset (2, 7).
            int d = Math.min(w, h) - 4;
            g.setColor(getForeground());
            g.fillOval(in.left + (w - d) / 2, in.top + (h - d) / 2, d, d);
        }
    }
}
