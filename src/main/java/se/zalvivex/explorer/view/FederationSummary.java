/*
 * Tree node labelled "Time Graph" with a resource-loaded icon. Each getPanel call creates a new
 * FederateListPanel, which runs its own refresh timer until it is removed from its container.
 */
package se.zalvivex.explorer.view;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import se.zalvivex.explorer.ExplorerNode;
import se.zalvivex.explorer.model.ModelFederation;

public class FederationSummary extends ExplorerNode
{
	private final ModelFederation federation;
	private final ImageIcon icon;
	
	public FederationSummary(ModelFederation federation)
	{
		this.federation = federation;
		icon = new ImageIcon( getClass().getResource("timeline-icon.gif") );
	}

    public String toString()
    {
        return "Time Graph";
    }
    
    public ImageIcon getIcon()
    {
        return icon;
    }
    
    public JPanel getPanel()
    {
        return new FederateListPanel(federation);
    }
}
