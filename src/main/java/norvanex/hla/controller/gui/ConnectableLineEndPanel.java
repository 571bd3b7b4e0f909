/*
 * Shows one line end as a row of its ID, its status text, a Disconnect button and a Connect
 * button. The panel listens for the line end's property changes and, on a "STATUS" change,
 * refreshes the label, tooltip and Disconnect state on the Swing event thread. Connect offers the
 * disconnected points from ConnectionPoints in a chooser and passes the choice to
 * setConnectionPoint; Disconnect passes null.
 */
package norvanex.hla.controller.gui;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import norvanex.hla.controller.ConnectableLineEnd;
import norvanex.hla.controller.ConnectionPoint;
import norvanex.hla.controller.ConnectionPoints;

public class ConnectableLineEndPanel extends JPanel {

	private ConnectableLineEnd lineEnd;

	private JLabel idLabel;
	private JLabel statusLabel;
	private JButton disconnectButton;
	private JButton connectButton;
	
	private ConnectAction connectAction;
	private DisconnectAction disconnectAction;
	
	public ConnectableLineEndPanel(ConnectableLineEnd lineEnd) {
		super();
		// lineEnd must be set before the actions are built, because DisconnectAction's constructor
		// reads it.
		this.lineEnd = lineEnd;
		
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLoweredBevelBorder(), 
				BorderFactory.createEmptyBorder(4, 4, 4, 4)));
		setLayout(new GridLayout(1, 4, 3, 3));
		idLabel = new JLabel(lineEnd.getID());
		idLabel.setFont(idLabel.getFont().deriveFont(Font.BOLD));
		statusLabel = new JLabel(lineEnd.getStatusString());
		connectAction = new ConnectAction();
		disconnectAction = new DisconnectAction();
		add(idLabel);
		add(statusLabel);
		disconnectButton = new JButton(disconnectAction);
		add(disconnectButton);
		connectButton = new JButton(connectAction);
		add(connectButton);

		LineEndStatusChangeListener lesListner = new LineEndStatusChangeListener();
		// updateStatus uses disconnectAction, so the listener and first status update must come
		// after the actions are created.
		lineEnd.addPropertyChangeListener(lesListner);
		updateStatus();
		
		
	}

	private class LineEndStatusChangeListener implements PropertyChangeListener {

		public void propertyChange(PropertyChangeEvent evt) {
			if(evt.getPropertyName() == "STATUS") {
				Runnable doWorkRunnable = 
				    new Runnable() {	        
				    public void run() { 
						statusLabel.setText(lineEnd.getStatusString());
						updateStatus();
					}
				};
				
				// The label and action changes are queued to the Swing event thread, so they run
				// there whichever thread fires the change.
				SwingUtilities.invokeLater(doWorkRunnable);
				
			}
		}
	}

	
	private void updateStatus() {
		Integer status = lineEnd.getStatus();
		// CONNECTED and PENDING both count as attached: the tooltip names the point from
		// getConnectionPoint and Disconnect is enabled; any other status disables Disconnect.
		if ((status == ConnectableLineEnd.CONNECTED) || (status == ConnectableLineEnd.PENDING)) {
			statusLabel.setToolTipText("connected to MOPConnectionPoint '" +
					lineEnd.getConnectionPoint().getID() + "'");
			disconnectAction.setEnabled(true);
		} else {
			statusLabel.setToolTipText("not connected");
			disconnectAction.setEnabled(false);
		}		
	}
	
	private class ConnectAction extends AbstractAction {		
		public ConnectAction() {
			super("Connect...");
			putValue(SHORT_DESCRIPTION, "Connect to line end");
			putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_C));
		}
		public void actionPerformed(ActionEvent e) {
			ConnectionPoint cp = null;
			// A fresh list of disconnected points is fetched on every click; with none, a warning
			// is shown and nothing changes.
			Object[] dcPoints = ConnectionPoints.getInstance().getDisconnectedPoints().toArray();
			if (dcPoints.length == 0) {
				JOptionPane.showMessageDialog(ConnectableLineEndPanel.this, 
						"No free line ends!",
						"Waring", JOptionPane.WARNING_MESSAGE);
				return;
			}

			// The first free point is preselected; the dialog returns null on cancel, which leaves
			// the line end as it was.
			cp = (ConnectionPoint) JOptionPane.showInputDialog(
					ConnectableLineEndPanel.this, "Select MOPConnectionPoint", "Connect",
					JOptionPane.PLAIN_MESSAGE, null, dcPoints, dcPoints[0]);
			if (cp != null) {
				lineEnd.setConnectionPoint(cp);
			} 
			
		}
	}
	
	private class DisconnectAction extends AbstractAction {
		public DisconnectAction() {
			super("Disconnect");
			putValue(SHORT_DESCRIPTION, "Disconnect from line end");
			putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_D));
	
			lineEnd.getStatus();
	
		}
		public void actionPerformed(ActionEvent e) {
			System.out.println("DisconnectAction - actionPerformed()");
			// The panel's label and buttons change only when a "STATUS" change later arrives from
			// lineEnd.
			lineEnd.setConnectionPoint(null);
		}
	}
	

}
