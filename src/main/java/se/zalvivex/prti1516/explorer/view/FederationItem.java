/*
 * Tree node that wraps one ModelFederation. Its label and getFederationName both return the
 * federation's name, and getFederates and destroyFederation pass straight through to it. getPanel
 * builds a new FederationPanel around this item, which uses those pass-throughs for its checks and
 * its destroy action.
 */
package se.zalvivex.prti1516.explorer.view;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import se.zalvivex.explorer.ExplorerNode;
import se.zalvivex.explorer.model.ModelFederate;
import se.zalvivex.explorer.model.ModelFederation;

public class FederationItem extends ExplorerNode {
    private ModelFederation federation;
    private ImageIcon icon;

    public FederationItem(ModelFederation federation) {
        this.federation = federation;
        this.icon = new ImageIcon(getClass().getResource("federation-icon.gif"));
    }

    public String getFederationName() {
        return this.federation.getName();
    }

    public String toString() {return this.federation.getName();}

    public ModelFederate[] getFederates() {
        return this.federation.getFederates();
    }

    public ImageIcon getIcon() {return icon;}

    public JPanel getPanel() {return new FederationPanel(this);}

    /**
     * FederationPanel calls this on a separate thread, only after finding no joined federates and
     * getting a YES from the user.
     */
    public void destroyFederation() {
        this.federation.destroyFederationExecution();
    }

    public ModelFederation getFederation() {return federation;}
}
