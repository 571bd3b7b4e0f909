package se.zalvivex.prti1516.info;

import java.util.Vector;

import se.zalvivex.explorer.TitledPanel;
import se.zalvivex.prti1516.events.StatusEvent;
import se.zalvivex.prti1516.events.StatusListener;

/** Extension of the TitledPanel class supporting listeners for status
  * event occurrences within the pRTI UI.<br>
  * <br>
  */

public class ListenerPanel extends TitledPanel
{
    /** List of listeners expecting to get notified of panel-related
      * events.<br>
      * <br>
      */
    protected Vector listeners = null;

    /** Constructor taking the title of the panel as argument.<br>
      * <br>
      * 
      * @param title the panel title
      */
    public ListenerPanel (String title)
    {
        super (title);
    }

    /** Removes a StatusListener from the component listener list.<br>
      * <br>
      * 
      * @param listener the listener to remove
      */
      
    public synchronized void removeListener (StatusListener listener)
    {
        // Copy-on-write removal; removing a listener that is not present does nothing.
        if ((listeners != null) && listeners.contains (listener))
        {
            Vector v = (Vector) listeners.clone ();
            v.removeElement (listener);
            listeners = v;
        }
    }

    /** Adds a StatusListener to the component listener list.<br>
      * <br>
      * 
      * @param listener the listener to the add
      */      
    public synchronized void addListener (StatusListener listener)
    {
        // Creates the list on first use; duplicate listeners are ignored.
        Vector v = (listeners == null) ? new Vector (2) : (Vector) listeners.clone ();
        if (!v.contains (listener))
        {
	    v.addElement (listener);
            listeners = v;
        }
    }
    
    /** Passes a StatusEvent to the component listeners.<br>
      * <br>
      * 
      * @param event the event to pass to the listeners
      */
    public void fireEvent (StatusEvent event)
    {
        if (listeners != null)
        {
            // Iterates a snapshot without holding the lock, so listeners may register or
            // unregister during delivery.
            Vector listeners2 = listeners;
	    int count = listeners2.size ();
	    for (int i = 0; i < count; i++)
		((StatusListener) listeners2.elementAt (i)).statusChanged (event);
	}
    }
    
    /** Utility method creating a status event of a given type.<br>
      * <br>
      * 
      * @param type the type of the event
      * @param string the info or data string to put into the event
      */
      
    protected void postEvent (int type, String string)
    {
        StatusEvent event = new StatusEvent ();
        event.setLevel (type);
        // A null string is sent as "", so receivers such as InfoModel can call equals on the label
        // without a null check.
        if (string != null)
	    event.setLabel (string);
	else
	    event.setLabel ("");
        fireEvent (event);
    }

}
