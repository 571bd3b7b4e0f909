/*
 * A JButton whose tooltip text can be supplied, each time it is requested, by a ToolTipTextSource,
 * falling back to the normal static tooltip when no source is set.
 */
package norvanex.hla.controller.gui;

import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * This class extends JButton with support for obtaining dymaic tooltip text.
 *
 */
public class JMButton extends JButton {
    private ToolTipTextSource toolTipTextSource = null;

    // Inherits constructors from super.
    public JMButton() { super(); }
    public JMButton(String text) { super(text); }
    public JMButton(Icon icon) { super(icon); }
    public JMButton(Action a) { super(a); }
    public JMButton(String text, Icon icon) {  super(text, icon); }

    public ToolTipTextSource getToolTipTextSource() {
        return toolTipTextSource;
    }

    public void setToolTipTextSource(ToolTipTextSource toolTipTextSource) {
        this.toolTipTextSource = toolTipTextSource;
    }

    /**
     * Overrides inherited method.
     */
    @Override
    public String getToolTipText(MouseEvent evt) {
        // The mouse position is ignored; a set source is asked on every tooltip request, so its
        // text can change from one hover to the next.
        if(null == toolTipTextSource) {
            return getToolTipText();
        } else {
            return toolTipTextSource.getToolTipText();
        }
    }
}
