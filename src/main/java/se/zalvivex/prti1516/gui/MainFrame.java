/*
 * Builds the main window: a picture banner across the top and a split pane below, with the
 * navigation tree on the left and a scroll pane on the right whose viewport shows the chosen
 * panel. The frame creates its NavigationPanel and hands it itself. Tree selections are routed
 * back into that panel's showView, which fills the viewport returned by getViewport. A model given
 * through setModel is passed on to the navigation panel, which only exists once the constructor
 * has built the layout.
 */
package se.zalvivex.prti1516.gui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import se.zalvivex.explorer.ExplorerNode;
import se.zalvivex.explorer.model.ModelCRC;

public class MainFrame extends JFrame {

    private JScrollPane scrollPane = new JScrollPane();
    private NavigationPanel navigationPanel;

    private ModelCRC model;

    /**
     * Taken from the scroll pane when the fields are initialised, so it exists before the
     * constructor body runs; NavigationPanel puts views into it and listens to it for removed
     * components.
     */
    private JViewport viewport = scrollPane.getViewport();

    public static void main(String[] args) {
        new MainFrame().setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }

    public MainFrame() {
    	super(" pRTI Explorer ");
    	    	
        // Lets window events reach processWindowEvent even when no WindowListener is registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        try {
        	// Any failure while building is only printed, which leaves a partly built frame where
        	// navigationPanel may still be null.
        	buildLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void buildLayout() throws Exception {        
    	// set pRTI icon
    	URL pRTIURL = getClass().getResource("prti-icon.gif");
    	Image pRTI = Toolkit.getDefaultToolkit().getImage(pRTIURL);
    	setIconImage(pRTI);
    	
    	BorderLayout s = new BorderLayout();
    	JPanel frame = (JPanel)this.getContentPane();
    	frame.setLayout(s);
    	        
        this.setSize(new Dimension(750, 500));

        // Navigation panel in the left side of the window.
        JPanel navBorderPanel = new JPanel();
        navBorderPanel.setLayout(new BorderLayout());
        
        JSplitPane splitter = new JSplitPane();

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the window using the size set above, so setSize has to come first; a 1920x1080
        // screen gives (960-375, 540-250) = (585, 290).
        this.setLocation(( (d.width / 2) - (this.getSize().width / 2)), ((d.height / 2) - (this.getSize().height / 2)));

        // add top panel with a icon
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));       
        ImageIcon pRTIIcon = new ImageIcon(getClass().getResource("pRTI-1516-explorer.gif"));
        JLabel iconLabel = new JLabel(pRTIIcon);  
        topPanel.add(iconLabel);
        topPanel.add(Box.createHorizontalGlue()); // fill in blank space
        topPanel.setBackground(new Color(198, 195, 198));

        frame.add(topPanel, BorderLayout.NORTH);
        frame.add(splitter, BorderLayout.CENTER);
        
        // Navigation tree
        navigationPanel = new NavigationPanel(this);
        
        navigationPanel.setPreferredSize(new Dimension(250, 200));
        navigationPanel.setMinimumSize(new Dimension(250, 200));
        
        // The preferred widths of 250 for the tree and 450 for the view side add up to 700 of the
        // 750-pixel frame width.
        viewport.setPreferredSize(new Dimension(450, 200));
              
        // Added after NavigationPanel's constructor has selected and shown the root, so that first
        // selection raises no event here; each later selection shows the chosen node's panel, with
        // every node's user object cast to ExplorerNode.
        navigationPanel.getTree().addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				// Retrieve the selected node in the navigation tree.			
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)navigationPanel.getTree().getLastSelectedPathComponent();
				// No node is selected, so there is nothing to show.
				if( node == null )
					return;
				
				Object data = node.getUserObject();
				navigationPanel.showView((ExplorerNode)data);
			}        	 
        });

        splitter.add(navBorderPanel, JSplitPane.LEFT);
        splitter.add(scrollPane, JSplitPane.RIGHT);
 
        navBorderPanel.add(navigationPanel, BorderLayout.CENTER);

        // The frame is shown at the end of its own constructor, so main does not have to show it.
        this.show();
    }
    
    /**
     * Closing is left to the default close operation, which the superclass call carries out.
     */
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);

        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
        }
    }

    public void closeWindow() {
        dispose();
    }

    public void setStatus(String message) {
        // Status messages are not shown in this frame.
    }

    /**
     * Needs buildLayout to have finished, because navigationPanel is created there; the panel then
     * observes the model and rebuilds its Federations subtree.
     */
    public void setModel(ModelCRC model) {
        this.model = model;

        // Add the NavigationPanels as an observer to the model.
        navigationPanel.setModel(model);
    }
    
    ModelCRC getModel() {
    	return model;
    }

	public JViewport getViewport() {
		return viewport;
	}
}
