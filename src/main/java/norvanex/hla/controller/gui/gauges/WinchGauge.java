package norvanex.hla.controller.gui.gauges;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A winch gauge displays winch actuator modes.
 */
public class WinchGauge extends JPanel implements ActionListener
{
    /** Direction winch moves when releasing cable */
    private static final int DOWN = 1;

    /** Direction winch moves when hauling in cable */
    private static final int UP = -1;

    /** Scale of the speedometer relative to the drawing size */
    private static final double RANGE = 5;

    /** API line cap styles */
    private static int[] caps = { BasicStroke.CAP_BUTT, BasicStroke.CAP_SQUARE,
        BasicStroke.CAP_ROUND };

    /** API line join styles */
    private static int[] joins = { BasicStroke.JOIN_MITER,
        BasicStroke.JOIN_BEVEL, BasicStroke.JOIN_ROUND };

    /**
     * Only indices 0, 1, 4 and 5 are read: 0 and 1 colour the two speed bars, 4 and 5 alternate
     * over the wheel sectors.
     */
    private static Color[] colors = { Color.blue, Color.red, Color.yellow,
        Color.cyan, Color.gray, Color.darkGray,

    };

    /** Stroke used to paint the winch's body. */
    private BasicStroke bsWinch = new BasicStroke(4.0f);

    /** Stroke used to paint the cable */
    private BasicStroke bsCable = new BasicStroke(2.0f);

    /** Additional strokes */
    private BasicStroke[] strokes = new BasicStroke[2];

    /** Cable segments of the winch */
    private Line2D[] cable = new Line2D[2];

    /** Speed indicator bars for the current and the set speed */
    private Line2D[] speedIndicator = new Line2D[2];

    /** Lines used for speedometer grid lines */
    private Line2D[] meter = new Line2D[5];

    /** Arm of the winch */
    private GeneralPath armPath;

    /** Lowest part of the winch */
    private GeneralPath bodyPath;

    /**  Part of the winch mounted on a bearing */
    private GeneralPath bearingPath;

    /**
     * Not read or written anywhere in this class.
     */
    private Point2D[] pts;

    /**
     * Drawing unit in pixels, the smaller panel side divided by 12.5; every shape coordinate is a
     * multiple of it.
     */
    private float size;

    /**  Bottom winch wheel */
    private Ellipse2D bottomWheel;

    /** Top winch wheel */
    private Ellipse2D topWheel;

    /** Bottom winch arcs making up the bottom wheel */
    private Arc2D[] bottomArc = new Arc2D.Double[8];

    /** Top winch arc making up the top wheel */
    private Arc2D[] topArc = new Arc2D.Double[8];

    /** Winch cable hook */
    private Arc2D hook;

    /** Current panel width, and height */
    private int w = 0, h = 0;

    /** Current rotation angle of the winch wheels, in degrees */
    private double alpha = 0;

    /** Upwards or downwards direction of the winch's cable */
    private int direction = DOWN;

    /** Update interval in milliseconds (for winch) */
    public static final int DELAY = 100;

    /** Rotation angle in degrees per update (for winch) */
    public static final int ANGLE = 10;

    /** Array of current speed and set point speed */
    private double[] speed = new double[2];

    /** Maximum winch speed (2 by default) */
    private double maxSpeed = 2;

    /** Timer used to update the winch. */
    private final Timer timer = new Timer(DELAY, this);

    /**
     * Creates a new winch gauge.
     */
    public WinchGauge(double maxSpeed) {
        // Divisor in both the wheel step and the speed bar scale, so zero gives infinite or NaN
        // values.
        this.maxSpeed = maxSpeed;
        setPreferredSize(new Dimension(150, 150));
        // Builds the shapes once for the preferred size so that render has non-null shapes even
        // before the first resize is seen.
        reset(150, 150);
    }

    /**
     * Starts the timer that makes the winch wheel turns.
     */
    public void start() {
        // Guarded so that repeated calls, as made each second in main, do not restart the timer
        // and shift its next tick.
        if (!timer.isRunning()) {
            timer.start();
        }
    }

    /**
     * Stops the timer that makes the winch wheel moves.
     */
    public void stop() {
        timer.stop();
    }

    /**
     * Sets the direction to or from the load
     * <p>
     * 
     * @param direction
     *            1: from the load, -1 toward the load
     */
    public void setDirection(int direction) {
        // Only the sign is meaningful to the rotation; any value other than 1 or -1 also scales
        // the wheel speed.
        this.direction = direction;
    }

    public void setMaxSpeed(double speed) {
        maxSpeed = speed;
    }

    /**
     * Sets current and set point winch speed.
     * <p>
     * 
     * @param current
     *            current winch speed.
     * @param set
     *            set point winch speed.
     */
    public void setSpeed(double current, double set) {
        speed[0] = current;
        speed[1] = set;
        // Zero counts as UP, so a stopped winch keeps the upward rotation sense.
        if (current > 0)
            direction = DOWN;
        else
            direction = UP;
    }

    /**
     * Advances the wheel rotation according to the current speed and repaints.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // At full speed the wheel turns ANGLE degrees per tick; for example, with maxSpeed 2 and
        // current speed -1 it gains 5 degrees every DELAY ms, whatever the sign.
        alpha += ANGLE * Math.abs(speed[0] / maxSpeed);
        // Keeps alpha bounded so it does not grow without limit; a single step can exceed 360 only
        // when speed is above ten times maxSpeed.
        if (alpha > 360) {
            alpha -= 360;
        }
        repaint();
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g;
        // Shapes are rebuilt only when the panel size changes, so normal timer repaints reuse the
        // cached geometry.
        if (w != getWidth() || h != getHeight()) {
            reset(getWidth(), getHeight());
            w = getWidth();
            h = getHeight();
        }
        render(getWidth(), getHeight(), g2);
    }

    /**
     * Constructs The shape used in the panel when it is first build or resized.
     */
    private void reset(int w, int h) {
        // Figure out a nice drawing size based on the panel dimensions
        size = (float)(w > h ? h / 12.5f : w / 12.5f);

        // Shapes are moved to given x, y coordinates using (x*size, y*size)

        // Main body of the winch
        bodyPath = new GeneralPath();
        bodyPath.moveTo(0, 12 * size);
        bodyPath.lineTo(8 * size, 12 * size);
        bodyPath.lineTo(7 * size, 9 * size);
        bodyPath.lineTo(2 * size, 9 * size);
        bodyPath.closePath();

        armPath = new GeneralPath();
        armPath.moveTo(7 * size, 9 * size);
        armPath.lineTo(11 * size, 5 * size);
        armPath.quadTo(11.5f * size, 4.2f * size, 10.5f * size, 4.5f * size);
        armPath.lineTo(4 * size, 9 * size);
        armPath.closePath();

        bearingPath = new GeneralPath();
        bearingPath.moveTo(2.2f * size, 9 * size);
        bearingPath.lineTo(3.8f * size, 9 * size);
        bearingPath.lineTo(3.2f * size, 8.25f * size);
        bearingPath.quadTo(3 * size, 8 * size, 2.8f * size, 8.25f * size);
        bearingPath.closePath();

        // Wheel and thin cable of the winch
        topWheel = new Ellipse2D.Double();
        topWheel.setFrame(10.6f * size, 4 * size, 1 * size, 1 * size);

        for (int i = 0; i < 8; i++) {
            topArc[i] = new Arc2D.Double(10.6 * size, 4 * size, 1 * size,
                1 * size, i * 45, 45, Arc2D.PIE);
        }

        bottomWheel = new Ellipse2D.Double();
        bottomWheel.setFrame(2.25f * size, 7.4f * size, 1.5f * size, 1.5f
            * size);

        for (int i = 0; i < 8; i++) {
            bottomArc[i] = new Arc2D.Double(2.25 * size, 7.4 * size, 1.5 * size,
                1.5 * size, i * 45, 45, Arc2D.PIE);
        }

        cable[0] = new Line2D.Double(3.3 * size, 7.5 * size, 11 * size,
            4.2 * size);
        cable[1] = new Line2D.Double(11.5 * size, 4.8 * size, 11.5 * size, 8
            * size);

        // Hook at the end of the cable
        hook = new Arc2D.Double(11.5 * size - 0.2 * size, 8 * size, 0.4 * size,
            0.4 * size, 90, 270, Arc2D.OPEN);

        // The bar base sits at y 8.2, and the scale runs 2.5 units up from it.
        makeSpeedometer(10.5, 8.2);
    }

    /**
     * Builds the speed indicator bars and the scale lines at the given
     * position (in size units).
     */
    private void makeSpeedometer(double x0, double y0) {
        for (int i = 0; i < 2; i++) {
            speedIndicator[i] = new Line2D.Double((x0 + i * 0.1) * size, y0
                * size, (x0 + i * 0.1) * size, (y0 - 2.5) * size);
        }

        // Five ticks, 1.25 units apart, cover 5 units from 2.5 above the base to 2.5 below it,
        // matching RANGE.
        double delta = 1.25 * size, y = (y0 - 2.5) * size;
        for (int i = 0; i < 5; i++, y += delta)
            meter[i] = new Line2D.Double((x0 + 0.2) * size, y,
                (x0 + 0.2 + 0.2) * size, y);
    }

    /**
     * Draws the winch using given graphics context
     */
    public void render(int w, int h, Graphics2D g2) {
        g2.setStroke(bsCable);
        g2.setColor(Color.darkGray);
        for (int i = 0; i < 2; i++) {
            g2.draw(cable[i]);
        }
        for (int i = 0; i < 5; i++) {
            g2.draw(meter[i]);
        }
        g2.draw(hook);

        g2.setStroke(bsWinch);
        g2.setColor(Color.black);

        g2.draw(bodyPath);
        g2.draw(armPath);
        g2.draw(bearingPath);
        // The hook is drawn a second time with the thicker black stroke over the grey one.
        g2.draw(hook);
        g2.draw(topWheel);
        g2.draw(bottomWheel);

        for (int i = 0; i < 8; i++) {
            g2.setColor(colors[i % 2 + 4]);

            // The top wheel turns 1.5 times as fast as the bottom one, about its own centre (10.6
            // + 0.5, 4 + 0.5) in size units.
            AffineTransform topat = AffineTransform.getRotateInstance(Math
                .toRadians(alpha)
                * direction * 1.5, 11.1 * size, 4.5 * size);
            g2.fill(topat.createTransformedShape(topArc[i]));

            // Rotation about the bottom wheel centre (2.25 + 0.75, 7.4 + 0.75) in size units.
            AffineTransform bottomat = AffineTransform.getRotateInstance(Math
                .toRadians(alpha)
                * direction, 3 * size, 8.15 * size);
            g2.fill(bottomat.createTransformedShape(bottomArc[i]));
        }

        for (int i = 0; i < 2; i++) {
            g2.setColor(colors[i]);
            // Bar length grows RANGE/2 size units at maxSpeed; positive speeds extend the bar
            // downward from its base and negative speeds upward. For example, with maxSpeed 2 and
            // speed 2 the bar is 2.5 units long.
            double y = speedIndicator[i].getY1() + RANGE / maxSpeed / 2
                * speed[i] * size;
            // The cached line is mutated in place; only its end point changes, and its base stays
            // the one from makeSpeedometer.
            speedIndicator[i].setLine(speedIndicator[i].getX1(),
                speedIndicator[i].getY1(), speedIndicator[i].getX2(), y);
            g2.draw(speedIndicator[i]);
        }
    }

    /**
     * Test method.
     */
    public static void main(String[] argv) {
        JFrame f = new JFrame();
        final WinchGauge panel = new WinchGauge(10);
        f.getContentPane().add(panel);
        f.setLocation(10, 10);
        f.pack();
        // The size is set after pack, so the frame opens at 500 by 500 and the gauge is rebuilt
        // for that size on its first paint.
        f.setSize(500, 500);
        panel.start();
        Thread t = new Thread(new Runnable() {
            public void run() {
                double speed = 0, dv = 1;
                while (true) {
                    if (speed >= 10)
                        dv = -1;
                    if (speed <= -10)
                        dv = 1;
                    speed += dv;
                    final double s = speed;
                    // Speed changes are handed to the event thread, where the timer and paint code
                    // read them.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            panel.start();
                            panel.setSpeed(s, 0.5 * s);
                        }
                    });

                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
            }
        });
        t.start();
        f.setVisible(true);
    }
}
