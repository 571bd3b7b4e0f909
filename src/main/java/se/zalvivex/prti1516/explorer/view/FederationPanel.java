/*
 * Panel for one federation, with a name panel at the top, a FederationDiagram in the centre and a
 * destroy button at the bottom. Notifications go to the diagram first; then a "federation removed"
 * notification for this federation detaches the panel. Destroying is refused while any federate is
 * joined, and otherwise needs confirmation before it runs on a background thread.
 */
package se.zalvivex.prti1516.explorer.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import se.zalvivex.explorer.model.ModelFederation;
import se.zalvivex.explorer.model.UpdateNotification;
import se.zalvivex.explorer.view.FederationDiagram;
import se.zalvivex.explorer.view.UpdateListener;

public class FederationPanel extends JPanel implements UpdateListener {
	FederationItem federation;
	private FederationDiagram detailPanel;

	public FederationPanel(FederationItem federation) {
		this.federation = federation;
		initComponents();
	}

	private void initComponents() {
		this.setLayout(new BorderLayout());
		FederationNamePanel namePanel = new FederationNamePanel(federation);
		// Passes null as the first argument to FederationDiagram.
		detailPanel = new FederationDiagram(null, federation.getFederation());
		JButton destroyButton = new JButton();
		JPanel destroyPanel = new JPanel();
		destroyButton.setAlignmentX(0.5f);
		// The vertical BoxLayout plus the button's 0.5 X alignment centres the button, and the
		// 10-pixel rigid area leaves a gap beneath it.
		destroyPanel.setLayout(new BoxLayout(destroyPanel, BoxLayout.Y_AXIS));
		destroyPanel.add(destroyButton);
		destroyPanel.add(Box.createRigidArea(new Dimension(1,  10)));
		destroyButton.setText("Destroy Federation Execution");
		destroyButton.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				confirmDestroy();
			}
		});
		this.add(namePanel, BorderLayout.NORTH);
		this.add(detailPanel, BorderLayout.CENTER);
		this.add(destroyPanel, BorderLayout.SOUTH);
	}

	private void confirmDestroy() {
		// Federates are read when the button is clicked. A non-empty array only shows a message;
		// an empty one leads to the YES/NO dialog, and only YES starts the destroy thread.
		if (this.federation.getFederates().length != 0) {
			JOptionPane.showMessageDialog(this, "Cannot destroy federation with joined federates.", "pRTI Explorer",
					JOptionPane.INFORMATION_MESSAGE
			);
		} else if (JOptionPane.showConfirmDialog(this, "Are you sure you want to destroy this federation?", "pRTI Explorer", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			new Thread() {
				public void run() {
					federation.destroyFederation();
				}
			}.start();
		}
	}

	public void onNotification(UpdateNotification notification) {
		// The diagram receives every notification before the switch runs, including the federation
		// removal that then detaches this panel.
		detailPanel.onNotification(notification);
		switch (notification.getType()) {
			// Code 2 is matched by reference against the wrapped ModelFederation, so other
			// federations' removals are ignored.
			case 2: // federation removed
				if (((ModelFederation)notification.getData()) == this.federation.getFederation()) {
					this.getParent().remove(this);
				}
				break;
		}
	}
}
