/*
 * Wraps one panel in a resizable, maximizable, iconifiable internal frame that cannot be closed,
 * titled with the id, and cascades each new frame using a static counter.
 */
package norvanex.hla.controller.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;

public class ControllerInternalFrame extends JInternalFrame{
    
    static int openFrameCount = 0;
    static final int xOffset = 150;
    static final int yOffset = 100;
    
    public ControllerInternalFrame(JPanel panel, String id) {
	super(id, true, false, true, true);
	
	getContentPane().add(panel, BorderLayout.CENTER);
	
	//Set the window's size and location.
	setMinimumSize(new Dimension(520, 360)); 
	setSize(800, 500); 
	// The counter is shared and never reset, so frame n (counting from 0) sits at (150n+20,
	// 100n+20).
	setLocation(xOffset*openFrameCount + 20,
		yOffset*openFrameCount + 20);
	openFrameCount++;					 
    }
}
