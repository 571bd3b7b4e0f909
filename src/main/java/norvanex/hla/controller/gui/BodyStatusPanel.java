/*
 * Shows a body's current position, heading and velocities alongside one of three set-point views,
 * each a titled group of labelled, formatted number fields. The constructor picks the set-point
 * captions and number patterns from the body's control type, builds the fields, and groups them
 * with makePanel. Each updateSetpoint method fills one set-point group, hands it with the
 * current-values group to setPanels and lays the panel out again, so the last one called decides
 * which set point is shown. updateCur refreshes the six current values and puts the status text in
 * the inherited border's title.
 */
package norvanex.hla.controller.gui;

import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import norvanex.hla.controller.BodyInfo;

public class BodyStatusPanel extends StatusPanel {
	JLabel[] lblSP_local = new JLabel[3];
	JLabel[] lblSP_global = new JLabel[3];
	JLabel[] lblSP_constspeed = new JLabel[3];
	
	/**
	 * Captions for the three set-point fields, one array per control type and frame; indexes 0 and
	 * 1 are the two axes and index 2 is the angle or turn quantity.
	 */
	String[] lblsSP_local         = { ("Position (F/A)"), ("Position (P/S) "), ("Rotation") };
	String[] lblsSP_global        = { ("Postion (N/S)"), ("Position (E/W) "), ("Heading") };
	String[] lblsSV_local         = { ("Velocity (F/A)"), ("Velocity (P/S) "), ("Rate of Turn") };
	String[] lblsSV_global        = { ("Velocity (N/S)"), ("Velocity (E/W) "), ("Rate of Turn") };
	String[] lblsSF_local         = { ("Force (F/A)"), ("Force (P/S) "), ("Moment yaw") };
	String[] lblsSF_global        = { ("Force (F/A)"), ("Force (P/S) "), ("Moment yaw") };
    String[] lblsSP_constspeed    = { (" "), ("Velocity"), ("Heading") };
    
	/**
	 * Each pattern has a positive and a negative part split by ';', so the sign becomes a
	 * direction word: with the first pattern 12.34 prints as "12.3m  Ahead" and -4.5 as "4.5m
	 * Astern".
	 */
	String[] formatsSP_local = {
			("##0.0m  Ahead;##0.0m Astern"),
			("##0.0m    Stb;##0.0m   Port"),
			("000 deg  Stb;000.0 deg Port")};
	
	String[] formatsSP_global = {
			("##0.0m North;##0.0m South"),
			("##0.0m  East;##0.0m  West"),
			("000 deg")};
	
	String[] formatsSV_local = {
			("##0.000m/s  Ahead;##0.000m/s Astern"),
			("##0.000m/s    Stb;##0.000m/s   Port"),
			("0.000 deg/s  Stb;0.000 deg/s Port")};
	
	String[] formatsSV_global = {
			("##0.000m/s North;##0.000m/s South"),
			("##0.000m/s  East;##0.000m/s  West"),
			("0.000 deg/s")};
	
	String[] formatsSF_local = {
			("##000000.0N  Ahead;##000000.0N Astern"),
			("##000000.0N    Stb;##000000.0N   Port"),
			("000000.0 Nm  Stb;000000.0 Nm Port")};
	
	String[] formatsSF_global = {
			("##000000.0N  North;##000000.0N South"),
			("##000000.0N  East;##000000.0N   West"),
			("000000.0 Nm")};
	
	/**
	 * Index 0 is a blank caption and pattern; updateSetpointConstantSpeed never sets that field.
	 */
	String[] formatsSP_constspeed = {
			(" "),
			("##0.0m/s"),
			("000 deg")};
	

    JMFormattedTextField[] txtSP_local = new JMFormattedTextField[3];
    JMFormattedTextField[] txtSP_global = new JMFormattedTextField[3];
    JMFormattedTextField[] txtSP_constspeed = new JMFormattedTextField[3];
    
	JPanel panelSP_local, panelSP_global, panelSP_constspeed;

    /**
     * Captions and patterns for the six current-value fields, in the order updateCur fills them:
     * three position values, then three velocity values.
     */
    String[] lbls = { ("Position (N/S)"),
                   ("Position (E/W)"), ("Heading"),
                   ("Velocity (N/S)"),
                   ("Velocity (E/W)"), ("Rate of Turn") };
    String[] formats = {
            ("##0.0m North;##0.0m South"),
            ("##0.0m  East;##0.0m  West"), ("000 deg"),
            ("##0.0m/s North;##0.0m/s South"),
            ("##0.0m/s  East;##0.0m/s  West"),
            ("#0.00 deg/s  Stb;#0.00 deg/s Port") };
    JLabel[] lblCur = new JLabel[6];
    JFormattedTextField[] txtCur = new JFormattedTextField[6];
    JPanel panelCur;

    public BodyStatusPanel(BodyInfo body) {
        super(body.getID(), body.getIndex());
        // For an ROV body the constructor stops here, so no fields or panels are built and no set
        // point is shown.
        if(body.isROV())return;
        // Each of the six steps builds one current-value field; only the first three steps also
        // build the local, global and constant-speed set-point fields.
        for (int i = 0; i < 6; i++) {
        	if (i < 3) {
            	// The control type string picks the caption and pattern set: "velocity" gives
            	// velocity fields, "force" gives force and moment fields, and any other value
            	// gives position fields.
            	if (body.getControlType().equals("velocity")) {
            		lblSP_local[i] = new JLabel(lblsSV_local[i]);
            		txtSP_local[i] = new JMFormattedTextField(new DecimalFormat(formatsSV_local[i]));
            		lblSP_global[i] = new JLabel(lblsSV_global[i]);
            		txtSP_global[i] = new JMFormattedTextField(new DecimalFormat(formatsSV_global[i]));
            		}
            	else if (body.getControlType().equals("force")) {
            		lblSP_local[i] = new JLabel(lblsSF_local[i]);
            		txtSP_local[i] = new JMFormattedTextField(new DecimalFormat(formatsSF_local[i]));
            		lblSP_global[i] = new JLabel(lblsSF_global[i]);
            		txtSP_global[i] = new JMFormattedTextField(new DecimalFormat(formatsSF_global[i]));
            		}
            	else {
            		lblSP_local[i] = new JLabel(lblsSP_local[i]);
            		txtSP_local[i] = new JMFormattedTextField(new DecimalFormat(formatsSP_local[i]));
            		lblSP_global[i] = new JLabel(lblsSP_global[i]);
            		txtSP_global[i] = new JMFormattedTextField(new DecimalFormat(formatsSP_global[i]));
            		}
                lblSP_constspeed[i] = new JLabel(lblsSP_constspeed[i]);
            	txtSP_constspeed[i] = new JMFormattedTextField(new DecimalFormat(formatsSP_constspeed[i]));
            }
            lblCur[i] = new JLabel(lbls[i]);
            txtCur[i] = new JMFormattedTextField(new DecimalFormat(formats[i]));  
        }
        panelSP_local = makePanel("Set point (Local) ", lblSP_local, txtSP_local);
	    panelSP_global = makePanel("Set point (Global) ", lblSP_global, txtSP_global);
	    panelSP_constspeed = makePanel("Set point (Constant Speed) ", lblSP_constspeed, txtSP_constspeed);
        panelCur = makePanel("Current", lblCur, txtCur);
        // The panel starts out showing the local set-point group with all three values at zero.
        updateSetpointLocal(0,0,0);
    }

    /**
     * The arguments are stored out of name order: speed goes to field 0, rate_of_turn to field 1
     * and heading to field 2, whatever captions the control type gave those fields.
     */
    public void updateSetpointLocal(double heading, double speed, double rate_of_turn) {
        txtSP_local[0].setValue(new Double(speed));
        txtSP_local[1].setValue(new Double(rate_of_turn));
        txtSP_local[2].setValue(new Double(heading));
        // setPanels gets the current-values group first and this set-point group second; doLayout
        // and validate then lay the panel out for its new contents.
        setPanels(panelCur, panelSP_local);
        panelSP_local.doLayout();
        validate();
    }
    
    public void updateSetpointGlobal(double heading, double posNS, double posEW, boolean isUtm) {
    	// Only the border title changes for UTM; the captions and patterns stay North/South and
    	// East/West.
    	if (isUtm) {
    		panelSP_global.setBorder(new TitledBorder("Set point (UTM)"));
    	} else {
    		panelSP_global.setBorder(new TitledBorder("Set point (Global)"));
    	}
    	txtSP_global[0].setValue(new Double(posNS));
        txtSP_global[1].setValue(new Double(posEW));
        txtSP_global[2].setValue(new Double(heading));
        setPanels(panelCur, panelSP_global);
        panelSP_global.doLayout();
        validate();
    }
    
    public void updateSetpointConstantSpeed(double heading, double speed) {
        txtSP_constspeed[1].setValue(new Double(speed));
        txtSP_constspeed[2].setValue(new Double(heading));
        setPanels(panelCur, panelSP_constspeed);
        panelSP_constspeed.doLayout();
        validate();
    }

    /**
     * pos and vel need at least three entries each; index 1 goes to the N/S field and index 0 to
     * the E/W field, so pos = {10, -20, 90} reads "20.0m South", "10.0m  East" and "090 deg".
     */
    public void updateCur(String status, double[] pos, double[] vel) {
        txtCur[0].setValue(new Double(pos[1]));
        txtCur[1].setValue(new Double(pos[0]));
        txtCur[2].setValue(new Double(pos[2]));
        txtCur[3].setValue(new Double(vel[1]));
        txtCur[4].setValue(new Double(vel[0]));
        txtCur[5].setValue(new Double(vel[2]));
        border.setTitle(status);
        
    }
}
