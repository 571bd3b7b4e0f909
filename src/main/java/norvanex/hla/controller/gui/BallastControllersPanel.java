/*
 * Stacks one BallastControlPanel per list element in a single column; each element must be a
 * BallastControl. Placing the column at WEST inside a NORTH panel keeps the rows at their
 * preferred size instead of stretching them.
 */
package norvanex.hla.controller.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

import norvanex.hla.controller.BallastControl;

public class BallastControllersPanel
	extends JPanel
{

	public BallastControllersPanel(List ballastCtrls)
	{

		this.setLayout(new BorderLayout());

		JPanel linePanel = new JPanel(new GridLayout(ballastCtrls.size(), 1));
		Iterator iter = ballastCtrls.iterator();
		while (iter.hasNext())
		{
			BallastControl bctrl = (BallastControl) iter.next();
			linePanel.add(new BallastControlPanel(bctrl));
		}

		JPanel northPanel = new JPanel(new BorderLayout());
		northPanel.add(linePanel, BorderLayout.WEST);
		this.add(northPanel, BorderLayout.NORTH);
	}

}
