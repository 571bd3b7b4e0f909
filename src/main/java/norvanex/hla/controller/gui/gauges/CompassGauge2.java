/*
 * Extends the compass panel with a red crosshair showing how far the commanded position lies from
 * the current one, in metres north-south and west-east. The setters only store the four
 * coordinates. render draws the compass first and then, if showCrossHair is set, picks a range
 * from the offset and places the crosshair lines and the metre scales along the panel edges.
 */
package norvanex.hla.controller.gui.gauges;

import static java.lang.Math.abs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class CompassGauge2 extends CompassGauge {

    protected double cmdNS;
    protected double cmdWE;
    protected double curNS;
    protected double curWE;
    /**
     * Width in metres of the area the crosshair spans; render overwrites it from the offset on
     * every paint.
     */
    protected double range = 500; //m
    protected boolean showCrossHair = true;

    public CompassGauge2(double maxSpeed) {
        super(maxSpeed);
        cmdWE = 0;
        curWE = 0;
        cmdNS = 0;
        curNS = 0;
    }

    /** sets the commanded position */
    public void setCommandPosition(double ns, double we) {
        cmdNS = ns;
        cmdWE = we;
    }

    /** sets the current position */
    public void setCurrentPosition(double ns, double we) {
        curNS = ns;
        curWE = we;
    }


    public void setShowCrossHair(boolean show){
        showCrossHair = show;
    }

    @Override
    public void render(int w, int h, Graphics2D g2) {
        super.render(w, h, g2);
        
        double tick = 10;
        
        // A 40-pixel margin on each side keeps the scale labels clear of the crosshair area, so ww
        // and hh are the inner width and height.
        int space = 80;
        if (!showCrossHair){
            return;
        }
        int ww = w - space;
        int hh = h - space;
        double x = cmdWE - curWE;
        // Screen y grows downward, so the north offset is negated to put a commanded point to the
        // north above the centre. The crosshair uses fixed screen axes and does not turn with the
        // rose's delta.
        double y = -(cmdNS - curNS);

        double r;

        r = (abs(x) > abs(y)) ? abs(x) : abs(y);

        // The range comes from the larger offset component: 3 m gives 10, 7 m gives 50, 30 m gives
        // 100, and 50 m or more gives 500. Each later, smaller case overrides the earlier ones.
        range = 500;
        if (r < 50) {range = 100;}
        if (r < 10) {range = 50;}
        if (r < 5) {range = 10;}
        if (r < 1) {range = 2;}

        // Shifting by half the range moves zero offset to the middle, so on a 300 by 300 panel
        // with no offset the lines meet at 220 / range * range/2 + 40 = 150, the centre. An offset
        // of 3 m north with range 10 puts the horizontal line at 84, and an offset beyond half the
        // range places a line outside the inner area.
        x += range / 2;
        y += range / 2;

        g2.setColor(Color.RED);
        g2.drawLine((int) (ww / range * x) + space / 2, 0, (int) (ww / range * x) + space / 2, h);
        g2.drawLine(0, (int) (hh / range * y) + space / 2, w, (int) (hh / range * y) + space / 2);
        
        // Eleven ticks, numbered 0 to 10, split the inner height into ten parts on both the left
        // and right edges.
        for (int i = 0; i <= tick; i++) {
            g2.drawLine(5, (int) (hh / tick * (i)) + space / 2, (w / 40), (int) (hh / tick * (i)) + space / 2);
            g2.drawLine((w - (w / 40)), (int) (hh / tick * (i)) + space / 2, (w - 5), (int) (hh / tick * (i)) + space / 2);
        }
        for (int i = 0; i < 3; i++) {
            // Labels read range/2, 0 and range/2 from top to bottom and are printed as doubles,
            // for example 5.0m, 0.0m and 5.0m for range 10.
            String s = "" + abs(-(range / 2) + (range / 2) * i);
            g2.drawString(s + "m", (w / 40) + 5, ((space / 2)+ (hh/2)*i + g2.getFontMetrics().getHeight()/4));
        }
        // The same ten divisions run across the inner width, drawn at the top and bottom edges,
        // with matching labels centred under them at the bottom.
        for (int i = 0; i <= tick; i++) {
            g2.drawLine((int) (ww / tick * (i)) + space / 2, 5, (int) (ww / tick * (i)) + space / 2, (h / 40)-5);
            g2.drawLine((int) (ww / tick * (i)) + space / 2, (h - (h / 40)), (int) (ww / tick * (i)) + space / 2, h);
        }
        for (int i = 0; i < 3; i++) {
            String s = "" + abs(-(range / 2) + (range / 2) * i);
            g2.drawString(s + "m", (space / 2) + (ww/2)*i - g2.getFontMetrics().stringWidth(s)/2 ,
                            h - g2.getFontMetrics().getHeight()/2);
        }
    }

    public static void main(String[] argv) {
        JFrame f = new JFrame();
        final CompassGauge2 panel = new CompassGauge2(1.0);
        panel.setCurrentHeading(0);
        panel.setCommandHeading(90);
        f.getContentPane().add(panel);
        f.setLocation(10, 10);
        f.pack();
        f.setSize(300, 300);

        Thread t = new Thread(new Runnable() {

            public void run() {
                final int[] angles = new int[2];
                final double[] speeds = new double[2];
                double ds = 0.1;
                // pos holds the current north and west-east position; each part climbs from 0 and
                // jumps back to -25 once it reaches 25 m. The command position stays at the
                // origin, so the crosshair marks the origin as seen from the moving current
                // position.
                final double[] pos = new double[2];
                angles[0] = 0;
                angles[1] = 180;
                speeds[0] = 1.0;
                speeds[1] = 0;
                pos[0] = 0;
                pos[1] = 0;
                while (true) {
                    // Steps of 1 and 2 degrees from 0 and 180 reach 360 exactly, so the wrap test
                    // below still fires.
                    angles[0] += 1;
                    angles[1] += 2;
                    speeds[0] += ds;
                    speeds[1] -= ds;
                    pos[0] += 0.1;
                    pos[1] += 0.01;

                    SwingUtilities.invokeLater(new Runnable() {

                        final int heading = angles[0];
                        final int command = angles[1];
                        final double ns = pos[0];
                        final double we = pos[1];

                        public void run() {
                            panel.setCurrentHeadingNautical(heading);
                            panel.setCommandHeadingNautical(command);
                            panel.setCurrentSpeedVectorNautical(360 - heading, speeds[0]);
                            panel.setCommandSpeedVectorNautical(360 - command, speeds[1]);
                            panel.setCurrentPosition(ns, we);
                            panel.repaint();
                        }
                    });

                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                    for (int i = 0; i < 2; i++) {
                        if (angles[i] == 360) {
                            angles[i] = 0;
                        }
                    }
                    if (speeds[0] >= 1.0) {
                        ds = -0.1;
                    }
                    if (speeds[0] <= 0.0) {
                        ds = 0.1;
                    }
                    if (pos[0] >= 25.0) {
                        pos[0] = -25.0;
                    }
                    if (pos[1] >= 25.0) {
                        pos[1] = -25.0;
                    }
                }
            }
        });
        t.start();
        f.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent evt) {
                System.exit(0);
            }
        });
        f.setVisible(true);
    }
}
