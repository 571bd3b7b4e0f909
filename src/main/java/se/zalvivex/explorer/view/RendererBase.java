package se.zalvivex.explorer.view;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Base of the check box cell renderers: a check box followed by a label that paints its own
 * selection background and focus border. Subclasses fill checkBox and label for each cell and
 * return themselves as the renderer component.
 */
public class RendererBase extends JPanel {
	protected JCheckBox checkBox = new JCheckBox();
	protected ItemLabel label = new ItemLabel();

	public RendererBase() {
		// With no layout manager, doLayout alone positions the children.
		setLayout(null);
		// Not opaque, so the container's background shows around the check box and label.
		setOpaque(false);
		add(checkBox);
		add(label);
	}

	/**
	 * Measured anew for every cell, since the label's text changes from cell to cell.
	 */
	public Dimension getPreferredSize() {
		Dimension c = checkBox.getPreferredSize();
		Dimension l = label.getPreferredSize();
		// The children sit side by side, so the widths add and the taller one sets the height.
		return new Dimension(c.width + l.width, Math.max(c.height, l.height));
	}

	/**
	 * Puts the check box first and the label right after it, both centred vertically.
	 */
	public void doLayout() {
		Dimension c = checkBox.getPreferredSize();
		Dimension l = label.getPreferredSize();
		int height = Math.max(c.height, l.height);
		// A 20-high check box next to a 16-high label gives height 20 and label y = (20-16)/2 = 2.
		checkBox.setBounds(0, (height - c.height) / 2, c.width, c.height);
		label.setBounds(c.width, (height - l.height) / 2, l.width, l.height);
	}

	/**
	 * Enables or disables the check box and the label together with the panel.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		checkBox.setEnabled(enabled);
		label.setEnabled(enabled);
	}

	/**
	 * A label that shows the cell's selection and focus behind its text (not behind its icon).
	 */
	protected static class ItemLabel extends JLabel {
		private boolean selected;
		private boolean hasFocus;

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public void setHasFocus(boolean hasFocus) {
			this.hasFocus = hasFocus;
		}

		public void paint(Graphics g) {
			String text = getText();
			// Empty or null text paints no selection background or focus border.
			if (text != null && text.length() > 0) {
				g.setColor(UIManager.getColor(selected ? "Tree.selectionBackground" : "Tree.textBackground"));
				Dimension d = getPreferredSize();
				int offset = 0;
				Icon icon = getIcon();
				if (icon != null) {
					// The fill starts just after the icon. A 16-pixel icon with gap 4 gives offset
					// 19.
					offset = icon.getIconWidth() + Math.max(0, getIconTextGap() - 1);
				}
				g.fillRect(offset, 0, d.width - 1 - offset, d.height);
				if (hasFocus) {
					g.setColor(UIManager.getColor("Tree.selectionBorderColor"));
					// drawRect covers width+1 and height+1 pixels, hence the -1 on both.
					g.drawRect(offset, 0, d.width - 1 - offset, d.height - 1);
				}
			}
			// Painted after the background so the text and icon lie on top.
			super.paint(g);
		}
	}
}
