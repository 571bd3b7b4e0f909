/*
 * Offers Execute, Stop and Help buttons with an activity indicator and tracks a moving state of
 * STOPPED, BRAKING or MOVING. A click first moves the state (Execute to MOVING, Stop to BRAKING,
 * Help leaves it) and then forwards an ActionEvent with command "OK", "STOP" or "HELP" to each
 * registered listener in order of registration. setMoving drives the button enables and the
 * indicator colour; callers return the panel to rest through setMoving(STOPPED) or reset.
 */
package norvanex.hla.controller.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import norvanex.hla.controller.gui.gauges.Blip;

public class ControllerButtonPanel extends JPanel {
	
	protected Blip blip = new Blip();
	protected JMButton btnOk = new JMButton(new ImageIcon(ClassLoader.getSystemResource("norvanex/hla/controller/gui/run.gif")));
	protected JButton btnStop = new JButton(new ImageIcon(ClassLoader.getSystemResource("norvanex/hla/controller/gui/stop.gif")));
    protected JButton btnHelp = new JButton(new ImageIcon(ClassLoader.getSystemResource("norvanex/hla/controller/gui/help.gif")));
	protected ActionEvent ae;
	protected Vector listeners = new Vector();
	protected Vector okBtnMouseListeners = new Vector();
	protected int state;
	/**
	 * When false, Execute is disabled while moving, so it cannot be pressed again until the panel
	 * is stopped.
	 */
	protected boolean movingAlwaysAllowed = true;
	
	
	/**
	 * State codes for setMoving; its switch handles only these three values, and any other value
	 * is just stored.
	 */
	public static final int MOVING = 2;
	public static final int BRAKING = 1;
	public static final int STOPPED = 0;

	public ControllerButtonPanel() {
		this(true);
	}
	
	public ControllerButtonPanel(boolean movingAlwaysAllowed) {
		this.movingAlwaysAllowed = movingAlwaysAllowed;
		Dimension dim = new Dimension(25, 25);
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
        btnHelp.setToolTipText("Help");
        btnHelp.setPreferredSize(dim);
		setLayout(new FlowLayout());
		btnOk.setMnemonic(KeyEvent.VK_E);
		btnStop.setMnemonic(KeyEvent.VK_S);
        btnHelp.setMnemonic(KeyEvent.VK_H);
		btnOk.setDefaultCapable(true);
		btnStop.setDefaultCapable(true);
		// Stop starts disabled because the state field starts at 0, which is STOPPED.
		btnStop.setEnabled(false);
		add(btnOk);
		add(btnStop);
        add(btnHelp);
		add(blip);
		ActionListener buttonListener = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (evt.getSource() == btnOk) {
					// The event source is the anonymous listener, not the panel, and the shared ae
					// field is overwritten on every click.
					ae = new ActionEvent(this, 1, "OK");
					setMoving(MOVING);
				}
				else if (evt.getSource() == btnStop) {
					ae = new ActionEvent(this, 1, "STOP");
					setMoving(BRAKING);
				}
                else if (evt.getSource() == btnHelp) {
                    ae = new ActionEvent(this, 1, "HELP");
                }

				// Listeners run after setMoving, so getMovingState already returns the new state
				// inside them.
				for (int i = 0; i < listeners.size(); i++) {
					ActionListener al = (ActionListener) listeners.elementAt(i);
					al.actionPerformed(ae);
				}
			}
		};
		btnOk.addActionListener(buttonListener);
		btnStop.addActionListener(buttonListener);
        btnHelp.addActionListener(buttonListener);
	}
	
	public void setMoving(int state) {
		this.state = state;
		switch (state) {
			case STOPPED :
				reset();
				break;
			// While braking both buttons stay disabled until setMoving(STOPPED) or reset is
			// called, and the indicator runs red.
			case BRAKING :
				blip.setForeground(Color.red);
				btnOk.setEnabled(false);
				btnStop.setEnabled(false);
				blip.start();
				break;
			case MOVING :
				blip.setForeground(Color.green);
				if (movingAlwaysAllowed)	{
					btnOk.setEnabled(true);
				} else {
					btnOk.setEnabled(false);				
				}
				btnStop.setEnabled(true);
				blip.start();
				break;
		}
	}
	
	public int getMovingState() {
		return state;
	}

	/**
	 * reset re-enables Execute and stops the indicator but keeps the stored state;
	 * setMoving(STOPPED) also records STOPPED.
	 */
	public void reset() {
		blip.stop();
		btnOk.setEnabled(true);
		btnStop.setEnabled(false);
	}

	public void addActionListener(ActionListener al) {
		listeners.addElement(al);
	}

	/**
	 * removeElement drops only the first occurrence, so a listener added twice is still called
	 * once per click.
	 */
	public void removeActionListener(ActionListener al) {
		listeners.removeElement(al);
	}
}
