package se.zalvivex.explorer;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Simple base class for explorer tree nodes.
 */
public abstract class ExplorerNode
{
    /**
     * @return the JPanel associated with this node.
     */
    public abstract JPanel getPanel();
    
    /**
     * An explorer tree node can have an icon that will be displayed in the tree.
     * 
     * @return the icon associated with this node.
     */
    public abstract ImageIcon getIcon();
}
