/*
 * A Swing panel that draws a compass rose with two vessel outlines and speed arrows on top: index
 * CURRENT in blue for the actual state and COMMAND in red for the ordered one. Public setters
 * accept math radians, math degrees or nautical degrees and pass them down a chain, from math to
 * nautical to an internal screen drawing angle, which is what heading and speedVector hold. reset
 * builds every shape for a given panel size, and paintComponent calls it again whenever the size
 * changes, before render draws from the stored state. The northUP and commandLocal flags decide
 * whether the rose or the current ship stays fixed on screen.
 */
package norvanex.hla.controller.gui.gauges;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class CompassGauge extends JPanel {

    /**
     * Index 0 is CURRENT and index 1 is COMMAND in these arrays, and also in strokes and colors.
     */
    protected int[] caps = {BasicStroke.CAP_BUTT, BasicStroke.CAP_SQUARE};
    protected int[] joins = {BasicStroke.JOIN_MITER, BasicStroke.JOIN_BEVEL};
    protected Color[] colors = {Color.blue, Color.red};

    protected BasicStroke bs1 = new BasicStroke(0.5f);
    /**
     * Rebuilt by reset from the panel size; the command stroke is half as wide as the current one.
     */
    protected BasicStroke[] strokes = new BasicStroke[2];

    /** speed vector for current and command */
    protected Line2D[] speedArrow = new Line2D[2];
    protected boolean[] speedArrowVisible = new boolean[2];

    /** heading for current and command */
    protected int[] heading = new int[2];
    /**
     * Rotation in degrees applied to the whole rose; render sets it, and it is 0 when north is up.
     */
    protected double delta = 0.0;
    protected double[] speed = new double[2];

    /**
     * x holds the drawing angle in degrees and y holds the speed as a fraction of maxSpeed;
     * neither is a point in space.
     */
    protected Point2D[] speedVector = new Point2D.Double[2];

    /** ship polygon for current and command */
    protected GeneralPath[] shipPath = new GeneralPath[2];
    protected GeneralPath star, tick, smallTick;
    protected GeneralPath[] headingTicks = new GeneralPath[2];

    protected boolean[] shipVisible = new boolean[2];

    protected Point2D[] pts;
    /**
     * Used at two scales: the smaller of width and height divided by 5 for ships, arrows and the
     * ring, and divided by 15 for the rose, ticks and labels. After reset or render it holds the
     * over-15 value.
     */
    protected float size;
    protected Ellipse2D ellipse = new Ellipse2D.Double();

    /**
     * The size the shapes were last built for; starting at 0 makes the first paint of a non-empty
     * panel rebuild them.
     */
    protected int w = 0;
    protected int h = 0;

    protected double maxSpeed;

    /**
     * Only setNorthUp and setCommandGlobal set northUP, and setNorthUp does nothing while
     * commandLocal is set, so local command mode always stays head-up.
     */
    protected boolean northUP = false;
    protected boolean commandLocal = false;

    /**
     * Labels run clockwise from north in 45-degree steps; render draws the even entries first and
     * the odd ones after.
     */
    protected String[] lbls = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    public static final int CURRENT = 0;
    public static final int COMMAND = 1;

    public CompassGauge(double maxSpeed) {
        super();
        this.maxSpeed = maxSpeed;
        this.setPreferredSize(new Dimension(200, 200));

        // Both ships start visible with their arrows, at zero speed and nautical heading 0, which
        // is stored as drawing angle 270; reset(200, 200) builds the shapes so render works before
        // any resize.
        for (int i = CURRENT; i <= COMMAND; i++) {

            speedArrowVisible[i] = true;
            shipVisible[i] = true;

            speedVector[i] = new Point2D.Double();
            setCurrentHeadingNautical(0.0);
            setCommandHeadingNautical(0.0);
        }
        reset(200, 200);
    }

    public void setNorthUp() {
        if (commandLocal) {
            return;
        }
        northUP = true;
    }

    public void setHeadUp() {
        northUP = false;
    }

    public void setCommandLocal() {
        northUP = false;
        commandLocal = true;
    }

    public void setCommandGlobal() {
        northUP = true;
        commandLocal = false;
    }

    public void setShipVisible(boolean current, boolean command) {
        shipVisible[CURRENT] = current;
        shipVisible[COMMAND] = command;
    }

    public void setSpeedArrowVisible(boolean current, boolean command) {
        speedArrowVisible[CURRENT] = current;
        speedArrowVisible[COMMAND] = command;
    }

    public void setCurrentSpeedVectorMathRad(double heading, double speed) {
        double cur = Math.toDegrees(heading);
        setCurrentSpeedVectorMathDeg(cur, speed);
    }

    public void setCommandSpeedVectorMathRad(double heading, double speed) {
        double cmd = Math.toDegrees(heading);
        setCommandSpeedVectorMathDeg(cmd, speed);
    }

    /**
     * Converts math degrees (0 east, counter-clockwise) to nautical degrees, 30 to 60 and 180 to
     * 270, and the result is passed to the nautical setter for conversion to a drawing angle.
     */
    public void setCurrentSpeedVectorMathDeg(double heading, double speed) {
        double cur = heading;
        // Negative angles are wrapped first, so math -90 becomes 270 and then nautical 180, due
        // south.
        cur = (cur < 0.0) ? (360 + cur) : cur;
        cur = (cur < 90) ? (90 - cur) : (360 + 90 - cur);
        setCurrentSpeedVectorNautical(cur, speed);
    }

    public void setCommandSpeedVectorMathDeg(double heading, double speed) {
        double cmd = heading;
        cmd = (cmd < 0.0) ? (360 + cmd) : cmd;
        cmd = (cmd < 90) ? (90 - cmd) : (360 + 90 - cmd);
        setCommandSpeedVectorNautical(cmd, speed);
    }

    public void setCurrentSpeedVectorNautical(double heading, double speed) {
        double cur = heading;
        // Converts nautical to drawing angle by subtracting 90 and wrapping the low end: nautical
        // 0 becomes 270, pointing up on screen, and 180 becomes 90, pointing down. Exactly 90
        // gives 360 rather than 0, which is the same direction.
        cur = (cur > 90.0) ? (cur - 90) : (270 + cur);
        setCurrentSpeedVector(cur, speed);
    }

    public void setCommandSpeedVectorNautical(double heading, double speed) {
        double cmd = heading;
        cmd = (cmd > 90.0) ? (cmd - 90) : (270 + cmd);
        setCommandSpeedVector(cmd, speed);
    }

    protected void setCurrentSpeedVector(double heading, double speed) {
        // With maxSpeed 2.0, a speed of 1.0 stores 0.5, which render turns into half of the full
        // arrow length.
        speedVector[CURRENT].setLocation(heading, speed / maxSpeed);
    }

    protected void setCommandSpeedVector(double heading, double speed) {
        speedVector[COMMAND].setLocation(heading, speed / maxSpeed);
    }

    /** current angle in nautical degree (NORTH = 0, EAST = 90, SOUTH = 180, WEST = 270) */
    public void setCurrentHeadingNautical(double current) {
        double cur = current;
        cur = (cur > 90.0) ? (cur - 90) : (270 + cur);
        // The cast truncates toward zero, so nautical 45.9 becomes drawing angle 315 and 100.7
        // becomes 10.
        setCurrentHeading((int) cur);
    }

    /** current angle in nautical degree (NORTH = 0, EAST = 90, SOUTH = 180, WEST = 270) */
    public double getCurrentHeadingNautical() {
        double cur = heading[CURRENT];
        // Inverts the nautical conversion: drawing angle 270, which is north, comes back as 360
        // rather than 0, and drawing angle 0 comes back as 90.
        cur = (cur > 270.0) ? (cur - 270) : (90 + cur);
        return cur;
    }

    /** command/user angle in nautical degree (CLICKED UP = 0, RIGHT = 90, DOWN = 180, LEFT = 270) */
    public void setCommandHeadingNautical(double command) {
        double cmd = command;
        // Same conversion as for the current heading; the int cast drops the fraction.
        cmd = (cmd > 90.0) ? (cmd - 90) : (270 + cmd);
        setCommandHeading((int) cmd);
    }

    public void setCurrentHeadingMathRad(double current) {
        double cur = Math.toDegrees(current);
        this.setCurrentHeadingMathDeg(cur);
    }

    public void setCommandHeadingMathRad(double command) {
        double cmd = Math.toDegrees(command);
        this.setCommandHeadingMathDeg(cmd);
    }

    public void setCurrentHeadingMathDeg(double current) {
        double cur = current;
        cur = (cur < 0.0) ? (360 + cur) : cur;
        cur = (cur < 90) ? (90 - cur) : (360 + 90 - cur);
        setCurrentHeadingNautical(cur);
    }

    public void setCommandHeadingMathDeg(double command) {
        double cmd = command;
        cmd = (cmd < 0.0) ? (360 + cmd) : cmd;
        cmd = (cmd < 90) ? (90 - cmd) : (360 + 90 - cmd);
        setCommandHeadingNautical(cmd);
    }

    /** sets the current vessel's drawing angle in degrees */
    protected void setCurrentHeading(int current) {
        // Stored as given and used directly as degrees of rotation, so negative values or values
        // past 360 still draw a valid direction.
        heading[CURRENT] = current;
    }

    /** sets the commanded drawing angle in degrees */
    protected void setCommandHeading(int command) {
        heading[COMMAND] = command;
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        // The shapes depend on the panel size, so they are rebuilt only when the size differs from
        // the one last used.
        if (w != getWidth() || h != getHeight()) {
            reset(getWidth(), getHeight());
            w = getWidth();
            h = getHeight();
        }
        render(getWidth(), getHeight(), g2);
    }

    public void reset(int w, int h) {
        // Ship and arrow scale: for a 200 by 200 panel, size is 40, the base arrow is 80 pixels,
        // the current stroke is about 6.7 wide and the command stroke about 3.3.
        size = (w > h) ? h / 5f : w / 5f;
        for (int i = 0; i < 2; i++) {
            speedArrow[i] = new Line2D.Float(0, 0, 2.0f * size, 0);
            strokes[i] = new BasicStroke(size / 6f - i * (size / 12f), caps[i], joins[i]);

            float x = 1.0f;
            shipPath[i] = new GeneralPath();
            // The hull lies along the x axis with the bow at 1.5 size and a flat stern at -1.5
            // size, one size wide, so at rotation 0 it points right; with size 40 it spans -60 to
            // 60.
            shipPath[i].moveTo(x * size, -x * size / 2.0f);
            shipPath[i].lineTo(x * size + x * size / 2.0f, 0.0f);
            shipPath[i].lineTo(x * size, x * size / 2.0f);
            shipPath[i].lineTo(-x * size - x * size / 2.0f, x * size / 2.0f); // the back of the ship
            shipPath[i].lineTo(-x * size - x * size / 2.0f, 0.0f); // the back of the ship
            shipPath[i].lineTo(-x * size - x * size / 2.0f, -x * size / 2.0f); // the back of the ship
            shipPath[i].closePath();
        }
        
        // Rose scale: a 200 by 200 panel gives size of about 13.3, placing the star points at 5
        // size, about 67 pixels from the centre.
        size = (w > h) ? h / 15f : w / 15f;

        star = new GeneralPath();
        star.moveTo(0f, 5f * size);
        star.lineTo(-1f * size, 1f * size);
        star.lineTo(-5f * size, 0f);
        star.lineTo(-1f * size, -1f * size);
        star.lineTo(+0f, -5f * size);
        star.lineTo(+1f * size, -1f * size);
        star.lineTo(+5f * size, 0f);
        star.lineTo(+1f * size, 1f * size);
        star.closePath();

        tick = new GeneralPath();
        // Ticks lie on the positive y axis between 5.5 and 6 size; 6 times min/15 equals the ring
        // radius of 2 times min/5, so each tick ends on the ring.
        tick.moveTo(+0f, 6f * size);
        tick.lineTo(+0f, 5.5f * size);

        smallTick = new GeneralPath();
        smallTick.moveTo(+0f, 6f * size);
        smallTick.lineTo(+0f, 5.8f * size);

        for (int i = CURRENT; i <= COMMAND; i++) {
            headingTicks[i] = new GeneralPath();
            // A small triangle just outside the ring, from 6 to 6.5 size on the x axis, that
            // rotates with the ship to mark its heading on the rim.
            headingTicks[i].moveTo(6f * size, 0f);
            headingTicks[i].lineTo(6.5f * size, 0.1f * size);
            headingTicks[i].lineTo(6.5f * size, -0.1f * size);
            headingTicks[i].closePath();
        }
    }

    public void render(int w, int h, Graphics2D g2) {

        // In head-up mode, delta = 360 - (heading + 90) turns the rose so the current ship, drawn
        // at heading + delta = 270, always points up; a heading of 0, east, gives delta 270.
        if (northUP){
            delta = 0;
        }else {
            delta = 360 - (heading[CURRENT] + 90);
        }

        g2.setStroke(bs1);
        // fill stars
        AffineTransform at = AffineTransform.getTranslateInstance(w / 2, h / 2);
        // The transform is cumulative, so the rotations and scales below add up: stars are drawn
        // at 22.5 and 67.5 degrees at scale 0.8, at 45 degrees at 0.9 and at 0 degrees at full
        // size, each outlined and then filled.
        at.rotate(Math.toRadians(22.5 + (double) delta));
        at.scale(0.8, 0.8);
        g2.setColor(Color.black);
        g2.draw(at.createTransformedShape(star));
        g2.setColor(Color.LIGHT_GRAY);
        g2.fill(at.createTransformedShape(star));
        //go for N-NW
        at.rotate(Math.toRadians(45));
        g2.setColor(Color.black);
        g2.draw(at.createTransformedShape(star));
        g2.setColor(Color.LIGHT_GRAY);
        g2.fill(at.createTransformedShape(star));
        //For N
        at.rotate(Math.toRadians(-22.5));
        at.scale(9.0 / 8.0, 9.0 / 8.0);
        g2.setColor(Color.black);
        g2.draw(at.createTransformedShape(star));
        g2.setColor(Color.LIGHT_GRAY);
        g2.fill(at.createTransformedShape(star));
        // for W
        at.rotate(Math.toRadians(-45));
        at.scale(10.0 / 9.0, 10.0 / 9.0);
        g2.setColor(Color.black);
        g2.draw(at.createTransformedShape(star));
        g2.setColor(Color.LIGHT_GRAY);
        g2.fill(at.createTransformedShape(star));
        //Draw outer ring
        size = (w > h) ? h / 5f : w / 5f;
        g2.setColor(Color.black);
        ellipse.setFrame((w / 2) - 2f * size, (h / 2) - 2f * size, 4f * size, 4f * size);
        g2.draw(ellipse);
        // set work scale
        size = (w > h) ? h / 15f : w / 15f;
        AffineTransform saveAT = g2.getTransform();
        // The Graphics transform is changed here for the text, and saveAT restores it before the
        // shapes below are drawn.
        g2.translate(w / 2, h / 2);
        g2.rotate(Math.toRadians(delta));
        // label cardinal points
        for (int i = 0; i < 8; i += 2) {
            float sw = g2.getFontMetrics().stringWidth(lbls[i]);
            // Each label is centred horizontally on the vertical axis, with its baseline 5 size
            // above the centre, just beyond the tips of the main star.
            g2.drawString(lbls[i], 0f - sw / 2f, -5f * size);
            g2.rotate(Math.toRadians(90));
        }
        g2.rotate(Math.toRadians(45));
        g2.scale(0.9, 0.9);
        for (int i = 1; i < 8; i += 2) {
            float sw = g2.getFontMetrics().stringWidth(lbls[i]);
            g2.drawString(lbls[i], 0f - sw / 2f, -5f * size);
            g2.rotate(Math.toRadians(90));
        }
        g2.setTransform(saveAT);
        // draw big ticks
        at = AffineTransform.getTranslateInstance(w / 2, h / 2);
        at.rotate(Math.toRadians(delta));
        // Each 90-degree step places a longer tick at a cardinal point.
        for (float i = 0.0f; i < 5.0f; i += 1.0f) {
            at.rotate(Math.toRadians(90));
            g2.draw(at.createTransformedShape(tick));
        }
        // draw small ticks
        at = AffineTransform.getTranslateInstance(w / 2, h / 2);
        at.rotate(Math.toRadians(delta));
        // 36 steps of 10 degrees cover the full circle.
        for (float i = 0.0f; i < 36.0f; i += 1.0f) {
            at.rotate(Math.toRadians(10));
            g2.draw(at.createTransformedShape(smallTick));
        }

        for (int i = CURRENT; i <= COMMAND; i++) {

            g2.setStroke(strokes[i]);
            g2.setColor(colors[i]);
            at = AffineTransform.getTranslateInstance(w / 2, h / 2);
            // Arrow length uses the over-15 size, so on a 200 by 200 panel full speed gives about
            // 27 pixels; the angle is the stored drawing angle plus delta.
            speedArrow[i].setLine(0, 0, 2.0f * size * speedVector[i].getY(), 0);
            at.rotate(Math.toRadians(speedVector[i].getX() + delta));
            if (speedArrowVisible[i]) {
                g2.draw(at.createTransformedShape(speedArrow[i]));
            }

            at = AffineTransform.getTranslateInstance(w / 2, h / 2);
            // In local command mode, the command ship ignores delta and stays fixed on screen at
            // its drawing angle, while the current ship and the rose turn.
            if (i == COMMAND && commandLocal && !northUP) {
                at.rotate(Math.toRadians(heading[i]));
            } else {
                at.rotate(Math.toRadians(heading[i] + delta));
            }
            if (shipVisible[i]) {
                g2.draw(at.createTransformedShape(shipPath[i]));
            }

            // A thin stroke for the heading markers, which reuse the ship's rotation.
            g2.setStroke(bs1);
            at = AffineTransform.getTranslateInstance(w / 2, h / 2);
            if (i == COMMAND && commandLocal && !northUP) {
                at.rotate(Math.toRadians(heading[i]));
            } else {
                at.rotate(Math.toRadians(heading[i] + delta));
            }
            if (shipVisible[i]) {
                g2.draw(at.createTransformedShape(headingTicks[i]));
            }
        }
    }

    public static void main(String[] argv) {
        JFrame f = new JFrame();
        final CompassGauge panel = new CompassGauge(1.0);
        // These direct drawing angles are replaced by the first update from the thread below.
        panel.setCurrentHeading(0);
        panel.setCommandHeading(90);
        f.getContentPane().add(panel);
        f.setLocation(10, 10);
        f.pack();
        f.setSize(300, 300);

        // The demo loop runs on a background thread: every 150 ms it advances the headings by 10
        // and 5 degrees and posts the new values to the event thread with invokeLater, where Swing
        // components are updated.
        Thread t = new Thread(new Runnable() {

            public void run() {
                final int[] angles = new int[2];
                final double[] speeds = new double[2];
                double ds = 0.1;
                angles[0] = 0;
                angles[1] = 180;
                speeds[0] = 1.0;
                speeds[1] = 0;
                while (true) {
                    angles[0] += 10;
                    angles[1] += 5;
                    speeds[0] += ds;
                    speeds[1] -= ds;

                    SwingUtilities.invokeLater(new Runnable() {

                        // Headings are copied when the task is created, but speeds are read from
                        // the array when the task runs.
                        final int heading = angles[0];
                        final int command = angles[1];

                        public void run() {
                            panel.setCurrentHeadingNautical(heading);
                            panel.setCommandHeadingNautical(command);
                            // 360 - heading mirrors the arrow, so with heading 90 the arrow is set
                            // to nautical 270.
                            panel.setCurrentSpeedVectorNautical(360 - heading, speeds[0]);
                            panel.setCommandSpeedVectorNautical(360 - command, speeds[1]);
                            panel.repaint();
                        }
                    });

                    try {
                        Thread.sleep(150);
                    } catch (Exception e) {
                    }
                    for (int i = 0; i <= 1; i++) {
                        // Starting from 0 and 180 in steps of 10 and 5, both angles land exactly
                        // on 360, so the equality test wraps them.
                        if (angles[i] == 360) {
                            angles[i] = 0;
                        }
                    }
                    // ds reverses when speeds[0] reaches about 1.0 or 0.0, so the current speed
                    // swings between those limits while the command speed moves the opposite way.
                    if (speeds[0] >= 1.0) {
                        ds = -0.1;
                    }
                    if (speeds[0] <= 0.0) {
                        ds = 0.1;
                    }
                }
            }
        });
        t.start();
        f.setVisible(true);
        f.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent evt) {
                // Closing the window ends the process, which also stops the endless demo thread.
                System.exit(0);
            }
        });
    }
}
