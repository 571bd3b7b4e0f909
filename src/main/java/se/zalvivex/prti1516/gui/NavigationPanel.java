/*
 * Keeps the navigation tree: fixed information nodes plus a Federations subtree that mirrors a
 * ModelCRC, and shows the selected node's panel in the frame's viewport. Model changes reach
 * update() on whatever thread notifies and are queued in pendingUpdates under its lock. A Swing
 * timer drains the queue every 100 ms on the event thread. There handleNotification adds or
 * removes federation and federate nodes, forwards federate events and informs the current view.
 * Three maps link model objects to tree nodes and FederateInfo objects. refreshTree reloads the
 * tree while keeping expanded paths open, and ExplorerEvents from the info panel select a named
 * node and show its view.
 */
package se.zalvivex.prti1516.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import se.zalvivex.explorer.ComponentNode;
import se.zalvivex.explorer.Descriptor;
import se.zalvivex.explorer.ExplorerEvent;
import se.zalvivex.explorer.ExplorerListener;
import se.zalvivex.explorer.ExplorerNode;
import se.zalvivex.explorer.model.ModelCRC;
import se.zalvivex.explorer.model.ModelFederate;
import se.zalvivex.explorer.model.ModelFederation;
import se.zalvivex.explorer.model.UpdateNotification;
import se.zalvivex.explorer.view.FederationLog;
import se.zalvivex.explorer.view.FederationStats;
import se.zalvivex.explorer.view.FederationSummary;
import se.zalvivex.explorer.view.ObjectInstancesNode;
import se.zalvivex.explorer.view.UpdateListener;
import se.zalvivex.prti1516.info.InfoController;
import se.zalvivex.prti1516.info.InfoPanel;
import se.zalvivex.prti1516.explorer.view.DeclarationsItem;
import se.zalvivex.prti1516.explorer.view.DiscoveredInstancesItem;
import se.zalvivex.prti1516.explorer.view.FederateInfo;
import se.zalvivex.prti1516.explorer.view.FederateItem;
import se.zalvivex.prti1516.explorer.view.FederationItem;
import se.zalvivex.prti1516.explorer.view.TraceItem;

public class NavigationPanel extends JPanel implements Observer, ExplorerListener {

    private JTree tree; // Navigation tree

    private InfoController infoController;
    private RuntimePanel runtimePanel;
    private InfoPanel infoPanel;

    // Toplevel nodes.
    private DefaultMutableTreeNode rootNode;
    private DefaultMutableTreeNode federationsNode;

    private MainFrame frame;

    private ModelCRC model;

    /**
     * Node whose panel is shown; it and currentView are reset to null whenever a component leaves
     * the viewport.
     */
    ExplorerNode selectedView = null;

    // Pending updatenotifications from the ModelCRCs (Observed objects).
    private LinkedList pendingUpdates = new LinkedList();

    /**
     * Milliseconds between queue drains, so at most about ten drains per second.
     */
    private static final int REFRESH_INTERVAL = 100;

    // Federation and Federates, maps between the Model objects and their
    // corresponding view objects.
    private HashMap federationNodes;
    /**
     * This map and federateModels are keyed by the ModelFederate object itself.
     */
    private HashMap federateNodes;
    private HashMap federateModels;

    // Currently displayed component.
    JPanel currentView;
    private Timer refreshTimer;

    public NavigationPanel(MainFrame frame) {
    	
    	 // use the system Look And Feel for Swing.
        try {
          // Set before any component here is created so they pick it up; a failure is ignored and
          // the current look and feel stays.
          UIManager.setLookAndFeel(
            UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e) { }
 	
        this.frame = frame;

        // Initialize internal state.
        federationNodes = new HashMap();
        federateNodes = new HashMap();
        federateModels = new HashMap();
        infoController = new InfoController(this.frame);
        runtimePanel = new RuntimePanel(this.frame);
        infoPanel = new InfoPanel();
        // The info panel reports its ExplorerEvents back to onEvent.
        infoPanel.addListener(this);

        // Build the user interface.
        buildTree();

        // rootNode only exists after buildTree, so the tree has to be created after that call.
        tree = new JTree(rootNode);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        TreePath rootPath = new TreePath(rootNode.getPath());
        // Selects the root before MainFrame attaches its selection listener, which is why the
        // constructor shows the root's view itself at the end.
        tree.setSelectionPath(rootPath);

        this.setLayout(new BorderLayout());
        this.add(new JScrollPane(tree), BorderLayout.CENTER);

        // Set the new renderer
        tree.setCellRenderer(new NodeRenderer());

        tree.putClientProperty("JTree.lineStyle", "Angled");

        // showView and rebuildTree empty the viewport; this listener then forgets the shown node
        // and panel, so a removed panel is no longer treated as current.
        frame.getViewport().addContainerListener(new ContainerAdapter() {
        	public void componentRemoved(ContainerEvent e) {
        		selectedView = null;
        		currentView = null;
        		e.getContainer().repaint();
        	}
        });

        // Add a timer that periodically processes pending updates.
        refreshTimer = new Timer(REFRESH_INTERVAL, new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		processPendingUpdates();
        	}
        });
        // javax.swing.Timer fires on the event dispatch thread, so all tree changes happen there,
        // while update() only appends to the queue.
        refreshTimer.start();

        // Make sure the current view is set to some meaningful value.
        showView((ExplorerNode)rootNode.getUserObject());
    }

    /**
     * Builds the fixed part of the tree in this order: Information first, with Version, Runtime
     * and License below it, then Federations. onEvent relies on Information being the root's first
     * child.
     */
    private void buildTree() {
        JPanel blankPanel;

        // The root node.
        blankPanel = new JPanel();
        ComponentNode serviceNode = new ComponentNode("pRTI", "prti-icon.gif", blankPanel);
        rootNode = new DefaultMutableTreeNode(serviceNode);

        // The next block creates the version, runtime and license
        // panels below the Information node.
        ComponentNode blankRemark = new ComponentNode("Information", null, infoPanel);
        DefaultMutableTreeNode remark = new DefaultMutableTreeNode(blankRemark);
        rootNode.add(remark);

        ComponentNode versionRemark = new ComponentNode("Version", "config-icon.gif", infoController.getVersionPanel());

        DefaultMutableTreeNode version = new DefaultMutableTreeNode(versionRemark);
        remark.add(version);

        ComponentNode runtimeRemark = new ComponentNode("Runtime", "runtime-icon.gif", runtimePanel);
        DefaultMutableTreeNode runtime = new DefaultMutableTreeNode(runtimeRemark);
        remark.add(runtime);

        ComponentNode licenseRemark = new ComponentNode("License", "key-icon.gif", infoController.getLicensePanel());
        DefaultMutableTreeNode license = new DefaultMutableTreeNode(licenseRemark);
        remark.add(license);

        // Federation node is added as a child to the rootNode.
        // All other application nodes are added below.
        ComponentNode federationRemark = new ComponentNode("Federations", null, new JPanel());
        DefaultMutableTreeNode federations = new DefaultMutableTreeNode(federationRemark);
        rootNode.add(federations);
        // Kept so federations can be added under it and rebuildTree can clear just this subtree.
        federationsNode = federations;
    }

    public JTree getTree() {
        return tree;
    }

    /**
     * The Observable objects are causing update notifications on their Observer
     * objects., e.g NavigationPanel-objects.
     */
    public void update(Observable dataModel, Object updateNotification) {
    	// Casts to ModelCRC and UpdateNotification, so any other observable or argument throws;
    	// model becomes whichever model notified.
    	model = (ModelCRC)dataModel;
    	UpdateNotification notification = (UpdateNotification)updateNotification;

    	// All updatenotifications from the Model (Observable) objects, are
        // placed at the end of a pending list and processed later when
        // processPendingUpdates() is periodically executed by the timer.
        synchronized (pendingUpdates) {
        	pendingUpdates.add(notification);
        }
    }

    /**
     * Observes the model and builds the Federations subtree from its current state; the lock keeps
     * notifications arriving meanwhile queued until the tree is built.
     */
    void setModel(ModelCRC dataModel) {
        synchronized (pendingUpdates) {
            // Registering before reading the model means a change made while rebuildTree reads it
            // still reaches update(), which waits on this same lock.
            dataModel.addObserver(this);
            model = dataModel;
            rebuildTree();
        }
    }

    /**
     * Linear scan that returns the first federation whose name equals the argument, or null when
     * none does.
     */
    private ModelFederation findFederation(String federationname) {
    	ModelFederation federation;
    	ModelFederation[] federations = model.getFederations();
        for (int i = 0; i < federations.length; i++) {
            federation = federations[i];
            if (federationname.equals(federation.getName())) {
                return federation;
            }
        }
        return null;
    }

    private DefaultMutableTreeNode getFederationNode(String name) {
        return (DefaultMutableTreeNode) federationNodes.get(name);
    }

    /**
     * The federate goes under the node of the federation named by getFedExName; with no such node
     * it is skipped, so a federation must be added before its federates.
     */
    private void addFederate(ModelFederate newFederate) {
        DefaultMutableTreeNode federation = getFederationNode(newFederate.getFedExName());
        if (federation == null) {
            return;
        }

        // One FederateInfo is shared by the federate node and its Declarations,
        // DiscoveredInstances and Trace children, and is kept in federateModels so
        // dispatchFederateEvent can forward events to it.
        FederateInfo fedInfo = new FederateInfo(newFederate);
        FederateItem item = new FederateItem(fedInfo);
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(item);

        federation.add(node);

        federateModels.put(newFederate, fedInfo);
        federateNodes.put(newFederate, node);
        DeclarationsItem declarationsItem;
        declarationsItem = new DeclarationsItem(fedInfo);
        node.add(new DefaultMutableTreeNode(declarationsItem));

        DiscoveredInstancesItem discoveredInstancesItem;
        discoveredInstancesItem = new DiscoveredInstancesItem(fedInfo);
        node.add(new DefaultMutableTreeNode(discoveredInstancesItem));

        TraceItem traceItem;
        traceItem = new TraceItem(fedInfo);
        node.add(new DefaultMutableTreeNode(traceItem));

        refreshTree();
    }

    private void removeFederate(ModelFederate oldFederate) {
        String federationName = oldFederate.getFedExName();

        // A federate without a federation name changes nothing; otherwise its map entries are
        // dropped only while its federation node exists, and the tree is refreshed either way.
        if (federationName != null) {
            DefaultMutableTreeNode fedNode = getFederationNode(federationName);
            if (fedNode != null) {
                DefaultMutableTreeNode fedexNode = (DefaultMutableTreeNode) federateNodes.get(oldFederate);
                if (fedexNode != null) {
                    fedNode.remove(fedexNode);
                }
                federateNodes.remove(oldFederate);
                federateModels.remove(oldFederate);
            }

            refreshTree();
        }
    }

    /**
     * Discards the Federations subtree and all three maps and recreates them from the model,
     * adding each federation before its federates so addFederate finds the parent. Emptying the
     * viewport also clears the shown view through the viewport listener.
     */
    private void rebuildTree() {
        frame.getViewport().removeAll();
        selectedView = null;
        currentView = null;

        federationNodes.clear();
        federateNodes.clear();
        federateModels.clear();

        federationsNode.removeAllChildren();

        ModelFederation[] federations = model.getFederations();
        for (int i = 0; i < federations.length; i++) {
            ModelFederation federation = federations[i];
            addFederation(federation);

            ModelFederate[] federates = federation.getFederates();
            for (int j = 0; j < federates.length; j++) {
                addFederate(federates[j]);
            }
        }
    }

    /**
     * Adds a federation node with its instances, summary and statistics views.
     */
    private void addFederation(ModelFederation federationObject) {
        DefaultMutableTreeNode federationNode;
        FederationItem federation = new FederationItem(federationObject);
        federationNode = new DefaultMutableTreeNode(federation);
        federationsNode.add(federationNode);

        // Keyed by name, so a second federation with the same name replaces the map entry while
        // the older node stays in the tree.
        federationNodes.put(federationObject.getName(), federationNode);

        ObjectInstancesNode objectInstances = new ObjectInstancesNode(federationObject);
        federationNode.add(new DefaultMutableTreeNode(objectInstances));

        FederationSummary fedSummary = new FederationSummary(federationObject);
        federationNode.add(new DefaultMutableTreeNode(fedSummary));

        FederationStats fedStats = new FederationStats(federationObject);
        federationNode.add(new DefaultMutableTreeNode(fedStats));

        refreshTree();
    }

    private void removeFederation(ModelFederation federationObject) {
    	DefaultMutableTreeNode federationNode;

    	// Looks the node up and drops the map entry in one step; an unknown name only triggers a
    	// refresh.
    	federationNode = (DefaultMutableTreeNode) federationNodes.remove(federationObject.getName());
    	if (federationNode != null) {
    		federationsNode.remove(federationNode);
    	}
    	refreshTree();
    }

    private void dispatchFederateEvent(Descriptor event) {
    	// The descriptor's name selects the federation and its type selects the federate whose id
    	// equals it; for example, name "F1" with type 3 reaches federate 3 of F1.
    	ModelFederation fedObj = findFederation(event.getName());
    	if (fedObj != null) {
    		ModelFederate fedrObj = null;
    		ModelFederate fedrs[] = fedObj.getFederates();
    		for (int i = 0; i < fedrs.length; i++) {
    			if (fedrs[i].getId().intValue() == event.getType()) {
    				fedrObj = fedrs[i];
    				break;
    			}
    		}
    		if (fedrObj != null) {
    			// Dispatch this event to the fedinfo dispatcher.
    			FederateInfo fedInf = (FederateInfo) federateModels.get(fedrObj);
    			fedInf.onEvent(event);
    		}
    	}

    	// A shown FederationLog gets the entry whether or not a federation or federate matched.
    	if (currentView instanceof FederationLog) {
    		FederationLog log = (FederationLog) currentView;
    		log.showEntry(event);
    	}

    }

    private void handleNotification(UpdateNotification event) {
		// Types 1 and 2 add and remove a federation, 4 and 5 a federate, and 13 carries a federate
		// event; any other type leaves the tree alone but still reaches the current view below.
		switch (event.getType()) {
			case 1:
				addFederation((ModelFederation) event.getData());
				break;

			case 2:
				removeFederation((ModelFederation) event.getData());
				break;

			case 4:
				addFederate((ModelFederate) event.getData());
				break;

			case 5:
				removeFederate((ModelFederate) event.getData());
				break;

			case 13:
				dispatchFederateEvent((Descriptor) event.getData());
				break;

			default:
				break;
		}

		if (currentView instanceof UpdateListener) {
			// Any view which is currently displayed must be notified of the
			// notification.
			UpdateListener listener = (UpdateListener) currentView;
			listener.onNotification(event);
		}
    }

    /**
     * Drains the queue in arrival order while holding its lock, so update() blocks until the drain
     * ends. A notification is removed only after it is handled; if handling throws, the tree is
     * rebuilt from the model instead.
     */
    private void processPendingUpdates() {
        synchronized (pendingUpdates) {
        	Iterator iter = pendingUpdates.iterator();

        	while (iter.hasNext()) {
        		UpdateNotification change = (UpdateNotification) iter.next();
        		try {
        			handleNotification(change);
        		} catch (Exception e) {
        			rebuildTree();
        			// The rebuilt tree already reflects the model, so the remaining queued
        			// notifications are dropped.
        			pendingUpdates.clear();
        			break;
        		}
        		iter.remove();
        	}
        }
    }

    // Reload the tree and expand again the paths that were expanded.
    private void refreshTree() {
    	TreePath treePath;
    	Enumeration expandedChildren;
    	LinkedList expandList = new LinkedList();

    	// Collects each visible row's expanded descendants; a path below several rows is collected
    	// more than once, and expanding it again has no further effect.
    	for (int row = 0; row < tree.getRowCount(); row++) {
    		treePath = tree.getPathForRow(row);
    		expandedChildren = tree.getExpandedDescendants(treePath);

    		if (expandedChildren != null) {
    			while (expandedChildren.hasMoreElements()) {
    				expandList.add(expandedChildren.nextElement());
    			}
    		}
    	}

    	DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
    	// reload() reports a change of the whole structure, which collapses the tree, so the saved
    	// paths are expanded again afterwards.
    	model.reload();

    	Iterator iter = expandList.iterator();
    	while (iter.hasNext()) {
    		TreePath path = (TreePath) iter.next();
    		try {
    			// The will-expand and expanded events are fired explicitly around expandPath; a
    			// veto is only printed, and the path is still expanded.
    			tree.fireTreeWillExpand(path);
    		} catch (ExpandVetoException e) {
    			e.printStackTrace();
    		}
    		tree.expandPath(path);
    		tree.fireTreeExpanded(path);
    	}
    }

    // Shows the panel of the given node in the frame's viewport.
    public void showView(ExplorerNode item) {
        // removeAll comes first because it fires the viewport listener, which nulls selectedView
        // and currentView; assigning before it would lose the new values. Adding the panel to the
        // JViewport makes it the viewport's view.
        JViewport viewport = frame.getViewport();
        viewport.removeAll();
        selectedView = item;
   		currentView = selectedView.getPanel();
   		viewport.add(currentView);
    }

    public void onEvent(ExplorerEvent e) {
    	DefaultMutableTreeNode node;
    	String name;

    	// Type 4 looks for a federation whose node text matches the message; types 0 and 1 look
    	// for the License or Version node under the root's first child, Information.
    	if (e.getType() == 4) {
    		node = federationsNode; // looks for the federationnode.
    		name = e.getMessage();
    	} else if (e.getType() == 0) {
    		node = (DefaultMutableTreeNode) rootNode.getNextNode();
    		name = "license";
    	} else if (e.getType() == 1) {
    		node = rootNode.getNextNode();
    		name = "version";
    	} else {
    		return;
    	}

    	// Look up the child node with the given name.
    	Enumeration nodes = node.children();
    	while (nodes.hasMoreElements()) {
    		TreeNode n = (TreeNode) nodes.nextElement();
    		// Compares the node's string form, which DefaultMutableTreeNode takes from its user
    		// object, ignoring case; if no child matches, nothing changes.
    		if (!n.toString().equalsIgnoreCase(name)) {
    			continue;
    		}

    		node = (DefaultMutableTreeNode) n;
    		TreePath treePath = new TreePath(node.getPath());
    		tree.setSelectionPath(treePath);

    		Object data = node.getUserObject();
    		// Called directly as well, so the view appears even when the node was already selected
    		// and no selection event fires.
    		showView((ExplorerNode) data);
    		break;
    	}
    }

    /**
     * Renders tree nodes with their own icons.
     */
    private static class NodeRenderer extends DefaultTreeCellRenderer {
    	
    	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
    			int row, boolean hasFocus) {
    		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

    		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
    		ExplorerNode nodeItem = (ExplorerNode) node.getUserObject();
    		
    		// A node's own icon wins; without one, an expanded branch gets the open icon and
    		// everything else, leaves included, the closed one. The same label is reused for every
    		// cell, so each branch sets an icon.
    		ImageIcon nodeIcon = nodeItem.getIcon();
    		if (nodeIcon != null) {
    			setIcon(nodeIcon);
    		} else {
    			if (leaf == false && expanded) {
    				setIcon(getOpenIcon());
    			} else {
    				setIcon(getClosedIcon());
    			}
    		}
    		return this;
    	}
    }
}
