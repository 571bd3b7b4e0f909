package norvanex.hla.controller.gui.gauges.plaf;

import com.sun.java.swing.plaf.windows.WindowsSliderUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JSlider;

import norvanex.hla.controller.gui.gauges.SliderGauge;

/**
 * Windows look and feel variant; the only change from the metal UI is that the vertical thumb icon
 * is left as the superclass sets it.
 */
public class SliderGaugeWindowsUI extends WindowsSliderUI {
	/** Icon used to display thumb on horizontal jsliders.*/
	Icon horizCurrentThumbIcon;

	/** Icon used to display thumb on vertical jsliders. */
	Icon vertCurrentThumbIcon;

	/**
	 * Constructor: creates the UI without a slider.
	 */
	public SliderGaugeWindowsUI() {
		// The slider is supplied later through installUI.
		super(null);
	}

	/**
	 * Constructor.
	 */
	public SliderGaugeWindowsUI(SliderGauge slider) {
		super(slider);
	}

	/**
	 * Initialize the sliderUI and icons. The color of the thumbs is hardcoded
	 * in this case.
	 */
	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		// Must follow super.installUI, which lays out thumbRect.
		horizCurrentThumbIcon = new ThumbIcon(2,
				thumbRect.width, thumbRect.height);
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
			// Both the horizontal and the vertical marker track the current value.
			int valuePosition = xPositionForValue(((SliderGauge) slider)
					.getCurrentValue());
			bounds.x = valuePosition - (thumbRect.width / 2);
			bounds.y = trackRect.y;
		} else {
			int valuePosition = yPositionForValue((int) Math.round(((SliderGauge) slider)
					.getCurrentValue()));
			bounds.x = trackRect.x;
			bounds.y = valuePosition - (bounds.height / 2);
		}

		// The translation is undone afterwards so the rest of the painting is not offset.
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
		// Uses double arithmetic so fractional current values map between ticks; equal min and max
		// give an infinite scale, which the clamps then limit.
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

		// Keeps the marker inside the track, even for values beyond the slider range.
		xPosition = Math.max(trackLeft, xPosition);
		xPosition = Math.min(trackRight, xPosition);

		return (int) xPosition;
	}
}
