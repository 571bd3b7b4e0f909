/*
 * Shows every RTI service of one federate as a tree of checkboxes for turning its trace items on
 * and off. The constructor builds a hidden root with seven group nodes, each holding leaf
 * ServiceNodes whose handle is a key into the federate's TraceFlags. It then installs a checkbox
 * renderer and a click listener, and sends a ReportSender request to the federate. Leaf checkboxes
 * are read from FederateInfo's current store on each paint, and clicks write back through the same
 * path. Delegate events trigger a repaint, and a type 5 model notification for this federate
 * removes the panel from its parent.
 */
package se.zalvivex.prti1516.explorer.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import se.zalvivex.explorer.Descriptor;
import se.zalvivex.explorer.model.ModelFederate;
import se.zalvivex.explorer.model.UpdateNotification;
import se.zalvivex.explorer.view.FederationLog;
import se.zalvivex.explorer.view.RendererBase;
import se.zalvivex.explorer.view.UpdateListener;
import se.zalvivex.prti1516.ExplorerDelegateWrapper;
import se.zalvivex.prti1516.ReportSender;

/**
 * Panel showing a tree of the RTI services, so that it is possible to turn on/off individual signals.
 */
public class RtiServicesPanel extends JPanel implements FederationLog, UpdateListener {

    /**
     * Shared with the nodes: ServiceNode reaches the flags through panel.federateInfo.getStore(),
     * so they follow whichever store FederateInfo holds at the time.
     */
    private final FederateInfo federateInfo;

    private JList list;

    /**
     * Also read by TreeClickListener to map mouse positions to rows and paths.
     */
    private JTree tree;

    public RtiServicesPanel(FederateInfo federate) {
        super();
        this.federateInfo = federate;
        ServiceNode services, serviceGroup;

        // The root and each group use handle 0, which marks them as categories with no trace flag
        // of their own. Their kind is CASCADE, so checking one checks every node below it.
        services = new ServiceNode(this, "Top", 0, null, true, ServiceNode.CASCADE);
        serviceGroup = new ServiceNode(
                this, "Federation Management", 0, null, true, ServiceNode.CASCADE);
        services.add(serviceGroup);

        // Leaves use the three-argument constructor: no icon, no children, kind NONE. The handle
        // is the key passed to the store, so two nodes sharing a handle would toggle together.
        // Names ending in an asterisk have handles 107 to 145 and the others 1 to 106; the tree
        // order interleaves them rather than following the numbers.
        serviceGroup.add(new ServiceNode(this, "Create Federation Execution", 1));
        serviceGroup.add(new ServiceNode(this, "Destroy Federation Execution", 2));
        serviceGroup.add(new ServiceNode(this, "Join Federation Execution", 3));
        serviceGroup.add(new ServiceNode(this, "Resign Federation Execution", 4));
        serviceGroup.add(new ServiceNode(this, "Register Federation Synchronization Point", 5));
        serviceGroup.add(new ServiceNode(this, "Synchronization Point Registration Failed*", 107));
        serviceGroup.add(new ServiceNode(this, "Synchronization Point Registration Succeeded*", 108));
        serviceGroup.add(new ServiceNode(this, "Announce Synchronization Point*", 109));
        serviceGroup.add(new ServiceNode(this, "Synchronization Point Achieved", 6));
        serviceGroup.add(new ServiceNode(this, "Federation Synchronized*", 110));
        serviceGroup.add(new ServiceNode(this, "Request Federation Save", 7));
        serviceGroup.add(new ServiceNode(this, "Initiate Federate Save*", 111));
        serviceGroup.add(new ServiceNode(this, "Federate Save Begun", 8));
        serviceGroup.add(new ServiceNode(this, "Federate Save Complete", 9));
        serviceGroup.add(new ServiceNode(this, "Federate Save Not Complete", 10));
        serviceGroup.add(new ServiceNode(this, "Federation Saved*", 112));
        serviceGroup.add(new ServiceNode(this, "Federation Not Saved*", 113));
        serviceGroup.add(new ServiceNode(this, "Request Federation Restore", 11));
        serviceGroup.add(new ServiceNode(this, "Request Federation Restore Succeeded*", 114));
        serviceGroup.add(new ServiceNode(this, "Request Federation Restore Failed*", 115));
        serviceGroup.add(new ServiceNode(this, "Federation Restore Begun*", 116));
        serviceGroup.add(new ServiceNode(this, "Initiate Federate Restore*", 117));
        serviceGroup.add(new ServiceNode(this, "Federate Restore Complete", 12));
        serviceGroup.add(new ServiceNode(this, "Federate Restore Not Complete", 13));
        serviceGroup.add(new ServiceNode(this, "Federation Restored*", 118));
        serviceGroup.add(new ServiceNode(this, "Federation Not Restored*", 119));

        // The previous group stays in the tree through the root; reusing the variable only changes
        // which group the following adds go to.
        serviceGroup = new ServiceNode(
                this, "Declaration Management", 0, null, true, ServiceNode.CASCADE);
        services.add(serviceGroup);

        serviceGroup.add(new ServiceNode(this, "Publish Object Class", 14));
        serviceGroup.add(new ServiceNode(this, "Unpublish Object Class", 15));
        serviceGroup.add(new ServiceNode(this, "Publish Interaction Class", 16));
        serviceGroup.add(new ServiceNode(this, "Unpublish Interaction Class", 17));
        serviceGroup.add(new ServiceNode(this, "Subscribe Object Class Attributes", 18));
        serviceGroup.add(new ServiceNode(this, "Subscribe Object Class Attributes Passively", 19));
        serviceGroup.add(new ServiceNode(this, "Unsubscribe Object Class", 20));
        serviceGroup.add(new ServiceNode(this, "Subscribe Interaction Class", 21));
        serviceGroup.add(new ServiceNode(this, "Subscribe Interaction Class Passively", 22));
        serviceGroup.add(new ServiceNode(this, "Unsubscribe Interaction Class", 23));
        serviceGroup.add(new ServiceNode(this, "Start Registration For Object Class*", 120));
        serviceGroup.add(new ServiceNode(this, "Stop Registration For Object Class*", 121));
        serviceGroup.add(new ServiceNode(this, "Turn Interactions On*", 122));
        serviceGroup.add(new ServiceNode(this, "Turn Interactions Off*", 123));

        serviceGroup = new ServiceNode(
                this, "Object Management", 0, null, true, ServiceNode.CASCADE);
        services.add(serviceGroup);

        serviceGroup.add(new ServiceNode(this, "Register Object Instance", 24));
        serviceGroup.add(new ServiceNode(this, "Discover Object Instance*", 124));
        serviceGroup.add(new ServiceNode(this, "Update Attribute Values", 25));
        serviceGroup.add(new ServiceNode(this, "Reflect Attribute Values*", 125));
        serviceGroup.add(new ServiceNode(this, "Send Interaction", 26));
        serviceGroup.add(new ServiceNode(this, "Receive Interaction*", 126));
        serviceGroup.add(new ServiceNode(this, "Delete Object Instance", 27));
        serviceGroup.add(new ServiceNode(this, "Remove Object Instance*", 127));
        serviceGroup.add(new ServiceNode(this, "Local Delete Object Instance", 28));
        serviceGroup.add(new ServiceNode(this, "Change Attribute Transportation Type", 29));
        serviceGroup.add(new ServiceNode(this, "Change Interaction Transportation Type", 30));
        serviceGroup.add(new ServiceNode(this, "Request Object Attribute Value Update", 31));
        serviceGroup.add(new ServiceNode(this, "Request Class Attribute Value Update", 32));
        serviceGroup.add(new ServiceNode(this, "Attributes In Scope*", 128));
        serviceGroup.add(new ServiceNode(this, "Attributes Out Of Scope*", 129));
        serviceGroup.add(new ServiceNode(this, "Provide Attribute Value Update*", 130));
        serviceGroup.add(new ServiceNode(this, "Turn Updates On For Object Instance*", 131));
        serviceGroup.add(new ServiceNode(this, "Turn Updates Off For Object Instance*", 132));

        serviceGroup = new ServiceNode(
                this, "Ownership Management", 0, null, true, ServiceNode.CASCADE);
        services.add(serviceGroup);

        serviceGroup.add(new ServiceNode(this, "Unconditional Attribute Ownership Divestiture", 33));
        serviceGroup.add(new ServiceNode(this, "Negotiated Attribute Ownership Divestiture", 34));
        serviceGroup.add(new ServiceNode(this, "Request Attribute Ownership Assumption*", 133));
        serviceGroup.add(new ServiceNode(this, "Attribute Ownership Divestiture Notification*", 134));
        serviceGroup.add(new ServiceNode(this, "Attribute Ownership Acquisition Notification*", 135));
        serviceGroup.add(new ServiceNode(this, "Attribute Ownership Acquisition", 35));
        serviceGroup.add(new ServiceNode(this, "Attribute Ownership Acquisition If Available", 36));
        serviceGroup.add(new ServiceNode(this, "Attribute Ownership Unavailable*", 136));
        serviceGroup.add(new ServiceNode(this, "Request Attribute Ownership Release*", 137));
        serviceGroup.add(new ServiceNode(this, "Attribute Ownership Release Response", 37));
        serviceGroup.add(new ServiceNode(this, "Cancel Negotiated Attribute Ownership Divestiture", 38));
        serviceGroup.add(new ServiceNode(this, "Cancel Attribute Ownership Acquisition", 39));
        serviceGroup.add(new ServiceNode(this, "Confirm Attribute Ownership Acquisition Cancellation*", 138));
        serviceGroup.add(new ServiceNode(this, "Query Attribute Ownership", 40));
        serviceGroup.add(new ServiceNode(this, "Inform Attribute Ownership*", 139));
        serviceGroup.add(new ServiceNode(this, "Attribute Is Not Owned*", 140));
        serviceGroup.add(new ServiceNode(this, "Attribute Owned By RTI*", 141));
        serviceGroup.add(new ServiceNode(this, "Is Attribute Owned By Federate", 41));

        serviceGroup = new ServiceNode(
                this, "Time Management", 0, null, true, ServiceNode.CASCADE);
        services.add(serviceGroup);

        serviceGroup.add(new ServiceNode(this, "Enable Time Regulation", 42));
        serviceGroup.add(new ServiceNode(this, "Time Regulation Enabled*", 142));
        serviceGroup.add(new ServiceNode(this, "Disable Time Regulation", 43));
        serviceGroup.add(new ServiceNode(this, "Enable Time Constrained", 44));
        serviceGroup.add(new ServiceNode(this, "Time Constrained Enabled*", 143));
        serviceGroup.add(new ServiceNode(this, "Disable Time Constrained", 45));
        serviceGroup.add(new ServiceNode(this, "Time Advance Request", 46));
        serviceGroup.add(new ServiceNode(this, "Time Advance Request Available", 47));
        serviceGroup.add(new ServiceNode(this, "Next Event Request", 48));
        serviceGroup.add(new ServiceNode(this, "Next Event Request Available", 49));
        serviceGroup.add(new ServiceNode(this, "Flush Queue Request", 50));
        serviceGroup.add(new ServiceNode(this, "Time Advance Grant*", 144));
        serviceGroup.add(new ServiceNode(this, "Enable Asynchronous Delivery", 51));
        serviceGroup.add(new ServiceNode(this, "Disable Asynchronous Delivery", 52));
        serviceGroup.add(new ServiceNode(this, "Query LBTS", 53));
        serviceGroup.add(new ServiceNode(this, "Query Federate Time", 54));
        serviceGroup.add(new ServiceNode(this, "Query Min Next Event Time", 55));
        serviceGroup.add(new ServiceNode(this, "Modify Lookahead", 56));
        serviceGroup.add(new ServiceNode(this, "Query Lookahead", 57));
        serviceGroup.add(new ServiceNode(this, "Retract", 58));
        serviceGroup.add(new ServiceNode(this, "Request Retraction*", 145));
        serviceGroup.add(new ServiceNode(this, "Change Attribute Order Type", 59));
        serviceGroup.add(new ServiceNode(this, "Change Interaction Order Type", 60));

        serviceGroup = new ServiceNode(
                this, "Data Distribution Management", 0, null, true, ServiceNode.CASCADE);
        services.add(serviceGroup);

        serviceGroup.add(new ServiceNode(this, "Create Region", 61));
        serviceGroup.add(new ServiceNode(this, "Notify Of Region Modification", 62));
        serviceGroup.add(new ServiceNode(this, "Delete Region", 63));
        serviceGroup.add(new ServiceNode(this, "Register Object Instance With Region", 64));
        serviceGroup.add(new ServiceNode(this, "Associate Region For Updates", 65));
        serviceGroup.add(new ServiceNode(this, "Unassociate Region For Updates", 66));
        serviceGroup.add(new ServiceNode(this, "Subscribe Object Class Attributes With Region", 67));
        serviceGroup.add(new ServiceNode(this, "Subscribe Object Class Attributes Passively With Region", 68));
        serviceGroup.add(new ServiceNode(this, "Unsubscribe Object Class With Region", 69));
        serviceGroup.add(new ServiceNode(this, "Subscribe Interaction Class With Region", 70));
        serviceGroup.add(new ServiceNode(this, "Subscribe Interaction Class Passively With Region", 71));
        serviceGroup.add(new ServiceNode(this, "Unsubscribe Interaction Class With Region", 72));
        serviceGroup.add(new ServiceNode(this, "Send Interaction With Region", 73));
        serviceGroup.add(new ServiceNode(this, "Request Class Attribute Value Update With Region", 74));

        serviceGroup = new ServiceNode(
                this, "Support Services", 0, null, true, ServiceNode.CASCADE);
        services.add(serviceGroup);

        serviceGroup.add(new ServiceNode(this, "Get Object Class Handle", 75));
        serviceGroup.add(new ServiceNode(this, "Get Object Class Name", 76));
        serviceGroup.add(new ServiceNode(this, "Get Attribute Handle", 77));
        serviceGroup.add(new ServiceNode(this, "Get Attribute Name", 78));
        serviceGroup.add(new ServiceNode(this, "Get Interaction Class Handle", 79));
        serviceGroup.add(new ServiceNode(this, "Get Interaction Class Name", 80));
        serviceGroup.add(new ServiceNode(this, "Get Parameter Handle", 81));
        serviceGroup.add(new ServiceNode(this, "Get Parameter Name", 82));
        serviceGroup.add(new ServiceNode(this, "Get Object Instance Handle", 83));
        serviceGroup.add(new ServiceNode(this, "Get Object Instance Name", 84));
        serviceGroup.add(new ServiceNode(this, "Get Routing Space Handle", 85));
        serviceGroup.add(new ServiceNode(this, "Get Routing Space Name", 86));
        serviceGroup.add(new ServiceNode(this, "Get Dimension Handle", 87));
        serviceGroup.add(new ServiceNode(this, "Get Dimension Name", 88));
        serviceGroup.add(new ServiceNode(this, "Get Attribute Routing Space Handle", 89));
        serviceGroup.add(new ServiceNode(this, "Get Object Class", 90));
        serviceGroup.add(new ServiceNode(this, "Get Interaction Routing Space Handle", 91));
        serviceGroup.add(new ServiceNode(this, "Get Transportation Handle", 92));
        serviceGroup.add(new ServiceNode(this, "Get Transportation Name", 93));
        serviceGroup.add(new ServiceNode(this, "Get Ordering Handle", 94));
        serviceGroup.add(new ServiceNode(this, "Get Ordering Name", 95));
        serviceGroup.add(new ServiceNode(this, "Enable Class Relevance Advisory Switch", 96));
        serviceGroup.add(new ServiceNode(this, "Disable Class Relevance Advisory Switch", 97));
        serviceGroup.add(new ServiceNode(this, "Enable Attribute Relevance Advisory Switch", 98));
        serviceGroup.add(new ServiceNode(this, "Disable Attribute Relevance Advisory Switch", 99));
        serviceGroup.add(new ServiceNode(this, "Enable Attribute Scope Advisory Switch", 100));
        serviceGroup.add(new ServiceNode(this, "Disable Attribute Scope Advisory Switch", 101));
        serviceGroup.add(new ServiceNode(this, "Enable Interaction Relevance Advisory Switch", 102));
        serviceGroup.add(new ServiceNode(this, "Disable Interaction Relevance Advisory Switch", 103));
        serviceGroup.add(new ServiceNode(this, "Get Region", 104));
        serviceGroup.add(new ServiceNode(this, "Get Region Token", 105));
        serviceGroup.add(new ServiceNode(this, "Tick", 106));

        setLayout(new BorderLayout());

        // Building the JTree from a root node gives it a DefaultTreeModel, which TreeClickListener
        // casts the model to when it calls nodeChanged.
        tree = new JTree(services);
        // The custom renderer draws a checkbox beside each label; without it JTree would show only
        // the text.
        tree.setCellRenderer(new TreeItemRenderer());

        // Set selection mode and tree line style:
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.putClientProperty("JTree.lineStyle", "Angled");

        // Hide the root node and show handles for the groups:
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);

        // Set mouse-listener:
        tree.addMouseListener(new TreeClickListener(this));

        // Let the renderer decide the height of each row:
        tree.setRowHeight(0);

        add(tree, BorderLayout.CENTER);

        // Send a report request to the federate:
        federate.request(new ReportSender());
    }

    /**
     * Repaints the tree when a delegate event arrives.
     */
    public void showEntry (Descriptor notice) {
        // Only delegate events cause a repaint. Because the renderer reads each leaf from the
        // store on every paint, this redraws whatever flags FederateInfo holds at that moment.
        if (notice instanceof ExplorerDelegateWrapper) {
            tree.repaint();
        }
    }

    /**
     * Handles model update notifications.
     */
    public void onNotification (UpdateNotification notice) {
        // Only notification type 5 is handled, and its data is cast to ModelFederate; other types
        // pass through the switch with no effect.
        switch (notice.getType()) {
        case 5 :
            ModelFederate federate = (ModelFederate) notice.getData ();
            // Compares by identity, so the notification must carry the same ModelFederate instance
            // that this panel's FederateInfo wraps.
            if (federate == this.federateInfo.getFederate()) {
                // The notification concerns this view's federate, so remove the view:
                getParent().remove (this);
            }
            break;
        }
    }

    /**
     * Tree node for one service or group. Handle 0 marks a category whose checked state lives only
     * in the selected field; any other handle is a key into the federate's TraceFlags, which holds
     * the real state for that leaf.
     */
    static class ServiceNode extends DefaultMutableTreeNode {

        public static final int NONE = 0;
        /**
         * Kind CASCADE makes setSelected recurse into the children, while NONE leaves them alone;
         * only these two values are used here.
         */
        public static final int CASCADE = 4;
        protected final int kind;

        private final String label;
        private final int handle;
        private final Icon icon;
        private boolean selected;
        private final RtiServicesPanel panel;

        ServiceNode(
            RtiServicesPanel panel,
            String label,
            int handle,
            Icon icon,
            boolean allowsChildren,
            int kind)
        {
            // The user object is null, so the row text comes from the overridden toString.
            super(null, allowsChildren);
            this.panel = panel;
            this.label = label;
            this.handle = handle;
            this.icon = icon;
            this.kind = kind;
            // Starts unchecked; for leaves the field is overwritten from the store on the first
            // isSelected call.
            selected = false;
        }

        public ServiceNode(RtiServicesPanel panel, String label, int handle) {
            this(panel, label, handle, null, false, NONE);
        }

        /**
         * Used to display the checkbox:
         */
        boolean isSelected () {
            // Leaves refresh the cached field from the store on every call, so a store swapped in
            // by FederateInfo shows on the next paint. A group never consults its children: it
            // reports whatever was last set on it, which is false until it is clicked.
            if (this.handle != 0) {
                // This is a real trace-item and not a category, so ask the TraceFlags:
                this.selected = this.panel.federateInfo.getStore().isTraceItemEnabled(this.handle);
            }

            return this.selected;
        }

        /**
         * Set the selected/unselected state of this node.
         *
         * @param yes Set to true if this should be enabled.
         */
        void setSelected(boolean yes) {
            // Writes through to the store first, so the flag changes even if the node is never
            // repainted.
            if (this.handle != 0) {
                this.panel.federateInfo.getStore().setTraceItem(this.handle, yes);
            }

            // Cached for groups and leaves alike; for leaves the next isSelected overwrites it
            // from the store anyway.
            this.selected = yes;

            // Example: clicking an unchecked Time Management group sets it true and then calls
            // setSelected(true) on each of its 23 leaves. That turns on handles 42 through 60 and
            // the starred 142, 143, 144 and 145 in the store.
            if (this.kind == CASCADE) {
                // DefaultMutableTreeNode keeps children null until the first add, so a CASCADE
                // node without children would otherwise fail when asked for its elements.
                if (this.children == null) {
                    return;
                }

                for (Enumeration enumeration = this.children.elements(); enumeration.hasMoreElements();) {
                    // The cast assumes every child is a ServiceNode, which holds for the tree
                    // built in the constructor.
                    ServiceNode childNode = (ServiceNode) enumeration.nextElement();
                    childNode.setSelected(yes);
                }
            }
        }


        /**
         * Supplies the row text shown by the tree, since the node has no user object.
         */
        public String toString() {
            return label;
        }

        public Icon getIcon() {
            return icon;
        }

        public int getKind() {
            return kind;
        }

    }

    /**
     * A simple tree item renderer with a checkbox:
     */
    private static class TreeItemRenderer extends RendererBase implements TreeCellRenderer {

        public TreeItemRenderer() {
            super();
            // One renderer instance is reused for every row, so each call must reset the checkbox,
            // text, font, selection, focus and icon; anything left unset would carry over from the
            // previously drawn row.
            checkBox.setBackground(UIManager.getColor("Tree.textBackground"));
            label.setForeground(UIManager.getColor("Tree.textForeground"));
        }

        public Component getTreeCellRendererComponent(
            JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus)
        {
            // convertValueToText calls the node's toString, so the label shows the service or
            // group name.
            String stringValue = tree.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
            setEnabled(tree.isEnabled());
            // The checkbox reflects the node's isSelected, which for leaves reads the store, not
            // the tree's selected argument; that argument only drives the label highlight.
            checkBox.setSelected(((ServiceNode) value).isSelected());
            label.setFont(tree.getFont());
            label.setText(stringValue);
            label.setSelected(selected);
            label.setHasFocus(hasFocus);

            // A node counts as a leaf when it has no children, so every service row gets the leaf
            // icon, while groups switch between the open and closed icons as they expand.
            if (leaf) {
                label.setIcon(UIManager.getIcon("Tree.leafIcon"));
            } else if (expanded) {
                label.setIcon(UIManager.getIcon("Tree.openIcon"));
            } else {
                label.setIcon(UIManager.getIcon("Tree.closedIcon"));
            }

            return this;
        }
    }


    /**
     * A simple list item renderer with a checkbox.
     * TODO: Remove this if it is not used at all
     */
    private static class ListItemRenderer extends RendererBase implements ListCellRenderer {

        Icon leafIcon;

        public ListItemRenderer() {
            super();
            checkBox.setBackground(UIManager.getColor("List.textBackground"));
            label.setForeground(UIManager.getColor("List.textForeground"));
            leafIcon = UIManager.getIcon("Tree.leafIcon");
        }

        public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean selected,
            boolean hasFocus)
        {
            setEnabled(list.isEnabled());
            checkBox.setSelected(((ServiceNode) value).isSelected());
            label.setFont(list.getFont());
            label.setText(value.toString());
            label.setSelected(selected);
            label.setHasFocus(hasFocus);
            Icon icon = ((ServiceNode)value).getIcon();
            // Nodes built in this panel all pass a null icon, so each of them falls back to the
            // leaf icon here.
            if (icon == null) {
                // If no icon was set, give it the leafIcon:
                icon = leafIcon;
            }
            label.setIcon(icon);
            return this;
        }
    }

    /**
     * A simple list item renderer with a checkbox.
     * TODO: Remove this if it is not used at all
     */
    private static class CheckBoxRenderer extends JCheckBox implements ListCellRenderer {

        public CheckBoxRenderer() {
            setBackground(UIManager.getColor("List.textBackground"));
            setForeground(UIManager.getColor("List.textForeground"));
        }

        public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean hasFocus)
        {
            setEnabled(list.isEnabled());
            setSelected(((ServiceNode) value).isSelected());
            setFont(list.getFont());
            setText(value.toString());
            return this;
        }
    }

    /**
     * Listener used to catch clicks on the item-checkboxes, so that we can toggle them:
     */
    private static class TreeClickListener extends MouseAdapter {

        /**
         * Holds the panel to reach its tree, since this static class has no enclosing instance.
         */
        private final RtiServicesPanel panel;

        TreeClickListener (RtiServicesPanel panel) {
            this.panel = panel;
        }

        /**
         * Any press on a row toggles its node, not only a press on the checkbox itself.
         */
        public void mousePressed (MouseEvent event) {
            int x = event.getX();
            int y = event.getY();
            // getRowForLocation returns -1 outside any row, and getPathForRow(-1) returns null, so
            // presses on empty space are ignored.
            int row = this.panel.tree.getRowForLocation(x, y);
            TreePath path = this.panel.tree.getPathForRow(row);

            if (path != null) {
                ServiceNode node = (ServiceNode) path.getLastPathComponent();
                // Toggles from the state currently shown; on a group this cascades through
                // setSelected to all of its leaves.
                node.setSelected(!node.isSelected());
                ((DefaultTreeModel) this.panel.tree.getModel()).nodeChanged(node);

                // nodeChanged reports only the clicked node to the tree; when that node is row 0,
                // which with the root hidden is Federation Management, the tree is also
                // revalidated and fully repainted.
                if (row == 0) {
                    this.panel.tree.revalidate();
                    this.panel.tree.repaint();
                }
            }
        }
    }

}
