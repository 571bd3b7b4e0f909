package norvanex.hla.controller.gui.gauges.plaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.metal.MetalSliderUI;

import norvanex.hla.controller.gui.gauges.SliderGauge;

/**
 * 
 * <B>Description:</B> Metal look and feel of the slider gauge.
 */

public class SliderGaugeMetalUI extends MetalSliderUI {

	/** Icon used to display thumb on horizontal jsliders.*/
	protected Icon horizCurrentThumbIcon;

	/** Icon used to display thumb on vertical jsliders. */
	protected Icon vertCurrentThumbIcon;

	/**
	 * Configures the specified component appropriately for the look and feel.
	 */
	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		// Replaces the thumb icon set up by the superclass, so it must come after super.installUI.
		vertThumbIcon = new ThumbIcon(1);
		((ThumbIcon) vertThumbIcon).setColor(Color.red);
		// Sized from thumbRect after super.installUI, so the marker matches the thumb size at
		// install time; a later change in thumb size does not resize it.
		horizCurrentThumbIcon = new ThumbIcon(2, thumbRect.width,
				thumbRect.height);
		((ThumbIcon) horizCurrentThumbIcon).setColor(Color.blue);
		vertCurrentThumbIcon = new ThumbIcon(3, thumbRect.height,
				thumbRect.width);
		((ThumbIcon) vertCurrentThumbIcon).setColor(Color.blue);
	}

	/**
	 * Paints the specified component appropriately for the look and feel. This
	 * method is invoked from the ComponentUI.update method when the specified
	 * component is being painted.
	 */
	@Override
	public void paint(Graphics g, JComponent c) {
		super.paint(g, c);
		paintCurrent(g);
	}

	/**
	 * Paints a marker for the current winch movement.
	 */
	public void paintCurrent(Graphics g) {
		Rectangle bounds = new Rectangle();
		bounds.width = thumbRect.width;
		bounds.height = thumbRect.height;
		if (slider.getOrientation() == JSlider.HORIZONTAL) {
			// Both the horizontal and the vertical marker follow the gauge's current value.
			int valuePosition = xPositionForValue(((SliderGauge) slider)
					.getCurrentValue());
			bounds.x = valuePosition - (thumbRect.width / 2);
			bounds.y = trackRect.y;
		} else {
			int valuePosition = yPositionForValue((int) ((SliderGauge) slider)
					.getCurrentValue());
			bounds.x = trackRect.x;
			bounds.y = valuePosition - (bounds.height / 2);
		}

		// The icon is drawn at the origin inside the shifted context; the translation is undone
		// afterwards so later painting is not offset.
		g.translate(bounds.x, bounds.y);
		if (slider.getOrientation() == JSlider.HORIZONTAL) {
			horizCurrentThumbIcon.paintIcon(slider, g, 0, 0);
		} else
			vertCurrentThumbIcon.paintIcon(slider, g, 0, 0);
		g.translate(-bounds.x, -bounds.y);
	}

	/**
	 * Returns the x location of the left edge of the thumb for the specified
	 * value.
	 */
	protected int xPositionForValue(double value) {
		double min = slider.getMinimum();
		double max = slider.getMaximum();
		double trackLength = trackRect.width;
		double valueRange = max - min;
		// Works on double values so fractional current values place the marker between ticks. When
		// max equals min the result is infinite, and the clamps below pull it to a track end.
		double pixelsPerValue = trackLength / valueRange;
		int trackLeft = trackRect.x;
		int trackRight = trackRect.x + (trackRect.width - 1);
		double xPosition;

		if (!drawInverted()) {
			xPosition = trackLeft;
			xPosition += Math.round(pixelsPerValue * (value - min));
		} else {
			xPosition = trackRight;
			xPosition -= Math.round(pixelsPerValue * (value - min));
		}

		// Clamps to the track so out-of-range values pin the marker at an end.
		xPosition = Math.max(trackLeft, xPosition);
		xPosition = Math.min(trackRight, xPosition);

		return (int) xPosition;
	}

}
