/*
 * Draws a top-down view of a vessel and its cranes in a Swing panel. The hull is a pointed-bow
 * outline for SHIP or a rectangle for any other type, and a black cross marks the ship-space
 * origin. Each crane has a blue current arrow and a red commanded arrow. Crane points are given in
 * ship coordinates and mapped once by ship2GraphicsXY when set. At paint time, render puts the
 * hull, the cross and the arrows through the same rotate, offset, scale and centring chain. It
 * then lowers the zoom so the arrows fit the panel. reset must run after a dimension change for
 * the hull to follow; paintComponent calls it only when the panel size changes.
 */
package norvanex.hla.controller.gui.gauges;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class CraneWidget extends JPanel {
    /**
     * reset reads only index 1 of caps and joins, so crane arrows always get square caps and bevel
     * joins.
     */
    protected int[] caps = {BasicStroke.CAP_BUTT, BasicStroke.CAP_SQUARE};

    protected int[] joins = {BasicStroke.JOIN_MITER, BasicStroke.JOIN_BEVEL};

    /**
     * render indexes this by CURRENT and COMMAND for the arrows; the hull is drawn gray instead.
     */
    protected Color[] colors = {Color.blue, Color.red};

    protected BasicStroke shipStroke;

    /**
     * reset rebuilds both: the CURRENT stroke is size/40 wide, and the COMMAND stroke is size/40 -
     * size/45, which is size/360.
     */
    protected BasicStroke strokes[] = new BasicStroke[2];

    /**
     * Holds one CraneInfo[2] per crane, indexed by crane number and then by CURRENT or COMMAND;
     * the raw list means every read needs a cast.
     */
    protected ArrayList craneList = new ArrayList();

    protected int nrOfCranes;

    protected GeneralPath shipPath;

    protected GeneralPath origoPath;

    protected float shipLength = 100;

    protected float shipBreadth = 30;

    /**
     * The centre of the ship extent, in graphics coordinates, or null when only breadth and length
     * were given; crane and origin shapes subtract it so they line up with the hull, which is
     * drawn centred on zero.
     */
    protected Point2D shipDelta;

    protected int shipType;

    /**
     * The hull breadth in pixels at zoom 1; the drawing scale is size / shipBreadth.
     */
    protected float size;

    /**
     * The last panel size that paintComponent saw; both start at 0, so the first paint always
     * calls reset with the real size.
     */
    protected int w = 0;

    protected int h = 0;

    protected boolean northUP = false;

    protected boolean commandLocal = false;

    /**
     * An extra scale, at most 1, that render lowers so every arrow stays inside the panel, and
     * raises again once they fit.
     */
    protected double zoom = 1;

    /**
     * These index each crane's CraneInfo pair and the parallel colors and strokes arrays.
     */
    public static final int CURRENT = 0;

    public static final int COMMAND = 1;

    /**
     * Values for shipType; makeShip treats any value other than SHIP as a rectangle.
     */
    public static final int SHIP = 0;

    public static final int PLATFORM = 1;

    /**
     *  Class constructor
     */
    public CraneWidget(int shipType, int nrOfCranes) {
        this.shipType = shipType;
        this.nrOfCranes = nrOfCranes;
        shipLength = 100;
        shipBreadth = 50;
        setPreferredSize(new Dimension(200, 200));
        for (int j = 0; j < nrOfCranes; j++) {
            CraneInfo[] ci = new CraneInfo[2];
            for (int i = 0; i < ci.length; i++) {
                ci[i] = new CraneInfo();
            }
            craneList.add(ci);
        }
        // Builds the hull, strokes and cross for the preferred 200 x 200 size; w and h stay 0, so
        // the first paint builds them again for the actual size.
        reset(200, 200);
    }

    /**
     *  Sets the position of the current crane start- and end-point.
     */
    public void setCraneCurrent(int idx, Point2D start, Point2D end) {
        // idx must lie in 0..nrOfCranes-1, or the list throws IndexOutOfBoundsException; the
        // marker size comes from shipBreadth at this moment.
        CraneInfo[] ci = (CraneInfo[]) craneList.get(idx);
        ci[CURRENT].start.setLocation(ship2GraphicsXY(start));
        ci[CURRENT].end.setLocation(ship2GraphicsXY(end));
        makeCranePath(ci[CURRENT]);
    }

    /**
     *  Sets the position of the commanded crane start- and end-point.
     */
    public void setCraneCmd(int idx, Point2D start, Point2D end) {
        CraneInfo[] ci = (CraneInfo[]) craneList.get(idx);
        ci[COMMAND].start.setLocation(ship2GraphicsXY(start));
        ci[COMMAND].end.setLocation(ship2GraphicsXY(end));
        makeCranePath(ci[COMMAND]);
    }

    /**
     *  Converts x,y axis from ship space to widget graphic space
     */
    protected Point2D ship2GraphicsXY(Point2D ship) {
        // flip.concatenate(rotate) applies the 90-degree rotation first, (x, y) to (-y, x), and
        // the y flip second, so (x, y) becomes (-y, -x); for example (300, 50) becomes (-50,
        // -300).
        AffineTransform flip = new AffineTransform(1.0, 0.0, 0.0, -1.0, 0.0, 0.0);
        AffineTransform rotate = new AffineTransform();
        rotate.rotate(Math.toRadians(90));
        flip.concatenate(rotate);
        return flip.transform(ship, null);
    }

    /**
     * Neither overload rebuilds shipPath or origoPath, so the new size shows only after reset runs
     * on a resize or an explicit call.
     */
    public void setShipDimension(float minX, float maxX, float minY, float maxY) {
        shipBreadth = maxY - minY;
        shipLength = maxX - minX;
        // With (0, 300, 0, 100) the centre (150, 50) maps to shipDelta (-50, -150), giving breadth
        // 100 and length 300.
        shipDelta = ship2GraphicsXY(new Point2D.Float((maxX + minX) / 2, (maxY + minY) / 2));
    }

    public void setShipDimension(float breadth, float length) {
        shipBreadth = breadth;
        shipLength = length;
        shipDelta = null;
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        if (w != getWidth() || h != getHeight()) {
            reset(getWidth(), getHeight());
            w = getWidth();
            h = getHeight();
        }
        render(g2);
    }

    protected GeneralPath makeShip() {
        GeneralPath path = new GeneralPath();
        float b = shipBreadth;
        float l = shipLength;
        // The breadth runs along x and the length along y, centred on zero; the bow tip is at (0,
        // -l/2), and the sides taper to it from -l/3.
        if (shipType == SHIP) {
            path.moveTo(b / 2, -l / 3);
            path.lineTo(0, -l / 2);
            path.lineTo(-b / 2, -l / 3);
            path.lineTo(-b / 2, l / 2);
            path.lineTo(0, l / 2);
            path.lineTo(b / 2, l / 2);
            path.closePath();
        } else {
            path.moveTo(b / 2, -l / 2);
            path.lineTo(-b / 2, -l / 2);
            path.lineTo(-b / 2, l / 2);
            path.lineTo(b / 2, l / 2);
            path.closePath();
        }
        return path;
    }

    private void makeCranePath(CraneInfo ci) {
        // Half-size of the marker square at the crane base; for breadth 100 it is about 3.33.
        float x = shipBreadth / 30;
        float origoX = (float) ci.start.getX();
        float origoY = (float) ci.start.getY();
        float loadX = (float) ci.end.getX();
        float loadY = (float) ci.end.getY();
        // The mapping only swaps and negates axes, so this equals the ship-space distance; start
        // (-90, 10) and end (300, 50) give sqrt(390² + 40²), about 392.05.
        double radius = Math.sqrt((loadX - origoX) * (loadX - origoX) + (loadY - origoY) * (loadY - origoY));
        ci.cranePath.reset();
        // A square of half-size x whose +y side is replaced by a spike to (0, radius); render
        // later rotates it toward the end point.
        ci.cranePath.moveTo(x, x);
        ci.cranePath.lineTo(0, (float) radius);
        ci.cranePath.lineTo(-x, x);
        ci.cranePath.lineTo(-x, -x);
        ci.cranePath.lineTo(x, -x);
        ci.cranePath.closePath();
        // Two open strokes of half-length 0.8·x form a cross marking the crane base.
        ci.cranePath.moveTo(-0.8f * x, 0);
        ci.cranePath.lineTo(0.8f * x, 0);
        ci.cranePath.moveTo(0, -0.8f * x);
        ci.cranePath.lineTo(0, 0.8f * x);
    }

    protected GeneralPath makeOrigoPath() {
        GeneralPath path = new GeneralPath();
        float b = shipBreadth;
        float l = b;
        if (shipDelta != null) {
            // The cross sits at -shipDelta with arms of b/5; for breadth 100 and shipDelta (-50,
            // -150) it is centred at (50, 150) with 20-unit arms.
            path.moveTo((float) (-b / 5 - shipDelta.getX()), (float) (-shipDelta.getY()));
            path.lineTo((float) (b / 5 - shipDelta.getX()), (float) (-shipDelta.getY()));
            path.moveTo((float) (-shipDelta.getX()), (float) (-shipDelta.getY() - l / 5));
            path.lineTo((float) (-shipDelta.getX()), (float) (-shipDelta.getY() + l / 5));
        } else {
            path.moveTo(-b / 5, 0);
            path.lineTo(b / 5, 0);
            path.moveTo(0, -l / 5);
            path.lineTo(0, l / 5);
        }
        return path;
    }

    public void reset(int w, int h) {
        float minDim = w > h ? h / 1f : w / 1f;
        // For a 200 x 200 panel, breadth 100 and length 300: 3 · 200/2 = 300 exceeds 0.8 · 200 =
        // 160, so size = 160 · 100/300, about 53.3, and the hull is 160 px long.
        size = shipLength / shipBreadth * minDim / 2 > h * 0.8f ? 0.8f * h * shipBreadth / shipLength : minDim / 2;
        for (int i = 0; i <= 1; i++) {
            strokes[i] = new BasicStroke(size / 40f - i * (size / 45f), caps[1], joins[1]);
        }
        shipStroke = new BasicStroke(size / 12f);
        shipPath = makeShip();
        origoPath = makeOrigoPath();
    }

    public void render(Graphics2D g2) {
        double newZoomH = 1.0;
        double newZoomW = 2.0;
        Stroke stroke = g2.getStroke();
        g2.setStroke(shipStroke);
        g2.setColor(colors[0]);
        g2.setColor(Color.gray);
        AffineTransform at = new AffineTransform();
        // Rotating by π/2 maps (x, y) to (-y, x), so the length lies horizontally and the bow tip
        // (0, -l/2) points right.
        at.rotate(Math.PI / 2);
        Shape ship = at.createTransformedShape(shipPath);
        Shape origo = at.createTransformedShape(origoPath);
        // The scales are applied to points before the translation, so shapes are scaled about zero
        // and then centred in the panel.
        at = AffineTransform.getTranslateInstance(w / 2, h / 2);
        at.scale(size / shipBreadth, size / shipBreadth);
        at.scale(zoom, zoom);
        ship = at.createTransformedShape(ship);
        origo = at.createTransformedShape(origo);
        g2.draw(ship);
        // Puts back the caller's stroke, so the origin cross is drawn with the graphics context's
        // own stroke rather than the thick hull stroke.
        g2.setStroke(stroke);
        g2.setColor(Color.black);
        g2.draw(origo);
        for (int j = 0; j < nrOfCranes; j++) {
            CraneInfo[] ci = (CraneInfo[]) craneList.get(j);
            for (int i = 0; i <= 1; i++) {
                g2.setStroke(strokes[i]);
                g2.setColor(colors[i]);
                float origoX = (float) ci[i].start.getX();
                float origoY = (float) ci[i].start.getY();
                float endX = (float) ci[i].end.getX();
                float endY = (float) ci[i].end.getY();
                double radius = Math.sqrt((endX - origoX) * (endX - origoX) + (endY - origoY) * (endY - origoY));
                double cos = (endY - origoY) / radius;
                double alpha = 1;
                // Rounding can push the ratio just past ±1, where Math.acos returns NaN.
                if (cos > 1) cos = 1; else if (cos < -1) cos = -1;
                // The spike points along +y, and rotating (0, r) by alpha gives (-r·sin α, r·cos
                // α); this alpha yields a positive x, and negating it mirrors the spike for
                // leftward ends. For example, dx = -40 and dy = -390 give about -3.244 rad, so the
                // spike goes to about (-40, -390).
                alpha = 2 * Math.PI - Math.acos(cos);
                if (endX - origoX < 0) alpha = -alpha;
                at = new AffineTransform();
                at.rotate(alpha);
                Shape arrow = at.createTransformedShape(ci[i].cranePath);
                at = new AffineTransform();
                // Moves the arrow base to the crane start, shifted by -shipDelta like the origin
                // cross.
                if (shipDelta != null) at.translate(origoX - shipDelta.getX(), origoY - shipDelta.getY()); else at.translate(origoX, origoY);
                arrow = at.createTransformedShape(arrow);
                at = new AffineTransform();
                // The scale, π/2 rotation, centring and zoom steps match the hull chain, so arrows
                // line up with the outline.
                at.scale(size / shipBreadth, size / shipBreadth);
                arrow = at.createTransformedShape(arrow);
                at = new AffineTransform();
                at.rotate(Math.PI / 2);
                arrow = at.createTransformedShape(arrow);
                at = new AffineTransform();
                at.translate(w / 2, h / 2);
                at.scale(zoom, zoom);
                arrow = at.createTransformedShape(arrow);
                if (i == 1) g2.draw(arrow); else g2.draw(arrow);
                // Each candidate zoom scales the current zoom so this arrow's overhanging edge
                // would meet the panel edge; a top at -50 with h = 200 gives 200/250 · zoom = 0.8
                // · zoom. When the arrow fits, the candidate can exceed zoom.
                if (arrow.getBounds().getY() <= 0) newZoomH = Math.min(h / (h - arrow.getBounds().getY()) * zoom, newZoomH); else newZoomH = Math.min(h / (arrow.getBounds().getY() + arrow.getBounds().getHeight()) * zoom, newZoomH);
                if (arrow.getBounds().getX() <= 0) newZoomW = Math.min(w / (w - arrow.getBounds().getX()) * zoom, newZoomW); else {
                    newZoomW = Math.min(w / (arrow.getBounds().getX() + arrow.getBounds().getWidth()) * zoom, newZoomW);
                }
            }
            // The zoom is stored after each crane, so later cranes in the same paint use the
            // reduced value; the smallest candidate, capped at 1, covers all the arrows on the
            // next repaint.
            double aZoom = Math.min(newZoomH, newZoomW);
            aZoom = Math.min(aZoom, 1.0);
            zoom = aZoom;
        }
    }

    private class CraneInfo {
        public Point2D start;

        public Point2D end;

        public GeneralPath cranePath;

        public boolean moving;

        CraneInfo() {
            start = new Point2D.Double();
            end = new Point2D.Double();
            cranePath = new GeneralPath();
            moving = false;
        }
    }

    /**
     *  For quick test of component.
     */
    public static void main(String[] argv) {
        // A demo with one crane: a worker thread moves the current end around a circle of radius
        // 250 and the commanded end around one of radius 50, advancing one degree every 200 ms and
        // posting the updates through invokeLater.
        JFrame f = new JFrame();
        int nrOfCranes = 1;
        final CraneWidget panel = new CraneWidget(SHIP, nrOfCranes);
        panel.setShipDimension(100, 300);
        // The second call replaces the first, so the demo uses the extent form with shipDelta
        // (-50, -150).
        panel.setShipDimension(0, 300, 0, 100);
        final Point2D[] start = new Point2D.Double[nrOfCranes];
        final Point2D[] end = new Point2D.Double[nrOfCranes];
        for (int i = 0; i < nrOfCranes; i++) {
            start[i] = new Point2D.Double();
            end[i] = new Point2D.Double();
        }
        start[0].setLocation(-90, 10);
        end[0].setLocation(300, 50);
        for (int i = 0; i < nrOfCranes; i++) {
            panel.setCraneCurrent(0, start[i], end[i]);
            panel.setCraneCmd(0, start[i], end[i]);
        }
        f.getContentPane().add(panel);
        f.setLocation(100, 100);
        f.pack();
        f.setSize(300, 300);
        Thread t = new Thread(new Runnable() {
            public void run() {
                Point2D[] endsCur = new Point2D.Double[2];
                Point2D[] endsCmd = new Point2D.Double[2];
                double ds = 0;
                for (int i = 0; i < nrOfCranes; i++) {
                    endsCur[i] = new Point2D.Double();
                    endsCmd[i] = new Point2D.Double();
                    endsCur[i].setLocation(50, 50);
                }
                while (true) {
                    for (int i = 0; i < nrOfCranes; i++) {
                        endsCur[i].setLocation(250 * Math.sin(ds), 250 * Math.cos(ds));
                        endsCmd[i].setLocation(50 * Math.sin(ds), 50 * Math.cos(ds));
                    }
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            for (int i = 0; i < nrOfCranes; i++) {
                                panel.setCraneCurrent(i, start[i], endsCur[i]);
                                panel.setCraneCmd(i, start[i], endsCmd[i]);
                                panel.repaint();
                            }
                        }
                    });
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                    }
                    ds += Math.PI / 180;
                }
            }
        });
        t.start();
        f.setVisible(true);
        f.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                System.exit(0);
            }
        });
    }
}
