/*
 * Builds the controller button panel with super(false) and attaches the given tooltip sources to
 * its OK and blip buttons.
 */
package norvanex.hla.controller.gui;

public class RigidBodySystemControllerButtonPanel extends ControllerButtonPanel {

    public RigidBodySystemControllerButtonPanel(
        ToolTipTextSource btnOKTipSource, ToolTipTextSource blipTipSource) {
        super(false);
        btnOk.setToolTipTextSource(btnOKTipSource);
        blip.setToolTipTextSource(blipTipSource);
    }
}
