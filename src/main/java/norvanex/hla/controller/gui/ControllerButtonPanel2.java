/*
 * Offers Execute and Stop buttons with an activity indicator in a row with 2-pixel gaps, tracking
 * the same STOPPED, BRAKING and MOVING states. Execute is enabled only while startOK is true,
 * which starts false, so a caller must call setStartOK(true) before it can be pressed; every state
 * change reapplies that flag. A click sets the state (Execute to MOVING, Stop to BRAKING) and then
 * forwards an ActionEvent with command "OK" or "STOP" to each registered listener.
 */
package norvanex.hla.controller.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import norvanex.hla.controller.gui.gauges.Blip;

public class ControllerButtonPanel2 extends JPanel {
	
	protected Blip blip = new Blip();
	protected JButton btnOk = new JButton(new ImageIcon(ClassLoader.getSystemResource("norvanex/hla/controller/gui/run.gif")));
	protected JButton btnStop = new JButton(new ImageIcon(ClassLoader.getSystemResource("norvanex/hla/controller/gui/stop.gif")));
	protected ActionEvent ae;
	protected Vector listeners = new Vector();
	protected Vector okBtnMouseListeners = new Vector();
	protected int state;
	/**
	 * Defaults to false, so Execute starts disabled.
	 */
	protected boolean startOK;
	
	
	public static final int MOVING = 2;
	public static final int BRAKING = 1;
	public static final int STOPPED = 0;

	public ControllerButtonPanel2() {
		Dimension dim = new Dimension(30, 30);
		Dimension dimFill = new Dimension(2, 2);
		setBorder(BorderFactory.createEmptyBorder(4, 4, 2, 0));
		blip = new Blip();
		blip.setToolTipText("Activity Indicator");
		blip.setPreferredSize(dim);
		blip.setMinimumSize(dim);
		blip.setMaximumSize(dim);
		blip.setOpaque(true);
		blip.setBorder(
			new CompoundBorder(
			new CompoundBorder(
		        new EmptyBorder(new Insets(1, 1, 1, 1)),
		        new LineBorder(Color.gray)),
		        new EmptyBorder(new Insets(1, 1, 1, 1))));
		
		btnOk.setToolTipText("Execute");
		btnOk.setPreferredSize(dim);
		btnStop.setToolTipText("Stop");
		btnStop.setPreferredSize(dim);
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		btnOk.setMnemonic(KeyEvent.VK_E);
		btnStop.setMnemonic(KeyEvent.VK_S);
		btnOk.setDefaultCapable(true);
		btnStop.setDefaultCapable(true);
		btnOk.setEnabled(startOK);
		btnStop.setEnabled(false);

		add(Box.createRigidArea(dimFill));
		add(btnOk);
		add(Box.createRigidArea(dimFill));
		add(btnStop);
		add(Box.createRigidArea(dimFill));
		add(blip);
		add(Box.createRigidArea(dimFill));
		
		ActionListener buttonListener = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (evt.getSource() == btnOk) {
					// The event source is the anonymous listener, not the panel.
					ae = new ActionEvent(this, 1, "OK");
					setMoving(MOVING);
				}
				else if (evt.getSource() == btnStop) {
					ae = new ActionEvent(this, 1, "STOP");
					setMoving(BRAKING);
				}

				// Listeners run after setMoving, so getMovingState already reports the new state.
				for (int i = 0; i < listeners.size(); i++) {
					ActionListener al = (ActionListener) listeners.elementAt(i);
					al.actionPerformed(ae);
				}
			}
		};
		btnOk.addActionListener(buttonListener);
		btnStop.addActionListener(buttonListener);

	}
	
	/**
	 * Applies to Execute at once and is reapplied by every later setMoving and reset; Stop is
	 * untouched.
	 */
	public void setStartOK(boolean startOK) {
		this.startOK = startOK;
		btnOk.setEnabled(startOK);
	}


	public void setMoving(int state) {
		this.state = state;
		switch (state) {
			case STOPPED :
				reset();
				break;
			// Unlike ControllerButtonPanel, braking leaves Execute following startOK, so it can be
			// pressed again while braking.
			case BRAKING :
				blip.setForeground(Color.red);
				btnOk.setEnabled(startOK);
				btnStop.setEnabled(false);
				blip.start();
				break;
			case MOVING :
				blip.setForeground(Color.green);
				// Execute follows startOK while moving, and Stop is enabled.
				btnOk.setEnabled(startOK);
				btnStop.setEnabled(true);
				blip.start();
				break;
		}
	}
	
	public int getMovingState() {
		return state;
	}

	/**
	 * reset keeps the stored state; only setMoving records a new one.
	 */
	public void reset() {
		blip.stop();
		btnOk.setEnabled(startOK);
		btnStop.setEnabled(false);
	}

	public void addActionListener(ActionListener al) {
		listeners.addElement(al);
	}

	public void removeActionListener(ActionListener al) {
		listeners.removeElement(al);
	}



}
