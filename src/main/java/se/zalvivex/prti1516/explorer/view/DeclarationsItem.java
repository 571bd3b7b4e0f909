/*
 * Explorer tree node labelled "Declarations". It holds a FederateInfo and an icon loaded once at
 * construction, and each getPanel call builds a new DeclarationsPanel over that FederateInfo.
 */
package se.zalvivex.prti1516.explorer.view;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import se.zalvivex.explorer.ExplorerNode;

public class DeclarationsItem extends ExplorerNode {
    private FederateInfo model;
    private ImageIcon icon;

    public DeclarationsItem(FederateInfo model) {
        this.model = model;
        this.icon = new ImageIcon(getClass().getResource("reqrep-icon.gif"));
    }

    public String toString() {return "Declarations";}

    public ImageIcon getIcon() {return icon;}

    public JPanel getPanel() {
		return new DeclarationsPanel(this.model);
    }

}
