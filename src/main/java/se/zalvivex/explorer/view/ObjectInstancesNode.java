/*
 * An explorer tree entry for a federation's object instances. It shows a fixed label and an icon,
 * and each getPanel call builds a new ObjectInstancePanel for the same federation.
 */
package se.zalvivex.explorer.view;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import se.zalvivex.explorer.ExplorerNode;
import se.zalvivex.explorer.model.ModelFederation;

public class ObjectInstancesNode extends ExplorerNode {

	private final ModelFederation federation; 
	private final ImageIcon icon;

	public ObjectInstancesNode(ModelFederation federation) { 
		this.federation = federation; 
		// getResource resolves the gif name relative to this class's package, so the image must
		// sit beside the class on the classpath.
		this.icon = new ImageIcon(getClass().getResource("instance-icon.gif"));
	}

	public String toString(){ 
		return "Object Instances"; 
	}

	public ImageIcon getIcon() { 
		return icon; 
	}

	public JPanel getPanel() {
		return new ObjectInstancePanel(federation); 
	}
}
