/*
 * Shows a titled panel of clickable icons arranged in two side-by-side vertical columns. It
 * reports which icon was clicked to registered explorer listeners as ExplorerEvent codes: 1 for
 * version, 0 for license and 4 for a federate, where the federate event carries the name. The
 * listener list is copy-on-write. Add and remove swap in an edited clone under the object lock,
 * and fireEvent walks whichever Vector was current when it started, without locking.
 */
package se.zalvivex.prti1516.info;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import se.zalvivex.explorer.ExplorerEvent;
import se.zalvivex.explorer.ExplorerListener;
import se.zalvivex.explorer.TitledPanel;

/** GUI component displaying the pRTI product information, that
  * is: version and license information.
  * 
  */

public class InfoPanel extends TitledPanel
{
    /**
     * Two vertical column panels; every icon block goes into one of them.
     */
    private JPanel [] panels = new JPanel [2];
    /**
     * Column that received the most recent icon block.
     */
    private int currentColumn = 0;
    /**
     * Stays null until the first addListener; fireEvent treats null as having no listeners.
     */
    private Vector listeners = null;
    
    /** Constructs an InfoPanel object.<br>
      * <br>
      */
    public InfoPanel ()
    {
        super (" pRTI Information ");
        buildLayout ();
    }
    
    private void buildLayout ()
    {
	JPanel layout = new JPanel ();
	// The columns sit in a horizontal row.
	layout.setLayout (new BoxLayout (layout, BoxLayout.X_AXIS));
	for (int i = 0; i < panels.length; i++)
	{
	    panels [i] = new JPanel ();
	    panels [i].setLayout (new BoxLayout (panels [i], BoxLayout.Y_AXIS));
	    layout.add (panels [i]);
	    // A 10-pixel-wide rigid gap follows each column, the last one included.
	    layout.add (Box.createRigidArea (new Dimension (10, 1)));
	}
	
	currentColumn = 0;
	
	// The image is looked up as a class resource in this class's package.
	JLabel iconLabel = new JLabel (new ImageIcon (getClass ().getResource ("version-icon.gif")));
	// An alignment of 0.5 centres the icon and its caption within the vertical label block.
	iconLabel.setAlignmentX (0.5f);
	JLabel textLabel = new JLabel ("Version");
	textLabel.setAlignmentX (0.5f);
	JPanel labelPanel = new JPanel ();
	labelPanel.setLayout (new BoxLayout (labelPanel, BoxLayout.Y_AXIS));
	labelPanel.add (iconLabel);
	labelPanel.add (textLabel);
	labelPanel.addMouseListener (new EmptyMouseListener ()
	{
	    public void mouseClicked (MouseEvent e)
	    {
	        // event type 1: version panel selected
	        InfoPanel.this.fireEvent (new ExplorerEvent (1));
  	    }
	});
	// Caps the block at 78 by 48 pixels so BoxLayout does not stretch it to the full column width.
	labelPanel.setMaximumSize (new Dimension (78, 48));
	panels [currentColumn].add (labelPanel);
	// A 10-pixel vertical gap separates this block from the next one in the same column.
	panels [currentColumn].add (Box.createRigidArea (new Dimension (1, 10)));

	// The license icon goes into the second column.
	currentColumn ++;
	
	iconLabel = new JLabel (new ImageIcon (getClass ().getResource ("license-icon.gif")));
	iconLabel.setAlignmentX (0.5f);
	textLabel = new JLabel ("License");
	textLabel.setAlignmentX (0.5f);
	labelPanel = new JPanel ();
	labelPanel.setLayout (new BoxLayout (labelPanel, BoxLayout.Y_AXIS));
	labelPanel.add (iconLabel);
	labelPanel.add (textLabel);
	labelPanel.addMouseListener (new EmptyMouseListener ()
	{
	    public void mouseClicked (MouseEvent e)
	    {
	        // event type 0: license panel selected
	        InfoPanel.this.fireEvent (new ExplorerEvent (0));
  	    }
	});
	labelPanel.setMaximumSize (new Dimension (78, 48));
	panels [currentColumn].add (labelPanel);
	panels [currentColumn].add (Box.createRigidArea (new Dimension (1, 10)));

	// currentColumn is now 2, equal to panels.length, one past the last column.
	currentColumn ++;
	
	// content comes from TitledPanel; removeAll clears anything already in it, so only the column
	// row remains, filling the centre.
	content.setLayout (new BorderLayout ());
	content.removeAll ();
	content.add (layout, BorderLayout.CENTER);
    }

    private void addFederate (String name)
    {
        // The name is copied into a final local so the anonymous click listener can read it later.
        final String fedName = name;
        JLabel iconLabel = new JLabel (new ImageIcon (getClass ().getResource ("fed-icon.gif")));
	iconLabel.setAlignmentX (0.5f);
	JLabel textLabel = new JLabel (fedName);
	textLabel.setAlignmentX (0.5f);
	JPanel labelPanel = new JPanel ();
	labelPanel.setLayout (new BoxLayout (labelPanel, BoxLayout.Y_AXIS));
	labelPanel.add (iconLabel);
	labelPanel.add (textLabel);
	labelPanel.addMouseListener (new EmptyMouseListener ()
	{
	    public void mouseClicked (MouseEvent e)
	    {
	        // event type 4: federate selected, carrying the federate name
	        ExplorerEvent event = new ExplorerEvent (4);
	        event.setMessage (fedName);
	        InfoPanel.this.fireEvent (event);
  	    }
	});
	
	// Right after buildLayout currentColumn equals panels.length (2), so the first federate wraps
	// to column 0.
	if (currentColumn == panels.length)
	    currentColumn = 0;
	else
	    currentColumn ++;
	    
	labelPanel.setMaximumSize (new Dimension (78, 48));
	panels [currentColumn].add (labelPanel);
	panels [currentColumn].add (Box.createRigidArea (new Dimension (1, 10)));
    }

    /** Removes an ExplorerListener from the component listener list.<br>
      * <br>
      * 
      * @param listener the listener to remove
      */

    public synchronized void removeListener (ExplorerListener listener)
    {
        // Removing a listener that is not present, or removing before any listener was added, does
        // nothing.
        if ((listeners != null) && listeners.contains (listener))
        {
            // Editing a clone instead of the live Vector leaves a fireEvent loop that is running
            // over the old Vector undisturbed.
            Vector v = (Vector) listeners.clone ();
            v.removeElement (listener);
            listeners = v;
        }
    }

    /** Adds an ExplorerListener to the component listener list.<br>
      * <br>
      * 
      * @param listener the <code>ExplorerListener</code> to add
      */
    
    public synchronized void addListener (ExplorerListener listener)
    {
        // The first listener creates a Vector with capacity 2; adding a listener that is already
        // present leaves the list untouched.
        Vector v = (listeners == null) ? new Vector (2) : (Vector) listeners.clone ();
        if (!v.contains (listener))
        {
	    v.addElement (listener);
            listeners = v;
        }
    }
    
    /** Fires an explorer event.<br>
      * <br>
      * 
      * @param event the event to fire
      */

    public void fireEvent (ExplorerEvent event)
    {
        if (listeners != null)
        {
            // The local reference pins the current Vector, so a concurrent add or remove cannot
            // change its size during the loop; a listener added meanwhile first hears the next
            // event.
            Vector listeners2 = listeners;
	    int count = listeners2.size ();
	    for (int i = 0; i < count; i++)
		((ExplorerListener) listeners2.elementAt (i)).onEvent (event);
	}
    }
    
    /**
     * Implements all five MouseListener methods as no-ops, so the anonymous listeners override
     * only mouseClicked.
     */
    private class EmptyMouseListener implements MouseListener
    {
	public void mousePressed (MouseEvent e) {}
	public void mouseReleased (MouseEvent e) {}
	public void mouseClicked (MouseEvent e) {}
	public void mouseExited (MouseEvent e) {}
	public void mouseEntered (MouseEvent e) {}
    }
}
