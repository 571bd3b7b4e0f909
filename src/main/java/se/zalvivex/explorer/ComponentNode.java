package se.zalvivex.explorer;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A simple tree node that has a string label, an icon and a JPanel as content
 */
public class ComponentNode extends ExplorerNode
{
    private final String name;
    private final ImageIcon icon;
    private final JPanel panel;
    
    public ComponentNode(String name, String iconName, JPanel panel)
    {
        this.panel = panel;
        this.name = name;
        // A null icon name yields no icon. Otherwise the name is resolved relative to this class;
        // a missing resource gives null, and the ImageIcon constructor then throws.
        if( iconName != null )
        {
        	// Use an icon based on a resource name
        	this.icon = new ImageIcon( getClass().getResource(iconName) );
        }
        else
        {
        	this.icon = null;
        }
    }

	public String toString()
    {
        return name;
    }
    
    public ImageIcon getIcon()
    {
        return icon;
    }

    public JPanel getPanel()
    {
        return panel;
    }
}
