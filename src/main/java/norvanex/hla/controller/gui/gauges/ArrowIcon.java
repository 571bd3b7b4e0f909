/*
 * Draws a filled triangular arrow that points up, right, down or left, with a text label, and
 * sizes itself to whatever component paints it. Width and height are reset from that component on
 * every paint, so getIconWidth and getIconHeight report the size of the last paint, or 1 by 1
 * before any paint.
 */
package norvanex.hla.controller.gui.gauges;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class ArrowIcon implements Icon {

    /**
     * One of UP, RIGHT, DOWN or LEFT; any other value leaves the point arrays unchanged, so either
     * the previous shape or three points at the origin are painted.
     */
    protected int direction;
    protected String text;
    protected Color color = Color.green;
    protected int width = 1;
    protected int height = 1;
    protected int[] xpoints = new int[3];
    protected int[] ypoints = new int[3];
    public static final int UP = 0;
    public static final int RIGHT = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;

    public ArrowIcon(int direction, String text) {
        this.direction = direction;
        this.text = text;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public int getIconHeight() {
        return height;
    }

    public int getIconWidth() {
        return width;
    }

    public void paintIcon(Component component, Graphics g, int x, int y) {
        // The triangle fills the component less 10 pixels, so a 60 by 40 button gives a 50 by 30
        // arrow.
        height = component.getHeight() - 10;
        width = component.getWidth() - 10;
        // Offsets above 10 are replaced by 5, which centres the shrunken triangle inside the
        // 10-pixel margin; smaller offsets are kept as given.
        if (x > 10) {
            x = 5;
        }
        if (y > 10) {
            y = 5;
        }
        if (direction == UP) {
            xpoints[0] = x;
            ypoints[0] = y + height;
            xpoints[1] = x + width / 2;
            ypoints[1] = y;
            xpoints[2] = x + width;
            ypoints[2] = y + height;
        } else if (direction == DOWN) {
            xpoints[0] = x;
            ypoints[0] = y;
            xpoints[1] = x + width / 2;
            ypoints[1] = y + height;
            xpoints[2] = x + width;
            ypoints[2] = y;
        } else if (direction == LEFT) {
            xpoints[0] = x + width;
            ypoints[0] = y;
            xpoints[1] = x;
            ypoints[1] = y + height / 2;
            xpoints[2] = x + width;
            ypoints[2] = y + height;
        } else if (direction == RIGHT) {
            xpoints[0] = x;
            ypoints[0] = y;
            xpoints[1] = x + width;
            ypoints[1] = y + height / 2;
            xpoints[2] = x;
            ypoints[2] = y + height;
        }
        g.setColor(Color.green);
        g.fillPolygon(xpoints, ypoints, 3);
        g.setColor(Color.yellow);
        g.drawPolygon(xpoints, ypoints, 3);


        g.setColor(Color.black);
        // The label position comes from the triangle's size alone, near its middle, and ignores
        // the x and y offsets.
        g.drawString(text, ((width / 2) + 3), ((height / 2) + 10));

    }
}
