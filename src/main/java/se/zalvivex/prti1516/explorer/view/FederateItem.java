/*
 * Tree node for a single federate, labelled by type then id in angle brackets; e.g. type "Sim" and
 * id 3 give "Sim<3>". Each getPanel call builds a new FederateInfoPanel.
 */
package se.zalvivex.prti1516.explorer.view;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import se.zalvivex.explorer.ExplorerNode;

public class FederateItem extends ExplorerNode {
	private FederateInfo model;
	private ImageIcon icon;
	
	public FederateItem(FederateInfo model) {
		this.model = model;
		this.icon = new ImageIcon(getClass().getResource("federate-icon.gif"));
	}
	
	private FederateInfo getModel() {
		return this.model;
	}
	
	public String toString() {return this.model.getType() + "<" +this.model.getId()+">";}
	
	public ImageIcon getIcon() {return icon;}
	
	public JPanel getPanel() {return new FederateInfoPanel(this.getModel());}
}
