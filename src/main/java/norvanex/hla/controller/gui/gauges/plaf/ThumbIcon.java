package norvanex.hla.controller.gui.gauges.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * <B>Description:</B> Used to draw a current thumb icon in slider gauges.
 */

public class ThumbIcon implements Icon {

	protected Color color;

	protected int width;

	protected int height;

	protected int[] xpoints;

	protected int[] ypoints;

	/**
	 * Selects the outline to draw; every value currently falls through to the same shape.
	 */
	protected int type = 0;

	/**
	 * Constructs a thumb icon.
	 * 
	 * @param type
	 *            the positioning icon.
	 */
	public ThumbIcon(int type) {
		// Uses a default 16 by 16 box when no thumb size is given.
		this(type, 16, 16);
	}

	/**
	 * Constructs a thumb icon.
	 * 
	 * @param type
	 *            the positioning icon.
	 * @param width
	 *            the icon width.
	 * @param height
	 *            the icon height.
	 */
	public ThumbIcon(int type, int width, int height) {
		this.type = type;
		this.width = width;
		this.height = height;
		// Point buffers are reused on every paint, so paintIcon is not reentrant across threads.
		xpoints = new int[5];
		ypoints = new int[5];
	}

	/**
	 * Returns the color used for this icon.
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Sets the color of the icon.
	 */
	public void setColor(Color color) {
		this.color = color;
	}

	/**
	 * Returns icon height (local variable).
	 */
	@Override
	public int getIconHeight() {
		return height;
	}

	/**
	 * Returns icon width (local variable).
	 */
	@Override
	public int getIconWidth() {
		return width;
	}

	/**
	 * Builds the custom display of the icon.
	 */
	@Override
	public void paintIcon(Component component, Graphics g, int x, int y) {
		// If setColor was never called this is null, and the Graphics color handling then decides
		// what is drawn.
		g.setColor(color);
		switch (type) {
		// Pentagon outline with a flat top and a point at the bottom centre; in a 16 by 16 box the
		// vertices are (0,0), (0,8), (8,16), (16,8) and (16,0), offset by x and y.
		default: // Mimic slider dragger
			xpoints[0] = x;
			ypoints[0] = y;
			xpoints[1] = x;
			ypoints[1] = y + height / 2;
			xpoints[2] = x + width / 2;
			ypoints[2] = y + height;
			xpoints[3] = x + width;
			ypoints[3] = y + height / 2;
			xpoints[4] = x + width;
			ypoints[4] = y;
			g.drawPolygon(xpoints, ypoints, 5);
			break;
		}
	}
}
