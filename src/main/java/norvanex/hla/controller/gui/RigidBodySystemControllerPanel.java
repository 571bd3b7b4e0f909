/*
 * Builds a Swing control panel for one vessel's rigid-body controllers. There is one slider row
 * per controller, plus a top-down crane widget, a local/global mode selector, a status panel and
 * execute/stop/help buttons. Slider moves feed each controller's dummy position, which redraws the
 * commanded crane endpoints. The Execute button then moves every position controller toward its
 * slider target over a shared move time. "RigidBody" property events from the Controller that name
 * this vessel refresh the current crane positions, slider markers, velocity labels and button
 * state on the Swing event thread.
 */
package norvanex.hla.controller.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import norvanex.hla.controller.Controller;
import norvanex.hla.controller.gui.gauges.CraneWidget;
import norvanex.hla.controller.gui.gauges.SliderGauge;
import norvanex.hla.controller.gui.gauges.SliderGaugeModel;
import norvanex.hla.rigid.AbstractBodyController;
import norvanex.hla.rigid.BodyHapticController;
import norvanex.hla.rigid.BodyPositionController;
import norvanex.hla.rigid.BodyVelocityController;
import norvanex.hla.rigid.ConnectedBodyPart;
import norvanex.hla.rigid.ControllableConnectionCommunicator;
import norvanex.hla.rigid.PrescribedBodyPart;
import norvanex.utility.kinematics.MPosition;
import norvanex.utility.kinematics.Vector3;

/**
 * Listens to itself in three roles: as the property listener for simulation updates, as the action
 * listener for text fields and buttons, and as the change listener for all sliders.
 */
public class RigidBodySystemControllerPanel extends JPanel implements PropertyChangeListener, ActionListener, ChangeListener {
    /**
     * Set from the number of controllable connection communicators on the vessel; it sizes the
     * crane widget and the start array.
     */
    int nrOfCranes = 0;
    
    /**
     * Holds only the BodyPositionController subset of controllers, in the same order; stop,
     * remaining-time and button-state logic loop over this list.
     */
    protected List positionControllers;
    protected List controllers;
    protected PrescribedBodyPart vessel;
    /**
     * Entry i pairs with entry i of craneStartList and start[i], since both are filled by
     * iterating this list in order.
     */
    protected List craneEndList; // ControllableConnectionCommunicator
    protected List craneStartList = new ArrayList(); // ConnectedBodyPart
    protected JPanel ctrPanel = new JPanel();
    protected CraneWidget craneWidget;
    protected SliderGauge[] sliders;
    protected SliderGaugeModel[] sliderModels;
    protected JMFormattedTextField[] txtFld;
    protected RigidBodySystemControllerButtonPanel btnPanel;
    protected RigidBodySystemStatusPanel statusPanel;
    protected JPanel sliderPanel;
    protected JLabel[] velLbls;
    
    /**
     * Crane base points in the vessel's local XY plane, taken once in the constructor and reused
     * for every redraw.
     */
    protected Point2D[] start;
    /**
     * Shared scratch point reused for every crane endpoint handed to the widget.
     */
    protected Point2D endPt;
    /**
     * Scratch vector filled by the communicators' global-position getters before its X and Y are
     * copied into endPt.
     */
    protected Vector3 positionV3 = new Vector3();
    /**
     * Index 0 is Local and index 1 is Global; the index is what gets passed to the status panel's
     * setMode.
     */
    protected String[] lblMode = {"Local", "Global"};
    protected JRadioButton[] rbtnMode = new JRadioButton[2];
    /**
     * True until the first updateSliders call, so slider knobs are synced to the actual positions
     * once and then left to the user.
     */
    protected boolean firsttime = true;
    
    
    
    /**
     * Centres the ship outline on the origin, so a length of 100 gives an X range of -50 to 50.
     */
    public RigidBodySystemControllerPanel(PrescribedBodyPart vessel, Controller controller, int type, double length, double breadth) {
        this(vessel, controller, type, -length/2.0, length/2.0, -breadth/2.0, breadth/2.0);
    }
    
    public RigidBodySystemControllerPanel(PrescribedBodyPart vessel, Controller controller, int type,
            double minX, double maxX, double minY, double maxY) {
        this.vessel = vessel;
        // Slider row i, text field i and velocity label i all refer to controller i of this list.
        this.controllers = vessel.getControllers();
        positionControllers = new ArrayList(1);
        Iterator it = controllers.iterator();
        while(it.hasNext()) {
            AbstractBodyController abc = (AbstractBodyController) it.next();
            if (abc instanceof BodyPositionController) positionControllers.add(abc); 
        }
        craneEndList = vessel.getControllableConnectionCommunicators();
        nrOfCranes = craneEndList.size();
        Iterator iter = craneEndList.iterator();
        while (iter.hasNext()) {
            ControllableConnectionCommunicator ccc = (ControllableConnectionCommunicator) iter.next();
            // The top part of each crane is recorded so its local position can serve as the
            // crane's drawn base point.
            craneStartList.add(ccc.findTopPart());            
        }
        
        //Sliders
        sliders = new SliderGauge[controllers.size()];
        sliderModels = new SliderGaugeModel[controllers.size()];
        for (int i=0;i<controllers.size();i++) {
            AbstractBodyController abc = (AbstractBodyController) controllers.get(i);
            sliders[i] = new SliderGauge();
            sliderModels[i] = new SliderGaugeModel();
            sliders[i].setModel(sliderModels[i]);
            // Sliders run on an integer scale from 0 to 10000 spanning the controller's min..max.
            // For example, min -2, max 2 and position 1 give (1+2)/4*10000 = 7500. The current
            // marker and the knob both start at the real position.
            sliders[i].setCurrentValue((int) ((abc.getPosition()-abc.getMinValue())/(abc.getMaxValue()-abc.getMinValue())*10000.0));
            sliders[i].setValue((int) ((abc.getPosition()-abc.getMinValue())/(abc.getMaxValue()-abc.getMinValue())*10000.0));
            sliders[i].setMinimum(0);
            sliders[i].setMaximum(10000);
            Hashtable lblTable = new Hashtable();
            JLabel lblMin, lblMax;
            // Degrees of freedom with index above 2 are treated as angles: range labels and text
            // fields show degrees while the controller keeps radians.
            if (abc.getDofIndx()>2) {
                DecimalFormat format = new DecimalFormat("### [deg]");
                lblMin = new JLabel(format.format(Math.toDegrees(abc.getMinValue())));
                lblMax = new JLabel(format.format(Math.toDegrees(abc.getMaxValue())));
            }
            else {
                DecimalFormat format = new DecimalFormat("###.#E0 [m]");
                lblMin = new JLabel(format.format(abc.getMinValue()), SwingConstants.CENTER);
                lblMax = new JLabel(format.format(abc.getMaxValue()), SwingConstants.CENTER);
            }
            lblMin.setFont(new Font("Monospaced", Font.PLAIN, 11));
            lblMax.setFont(new Font("Monospaced", Font.PLAIN, 11));
            // Only the two ends of the scale get labels, showing the physical min and max rather
            // than the 0..10000 integers.
            lblTable.put(new Integer(0), lblMin);
            lblTable.put(new Integer(10000), lblMax);
            sliders[i].setMinorTickSpacing(500);
            sliders[i].setMajorTickSpacing(1000);
            sliders[i].setPaintTicks(true);
            sliders[i].setLabelTable(lblTable);
            sliders[i].setPaintLabels(true);
            sliders[i].addChangeListener(this);
            // Velocity and haptic controllers cannot be dragged; their knob is driven from
            // updateSliders instead.
            if (abc instanceof BodyVelocityController || abc instanceof BodyHapticController){
                sliders[i].setEnabled(false);
            }
        }
        JLabel[] lbls = new JLabel[controllers.size()];
        velLbls = new JLabel[controllers.size()];
        txtFld = new JMFormattedTextField[controllers.size()];
        for (int i=0;i<controllers.size();i++) {
            AbstractBodyController abc = (AbstractBodyController) controllers.get(i);
            lbls[i] = new JLabel(abc.getName());
            txtFld[i] = new JMFormattedTextField(new DecimalFormat("##0.0"));
            txtFld[i].setBorder(BorderFactory.createLineBorder(Color.red));
            txtFld[i].addActionListener(this);
            txtFld[i].setEditable(true);
            // Velocity controllers take no typed target, so their field is hidden. makeSliderPanel
            // checks this visibility to decide where the velocity label goes.
            if (abc instanceof BodyVelocityController){
                txtFld[i].setEnabled(false);
                txtFld[i].setVisible(false);
            }
            // Keeps the field's natural height but forces a narrow width.
            txtFld[i].setPreferredSize(new Dimension(30,(int) txtFld[i].getPreferredSize().getHeight()));
            velLbls[i] = new JLabel("");
        }
        
        sliderPanel = new JPanel();
        GridLayout gl = new GridLayout();
        gl.setColumns(1);
        gl.setRows(controllers.size());
        sliderPanel.setLayout(gl);
        for (int i=0;i<controllers.size();i++) sliderPanel.add(makeSliderPanel(lbls[i], velLbls[i], txtFld[i], sliders[i]));
        
        // Crane widget
        craneWidget = new CraneWidget(type, nrOfCranes);
        craneWidget.setShipDimension((float) minX, (float) maxX, (float) minY, (float) maxY);
        start = new Point2D.Double[nrOfCranes];
        endPt = new Point2D.Double();
        // At start-up the commanded and current crane lines are identical, both ending at the
        // body's global position.
        for (int i=0;i<nrOfCranes;i++) {
            ConnectedBodyPart cbp = (ConnectedBodyPart) craneStartList.get(i);
            MPosition pos = cbp.getLocalPosition();
            start[i] = new Point2D.Double();
            start[i].setLocation(pos.getX(), pos.getY());
            
            ControllableConnectionCommunicator ccc = (ControllableConnectionCommunicator) craneEndList.get(i);
            ccc.getBodyGlobalPos(positionV3);
            endPt.setLocation(positionV3.getX(), positionV3.getY());
            craneWidget.setCraneCurrent(i, start[i], endPt);
            craneWidget.setCraneCmd(i, start[i], endPt);
        }
        
        // ctr panel
        ctrPanel = new JPanel();
        ctrPanel.setLayout(new BorderLayout());
        ctrPanel.add(sliderPanel,BorderLayout.NORTH);
        
        // radio buttons
        ButtonGroup group = new ButtonGroup();
        JPanel modePanel = new JPanel();
        modePanel.setBorder(BorderFactory.createTitledBorder("Mode"));
        ModeActionListener mal = new ModeActionListener();
        for (int i=0;i<2;i++) {
            rbtnMode[i] = new JRadioButton(lblMode[i]);
            rbtnMode[i].setActionCommand(lblMode[i]);
            group.add(rbtnMode[i]);
            rbtnMode[i].addActionListener(mal);
            modePanel.add(rbtnMode[i]);
        }
        
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(craneWidget, BorderLayout.CENTER);
        panel.add(modePanel, BorderLayout.EAST);
        // mnemonic
        rbtnMode[0].setSelected(true);
        rbtnMode[0].setMnemonic(KeyEvent.VK_L);
        rbtnMode[1].setMnemonic(KeyEvent.VK_G);
        ctrPanel.add(panel, BorderLayout.CENTER);
        
        // Status & Button panels
        statusPanel = new RigidBodySystemStatusPanel(craneStartList, craneEndList);
        
        // The tip sources are inner classes, so the button tooltips are recomputed from live
        // slider targets and controller state each time they are asked for.
        btnPanel  = new RigidBodySystemControllerButtonPanel(new MoveTimeTipSource(), new TimeRemainingTipSource());
        btnPanel.addActionListener(this);
        
        JPanel eastpanel = new JPanel();
        eastpanel.setLayout(new BorderLayout());
        eastpanel.add(statusPanel, BorderLayout.CENTER);
        eastpanel.add(btnPanel, BorderLayout.SOUTH);
        
        setLayout(new BorderLayout());
        add(ctrPanel, BorderLayout.CENTER);
        add(eastpanel, BorderLayout.EAST);
        // A null controller leaves the panel without live updates; it still works for setting
        // targets.
        if(controller != null) {
            controller.addPropertyChangeListener("RigidBody", this);
        }
    }
    
    public String getID() {
        return vessel.getName();
    }
    
    /**
     * Takes the longest time any position controller needs to reach its current slider target;
     * returns 0 when there are no position controllers.
     */
    public double getMaxMoveTime() {
        double moveTime = 0.0;
        for (int i=0;i<controllers.size();i++) {
            Object controller = controllers.get(i);
            if (controller instanceof BodyPositionController) {
                BodyPositionController bpc = (BodyPositionController) controllers.get(i);
                moveTime = Math.max(moveTime,bpc.getMoveTime(getSliderDoubleValue(i)));
            }
        }
        
        return moveTime;
    }
    
    /**
     * Takes the largest remaining move time among the position controllers, 0 if there are none.
     */
    public double getRemainingMoveTime() {
        double timeRemaining = 0.0;
        for (int i=0;i<positionControllers.size();i++) {
            BodyPositionController bpc = (BodyPositionController) positionControllers.get(i);
                timeRemaining = Math.max(timeRemaining,bpc.getRemaningMoveTime());
        }
        
        return timeRemaining;
    }
    
    /**
     * Translates the chosen radio button's action command back to its index in lblMode and
     * forwards it to the status panel.
     */
    class ModeActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            for (int i=0;i<lblMode.length;i++) {
                if (e.getActionCommand().equals(lblMode[i])) 
                    statusPanel.setMode(i);
            }
        }
    }
    
    public void actionPerformed(ActionEvent e) {
        // A typed value is not sent to the controller directly; it is converted to a slider
        // position, and the slider change then drives the rest. These branches return early, so
        // updateBtnPanel is skipped for text entry.
        if (e.getSource() instanceof JMFormattedTextField) {
            for (int i=0;i<controllers.size();i++) {
                if (e.getSource().equals(txtFld[i])) {
                    double val = ((Number) txtFld[i].getValue()).doubleValue();
                    AbstractBodyController bpc = (AbstractBodyController) controllers.get(i);
                    // The typed number is in degrees for angular axes, so it is converted to
                    // radians before being mapped into the controller's range.
                    if (bpc.getDofIndx()>2) val = Math.toRadians(val);
                    double min = bpc.getMinValue();
                    double max = bpc.getMaxValue();
                    int sliderVal = (int) ((val-min)/(max-min)*10000);
                    // Values outside the range are clamped to a slider end. For example, with min
                    // 0 and max 5, typing 7 gives 14000, which becomes 10000.
                    if (sliderVal>=sliders[i].getMaximum()) {
                        sliders[i].setValue(10000);
                        return;
                    }
                    if (sliderVal<=sliders[i].getMinimum()) {
                        sliders[i].setValue(0);
                        return;
                    }
                    sliders[i].setValue(sliderVal);
                    return;
                }
            }
            return;
        }
        else if (e.getActionCommand().equals("OK")) {
            // Every position controller is moved over the same duration, namely the longest one,
            // with the speed derived from its own target and that shared time.
            double moveTime = getMaxMoveTime();
            System.out.println("Move time: "+moveTime);
            for (int i=0;i<controllers.size();i++) {
                if (controllers.get(i) instanceof BodyPositionController) {
                    BodyPositionController bpc = (BodyPositionController) controllers.get(i);
                    double speed = bpc.getMoveVelocity(getSliderDoubleValue(i),moveTime);
                    System.out.println("Moving controller_"+i+" with speed "+speed);
                    try {
                        // A zero speed skips the move call. An exception from one controller is
                        // reported in a dialog and the loop carries on with the others.
                        if (speed!=0.0) bpc.move(getSliderDoubleValue(i),speed);
                    } catch (Exception ex){
                        Msg.showErrorMessage(this, ""+ex, "Error moving rigid body");
                    }
                }
            }
        }
        else if (e.getActionCommand().equals("STOP")) {
            System.out.println("STOP");
            for (int i=0; i<positionControllers.size();i++) {
                BodyPositionController bpc = (BodyPositionController) positionControllers.get(i);
                // Only controllers that are currently active are asked to stop.
                if (bpc.isActive()) bpc.stop();
            }
        }
        else if (e.getActionCommand().equals("HELP")) {
            String strHelp = "Quick Keys\n<ALT>-L: Local mode\n<ALT>-G: Global mode\n<ALT>-E: Execute, send command to Simo\n<ALT>-S: Stop, stop any movement\n\n";
            Msg.showInformationMessage(this, strHelp, "Winch Help");
        }
        // Runs after the OK, STOP and HELP branches, so the button reflects the new moving state
        // right away.
        updateBtnPanel();
    }
    
    /**
     * Sets the state to 2 if any active controller is still moving, 1 if all active ones are
     * braking after a stop request, and 0 if none are active. For example, one braking and one
     * moving controller gives 2.
     */
    protected void updateBtnPanel() {
       int status = 0;
       int brakingCount = 0;
       int movingCount = 0;
       for (int i=0; i<positionControllers.size(); i++) {
           BodyPositionController bpc = (BodyPositionController) positionControllers.get(i);
           if (bpc.isActive()) {
               if (bpc.isStopRequested()) brakingCount++;
               else movingCount++;
           }
       }
       if (movingCount>0) status = 2;
       else if (brakingCount>0) status = 1;
       else status = 0;
       btnPanel.setMoving(status);
    }
    
    /**
     * Redraws only the current crane lines from the bodies' actual global positions; the commanded
     * lines are left as stateChanged last set them.
     */
    protected void updateWidget() {
        for (int i=0;i<nrOfCranes;i++) {
            ControllableConnectionCommunicator ccc = (ControllableConnectionCommunicator) craneEndList.get(i);
            ccc.getBodyGlobalPos(positionV3);
            endPt.setLocation(positionV3.getX(), positionV3.getY());
            craneWidget.setCraneCurrent(i, start[i], endPt);
        }
        craneWidget.repaint();
    }
    
    protected void updateSliders() {
        for (int i=0;i<controllers.size();i++) {
            AbstractBodyController abc = (AbstractBodyController) controllers.get(i);
            double pos = abc.getPosition();
            double min = abc.getMinValue();
            double max = abc.getMaxValue();
            // The current-value marker always follows the real position.
            sliders[i].setCurrentValue((int) ((pos-min)/(max-min)*10000.0));
            // The knob follows the real position only on the first update and for velocity
            // controllers, so targets set by the user on position controllers are kept between
            // updates.
            if (firsttime || abc instanceof BodyVelocityController)
                sliders[i].setValue((int) ((pos-min)/(max-min)*10000.0));
            // Haptic controllers show their commanded position on the knob instead.
            if (abc instanceof BodyHapticController) {
                double CommandPos = ((BodyHapticController)abc).getCommandedPosition();
                sliders[i].setValue((int) ((CommandPos-min)/(max-min)*10000.0));
            }
            // The velocity label reads deg/s for indices above 3 and m/s otherwise.
            double vel = (abc.getDofIndx()>3 ? Math.toDegrees(abc.getVelocity()) : abc.getVelocity());
            String strVel = new DecimalFormat("0.0#").format(vel)+" "+(abc.getDofIndx()>3 ? "deg/s" : "m/s");
            velLbls[i].setText(strVel);
        }
        firsttime = false; 
    }
    
    /**
     * Inverse of the 0..10000 mapping, clamped to min..max. For example, slider 2500 with min -2
     * and max 2 gives 0.25*4-2 = -1.
     */
    protected double getSliderDoubleValue(int i) {
        double min = ((AbstractBodyController) controllers.get(i)).getMinValue();
        double max = ((AbstractBodyController) controllers.get(i)).getMaxValue();
        double val = sliders[i].getValue() / 10000.0 * (max-min) + min;
        if (val>max) return max;
        if (val<min) return min;
        return val;
    }
    
    protected JPanel makeSliderPanel(JLabel lbl, JLabel velLbl, JMFormattedTextField txtFld, SliderGauge slider) {
        JPanel panel = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc  = new GridBagConstraints();
        panel.setLayout(gbl);
        
        // Each child is added first and its constraints are then set through setConstraints, so
        // the value of gbc at each setConstraints call is what counts.
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(1,1,1,1);
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.gridwidth = 1;
        gbc.gridy = 0;
        gbc.gridx = 0;
        panel.add(lbl);
        gbc.anchor = GridBagConstraints.SOUTH;
        gbl.setConstraints(lbl, gbc);
        
        gbc.gridy = 1;
        gbc.gridx = 0;
        panel.add(txtFld);
        gbc.anchor = GridBagConstraints.NORTH;
        gbl.setConstraints(txtFld, gbc);
      
        // When the text field is hidden, gridy stays 1 and the velocity label takes the text
        // field's row; otherwise it goes below it in row 2.
        if (txtFld.isVisible()) gbc.gridy = 2;
        gbc.gridx = 0;
        panel.add(velLbl);
        gbc.anchor = GridBagConstraints.LINE_START;
        gbl.setConstraints(velLbl,gbc);
        
        // The slider fills column 1 across rows 0 and 1 and takes all the extra space through its
        // weights.
        gbc.gridy = 0;
        gbc.gridx = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridheight = 2;
        panel.add(slider);
        gbc.anchor = GridBagConstraints.NORTH;
        gbl.setConstraints(slider, gbc);
        panel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        return panel;
    }
    
    /**
     * Any slider change resyncs every row, not just the one that changed. All dummy positions and
     * text fields are updated, then every crane's commanded endpoint is recomputed from the dummy
     * positions.
     */
    public void stateChanged(ChangeEvent e) {
        for (int i=0;i<controllers.size();i++) {
            AbstractBodyController abc = (AbstractBodyController) controllers.get(i);
            abc.setDummyPos(getSliderDoubleValue(i));
            // The text field for an angular axis shows degrees, matching the conversion in
            // actionPerformed.
            if(abc.getDofIndx()>2) txtFld[i].setValue(new Double(Math.toDegrees(getSliderDoubleValue(i))));
            else txtFld[i].setValue(new Double(getSliderDoubleValue(i)));
        }
        for (int i=0;i<nrOfCranes;i++) {
            ControllableConnectionCommunicator ccc = (ControllableConnectionCommunicator) craneEndList.get(i);
            // Uses the dummy (commanded) global position, so the widget's commanded line previews
            // where the crane will end up before Execute is pressed.
            ccc.getBodyGlobalDummyPos(positionV3);
            endPt.setLocation(positionV3.getX(), positionV3.getY());
            craneWidget.setCraneCmd(i, start[i], endPt);
        }
        craneWidget.repaint();
        statusPanel.updateSetpoint();
    }
    
    /**
     * The event's new value is expected to be a vessel name String; events for other vessels are
     * ignored.
     */
    public void propertyChange(PropertyChangeEvent e) {
        String aVesselName = (String) e.getNewValue();
        if (aVesselName.equals(vessel.getName())) {
            // Events may arrive off the Swing thread, so all UI refreshes are queued onto the
            // event dispatch thread in this order.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    updateWidget();
                    updateSliders();
                    updateBtnPanel();
                    statusPanel.bodyPosUpdated();
                }
            });
        }
    }
    
    /**
     * Supplies the Execute button tooltip and appends the estimated move time to the current
     * slider targets when that time is positive.
     */
    private class MoveTimeTipSource implements ToolTipTextSource {
        private DecimalFormat format;
        
        public MoveTimeTipSource() {
            format = new DecimalFormat("###.# sec");
        }
        
        public String getToolTipText() {
            double moveTime = getMaxMoveTime();
            if (moveTime<=0.0)
                return "Execute";
            else
                return "Execute - ETA " + format.format(moveTime);
        }
    }
    
    /**
     * Supplies the activity indicator tooltip and appends the remaining move time while any
     * position controller still has time left.
     */
    private class TimeRemainingTipSource implements ToolTipTextSource {
        private DecimalFormat format;
        
        public TimeRemainingTipSource() {
            format = new DecimalFormat("###.# sec");
        }
        
        public String getToolTipText() {
            double rTime = getRemainingMoveTime();
            if (rTime<=0.0)
                return "Activity indicator";
            else
                return "Activity indicator - ETA " + format.format(rTime);
        }
    }
}
