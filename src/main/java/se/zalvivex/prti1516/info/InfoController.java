/*
 * Connects a version panel and a license panel to one shared InfoModel. The model is registered as
 * a status listener on both panels, so a checkbox toggle or a federate update becomes a model
 * change. At construction the model's text is copied into the license panel. Getters hand out both
 * panels for placement and the model for observers.
 */
package se.zalvivex.prti1516.info;

import javax.swing.JFrame;
import javax.swing.JPanel;

/** Controller for the pRTI Information subsystem.<br>
  * <br>
  */

public class InfoController
{
    private VersionPanel      versionPanel;
    private LicensePanel      licensePanel;
    private InfoModel         model;

    /** Constructs an InfoController object.<br>
      * <br>
      * 
      * @param frame the frame window where pRTI Information subsystem
      * resides
      */
    public InfoController (JFrame frame)
    {
        versionPanel = new VersionPanel ();
        model = new InfoModel ();
        licensePanel = new LicensePanel (frame);
    
        // Without these registrations the model never hears of changes made in either panel.
        versionPanel.addListener (model);
        licensePanel.addListener (model);

        // The model's text has never been set at this point, so the license panel's federate name
        // becomes null; this must run after both objects exist.
        pushLicenseState ();
    }
    
    public JPanel getLicensePanel ()
    {
        return licensePanel;
    }

    public JPanel getVersionPanel ()
    {
        return versionPanel;
    }
    
    public InfoModel getModel ()
    {
        return model;
    }
    
    private void pushVersionState ()
    {
        versionPanel.setGuiAtStartup (model.isEnabled ());
    }

    private void pullVersionState ()
    {
        model.setEnabled (versionPanel.isGuiAtStartup ());
    }
    
    private void pushLicenseState ()
    {
        licensePanel.setFederate (model.getText ());
    }
    
    private void pullLicenseState ()
    {
        model.setText (licensePanel.getFederate ());
    }
    
}
