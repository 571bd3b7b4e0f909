package se.zalvivex.prti1516.explorer.view;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import se.zalvivex.explorer.ExplorerNode;

/**
 * Tree node for the trace view of one federate.
 */
public class TraceItem extends ExplorerNode {
	private final ImageIcon icon;
	private final FederateInfo model;

	public TraceItem(FederateInfo model) {
		this.model = model;
		this.icon = new ImageIcon(getClass().getResource("trace-icon.gif"));
	}

	public String toString() {return "Trace";}

	public ImageIcon getIcon() {return icon;}

	/**
	 * A new RtiServicesPanel is built on every call, so panels are never reused.
	 */
	public JPanel getPanel() {return new RtiServicesPanel(this.model);}
}
