/*
 * Wraps a content panel in a titled black line border with 5-pixel inner padding, inside a
 * 10-pixel outer margin; callers add their components to content.
 */
package se.zalvivex.explorer;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

public class TitledPanel extends JPanel
{
  protected JPanel content = new JPanel();
  
  private TitledPanel()
  {
    
  }
  
  public TitledPanel(String title)
  {
    Border paddingBorder = BorderFactory.createEmptyBorder(10,10,10,10);
    Border greyLineBorder = BorderFactory.createLineBorder(Color.black, 1);
    Border titledBorder = new TitledBorder(greyLineBorder, title);
    CompoundBorder compoundBorder = BorderFactory.createCompoundBorder( titledBorder, 
    BorderFactory.createEmptyBorder(5,5,5,5));
    
    JPanel titledPanel = new JPanel();
    titledPanel.setBorder(compoundBorder);
    titledPanel.setLayout(new BorderLayout());
    // At NORTH, content keeps its preferred height instead of stretching to fill the titled area.
    titledPanel.add(content, BorderLayout.NORTH);

    setBorder(paddingBorder);
    setLayout(new BorderLayout());
    add(titledPanel, BorderLayout.CENTER);
  }
}
