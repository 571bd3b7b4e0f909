/*
 * Holds an enabled flag and a text value, and tells observers only when either one actually
 * changes, passing Integer 1 for the flag and 2 for the text as the notify argument. As a status
 * listener it takes events from the panels: the event level chooses which value to set and the
 * label carries the new value.
 */
package se.zalvivex.prti1516.info;

import java.util.Observable;

import se.zalvivex.prti1516.events.StatusEvent;
import se.zalvivex.prti1516.events.StatusListener;

/** Observable model of the information subsystem.<br>
  * <br>
  */

public class InfoModel extends Observable implements StatusListener
{
    /**
     * Because this starts true, a first setEnabled(true) notifies no one.
     */
    private boolean enabled = true;
    private String text;

    public boolean isEnabled ()
    {
        return enabled;
    }
    
    public void setEnabled (boolean enabled)
    {
        // An equal value is ignored; setChanged must precede notifyObservers, or Observable sends
        // nothing.
        if (enabled != this.enabled)
	{
            this.enabled = enabled;
	    setChanged ();
	    notifyObservers (new Integer (1));
        }
    }

    public void setText (String text)
    {
        // Calls equals on the argument, so a null text throws NullPointerException; since the
        // stored text starts null, the first non-null text always counts as a change.
        if (! text.equals (this.text))
	{
	    this.text = text;
	    setChanged ();
	    notifyObservers (new Integer (2));
        }
    }

    public String getText ()
    {
        return text;
    }

    public void statusChanged (StatusEvent e)
    {
        String value;
        
        int type = e.getLevel ();
        switch (type)
	{
            // enabled state changed
            case 1:
                value = e.getLabel ();
                // Only the exact label "true" enables; any other label, "TRUE" included, disables.
                if (value.equals ("true"))
		    setEnabled (true);
		else
		    setEnabled (false);
		break;
	
            // text changed
            case 2:
                setText (e.getLabel ());
                break;
		
            // An unknown level only prints a line to standard output and leaves the state
            // unchanged.
            default:
                System.out.println ("Unknown Information event source!");
                break;
        }
    }
}
