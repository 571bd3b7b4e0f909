/*
 * Shows the edition, licensee, federate limit and expiry read from the license file, plus a button
 * for entering a new key. An entered key goes to RTIexec.license; on success the labels are
 * re-read, and on failure an error dialog appears. The panel also keeps a federate name.
 * setFederate only stores it, while updateFederate also sends a level-2 status event with the name
 * as label, which InfoModel applies as a text change.
 */
package se.zalvivex.prti1516.info;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import se.zalvivex.prti1516.License2;
import se.zalvivex.prti1516.RTIexec;
import se.zalvivex.prti1516.events.StatusEvent;

/** GUI component listing the pRTI license information and offering an option
  * for the user to enter a new license key.<br>
  * <br>
  */

public class LicensePanel extends ListenerPanel
{
    /**
     * Edition codes compared against License2.version; any other value shows as "Unknown
     * Edition".
     */
    private final static int         EDITION_GETTING_STARTED            = 101;
    private final static int         EDITION_STANDARD                   = 102;
    private final static int         EDITION_ENTERPRISE                 = 103;

    /**
     * Package-private labels whose text is filled by refreshLabels.
     */
    JLabel                           editionLabel                       = new JLabel ();
    JLabel                           licenseeLabel                      = new JLabel ();
    JLabel                           federatesLabel                     = new JLabel ();
    JLabel                           expiryLabel                        = new JLabel ();
    
    /**
     * Starts as an empty string, not null, until a setter replaces it.
     */
    private String                   federateName                       = "";

    /** Constructs an LicensePanel object.<br>
      * <br>
      * 
      * @param frame the frame window where pRTI Information subsystem
      * resides
      */

    public LicensePanel (JFrame frame)
    {
        super (" License ");
	
	// A failure while building the UI is printed and swallowed, which can leave the panel partly
	// built.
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
	JLabel licenseExpirationLabel           = new JLabel ();
	JButton enterNewLicenseButton           = new JButton ();

	// content is inherited from TitledPanel; its children stack vertically.
	content.setLayout (new BoxLayout (content, BoxLayout.Y_AXIS));

	JPanel licenseCommon = new JPanel ();
	licenseCommon.setLayout (new BoxLayout (licenseCommon, BoxLayout.Y_AXIS));

	// Alignment 0 left-aligns every label so they line up in the vertical BoxLayout.
	editionLabel.setAlignmentX (0f);
	licenseeLabel.setAlignmentX (0f);
	federatesLabel.setAlignmentX (0f);
        expiryLabel.setAlignmentX (0f);
	licenseExpirationLabel.setAlignmentX (0f);
	
	// A 10-pixel gap sits above the first label.
	licenseCommon.add (Box.createRigidArea (new Dimension (0, 10)));
	licenseCommon.add (editionLabel);
	licenseCommon.add (licenseeLabel);
	licenseCommon.add (federatesLabel);
	licenseCommon.add (expiryLabel);
	licenseCommon.add (licenseExpirationLabel);
	
	// The labels are filled once here, before the panel is shown.
	refreshLabels ();
	
	// A single space, unlike empty text, still gives the label a line's height as spacing.
	licenseExpirationLabel.setText (" ");

	JPanel enterLicenseButtonPanel = new JPanel ();
	enterLicenseButtonPanel.setLayout (new BoxLayout (enterLicenseButtonPanel, BoxLayout.Y_AXIS));
	enterLicenseButtonPanel.add (enterNewLicenseButton);
	enterNewLicenseButton.setText ("Enter new license...");
	enterNewLicenseButton.addActionListener (new ActionListener ()
	{
	    public void actionPerformed (ActionEvent e)
	    {
		enterLicense ();
	    }
	});
	
	content.add (licenseCommon);
	content.add (enterLicenseButtonPanel);
    }

    private void refreshLabels ()
    {
	// Reads the file named pRTI1516.license on every call.
	License2 license = License2.load ("pRTI1516.license");
        
	String editionString = "";
        String msgString = "Product: ";
        
        // The version code picks the edition text; for example, 102 gives "Product: Standard
        // Edition", and any code other than 101 to 103 gives "Unknown Edition".
        switch (license.version)
	{
            case EDITION_ENTERPRISE:
		editionString = msgString + "Enterprise Edition";
                break;
		   
            case EDITION_STANDARD:
		editionString = msgString + "Standard Edition";
                break;
		
            case EDITION_GETTING_STARTED:
		editionString = msgString + "Getting Started Edition";
                break;
		
            default:
	    	editionString = msgString + "Unknown Edition";
                break;
        }
	editionLabel.setText (editionString);

        String licenseeString = "Licensed to: " + license.product;
        licenseeLabel.setText (licenseeString);


        String federateLimitString = "Maximum number of federates: " + license.federateLimit;
	federatesLabel.setText (federateLimitString);

        
	// An expiry time of 0 marks a license that does not expire.
	Date expires = license.expiry;
	msgString = "Expires: ";
	
	// a zero time means the license does not expire
	if (expires.getTime () == 0)
        {
        }
        else
            msgString += DateFormat.getDateInstance ().format (expires);
	// With a zero time the label reads just "Expires: "; otherwise the date is formatted in the
	// default locale's default date style.
	expiryLabel.setText (msgString);
   }
    
    private void enterLicense ()
    {
	// Returns null when the user cancels or closes the dialog, and nothing further happens; an
	// empty entry is still passed on.
	String licenseKey = JOptionPane.showInputDialog (
	    LicensePanel.this,
	    "License key: ",
	    "RTIexec",
	    JOptionPane.QUESTION_MESSAGE);
	    
	if (licenseKey != null)
	{
	    // Only an accepted key refreshes the labels; a rejected one leaves the old details
	    // showing.
	    if (RTIexec.license (licenseKey))
		refreshLabels ();
	    else
	    {
	        JOptionPane.showMessageDialog (LicensePanel.this, "Invalid license key");
	    }
        }
    }

    public void updateFederate (String name)
    {
        federateName = name;
        
        StatusEvent e = new StatusEvent (name);
        // event type 2: text changed
        e.setLevel (2);
        // With InfoModel listening, an unchanged name triggers no notification, and a null name
        // throws in its setText.
        e.setLabel (federateName);
        fireEvent (e);
    }
    
    /**
     * Sends no event, so the controller can copy model state in without it being echoed back to
     * the model.
     */
    public void setFederate (String name)
    {
        federateName = name;
    }
    
    public String getFederate ()
    {
        return federateName;
    }
}
