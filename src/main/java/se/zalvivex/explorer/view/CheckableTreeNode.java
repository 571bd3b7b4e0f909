/*
 * A Swing tree node that carries a checked flag and a node type. When a node of group type is
 * checked or unchecked, the new flag is pushed down recursively to every child, so the whole
 * subtree follows the group.
 */
package se.zalvivex.explorer.view;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

public class CheckableTreeNode extends DefaultMutableTreeNode {

	/**
	 * Only GROUP_TYPE passes selection on in setSelected. Every constructor sets GROUP_TYPE, so a
	 * node must call setNodeType(LEAF_TYPE) to stop the push-down.
	 */
	public static final int LEAF_TYPE = 0, GROUP_TYPE = 4;
	protected boolean selected; 
	protected int nodeType; 

	public CheckableTreeNode() { this(null);}

	/**
	 * The node allows children and starts unselected.
	 */
	public CheckableTreeNode(Object userObject) { this(userObject, true, false); }

	public CheckableTreeNode(Object userObject, boolean hasChildren, boolean selected) {
		super(userObject, hasChildren);
		this.selected = selected;
		setNodeType(GROUP_TYPE);
	}

	public void setNodeType(int nodeType) {
		this.nodeType = nodeType; 
	}

	public int getNodeType() {
		return nodeType; 
	}
	public void setSelected(boolean selected) {
		this.selected = selected; 
		// The children vector stays null until a first child is added, so an empty group only sets
		// its own flag.
		if (nodeType == GROUP_TYPE && children != null) {
			// a group passes its selection on to all children
			Enumeration enumeration = children.elements(); 
			while (enumeration.hasMoreElements()) { 
				// The cast requires every child to be a CheckableTreeNode; any other child node
				// throws ClassCastException here.
				CheckableTreeNode node = (CheckableTreeNode) enumeration.nextElement(); 
				node.setSelected(selected); 
			}
		} 
	}

	public boolean isSelected() {
		return selected;
	}
}
