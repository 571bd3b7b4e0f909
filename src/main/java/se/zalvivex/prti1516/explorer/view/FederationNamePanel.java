/*
 * Builds a read-only row showing the federation name, which is taken from the FederationItem once
 * at construction, so later changes to that name are not reflected. The row sits in a vertical box
 * with a 10-pixel gap above and glue below, which keeps it at the top of the panel.
 */
package se.zalvivex.prti1516.explorer.view;

import java.awt.Dimension;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class FederationNamePanel extends JPanel {

    private FederationItem federation;

    public FederationNamePanel(FederationItem federation) {
        super();

        this.federation = federation;

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // Create the panel with text-field for the Federation-name:
        JPanel namePanel = new JPanel();
        namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS));
        JLabel federationLabel = new JLabel("Federation name:  ");
        // BoxLayout stretches components up to their maximum size, so capping both label and field
        // at 200 by 50 keeps the row from growing with the panel.
        federationLabel.setMaximumSize(new Dimension(200, 50));
        JTextField federationName = new JTextField(20);
        federationName.setMaximumSize(new Dimension(200, 50));
        federationName.setText(this.federation.getFederationName());

        // Now disable the edit-box:
        federationName.setEditable(false);
        federationName.setBackground(SystemColor.control);
        federationName.setBorder(BorderFactory.createEtchedBorder());

        namePanel.add(Box.createRigidArea(new Dimension(5, 1)));
        namePanel.add(federationLabel);
        namePanel.add(federationName);
        namePanel.add(Box.createHorizontalGlue());

        // Finally add this and make sure that the box doesn't grow:
        add(Box.createRigidArea(new Dimension(1, 10)));
        add(namePanel);
        add(Box.createVerticalGlue());
    }
}
