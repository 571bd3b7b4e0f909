/*
 * Base panel with a titled border, which subclasses retitle through the shared border field.
 * setPanels replaces all children with one GridBagLayout column. The static makePanel helpers
 * build the label-and-field grids used as rows.
 */
package norvanex.hla.controller.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/** 
 * Base class of status panels 
 */

public class StatusPanel extends JPanel {

	// Status panel attributes.
	protected String id    = "";
	protected int    index = 0;

	// titled border
	protected TitledBorder border = new TitledBorder("");

	public StatusPanel () {
		setBorder(border);
	}

	public StatusPanel (String id, int index) {
		this();
		this.id    = id;
		this.index = index;
	}

  /**
   * upperBox sits in row 0 at its natural height; lowerBox sits in row 1 with weighty 1.0, so all
   * spare height goes to the lower row.
   */
  protected void setPanels(Component lowerBox, Component upperBox) {
		removeAll();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gbl);

		// panel layout
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(1,1,1,1);
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.gridwidth = 1;
		gbc.gridx = 0;;
		gbc.gridy = 0;

		// upper panel
		add(upperBox);
		// setConstraints copies gbc, which is why the same object can be changed for the next
		// component.
		gbl.setConstraints(upperBox, gbc);

		// lower panel
		gbc.gridy = 1;
		gbc.weighty = 1.0;
		add(lowerBox);
		gbl.setConstraints(lowerBox, gbc);
	}


	protected void setPanels(java.util.List components) {
		removeAll();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gbl);
		// panel layout
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(1,1,1,1);
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.gridwidth = 1;
		gbc.gridx = 0;;
		int i = 0;
		// Each component gets its own row in list order. Only the last gets weighty 1.0, so extra
		// height collects there and the earlier rows stay packed at the top. An empty list leaves
		// the panel empty.
		for (Iterator iter = components.iterator(); iter.hasNext(); ) {
			Component c = (Component)iter.next();
			gbc.gridy = i++;
			add(c);
			if (!iter.hasNext())
				gbc.weighty = 1.0;
			gbl.setConstraints(c, gbc);
		}
	}


	public static JPanel makePanel (String title, Component[] lbls, Component[] comps) {
		return makePanel(title, lbls, comps, null);
	}


	/**
	 * Rows are label, comps entry and optional comps2 entry in columns 0 to 2; comps and comps2
	 * need at least lbls.length entries. The last row gets both weights 1.0 to take spare space,
	 * and a null title means no border.
	 */
	public static JPanel makePanel (String title, Component[] lbls, Component[] comps, Component[] comps2) {
		JPanel  panel = new JPanel();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		panel.setLayout(gbl);
// panel layout
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(1,1,1,1);
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.gridwidth = 1;
		for (int i=0; i<lbls.length; i++) {
// labels
			gbc.anchor = GridBagConstraints.NORTH;
			gbc.gridy = i;
			gbc.gridx = 0;
			panel.add(lbls[i]);
			gbl.setConstraints(lbls[i], gbc);
// components, 2. column
			gbc.gridx = 1;
			if (i == lbls.length - 1) {
			  gbc.weightx = 1.0;
			  gbc.weighty = 1.0;
			}
			panel.add(comps[i]);
			gbl.setConstraints(comps[i], gbc);
// another components, 3. column:
			if (comps2 != null) {
				gbc.gridx = 2;
				panel.add(comps2[i]);
				gbl.setConstraints(comps2[i], gbc);
			}
		}
		if (title != null)
			panel.setBorder(new TitledBorder(title));
		return panel;
	}

}
