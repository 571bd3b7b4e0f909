/*
 * Stacks one ConnectableLineEndPanel per list entry in a single column, pinned to the panel's
 * top-left.
 */
package norvanex.hla.controller.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

import norvanex.hla.controller.ConnectableLineEnd;

/**
 * A panel displaying states of MOPConnectableLineEnds
 * with actions to connect and disconnect
 */
public class ConnectableLineEndControllersPanel extends JPanel {

	public ConnectableLineEndControllersPanel(List lineEnds) {
		super();
		setLayout(new BorderLayout());
		// One grid row per entry; each entry must be a ConnectableLineEnd or the cast below
		// throws.
		JPanel linePanel = new JPanel(new GridLayout(lineEnds.size(), 1));
		for (Iterator iter = lineEnds.iterator(); iter.hasNext();) {
			ConnectableLineEnd lineEnd = (ConnectableLineEnd) iter.next();
			ConnectableLineEndPanel cLEpanel = new ConnectableLineEndPanel(lineEnd);
			linePanel.add(cLEpanel);
		}
		JPanel northPanel = new JPanel(new BorderLayout());
		// WEST inside NORTH keeps the column at its preferred size instead of stretching it.
		northPanel.add(linePanel, BorderLayout.WEST);
		add(northPanel, BorderLayout.NORTH);
	}

}
