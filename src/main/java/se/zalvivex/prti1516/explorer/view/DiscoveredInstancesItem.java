/*
 * Explorer tree node labelled "Discovered Instances". Each getPanel call builds a new
 * FederatePanelView for the stored FederateInfo, and since that view requests instances when
 * constructed, every opening issues a fresh request.
 */
package se.zalvivex.prti1516.explorer.view;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import se.zalvivex.explorer.ExplorerNode;

public class DiscoveredInstancesItem extends ExplorerNode {
    private FederateInfo federateInfo;
	private ImageIcon icon;

    public DiscoveredInstancesItem(FederateInfo info) {
        this.federateInfo = info;
		this.icon = new ImageIcon(getClass().getResource("discovery-icon.gif"));
    }

    public String toString() {return "Discovered Instances";}

	public ImageIcon getIcon() {return icon;}

    public JPanel getPanel() {return new FederatePanelView(this.federateInfo);}
}
