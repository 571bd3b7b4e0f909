/*
 * Builds a Swing control panel for one simulated body. The panel holds a compass gauge, a heading
 * spinner, a speed spinner, a depth spinner for ROV bodies, four arrow buttons with position
 * fields, a mode selector, and a status panel with command buttons. The constructor reads the
 * body's control type, and the flags it sets decide which widgets are shown and whether the arrow
 * buttons and the OK/STOP/HELP actions do anything. setMode rebuilds the position fields and the
 * heading range for local, global, UTM global or constant-speed entry, and reads the previous mode
 * from the mode field, which it overwrites only at its end. Interpreter property changes reach
 * updatePanel on the event thread, which refreshes the gauges, the status display and the moving
 * state; actionPerformed turns the entered setpoints into interpreter rotate, move or stop calls.
 */
package norvanex.hla.controller.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComponentInputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JSpinner.NumberEditor;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import norvanex.hla.config.BodyConfig;
import norvanex.hla.controller.BodyInfo;
import norvanex.hla.controller.ControlInterpreter;
import norvanex.hla.controller.ThrusterAllocationInfo;
import norvanex.hla.controller.ThrusterInfo;
import norvanex.hla.controller.gui.gauges.ArrowIcon;
import norvanex.hla.controller.gui.gauges.CompassGauge2;

public class BodyControllerPanel extends JPanel implements ChangeListener,
		PropertyChangeListener, ActionListener {

	// GUI stuff
	protected JSpinner spinnerSpeed, spinnerHeave, spinnerRotate;

	/**
	 * setMode replaces both fields with new instances on every switch to a local or global mode,
	 * so listeners must read them through these fields at call time rather than keep a reference.
	 */
	protected JFormattedTextField txtfldNS, txtfldEW;

	protected JLabel lblRotation = new JLabel("Heading");

	/**
	 * Indexed by NORTH, EAST, SOUTH and WEST; the same index picks the action command from
	 * cmdString and the icon letter from btnString.
	 */
	protected JButton[] btn = new JButton[4];

	protected String[] cmdString = { "north", "east", "south", "west" };

	/**
	 * Points at either btnGlobalString or btnLocalString depending on the mode; repaintButtons
	 * redraws every icon from it.
	 */
	protected String[] btnString;

	protected String[] btnGlobalString = { "N", "E", "S", "W" };

	/**
	 * Local letters for forward, starboard, astern and port, matching the Fwd/SB/Ast/PS suffixes
	 * of the local position fields.
	 */
	protected String[] btnLocalString = { "F", "S", "A", "P" };

	protected JPanel[] movePanel = new JPanel[4];

	protected JPanel ctrPanel = new JPanel();

	protected CompassGauge2 compass;

	protected BodyStatusPanel statusPanel;

	protected ControllerButtonPanel btnPanel;

	protected String id;

	protected int index;

	protected ControlInterpreter _interpreter;

	/**
	 * Used both as radio button labels and as their action commands, in the same order as
	 * rbtnMode.
	 */
	protected String[] lblMode = { "Local", "Global", "UTM Global",
			"Constant Speed" };

	protected JLabel lblConstantSpeed;

	protected JRadioButton[] rbtnMode = new JRadioButton[4];

	/**
	 * Holds LOCAL, GLOBAL, GLOBAL + UTM or CONSTANTSPEED.
	 */
	protected int mode;

	/**
	 * The moving state last seen by updatePanel: 0 not moving, 1 braking, 2 moving; a return to 0
	 * from another state resets the setpoint display.
	 */
	protected int moveState;

	/**
	 * Bound to this panel and installed for WHEN_IN_FOCUSED_WINDOW, so the arrow keys act whenever
	 * the window has focus, not just this component.
	 */
	protected ComponentInputMap inputMap = new ComponentInputMap(this);

	protected ActionMap actionMap = new ActionMap();

	protected BodyInfo body;

	/**
	 * Converts positions and headings between simulation coordinates and nautical or UTM
	 * coordinates; it is built with a null configuration when there is no interpreter.
	 */
	protected CoordinateConverter cc;

	/**
	 * velocity, force and guidance are set only in the constructor, from the body's control type.
	 */
	private boolean velocity = false;

	private boolean force;

	/**
	 * Fetched only for force-controlled bodies; it supplies the compass scale and the commanded
	 * and actual force arrows.
	 */
	private ThrusterAllocationInfo thrusterInfo;

	private boolean guidance = false;

	// Move directions and map modes
	public static final int NORTH = 0;

	public static final int EAST = 1;

	public static final int SOUTH = 2;

	public static final int WEST = 3;

	/**
	 * Used only by MoveAction; their values lie outside 0..3, so they never collide with button
	 * indices.
	 */
	public static final int TURN_EAST = 6;

	public static final int TURN_WEST = 7;

	/**
	 * UTM acts as a bit flag added to GLOBAL, so mode 3 is UTM global; among the mode values 0, 2,
	 * 3 and 4, the test (mode & UTM) == UTM is true only for 3.
	 */
	public static final int LOCAL = 0;

	public static final int GLOBAL = 2;

	public static final int CONSTANTSPEED = 4;

	public static final int UTM = 1;

	/**
	 * Creates a GUI panel with gauges for the specified robot model
	 *
	 * @param body
	 *            Robot config for the panel
	 * @param _interpreter
	 *            The communication and data etc. interpeter
	 */
	public BodyControllerPanel(BodyInfo body, ControlInterpreter _interpreter) {
		// index identifies the body in every interpreter call, and id is matched against incoming
		// BodyInfo arrays in propertyChange.
		id = body.getID();
		index = body.getIndex();
		this._interpreter = _interpreter;
		this.body = body;

		// Check if vehicle is velocity controlled
		if (body.getControlType().equals("velocity")) {
			// Velocity and force bodies get no arrow-button listeners, have their position fields
			// hidden, and ignore the OK, STOP and HELP commands.
			velocity = true;
		}
		// A control type matching none of the three strings leaves all flags false, which enables
		// every entry widget and constant speed mode.
		if (body.getControlType().equals("guidance")) {
			guidance = true;
		}
		if (body.getControlType().equals("force")) {
			force = true;
			thrusterInfo = _interpreter.getThrusterInfo(index);
		}
		if (_interpreter != null) {
			this.cc = new CoordinateConverter(_interpreter.getHLAConfiguration());
		} else {
			this.cc = new CoordinateConverter(null);
		}

		// The mode starts as GLOBAL so the buttons are built with N/E/S/W letters; the
		// setMode(GLOBAL) call at the end of the constructor then fills in the position fields.
		this.mode = GLOBAL;
		btnString = btnGlobalString;
		GridBagLayout gbl = new GridBagLayout();
		ctrPanel.setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();

		// Placeholder fields with no value; setMode replaces both before the panel is shown.
		txtfldNS = new JFormattedTextField();
		txtfldEW = new JFormattedTextField();

		for (int i = 0; i < 4; i++) {
			btn[i] = new JButton();
			btn[i].setMinimumSize(new Dimension(30, 30));
			btn[i].setPreferredSize(new Dimension(45, 45));
			btn[i].setMaximumSize(new Dimension(45, 45));
			btn[i].setIcon(new ArrowIcon(i, btnString[i]));
			btn[i].setActionCommand(cmdString[i]);

			// Each click steps the matching field by 1 m and moves the compass command point. In
			// local mode the step is relative, so north adds 1 m forward.
			if (!velocity && !force)
			{
				// Example: with the north field at 12.0 m N, a north click sets it to 13.0 and
				// moves the compass command point to (13, ew). A value that is not a Number lands
				// in the catch and is only printed.
				btn[i].addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						try {
							if (e.getActionCommand().equals("north")) {
								txtfldNS.setValue(new Double(((Number) txtfldNS
										.getValue()).doubleValue() + 1));
								txtfldNS.setToolTipText(txtfldNS.getText());
							}
							if (e.getActionCommand().equals("south")) {
								txtfldNS.setValue(new Double(((Number) txtfldNS
										.getValue()).doubleValue() - 1));
								txtfldNS.setToolTipText(txtfldNS.getText());
							}
							if (e.getActionCommand().equals("east")) {
								txtfldEW.setValue(new Double(((Number) txtfldEW
										.getValue()).doubleValue() + 1));
								txtfldEW.setToolTipText(txtfldEW.getText());
							}
							if (e.getActionCommand().equals("west")) {
								txtfldEW.setValue(new Double(((Number) txtfldEW
										.getValue()).doubleValue() - 1));
								txtfldEW.setToolTipText(txtfldEW.getText());
							}
							compass.setCommandPosition(((Number) txtfldNS
									.getValue()).doubleValue(), ((Number) txtfldEW
									.getValue()).doubleValue());
						} catch (Exception ex) {
							System.out.println("Wrong value in position " + ex);
						}
					}
				});
			}
			movePanel[i] = new JPanel();
			movePanel[i].setLayout(new BorderLayout());
		}

		// Only the WEST and SOUTH panels are built here; setMode builds NORTH and EAST with their
		// text fields. The blank label pads the west button so it lines up with the east one.
		setUpMovePanel(movePanel[WEST], new JLabel(" "), btn[WEST],
				GridBagConstraints.CENTER);
		setUpMovePanel(movePanel[SOUTH], null, btn[SOUTH],
				GridBagConstraints.CENTER);

		//maximum speed is fmax_abs
		if (force)
		{
			double[] cap = thrusterInfo.getCapacity();
			// Scales the compass to cap[0] taken on both axes, i.e. cap[0] times the square root
			// of 2: a capacity of 10 gives about 14.14.
			double fmax_abs=Math.sqrt(cap[0]*cap[0]+cap[0]*cap[0]);
			compass = new CompassGauge2(fmax_abs);
		}
		else
		{
			// Non-force bodies scale the compass to the body's maximum speed.
			compass = new CompassGauge2(body.getMaxV());
		}

		spinnerRotate = new JSpinner();
		// Range 0..360 with step 1, starting at 360; setMode later switches the range between
		// -180..180 and 0..360.
		spinnerRotate
				.setModel(new CyclicSpinnerNumberModel(360.0, 0.0, 360.0, 1.0));
		// The "000" pattern pads headings to three digits, so 5 shows as 005.
		spinnerRotate.setEditor(new JSpinner.NumberEditor(spinnerRotate, "000"));
		// getTextField returns null for editors that are not DefaultEditor, so every formatting
		// step is guarded.
		JFormattedTextField ftf = getTextField(spinnerRotate);
		if (ftf != null) {
			ftf.setColumns(4);
			// COMMIT_OR_REVERT commits valid text on focus loss and restores the last value
			// otherwise.
			ftf.setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
			ftf.setHorizontalAlignment(JTextField.RIGHT);
			ftf.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 3));
		}
		spinnerRotate.addChangeListener(this);
		JPanel hdgPanel = new JPanel();
		hdgPanel.setLayout(new BorderLayout());
		hdgPanel.add(lblRotation, BorderLayout.CENTER);
		hdgPanel.add(spinnerRotate, BorderLayout.EAST);
		// Row 0 holds the heading panel at the left and the speed panel at the right.
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridheight = 1;
		gbc.gridwidth = 3;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(10, 10, 10, 10);
		gbc.ipadx = 10;
		gbc.ipady = 0;
		gbc.weightx = 0;
		gbc.weighty = 0;
		ctrPanel.add(hdgPanel);
		gbl.setConstraints(hdgPanel, gbc);

		spinnerSpeed = new JSpinner();

		// Speed runs from 0 to the body's maximum speed in steps of 0.1, and stays disabled until
		// constant speed mode.
		spinnerSpeed.setModel(new SpinnerNumberModel(0f, 0f, body
				.getMaxV(), 0.1));
		ftf = getTextField(spinnerSpeed);
		if (ftf != null) {
			ftf.setColumns(4);
			ftf.setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
			ftf.setHorizontalAlignment(JTextField.RIGHT);
			ftf.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 3));
		}
		spinnerSpeed.addChangeListener(this);
		spinnerSpeed.setEnabled(false);
		JPanel speedPanel = new JPanel();
		speedPanel.setLayout(new BorderLayout());
		lblConstantSpeed = new JLabel("Speed");
		// The maximum is truncated to one decimal: 2.37 becomes (int) 23.7 = 23, then 2.3.
		speedPanel.setToolTipText("Maximim "
				+ ((int) (body.getMaxV() * 10)) / (double) 10 + "m/s)");
		speedPanel.add(lblConstantSpeed, BorderLayout.CENTER);
		speedPanel.add(spinnerSpeed, BorderLayout.EAST);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridheight = 1;
		gbc.gridwidth = 2;
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.insets = new Insets(10, 10, 10, 10);
		gbc.ipadx = 10;
		gbc.ipady = 0;
		gbc.weightx = 0;
		gbc.weighty = 0;
		ctrPanel.add(speedPanel);
		gbl.setConstraints(speedPanel, gbc);

		spinnerHeave = new JSpinner();
		// Depth runs from 0 to 5000 in steps of 1. Force-controlled and non-ROV bodies keep the
		// spinner's default model and never have it placed in the panel.
		if (body.isROV() && !force) {
			spinnerHeave.setModel(new SpinnerNumberModel(0f, 0f, 5000f,
					1f));
			ftf = getTextField(spinnerHeave);
			if (ftf != null) {
				ftf.setColumns(4);
				ftf.setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
				ftf.setHorizontalAlignment(JTextField.RIGHT);
				ftf.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 3));
			}
			JPanel heavePanel = new JPanel();
			heavePanel.setLayout(new BorderLayout());
			heavePanel.add(new JLabel("Depth   "), BorderLayout.CENTER);
			heavePanel.add(spinnerHeave, BorderLayout.EAST);
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.gridheight = 1;
			gbc.gridwidth = 3;
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.insets = new Insets(10, 10, 10, 10);
			gbc.ipadx = 10;
			gbc.ipady = 0;
			gbc.weightx = 0;
			gbc.weighty = 0;
			ctrPanel.add(heavePanel);
			gbl.setConstraints(heavePanel, gbc);
			heavePanel.setVisible(true);
		}

		// Heading and speed entry apply only to position control, so other control types hide
		// them.
		if (velocity || force || guidance) {
			speedPanel.setVisible(false);
			hdgPanel.setVisible(false);
		}

		// Arrow panels surround the compass: west at (0,2), north at (1,1), east at (2,2) and
		// south at (1,3). Only the compass cell has weight and fill, so it takes all extra space.
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.weightx = 0;
		gbc.weighty = 0;
		ctrPanel.add(movePanel[WEST]);
		gbl.setConstraints(movePanel[WEST], gbc);
		gbc.gridx = 1;
		gbc.gridy = 1;
		ctrPanel.add(movePanel[NORTH]);
		gbl.setConstraints(movePanel[NORTH], gbc);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.weightx = 1;
		gbc.weighty = 1;
		ctrPanel.add(compass);
		gbl.setConstraints(compass, gbc);
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 2;
		gbc.weightx = 0;
		gbc.weighty = 0;
		ctrPanel.add(movePanel[EAST]);
		gbl.setConstraints(movePanel[EAST], gbc);
		gbc.gridx = 1;
		gbc.gridy = 3;
		ctrPanel.add(movePanel[SOUTH]);
		gbl.setConstraints(movePanel[SOUTH], gbc);

		// Maps each radio command to a mode value, with UTM Global becoming GLOBAL + UTM (3).
		ActionListener al = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				if (ae.getActionCommand().equals("Local")) {
					setMode(LOCAL);
				} else if (ae.getActionCommand().equals("Global")) {
					setMode(GLOBAL);
				} else if (ae.getActionCommand().equals("UTM Global")) {
					setMode(GLOBAL + UTM);
				} else if (ae.getActionCommand().equals("Constant Speed")) {
					setMode(CONSTANTSPEED);
				}
			}
		};
		ButtonGroup group = new ButtonGroup();
		JPanel modePanel = new JPanel();
		modePanel.setBorder(new TitledBorder("Mode"));

		for (int i = 0; i < 4; i++) {
			rbtnMode[i] = new JRadioButton(lblMode[i]);
			rbtnMode[i].setActionCommand(lblMode[i]);
			group.add(rbtnMode[i]);
			rbtnMode[i].addActionListener(al);
			modePanel.add(rbtnMode[i]);
		}
		// radio buttons are indexed like lblMode: Local, Global, UTM Global, Constant Speed
		if (!this.cc.isUTMEnabled())
		{
			// Without UTM support, the UTM Global option is both hidden and disabled, so mode 3
			// cannot be chosen from the panel.
			rbtnMode[2].setVisible(false);
			rbtnMode[2].setEnabled(false);
		}
		
		gbc.gridwidth = 4;
		gbc.gridx = 0;
		gbc.gridy = 4;
		ctrPanel.add(modePanel);
		gbl.setConstraints(modePanel, gbc);

		// Preselects Global, matching the initial mode.
		rbtnMode[1].setSelected(true);

		rbtnMode[0].setMnemonic(KeyEvent.VK_L);

		rbtnMode[1].setMnemonic(KeyEvent.VK_G);
		rbtnMode[2].setMnemonic(KeyEvent.VK_U);
		// Constant speed mode is offered only to position-controlled bodies.
		if (!velocity && !force && !guidance) {
			rbtnMode[3].setMnemonic(KeyEvent.VK_C);
		} else {
			rbtnMode[3].setVisible(false);
		}

		this.setLayout(new BorderLayout());
		this.add(ctrPanel, BorderLayout.CENTER);
		JPanel panel2 = new JPanel();
		panel2.setLayout(new BorderLayout());
		// actionPerformed casts statusPanel to ROVStatusPanel for ROV bodies, which relies on this
		// choice.
		if (body.isROV()) {
			statusPanel = new ROVStatusPanel(body);

		} else {
			statusPanel = new BodyStatusPanel(body);
		}
		panel2.add(statusPanel, BorderLayout.CENTER);
		btnPanel = new ControllerButtonPanel();
		// The button panel's OK, STOP and HELP commands arrive in this class's actionPerformed.
		btnPanel.addActionListener(this);
		btnPanel.reset();
		if (velocity || force || guidance) {
			btnPanel.setVisible(false);
		}
		if (guidance) {
			modePanel.setVisible(false);
		}
		panel2.add(btnPanel, BorderLayout.SOUTH);
		this.add(panel2, BorderLayout.EAST);

		// Without an interpreter, no BodyInfo updates ever reach this panel.
		if (_interpreter != null) {
			_interpreter.addPropertyChangeListener("BodyInfo", this);

		}

		setUpKeyBindings();

		// updatePanel runs first so the gauges show the current pose; setMode(GLOBAL) then
		// rebuilds the position fields from the reference position.
		this.updatePanel(body);
		this.setMode(GLOBAL);
		double[] pos;
		// mode is GLOBAL at this point, so the UTM test is false and nautical coordinates are
		// used.
		if (this.cc.isUTMEnabled() && (this.mode&UTM)==UTM)
			pos=this.cc.simo2UTM(body.getRefPos());
		else
			pos=this.cc.simo2nautical(body.getRefPos());
		statusPanel.updateSetpointGlobal(pos[2], pos[1], pos[0], ((this.mode&UTM)==UTM));
		compass.setCommandPosition(pos[1],pos[0]);
		// Rounding to a whole degree puts the heading spinner on an integer step: 123.6 becomes
		// 124.
		double heading = Math.rint(cc.getNauticalHeading(body.getBodyPos()[5]));
		compass.setCurrentHeadingNautical(heading);
		spinnerRotate.setValue(new Double(heading));
		ctrPanel.setMinimumSize(new Dimension(400,400));
		ctrPanel.setPreferredSize(new Dimension(400,400));
	}

	/**
	 * Plain arrow keys trigger the Go* moves and Alt+arrow keys trigger heading turns; each key
	 * name maps to a MoveAction carrying its direction.
	 */
	private void setUpKeyBindings() {
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK),
				"TurnWest");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK),
				"TurnEast");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "GoWest");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "GoEast");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "GoNorth");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "GoSouth");
		actionMap.put("TurnWest", new MoveAction(TURN_WEST));
		actionMap.put("TurnEast", new MoveAction(TURN_EAST));
		actionMap.put("GoWest", new MoveAction(WEST));
		actionMap.put("GoEast", new MoveAction(EAST));
		actionMap.put("GoNorth", new MoveAction(NORTH));
		actionMap.put("GoSouth", new MoveAction(SOUTH));

		setInputMap(WHEN_IN_FOCUSED_WINDOW, inputMap);
		setActionMap(actionMap);
	}

	/**
	 * Clears p and lays out an optional component above the button in a GridBagLayout, creating
	 * the layout the first time. Because it removes everything first, setMode can call it again on
	 * the same panel without old fields piling up. The button's preferred size is forced to 50x50,
	 * overriding the 45x45 set in the constructor.
	 */
	protected JPanel setUpMovePanel(JPanel p, JComponent textfield,
			JComponent btn, int btnAnchor) {
		LayoutManager lm = p.getLayout();
		GridBagLayout gbl;
		GridBagConstraints gbc = new GridBagConstraints();
		p.removeAll();
		if (!(lm instanceof GridBagLayout)) {
			gbl = new GridBagLayout();
			p.setLayout(gbl);
		} else {
			gbl = (GridBagLayout) lm;
		}
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.weighty = 1;
		if (textfield != null) {
			p.add(textfield);
		}
		gbl.setConstraints(p, gbc);
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.anchor = btnAnchor;
		btn.setPreferredSize(new Dimension(50, 50));
		p.add(btn);
		gbl.setConstraints(btn, gbc);
		p.validate();
		return p;
	}

	public String getID() {
		return this.id;
	}

	/**
	 * Sets map mode
	 *
	 * @param newMode
	 *            Global, local o constant speed
	 */
	public void setMode(int newMode) {
		// A value outside the handled cases skips the switch, but the common tail still stores it
		// in mode.
		switch (newMode) {
		case LOCAL:
			compass.setCommandLocal();
			compass.setShowCrossHair(false);
			btnString = btnLocalString;
			lblRotation.setText("Rotation");
			if (!velocity && !force)
				compass.setShipVisible(true, true);
			else
				compass.setShipVisible(true, false);
			if (!velocity && !force)
				compass.setSpeedArrowVisible(true, false);
			else
				compass.setSpeedArrowVisible(true, true);

			// Converts the absolute heading into a rotation relative to the reference heading,
			// wrapped into -180..180: a heading of 350 with a reference of 10 gives 340, which
			// wraps to -20.
			NumberEditor editor = (NumberEditor) (spinnerRotate.getEditor());
			SpinnerNumberModel nm = editor.getModel();
			nm.setMinimum(new Double(-180));
			nm.setMaximum(new Double(180));
			double rotation = ((Number) spinnerRotate.getValue()).doubleValue()
					- cc.getNauticalHeading(body.getRefPos()[5]);

			while (rotation > 180)
				rotation = rotation - 360;
			while (rotation < -180)
				rotation = rotation + 360;
			nm.setValue(new Double(rotation));
			// The negative subpattern replaces the minus sign, so -3 shows as "3.0m Ast". Both
			// local fields start at 0 because local entries are offsets.
			txtfldNS = new JFormattedTextField(new DecimalFormat(
					"###0.0#m Fwd;###0.0#m Ast"));
			txtfldNS.setColumns(6);
			txtfldNS.setHorizontalAlignment(JTextField.RIGHT);
			txtfldNS.setValue(new Double(0));
			txtfldNS.setToolTipText(txtfldNS.getText());
			setUpMovePanel(movePanel[NORTH], txtfldNS, btn[NORTH],
					GridBagConstraints.CENTER);

			txtfldEW = new JFormattedTextField(new DecimalFormat(
					"###0.0#m SB;###0.0#m PS"));
			txtfldEW.setValue(new Double(0));
			txtfldEW.setColumns(6);
			txtfldEW.setToolTipText(txtfldEW.getText());
			txtfldEW.setHorizontalAlignment(JTextField.RIGHT);
			setUpMovePanel(movePanel[EAST], txtfldEW, btn[EAST],
					GridBagConstraints.CENTER);

			for (int i = 0; i < 4; i++)
				btn[i].setEnabled(true);
			txtfldNS.setEnabled(true);
			txtfldEW.setEnabled(true);
			lblConstantSpeed.setEnabled(false);
			spinnerSpeed.setEnabled(false);
			// Local moves can include a depth for ROV bodies.
			if (body.isROV())
				spinnerHeave.setEnabled(true);

			break;
		case GLOBAL:
		// Both global modes share this branch and differ only in the UTM bit of newMode.
		case GLOBAL + UTM:
			compass.setVisible(true);
			compass.setCommandGlobal();
			compass.setShowCrossHair(true);
			btnString = btnGlobalString;
			lblRotation.setText("Heading");
			if (!velocity && !force) {
			 if(guidance){
				 compass.setShipVisible(true, true);
				 compass.setSpeedArrowVisible(true, true);
			 }
			 else{
				 compass.setShipVisible(true, true);
				 compass.setSpeedArrowVisible(true, false);
			 }
			}
			else {
				compass.setShipVisible(true, false);
				compass.setSpeedArrowVisible(true, true);
			}
			compass.setCurrentHeadingNautical(cc.getNauticalHeading(body
							.getBodyPos()[5]));
			// Absolute headings use the 0..360 range.
			editor = (NumberEditor) (spinnerRotate.getEditor());
			nm = editor.getModel();
			nm.setMinimum(new Double(0));
			nm.setMaximum(new Double(360));
			// mode still holds the previous mode here, since it is assigned after the switch. Only
			// a switch from LOCAL adds the reference heading back: a rotation of -20 with a
			// reference of 10 gives -10, which becomes 350.
			if (mode == LOCAL) {
				rotation = ((Number) spinnerRotate.getValue()).doubleValue()
						+ cc.getNauticalHeading(body.getRefPos()[5]);
				while (rotation > 360)
					rotation = rotation - 360;
				if (rotation < 0)
					rotation += 360;
				nm.setValue(new Double(rotation));
			}
			double[] pos;
			// The UTM bit is read from newMode because mode has not been updated yet.
			if (this.cc.isUTMEnabled() && (newMode&UTM)==UTM)
				pos=this.cc.simo2UTM(body.getRefPos());
			else
				pos=this.cc.simo2nautical(body.getRefPos());
			
			// pos[1] is the north component and pos[0] the east component; negative values show
			// with S or W instead of a minus sign.
			txtfldNS = new JFormattedTextField(new DecimalFormat(
					"#####0.0#m N;#####0.0#m S"));
			txtfldNS.setColumns(6);
			txtfldNS.setMinimumSize(new Dimension(35, 22));
			txtfldNS.setHorizontalAlignment(JTextField.RIGHT);
			txtfldNS.setValue(new Double(pos[1]));
			txtfldNS.setToolTipText(txtfldNS.getText());
			setUpMovePanel(movePanel[NORTH], txtfldNS, btn[NORTH],
					GridBagConstraints.CENTER);
			txtfldEW = new JFormattedTextField(new DecimalFormat(
					"#####0.0#m E;#####0.0#m W"));
			txtfldEW.setColumns(6);
			txtfldEW.setMinimumSize(new Dimension(35, 22));
			txtfldEW.setHorizontalAlignment(JTextField.RIGHT);
			txtfldEW.setValue(new Double(pos[0]));
			txtfldEW.setToolTipText(txtfldEW.getText());
			setUpMovePanel(movePanel[EAST], txtfldEW, btn[EAST],
					GridBagConstraints.CENTER);

			for (int i = 0; i < 4; i++)
				btn[i].setEnabled(true);
			txtfldNS.setEnabled(true);
			txtfldEW.setEnabled(true);
			lblConstantSpeed.setEnabled(false);
			spinnerSpeed.setEnabled(false);
			// Depth is the negated z of the reference position, so a z of -12 shows as a depth of
			// 12.
			double ned = -body.getRefPos()[2];
			if (body.isROV() && !force) {
				spinnerHeave.setValue(new Double(ned));
			}

			// While the body is stationary, the setpoint display and the compass command point
			// snap back to the reference position in the newly chosen frame.
			if (!body.isMoving()) {
				if((newMode&UTM)==UTM)
					pos=this.cc.simo2UTM(body.getRefPos());
				else
					pos=this.cc.simo2nautical(body.getRefPos());
				this.statusPanel.updateSetpointGlobal(pos[2],pos[1],pos[0],((newMode&UTM)==UTM));
				compass.setCommandPosition(pos[1], pos[0]);
			}
			if (body.isROV())
				spinnerHeave.setEnabled(true);
			break;
		case CONSTANTSPEED:
			// Constant speed mode keeps the previous mode's position fields but disables them
			// along with the arrow buttons and depth.
			compass.setCommandGlobal();
			compass.setShowCrossHair(false);
			btnString = btnGlobalString;
			editor = (NumberEditor) (spinnerRotate.getEditor());
			nm = editor.getModel();
			nm.setMinimum(new Double(0));
			nm.setMaximum(new Double(360));
			lblRotation.setText("Heading");
			compass.setShipVisible(true, false);
			compass.setSpeedArrowVisible(true, true);
			compass.setCurrentHeadingNautical(cc.getNauticalHeading(body
							.getBodyPos()[5]));
			compass.repaint();
			spinnerSpeed.setEnabled(true);
			txtfldNS.setEnabled(false);
			txtfldEW.setEnabled(false);
			for (int i = 0; i < 4; i++)
				btn[i].setEnabled(false);
			lblConstantSpeed.setEnabled(true);
			spinnerSpeed.setEnabled(true);
			if (body.isROV())
				spinnerHeave.setEnabled(false);
			break;
		}
		// Velocity and force bodies never show position fields, whatever the mode.
		if (velocity || force) {
			txtfldNS.setVisible(false);
			txtfldEW.setVisible(false);
		}
		// Assigned only after the switch so the branches above can compare against the previous
		// mode.
		mode = newMode;
		compass.repaint();
		repaintButtons();
	}

	/**
	 * Rebuilds all four icons so a change of btnString shows at once.
	 */
	protected void repaintButtons() {
		for (int i = 0; i < 4; i++) {
			btn[i].setIcon(new ArrowIcon(i, btnString[i]));
		}
	}

	/**
	 * Updates the gui panel
	 *
	 * @param body The robot model
	 */
	public void updatePanel(BodyInfo body) {
		// Caches the latest body so later OK actions and mode switches use its current reference
		// position.
		this.body = body;
		double[] pos;
		if (this.cc.isUTMEnabled() && (this.mode&UTM)==UTM)
			pos=this.cc.simo2UTM(body.getBodyPos());
		else
			pos=this.cc.simo2nautical(body.getBodyPos());
		
		// Index 2 is replaced by the yaw rate in degrees, negated like the other heading
		// conversions.
		double[] vel=this.cc.simo2nautical(body.getBodyVel());
		vel[2]=-Math.toDegrees(body.getBodyVel()[5]);
		
		// ROV arrays are widened to four entries so depth sits at index 2 and heading or yaw rate
		// moves to index 3: {e, n, hdg} becomes {e, n, depth, hdg}. Indices 0 and 1 stay valid for
		// the compass.
		if (body.isROV()) {
			double z=-body.getBodyPos()[2];
			double zvel=-body.getBodyVel()[2];
			pos=new double[] {pos[0],pos[1],z,pos[2]};
			vel=new double[] {vel[0],vel[1],zvel,vel[2]};
			statusPanel.updateCur(body.getStatus(), pos, vel);
		} else
		{
			statusPanel.updateCur(body.getStatus(), pos, vel);
		}
		compass.setCurrentPosition(pos[1], pos[0]);
		compass.setCurrentHeadingNautical(cc.getNauticalHeading(body.getBodyPos()[5]));
		double vx=body.getBodyVel()[0];
		double vy=body.getBodyVel()[1];
		// Speed over ground comes from the first two body velocity components: vx 3 and vy 4 give
		// 5.
		double curSpeed=Math.sqrt(vx*vx+vy*vy);
		double alpha=Math.atan2(vy, vx);
		compass.setCurrentSpeedVectorNautical(cc.getNauticalHeading(alpha),
					curSpeed);
		// The commanded speed arrow has non-zero length only in constant speed mode.
		double commandHeading = (this.mode == CONSTANTSPEED) ? ((Number) spinnerRotate
				.getValue()).doubleValue() : 0;
		compass.setCommandSpeedVectorNautical(
						commandHeading, (this.mode == CONSTANTSPEED) ? ((Number) spinnerSpeed
								.getValue()).doubleValue() : 0);
		// moving states: 0 = not moving, 1 = braking, 2 = moving
		if (!body.isMoving()) {
			// Not moving.
			btnPanel.setMoving(0);
			// When a local move finishes, the offsets have been used up, so the fields and the
			// rotation go back to zero.
			if (this.moveState != 0 && this.mode == LOCAL) {
				txtfldNS.setValue(new Double(0));
				txtfldNS.setToolTipText(txtfldNS.getText());
				txtfldEW.setValue(new Double(0));
				txtfldEW.setToolTipText(txtfldEW.getText());
				spinnerRotate.setValue(new Double(0));
			}
			// The setpoint display is reset only on the transition into the stopped state, not on
			// every update.
			if (this.moveState != 0) {
				if (this.cc.isUTMEnabled() && (this.mode&UTM)==UTM)
					pos=this.cc.simo2UTM(body.getRefPos());
				else
					pos=this.cc.simo2nautical(body.getRefPos());
				this.statusPanel.updateSetpointGlobal(pos[2],pos[1] ,pos[0] ,((this.mode&UTM)==UTM));
				compass.setCommandPosition(pos[1], pos[0]);				
			}
			this.moveState = 0;
		} else if (body.isMoving()) {
			// The state becomes braking if the body requests it or the button panel is already
			// braking, and stays braking until the body stops.
			if (body.isBrakeRequested()
					|| btnPanel.getMovingState() == 1) {
				btnPanel.setMoving(1);
				this.moveState = 1;
			} else {
				btnPanel.setMoving(2);
				this.moveState = 2;
			}

			
			double speed;
			double heading;
			if (velocity) {
				double[] refposglobal=this.cc.simo2nautical(body.getRefPos());
				double[] refvellocal=body.getRefVel();
				double yaw=body.getBodyPos()[5];
				// Rotates the body-frame reference velocity by yaw into the global frame: with a
				// yaw of pi/2, u = 1 and v = 0 give xdot about 0 and ydot = 1.
				double xdot=refvellocal[0]*Math.cos(yaw)-refvellocal[1]*Math.sin(yaw);
				double ydot=refvellocal[0]*Math.sin(yaw)+refvellocal[1]*Math.cos(yaw);
				double psidot=-Math.toDegrees(refvellocal[5]);
				
				// Global modes show the rotated velocity with ydot negated; local mode shows the
				// raw body-frame components.
				if (this.mode!=LOCAL)
				{
					this.statusPanel.updateSetpointGlobal(psidot, xdot, -ydot, ((this.mode&UTM)==UTM));
					this.compass.setCommandHeadingNautical(refposglobal[2]);
				}else{
					this.statusPanel.updateSetpointLocal(psidot, refvellocal[0], -refvellocal[1]);
					this.compass.setCommandHeadingNautical(refposglobal[2]-cc.getNauticalHeading(yaw));
				}
				
				speed=Math.sqrt(xdot*xdot+ydot*ydot);
				heading=cc.getNauticalHeading(Math.atan2(ydot, xdot));
				compass.setCommandSpeedVectorNautical(heading, speed);

			} else if (force) {
				// Uses components 0 and 1 of the commanded force and component 5 for the rotation
				// shown in the status panel.
				double[] globalCommandForce = thrusterInfo.getForce();
				if (mode!=LOCAL)
				{
					this.statusPanel.updateSetpointGlobal(globalCommandForce[5], globalCommandForce[0], globalCommandForce[1], ((this.mode&UTM)==UTM));
				}else{
					this.statusPanel.updateSetpointLocal(globalCommandForce[5], globalCommandForce[0], globalCommandForce[1]);
				}
				heading = Math.atan2(globalCommandForce[1],globalCommandForce[0]);
				double f_abs=Math.sqrt(2*globalCommandForce[0]*globalCommandForce[0]+globalCommandForce[1]*globalCommandForce[1]);
				compass.setCommandSpeedVectorNautical(Math.toDegrees(heading), f_abs);
				
				// Sums only the first two components of each thruster's force for the actual force
				// arrow. With a null list, the arrow set earlier in this method stays.
				double[] totalForce = new double[6];
				ArrayList thrusters = thrusterInfo.getThrusters();
				if (thrusters != null) {
					for (int indx = 0; indx < thrusters.size(); indx++) {
						ThrusterInfo thruster = (ThrusterInfo) thrusters.get(indx);
						double[] force = thruster.getForce();
						for (int i = 0; i < 2; i++) {
							totalForce[i] += force[i];
						}
					}
								
					heading = Math.atan2(totalForce[1],totalForce[0]);
					f_abs=Math.sqrt(totalForce[0]*totalForce[0]+totalForce[1]*totalForce[1]);
					compass.setCurrentSpeedVectorNautical(Math.toDegrees(heading), f_abs);
				}
			}
			else if(guidance){
				double[] refPos;
				// Guidance bodies recompute both positions in the selected frame and override the
				// compass values set earlier in this method.
				if (this.cc.isUTMEnabled() && (this.mode&UTM)==UTM)
				{
					pos=this.cc.simo2UTM(body.getBodyPos());
					refPos= this.cc.simo2UTM(body.getRefPos());
				}
				else
				{
					pos=this.cc.simo2nautical(body.getBodyPos());
					refPos=this.cc.simo2nautical(body.getRefPos());
				}
				this.statusPanel.updateSetpointGlobal(refPos[2], refPos[1],refPos[0], ((this.mode&UTM)==UTM));
				compass.setCommandHeadingNautical(refPos[2]);
				compass.setCurrentHeadingNautical(pos[2]);
				compass.setCommandPosition(refPos[1],refPos[0]);
				compass.setCurrentPosition(pos[1],pos[0]);
				
				// command speed vector from the reference velocity
				double[] refvelglobal=body.getRefVel();
				
				// The first two reference velocity components are used as they are, without a yaw
				// rotation.
				vx=refvelglobal[0];
				vy=refvelglobal[1];
				speed=Math.sqrt(vx*vx+vy*vy);
				heading=cc.getNauticalHeading(Math.atan2(vy,vx));
				compass.setCommandSpeedVectorNautical(heading, speed);
			}
		}
		compass.repaint();
	}

	/**
	 * Handles actions from the button panel
	 *
	 * @param e Event with button click info
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Only position and guidance bodies respond to the button panel.
		if (!velocity && !force) {
			if (e.getActionCommand().equals("OK")) {
				double ns, ew, rotation;
				switch (this.mode) {
				// Local entries are offsets. Rotation, starboard distance and depth are negated
				// before sending, so 5 m starboard goes out as -5.
				case LOCAL:
					ns = ((Number) txtfldNS.getValue()).doubleValue();
					ew = ((Number) txtfldEW.getValue()).doubleValue();
					rotation = ((Number) spinnerRotate.getValue()).doubleValue();
					try {
						if (body.isROV() && !force) {
							double ned = ((Number) spinnerHeave.getValue()).doubleValue();
							((ROVStatusPanel) this.statusPanel).updateSetpointLocal(rotation, ns, ew, ned);
							this._interpreter.rotateBodyLocalXYZ(this.index, -rotation,
									ns, -ew, -ned);
						} else {
							this.statusPanel.updateSetpointLocal(rotation, ns,ew);
							this._interpreter.rotateBodyLocalXY(this.index, -rotation,
									ns, -ew);
						}
					} catch (Exception ex) {
						Msg.showErrorMessage(this, "" + ex,	"Error moving body " + index + " locally");
					}
					break;
				case GLOBAL:
				case GLOBAL + UTM:
					ns = ((Number) txtfldNS.getValue()).doubleValue();
					ew = ((Number) txtfldEW.getValue()).doubleValue();
					rotation = ((Number) spinnerRotate.getValue()).doubleValue();
					// The compass command point moves to the entered position before conversion,
					// even if the interpreter call fails afterwards.
					compass.setCommandPosition(ns, ew);

					try {
						double[] pos;
						// Inside case GLOBAL, this UTM test is true only for mode 3, the UTM
						// Global mode.
						if (this.cc.isUTMEnabled() && (this.mode&UTM)==UTM)
							pos=this.cc.utm2simo(ew, ns, rotation);
						else
							pos=this.cc.nautical2simo(ew, ns, rotation);

						System.out.println("BG(" + this.id + ") x: " + pos[0]
								+ "  y: " + pos[1] + "  deg: " + pos[2]);
						System.out.println("BG(" + this.id + ") ns: " + ns
								+ "  ew: " + ew + "  rot: " + rotation);
						// The depth spinner value is negated into the z argument, and statusPanel
						// is an ROVStatusPanel for every ROV body.
						if (body.isROV()) {
							double ned = ((Number) spinnerHeave.getValue()).doubleValue();
							((ROVStatusPanel)statusPanel).updateSetpointGlobal(rotation, ns, ew, ned, ((this.mode&UTM)==UTM));
							_interpreter.rotateBodyGlobalXYZ(index,
									pos[2], pos[0], pos[1], -ned);
						} else {
							statusPanel.updateSetpointGlobal(rotation, ns,ew, ((this.mode&UTM)==UTM));
							_interpreter.rotateBodyGlobalXY(index,
									pos[2], pos[0], pos[1]);
						}
					} catch (Exception ex) {
						Msg.showErrorMessage(this, "" + ex, "Error moving body " + index);
					}
					break;
				case CONSTANTSPEED:
					// The direction is converted to a simulation heading before sending, with 0.0
					// passed as the middle argument.
					double speed = ((Number) spinnerSpeed.getValue()).doubleValue();
					double direction = ((Number) spinnerRotate.getValue()).doubleValue(); // retning
					this.statusPanel.updateSetpointConstantSpeed(direction,speed);
					try {
						System.out.println("BVEL(" + this.id + ") heading: "
								+ cc.getSimoHeading(direction) + "  speed: " + speed);
						System.out.println("BVEL(" + this.id + ") rotation: "
								+ direction + "  speed: " + speed);
						this._interpreter.moveBodyGlobalDir(this.index,
								cc.getSimoHeading(direction), 0.0, speed);
					} catch (Exception ex) {
						Msg.showErrorMessage(this, "" + ex,
								"Error running body " + index);
					}
					break;
				}
			} else if (e.getActionCommand().equals("STOP")) {
				try {
					// Stopping does not depend on the mode.
					System.out.println("BSTOP(" + this.id + ")");
					this._interpreter.stopBody(this.index);
				} catch (Exception ex) {
					Msg.showErrorMessage(this, "" + ex, "Error stopping body "
							+ index);
				}
			} else if (e.getActionCommand().equals("HELP")) {
				String strHelp = "Quick Keys\n"
						+ "<ALT>-L: Local mode\n"
						+ "<ALT>-G: Global mode\n"
						+ "<ALT>-C: 'Constant speed' mode\n\n"
						+ "<ALT>-E: Execute, send command to Simo\n"
						+ "<ALT>-S: Stop, stop any movement\n\n"
						+ "Cursor Left: move port side (west)\n"
						+ "Cursor Right: move star board (east)\n"
						+ "Cursor Up: move ahead (north)\n"
						+ "Cursor Down: move astern (south)\n"
						+ "<ALT>-Cursor Left: Turn port side\n"
						+ "<ALT>-Cursor Right: Turn star board\n"
						+ "\n<ALT>-H: Show this help\n";
				Msg.showInformationMessage(this, strHelp, "MOPBody Help");
			}

			// validate plus the visibility toggle make Swing lay out and repaint the status panel
			// with the new setpoint.
			statusPanel.validate();
			statusPanel.setVisible(false);
			statusPanel.setVisible(true);
		}
	}

	public void propertyChange(PropertyChangeEvent e) {
		
		// The new value must be a BodyInfo array; the first entry whose ID matches this panel is
		// used and the rest are skipped.
		BodyInfo[] bodies = (BodyInfo[]) e.getNewValue();
		for (int i = 0; i < bodies.length; i++) {
			if (bodies[i].getID().equals(this.id)) {
				final BodyInfo body = bodies[i];
				// Generate repaint in the EDT since we can not be sure we are in the EDT
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						updatePanel(body);
					}
				});
				break;
			}
		}
	}

	/**
	 * Handles changes in spinners
	 *
	 * @param e Change event
	 */
	public void stateChanged(ChangeEvent e) {
		// Outside constant speed mode, the heading spinner drives the compass command heading.
		if (this.mode != this.CONSTANTSPEED && e.getSource() == spinnerRotate) {
			compass.setCommandHeadingNautical(((Number) spinnerRotate.getValue()).doubleValue());
		}
		if (this.mode == this.CONSTANTSPEED
				&& (e.getSource() == spinnerSpeed || e.getSource() == spinnerRotate)) {
			// In constant speed mode, either spinner updates the commanded speed vector, with the
			// heading truncated to an int: 123.7 becomes 123.
			compass.setCommandSpeedVectorNautical(((Number) spinnerRotate.getValue()).intValue(), ((Number) spinnerSpeed.getValue()).doubleValue());
		}
		compass.repaint();
	}

	/**
	 * Keyboard action for one direction. In constant speed mode the arrow keys step the spinners;
	 * otherwise they click the arrow buttons.
	 */
	class MoveAction extends AbstractAction {

		int direction;

		public MoveAction(int direction) {
			this.direction = direction;
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			switch (direction) {
			case NORTH:
				if (mode == CONSTANTSPEED) {
					// getNextValue returns null at the model's upper bound, so a key press there
					// leaves the speed unchanged.
					if (spinnerSpeed.getNextValue() != null)
					{
						spinnerSpeed.setValue(spinnerSpeed.getNextValue());
					}
				} else {
					// doClick(10) presses the button for 10 ms and fires its listeners, so the key
					// acts exactly like a click; for velocity and force bodies the button has no
					// listener.
					btn[NORTH].doClick(10);
				}
				break;
			case EAST:
				if (mode == CONSTANTSPEED) {
					if (spinnerRotate.getNextValue() != null)
					{
						spinnerRotate.setValue(spinnerRotate.getNextValue());
					}
				} else {
					btn[EAST].doClick(10);
				}
				break;
			case SOUTH:
				if (mode == CONSTANTSPEED) {
					if (spinnerSpeed.getPreviousValue() != null){
						spinnerSpeed.setValue(spinnerSpeed.getPreviousValue());
					}
				} else {
					btn[SOUTH].doClick(10);
				}
				break;
			case WEST:
				if (mode == CONSTANTSPEED) {
					if (spinnerRotate.getPreviousValue() != null){
						spinnerRotate.setValue(spinnerRotate.getPreviousValue());
					}
				} else {
					btn[WEST].doClick(10);
				}
				break;
			case TURN_EAST:
				// Turn keys step the heading spinner in every mode, within the range setMode set
				// for it.
				if (spinnerRotate.getNextValue() != null){ 
					spinnerRotate.setValue(spinnerRotate.getNextValue());
				}
				break;
			case TURN_WEST:
				if (spinnerRotate.getPreviousValue() != null){ 
					spinnerRotate.setValue(spinnerRotate.getPreviousValue());
				}
				break;
			}
		}
	}

	/**
	 * Helper method for getting to the textfield within spinners
	 *
	 * @param JSpinner
	 *            spinner
	 * @returns JFormattedTextField or null if it is not there
	 */
	private JFormattedTextField getTextField(JSpinner spinner) {
		// Only DefaultEditor subclasses expose a text field; other editors yield null after a
		// message on standard error.
		JComponent editor = spinner.getEditor();
		if (editor instanceof JSpinner.DefaultEditor) {
			return ((JSpinner.DefaultEditor) editor).getTextField();
		} else {
			System.err.println("Unexpected editor type: "
					+ spinner.getEditor().getClass()
					+ " isn't a descendant of DefaultEditor");
			return null;
		}
	}

	/**
	 * Shows a demo panel for a position-controlled ROV with a fixed pose and velocity; with a null
	 * interpreter, no updates ever arrive.
	 */
	public static void main(String[] argv) {
		JFrame f = new JFrame();

		// Index 5 of each six-element array is the yaw the panel reads as heading.
		double[] position={1f,2f,3f,4f, 5f,0f};
		double[] vel={1f,1f,1f,1f, 1f,0f};
		String controlType="position";
		BodyConfig bcfg=new BodyConfig("MOPBody",5f,2f,2f,2f,2f,2f,2f,2f,controlType);
		bcfg.setROV(true);
		BodyInfo body=new BodyInfo(2,bcfg);
		body.setBodyPos(position);
		body.setBodyVel(vel);
		BodyControllerPanel panel = new BodyControllerPanel(body, null);
		f.getContentPane().add(panel, BorderLayout.CENTER);
		f.setLocation(10, 10);
		f.pack();
		f.setSize(520, 360);
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				System.exit(0);
			}
		});
		f.setVisible(true);
	}
}
