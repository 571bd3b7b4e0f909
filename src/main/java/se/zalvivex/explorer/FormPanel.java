/*
 * Builds a two-column form on a GridBagLayout: each addRow call puts a right-aligned label in
 * column 0 and a horizontally stretching component in column 1 on the next free row, and an empty
 * filler label sits below all rows.
 */
package se.zalvivex.explorer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FormPanel extends JPanel
{
  private int row = 0;
  
  public FormPanel()
  {
    initLayout();
  }

  /**
   * Initialize the layout
   */
  private void initLayout()
  {
    setLayout (new GridBagLayout());
    
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    // Row 99 keeps this filler below the form rows, and weighty 1.0 gives it all spare height, so
    // rows 0 to 98 stay packed at the top.
    c.gridy = 99;
    c.insets = new Insets(10,0,0,0);
    c.weighty = 1.0;
    c.fill = GridBagConstraints.VERTICAL;
    add (new JLabel(), c);
  }
  
  public void addRow(String label, JComponent c)
  {
    JLabel l = new JLabel(label);
    
    GridBagConstraints c1a = new GridBagConstraints();
    c1a.gridx = 0;
    c1a.gridy = row;
    c1a.insets = new Insets(10,10,0,0);
    c1a.anchor = GridBagConstraints.NORTHEAST;
    c1a.fill = GridBagConstraints.NONE;
    add (l, c1a);

    GridBagConstraints c1b = new GridBagConstraints();
    c1b.gridx = 1;
    c1b.gridy = row;
    c1b.insets = new Insets(10,10,0,10);
    c1b.weightx = 1.0;
    c1b.anchor = GridBagConstraints.WEST;
    c1b.fill = GridBagConstraints.HORIZONTAL;
    add (c, c1b);
    
    row++;
  }
}
