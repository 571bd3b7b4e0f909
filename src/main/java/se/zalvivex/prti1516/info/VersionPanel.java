package se.zalvivex.prti1516.info;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import se.zalvivex.prti1516.RTI;

/** GUI component displaying the pRTI version information and offering an
  * option for the user to choose display mode, i.e. whether or not to start
  * the pRTI UI at pRTI startup.<br>
  * <br>
  */

public class VersionPanel extends ListenerPanel
{
    private JCheckBox                 guiCheckBox     = new JCheckBox ();
    /**
     * Never read; the startup state is kept only in the checkbox.
     */
    private boolean                   guiAtStartup = true;

    /** Constructs a VersionPanel object.<br>
      * <br>
      */
    
    public VersionPanel ()
    {
	super (" Version ");
	
	try
	{
	    buildUi ();
	}
	catch (Exception e)
	{
	    e.printStackTrace ();
	}
    }

    private void buildUi () throws Exception
    {
	JLabel versionLabel = new JLabel ();
    	
	guiCheckBox.setText ("Show graphical user interface at startup");
	// Reports each user toggle as a level-1 event labelled "true" or "false", which InfoModel
	// turns into setEnabled.
	guiCheckBox.addActionListener (new ActionListener ()
	{
	    public void actionPerformed (ActionEvent e)
	    {
	        // event type 1: enabled state changed
	        if (guiCheckBox.isSelected ())
		    postEvent (1, "true");
		else
		     postEvent (1, "false");
	    }
	});
	// The checkbox is configured but never added to content here, so only the version label is
	// shown.
	versionLabel.setText ("Version information:  " + RTI.getVersion ());

        content.setLayout (new BoxLayout (content, BoxLayout.Y_AXIS));
        content.add (versionLabel);
    }

    /** Sets the startup mode, i.e. whether or not to show the graphical
      * user interface at pRTI startup.<br>
      * <br>
      * 
      * @param state true indicates to show the UI at startup
      */
    public void setGuiAtStartup (boolean state)
    {
        // setSelected here does not fire the ActionListener, so changing the state from code sends
        // no event to the model.
        guiCheckBox.setSelected (state);
    }

    /** Returns the GUI startup mode.<br>
      * <br>
      * 
      * @return state true indicates show gui at startup
      */
    public boolean isGuiAtStartup ()
    {
        return guiCheckBox.isSelected ();
    }
}
