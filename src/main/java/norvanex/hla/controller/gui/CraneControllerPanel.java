/*
 * Builds the control view for one vessel's cranes: one slider and text field per position
 * controller, a top-down crane drawing, a status panel and a button panel. Slider positions are
 * the setpoints, kept as integers from 0 to 1000 across each controller's min–max range. Moving a
 * slider pushes that setpoint to the controllers as a dummy position and redraws the commanded
 * cranes. OK sends the setpoints as real moves, and STOP halts active controllers. Property-change
 * events for this vessel refresh the drawing, the sliders' current markers, the buttons and the
 * status panel on the Swing event thread.
 */
package norvanex.hla.controller.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import norvanex.hla.controller.Controller;
import norvanex.hla.controller.gui.gauges.CraneWidget;
import norvanex.hla.controller.gui.gauges.SliderGauge;
import norvanex.hla.controller.gui.gauges.SliderGaugeModel;
import norvanex.hla.rigid.AbstractBodyController;
import norvanex.hla.rigid.BodyPositionController;
import norvanex.hla.rigid.ConnectedBodyPart;
import norvanex.hla.rigid.ControllableConnectionCommunicator;
import norvanex.hla.rigid.PrescribedBodyPart;
import norvanex.utility.kinematics.MPosition;
import norvanex.utility.kinematics.Vector3;

public class CraneControllerPanel extends JPanel implements java.beans.PropertyChangeListener, ActionListener, ChangeListener {
    
    /**
     * Set from the size of the vessel's communicator list; bounds every per-crane loop and the
     * length of start.
     */
    int nrOfCranes = 0;
    /**
     * Each element is cast to both BodyPositionController and AbstractBodyController, and index i
     * links it to sliders[i], sliderModels[i] and txtFld[i].
     */
    protected List controllers;
    protected PrescribedBodyPart vessel;
    /**
     * Crane end communicators; entry i pairs with entry i of craneStartList, which the constructor
     * fills in the same order.
     */
    protected List craneEndList;
    protected List craneStartList = new ArrayList();
    protected JPanel ctrPanel = new JPanel();
    protected CraneWidget craneWidget;
    protected SliderGauge[] sliders;
    protected SliderGaugeModel[] sliderModels;
    protected JMFormattedTextField[] txtFld;
    protected ControllerButtonPanel btnPanel;
    protected CraneStatusPanel statusPanel;
    protected JPanel sliderPanel;
    /**
     * Crane base points, one per crane, taken once from the top parts' local X and Y and reused
     * for every later redraw.
     */
    protected Point2D[] start;
    /**
     * A single scratch point that is overwritten for each crane before it is passed to the widget.
     */
    protected Point2D endPt;
    
    public CraneControllerPanel(PrescribedBodyPart vessel,
    Controller controller,
    int type,
    double breadth,
    double length) {
        
        this.vessel = vessel;
        controllers = vessel.getControllers();
        craneEndList = vessel.getControllableConnectionCommunicators();
        nrOfCranes = craneEndList.size();
        
        // Make list(craneStartList) of ConnectedBodyPart to get current and prescribed position
        Iterator iter = craneEndList.iterator();
        while (iter.hasNext()) {
            ControllableConnectionCommunicator ccc = (ControllableConnectionCommunicator)iter.next();
            // The top part found from each end communicator becomes the crane's start, so both
            // lists stay the same length and order.
            craneStartList.add(ccc.findTopPart());
        }
        
        // Sliders/Models
        sliders = new SliderGauge[controllers.size()];
        sliderModels = new SliderGaugeModel[controllers.size()];
        for (int i = 0; i < controllers.size(); ++i) {
            BodyPositionController bps = (BodyPositionController)controllers.get(i);
            sliders[i] = new SliderGauge();
            sliderModels[i] = new SliderGaugeModel();
            sliders[i].setModel(sliderModels[i]);
            // Maps the controller's position onto 0..1000; for example, min -2, max 2 and position
            // 1 give (1+2)/4*1000 = 750, and the int cast truncates any fraction.
            sliders[i].setCurrentValue((int)((bps.getPosition()-bps.getMinValue())  / (bps.getMaxValue()-bps.getMinValue()) * 1000));
            sliders[i].setValue((int)((bps.getPosition()-bps.getMinValue())  / (bps.getMaxValue()-bps.getMinValue()) * 1000));
            
            sliders[i].setMinimum(0);
            sliders[i].setMaximum(1000);
            
            JLabel lblMin;
            JLabel lblMax;
            
            // Check DOF-type to decide if label should presented in meters or degrees
            Hashtable lblTable = new Hashtable();
            // DOF indices above 3 are treated as rotations, so their limits are stored in radians
            // and shown in degrees.
            if (bps.getDofIndx() > 3) {
                DecimalFormat format = new DecimalFormat("### [deg]");
                lblMin = new JLabel(format.format(Math.toDegrees(bps.getMinValue())));
                lblMax = new JLabel(format.format(Math.toDegrees(bps.getMaxValue())));
            } else {
                // Lower DOF indices are lengths, so the limits are shown in metres in scientific
                // notation.
                DecimalFormat format = new DecimalFormat("###.#E0 [m]");
                lblMin = new JLabel(format.format(bps.getMinValue()), SwingConstants.CENTER);
                lblMax = new JLabel(format.format(bps.getMaxValue()), SwingConstants.CENTER);
            }
            lblMin.setFont(new Font("Monospaced", Font.PLAIN, 11));
            lblMax.setFont(new Font("Monospaced", Font.PLAIN, 11));
            
            // Only the two ends of the 0..1000 scale are labelled, with the controller's real min
            // and max.
            lblTable.put(new Integer(0), lblMin);
            lblTable.put(new Integer(1000), lblMax);
            
            // Minor ticks fall at every 5% of the range and major ticks at every 10%.
            sliders[i].setMinorTickSpacing(50);
            sliders[i].setMajorTickSpacing(100);
            sliders[i].setPaintTicks(true);
            sliders[i].setLabelTable(lblTable);
            sliders[i].setPaintLabels(true);
            // Every slider shares this panel as its listener, and stateChanged then refreshes all
            // controllers rather than just the slider that moved.
            sliders[i].addChangeListener(this);
        }
        
        
        JLabel[] lbls = new JLabel[controllers.size()];
        txtFld = new JMFormattedTextField[controllers.size()];
        for (int i = 0; i < controllers.size();  ++i) {
            lbls[i] = new JLabel(((AbstractBodyController)controllers.get((i))).getName());
            txtFld[i] = new JMFormattedTextField(new DecimalFormat("###.#"));
            txtFld[i].setBorder(BorderFactory.createLineBorder(Color.red));
            txtFld[i].addActionListener(this);
            
            // The JMFormattedTextField(Format) constructor makes the field read-only, so editing
            // has to be switched back on here for typed setpoints.
            txtFld[i].setEditable(true);
        }
        
        // Sliders
        sliderPanel = new JPanel();
        GridLayout gl = new GridLayout();
        gl.setColumns(1);
        // One row per controller, all stacked in a single column.
        gl.setRows(controllers.size());
        sliderPanel.setLayout(gl);
         
        for (int i  = 0; i < controllers.size(); ++i) {
            sliderPanel.add(makeSliderPanel(lbls[i], txtFld[i], sliders[i]));
        }
        
        
        // Initialise CraneWidget
        craneWidget = new CraneWidget(type, nrOfCranes);
        craneWidget.setShipDimension((float)breadth, (float)length);
        start = new Point2D.Double[nrOfCranes];
        endPt = new Point2D.Double();
        for (int i = 0; i < nrOfCranes; ++i) {
            ConnectedBodyPart cbp = (ConnectedBodyPart)craneStartList.get(i);
            MPosition pos = cbp.getLocalPosition();
            start[i] = new Point2D.Double();
            // The start point comes from the top part's local position, while the end point below
            // comes from the end body's global position.
            start[i].setLocation(pos.getX(), pos.getY());
            ControllableConnectionCommunicator ccc = (ControllableConnectionCommunicator)craneEndList.get(i);
            Vector3 v3 = new Vector3();
            ccc.getBodyGlobalPos(v3);
            endPt.setLocation(v3.getX(), v3.getY());
            // Current and commanded outlines start identical; later they are updated separately by
            // updateWidget and stateChanged.
            craneWidget.setCraneCurrent(i, start[i], endPt);
            craneWidget.setCraneCmd(i, start[i], endPt);
        }
       
        ctrPanel = new JPanel();
        ctrPanel.setLayout(new BorderLayout());
        ctrPanel.add(sliderPanel, BorderLayout.NORTH);
        ctrPanel.add(craneWidget, BorderLayout.CENTER);
        
        // The status panel receives the same two lists, so its rows follow the same crane order.
        statusPanel = new CraneStatusPanel(craneStartList, craneEndList);
        
        btnPanel = new ControllerButtonPanel();
        // The button panel's OK, STOP and HELP commands arrive in actionPerformed.
        btnPanel.addActionListener(this);
        
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(statusPanel, BorderLayout.CENTER);
        panel.add(btnPanel, BorderLayout.SOUTH);
        
        this.setLayout(new BorderLayout());
        this.add(ctrPanel, BorderLayout.CENTER);
        this.add(panel, BorderLayout.EAST);
        
        // Add PropertyChangeListener to controller
        // Will trigger update of CraneWidget, sliders, button panel and status panel
        if (controller != null) {
            // Only "RigidBody" events are received; propertyChange expects their new value to be a
            // vessel name.
            controller.addPropertyChangeListener("RigidBody", this);
        }
    }
    
    /** Get ID as name of vessel */
    public String getID() {
        return vessel.getName();
    }
    
    /** Implement ActionListener */
    public void actionPerformed(ActionEvent e) {
        // check for JMFormattedTextField or Button
        if (e.getSource() instanceof JMFormattedTextField) {
            // Finds which controller's field fired so the typed value lands on the matching
            // slider.
            for (int i = 0; i < controllers.size(); ++i) {
                if (e.getSource().equals(txtFld[i])) {
                    // The parsed value is a Number from the field's DecimalFormat.
                    double val = ((Number)txtFld[i].getValue()).doubleValue();
                    
                    // Rotational DOF values are entered in degrees, convert to rad
                    if (((BodyPositionController)controllers.get(i)).getDofIndx() > 3) {
                        val = Math.toRadians(val);
                    }
                    
                    System.out.println("got value "+val);
                    
                    BodyPositionController bps = (BodyPositionController)controllers.get(i);
                    System.out.println("trying to set "+(int)((val-bps.getMinValue())  / (bps.getMaxValue()-bps.getMinValue()) * 1000));
                    // Converts the typed value to slider units; for a rotation with range 0..π,
                    // typing 90 becomes π/2 rad and then 500.
                    sliders[i].setValue((int)((val-bps.getMinValue())  / (bps.getMaxValue()-bps.getMinValue()) * 1000));
                    break;
                }
            }
        } else {
            // Any action whose source is not a text field is handled as a button command.
            if (e.getActionCommand().equals("OK")) {
                // Calculate moveTime for all actuators
                // Calculate moveVelocity giving moveTime for all actuators
                // Apply moveTime and moveVelocity when moving all actuators
                double moveTime = 0;
                for (int i = 0; i < controllers.size(); ++i) {
                    BodyPositionController bps = (BodyPositionController)controllers.get(i);
                    // The longest move time over all controllers becomes the shared duration for
                    // this command.
                    moveTime = Math.max(moveTime, bps.getMoveTime(getSliderDoubleValue(i)));
                }
                System.out.println("Move time: "+moveTime);
                for (int i = 0; i < controllers.size(); ++i) {
                    BodyPositionController bps = (BodyPositionController)controllers.get(i);
                    // Each controller is asked for the speed that reaches its setpoint within the
                    // shared time, so all actuators are timed against the same duration.
                    double speed = bps.getMoveVelocity(getSliderDoubleValue(i), moveTime);
                    System.out.println("Moving controller_"+i+" with max speed "+speed);
                    // Controllers whose computed speed is zero are given no move call.
                    if (speed != 0) {
                        bps.move(getSliderDoubleValue(i), speed);
                    }
                }
            } else if (e.getActionCommand().equals("STOP")) {
                System.out.println("STOP");
                for (int i = 0; i < controllers.size(); ++i) {
                    BodyPositionController bps = (BodyPositionController)controllers.get(i);
                    // Only active controllers receive a stop request.
                    if (bps.isActive()) {
                        bps.stop();
                    }
                }
            } else if (e.getActionCommand().equals("HELP")) {
                String strHelp = "Quick Keys\n"+
                "<ALT>-E: Execute, send command to Simo\n"+
                "<ALT>-S: Stop, stop any movement\n\n";
                Msg.showInformationMessage(this, strHelp, "Winch Help");
            }
        
        // Runs after button commands only; a text-field entry returns without refreshing the
        // buttons.
        updateBtnPanel();
        }
    }
    
    /* update buttonpanel to reflect state of controller */
    protected void updateBtnPanel() {
        // Update Button panel to reflect moving
        int status = 0;
        int stopCount = 0;
        int brakingCount = 0;
        int movingCount = 0;
        // Sorts each controller into moving (active, no stop requested), braking (active, stop
        // requested) or inactive.
        for (int i = 0; i < controllers.size(); ++i) {
            BodyPositionController bps = (BodyPositionController)controllers.get(i);
            if (bps.isActive()) {
                if (bps.isStopRequested()) {
                    brakingCount++;
                } else {
                    movingCount++;
                }
            } else {
                stopCount++;
            }
        }
        
        // 2: moving, 1: braking, 0: stopped
        if (movingCount > 0 ) {
            status = 2;
        } else if (brakingCount  > 0) {
            status = 1;
        } else {
            status = 0;
        }
        
        btnPanel.setMoving(status);
    }
    
    
    /** Update CraneWidget according to actual crane position. */
    protected void updateWidget() {
        for (int i  = 0; i < nrOfCranes; ++i) {
            ControllableConnectionCommunicator ccc = (ControllableConnectionCommunicator)craneEndList.get(i);
            Vector3 v3 = new Vector3();
            ccc.getBodyGlobalPos(v3);
            endPt.setLocation(v3.getX(), v3.getY());
            craneWidget.setCraneCurrent(i, start[i], endPt);
        }
        craneWidget.repaint();
    }
    
    /** Update current value of sliders according to actual position. */
    protected void updateSliders() {
        for (int i  = 0; i < controllers.size(); ++i) {
            BodyPositionController bps = (BodyPositionController)controllers.get(i);
            double pos = bps.getPosition();
            double min = ((AbstractBodyController)controllers.get(i)).getMinValue();
            double max = ((AbstractBodyController)controllers.get(i)).getMaxValue();
            // Only the current-position marker is changed, so the user's setpoint on the slider
            // stays where it is.
            sliders[i].setCurrentValue((int)((pos-min)  / (max-min) * 1000));
        }
    }
    
    /** Get value of slider in double presentation. */
    protected double getSliderDoubleValue(int i) {
        double min = ((AbstractBodyController)controllers.get(i)).getMinValue();
        double max = ((AbstractBodyController)controllers.get(i)).getMaxValue();
        // Inverse of the constructor's mapping; slider 750 with min -2 and max 2 gives 0.75*4-2 =
        // 1.
        return (sliders[i].getValue() / 1000.0) * (max-min) + min;
    }
    
    /** Create slider panel. */   
    protected JPanel makeSliderPanel(JLabel lbl, JMFormattedTextField txtFld, SliderGauge slider) {
        JPanel panel = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        
        panel.setLayout(gbl);
        
        // The label sits at cell (0,0) and the text field at (0,1); the slider then takes column 1
        // across both rows.
        gbc.anchor=GridBagConstraints.CENTER;
        gbc.anchor=GridBagConstraints.NORTH;
        gbc.fill=GridBagConstraints.HORIZONTAL;
        gbc.weightx=0;
        gbc.weighty=0.0;
        gbc.gridwidth=1;
        gbc.gridy=0;
        gbc.gridx=0;
        panel.add(lbl);
        // GridBagLayout stores a copy of the constraints, so gbc can be changed for the next
        // component.
        gbl.setConstraints(lbl, gbc);
        
        gbc.gridy=1;
        panel.add(txtFld);
        gbl.setConstraints(txtFld, gbc);
        
        gbc.gridx=1;
        gbc.gridy=0;
        // Only the slider has non-zero weight, so it takes all the extra width and height.
        gbc.weightx=1;
        gbc.weighty=1;
        gbc.gridheight=2;
        panel.add(slider);
        gbl.setConstraints(slider, gbc);
        
        return panel;
    }
    
    /** Implement ChangeListener */
    public void stateChanged(ChangeEvent e) {
        for (int i = 0; i < controllers.size(); ++i) {
            BodyPositionController bps = (BodyPositionController)controllers.get(i);
            // Each controller gets its slider setpoint as a dummy position, and the crane loop
            // below reads each end body's dummy position to draw the command outline.
            bps.setDummyPos(getSliderDoubleValue(i));
            
            // Check DOF-type to decide if label should presented in meters or degrees
            if (bps.getDofIndx() > 3) {
                // The field echoes the slider value, so it is rounded to 1/1000 of the range and
                // shown in degrees for rotations.
                txtFld[i].setValue(new Double(Math.toDegrees(getSliderDoubleValue(i))));
            } else {
                txtFld[i].setValue(new Double(getSliderDoubleValue(i)));
            }
        }
        
        // Update and repaint CraneWidget
        for (int i  = 0; i < nrOfCranes; ++i) {
            ControllableConnectionCommunicator ccc = (ControllableConnectionCommunicator)craneEndList.get(i);
            Vector3 v3 = new Vector3();
            ccc.getBodyGlobalDummyPos(v3);
            endPt.setLocation(v3.getX(), v3.getY());
            craneWidget.setCraneCmd(i, start[i], endPt);
        }
        craneWidget.repaint();
        // Refreshes the setpoint columns of the status panel after the new dummy positions are
        // set.
        statusPanel.updateSetpoint();
    }
    
    /** Implement PropertyChangeListener */
    public void propertyChange(final java.beans.PropertyChangeEvent e) {
        // The event's new value is read as a vessel name; events for other vessels are ignored.
        String aVesselName = (String)e.getNewValue();
        if (aVesselName.equals(vessel.getName())) {
            // The refresh is queued on the Swing event thread, so all component updates run there.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    CraneControllerPanel.this.updateWidget();
                    CraneControllerPanel.this.updateSliders();
                    CraneControllerPanel.this.updateBtnPanel();
                    CraneControllerPanel.this.statusPanel.updateCur();
                }
            } );
        }
    }
    
}
