/*
 * Tree node labelled "Synchronization Points". Its icon loads once from a class resource, and
 * getPanel builds a new SyncPointPanel for the federation on every call.
 */
package se.zalvivex.explorer.view;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import se.zalvivex.explorer.ExplorerNode;
import se.zalvivex.explorer.model.ModelFederation;

public class FederationStats extends ExplorerNode
{
	private final ImageIcon icon;
	private final ModelFederation federation;
	
	public FederationStats(ModelFederation federation)
	{
		this.federation = federation;
		// getResource resolves the name relative to this class's package.
		icon = new ImageIcon( getClass().getResource("syncpoint-icon.gif") );
	}

    public String toString()
    {
        return "Synchronization Points";
    }
    
    public ImageIcon getIcon()
    {
        return icon;
    }
    
    public JPanel getPanel()
    {
        return new SyncPointPanel(federation);
    }
}
