/*
 * Stacks one TensionerControlPanel per element of tensionerCtrls, each cast to TensionerControl,
 * in a one-column grid.
 */
package norvanex.hla.controller.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

import norvanex.hla.controller.TensionerControl;

/**
 * Panel showing one TensionerControlPanel per tensioner controller.
 */


public class TensionerControllersPanel extends JPanel {
    public TensionerControllersPanel(List tensionerCtrls) {

        setLayout(new BorderLayout());

        // line panel, shows one tensioner control per line
        JPanel linePanel = new JPanel(new GridLayout(tensionerCtrls.size(),1));
        Iterator iter = tensionerCtrls.iterator();
        while(iter.hasNext()){
            TensionerControl bctrl = (TensionerControl)iter.next();
            linePanel.add(new TensionerControlPanel(bctrl));
        }


        JPanel northPanel = new JPanel(new BorderLayout());
        // Placing the grid in West of a panel held in North keeps it at its preferred size instead
        // of stretching it over the whole area.
        northPanel.add(linePanel, "West");
        add(northPanel, "North");
    }
}
