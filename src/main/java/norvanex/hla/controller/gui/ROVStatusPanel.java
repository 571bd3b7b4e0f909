/*
 * Swing panel showing a remotely operated vehicle body: one block of eight current position and
 * velocity fields, plus three alternative set-point blocks (local, global, constant speed). The
 * constructor picks label and number-format sets from the body's control type and builds each
 * block with the inherited makePanel. Each set-point update fills its fields, passes the current
 * block and that set-point block to the inherited setPanels, then re-lays out. updateCur refreshes
 * the current block and the border title.
 */
package norvanex.hla.controller.gui;

import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import norvanex.hla.config.BodyConfig;
import norvanex.hla.controller.BodyInfo;

public class ROVStatusPanel extends BodyStatusPanel{

    /**
     * Opens a test window for a position-controlled ROV body and feeds it sample values. After
     * updateSetpointLocal(1,2,3,4) the local rows read 2, 3, 4 and 1, because heading is the first
     * argument but goes in the last row.
     */
    public static void main(String[] args){
        JFrame frame = new JFrame("test");
        BodyConfig bcfg = new BodyConfig("MOPBody",5.0,2,2,2,2,2,2,2,"position");
        bcfg.setROV(true);
        BodyInfo body = new BodyInfo(0,bcfg);
        ROVStatusPanel panel = new ROVStatusPanel(body);
        frame.add(panel);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(250, 400);
        frame.setVisible(true);
        panel.updateCur("", new double[]{0,1,2,3}, new double[]{0,1,2,3});
        panel.updateSetpointLocal(1,2,3,4);
    }

    /**
     * Local and global set-point blocks have four rows and the constant-speed block three,
     * matching the label and format arrays below.
     */
    JLabel[] lblSP_local = new JLabel[4];
    JLabel[] lblSP_global = new JLabel[4];
    JLabel[] lblSP_constspeed = new JLabel[3];

    String[] lblsSP_local = {"Position (F/A)","Position (P/S) ","Depth ","Rotation"};
    String[] lblsSP_global = {"Postion (N/S)","Position (E/W) ","Depth ","Heading"};
    String[] lblsSV_local = {"Velocity (F/A)","Velocity (P/S) ","Velocity (Z)","Rate of Turn"};
    String[] lblsSV_global = {"Velocity (N/S)","Velocity (E/W) ","Velocity (Z)","Rate of Turn"};
    String[] lblsSF_local = {"Force (F/A)","Force (P/S) ","Force (Z)","Moment yaw"};
    String[] lblsSF_global = {"Force (F/A)","Force (P/S) ","Force (Z)","Moment yaw"};
    String[] lblsSP_constspeed = {" ","Velocity","Heading"};

    /**
     * In these DecimalFormat patterns the part after ';' gives the suffix for negative values, so
     * -2.5 in the first pattern prints as 2.5m Astern and 2.5 as 2.5m  Ahead.
     */
    String[] formatsSP_local = {"##0.0m  Ahead;##0.0m Astern",
                                "##0.0m    Stb;##0.0m   Port",
                                "##0.0m",
                                "000 deg  Stb;000.0 deg Port"};

    String[] formatsSP_global = {"##0.0m North;##0.0m South",
                                 "##0.0m  East;##0.0m  West",
                                 "##0.0m",
                                 "000 deg"};

    String[] formatsSV_local = {"##0.000m/s  Ahead;##0.000m/s Astern",
                                "##0.000m/s    Stb;##0.000m/s   Port",
                                "##0.0m/s  Down;##0.0m/s  Up",
                                "0.000 deg/s  Stb;0.000 deg/s Port"};

    String[] formatsSV_global = {"##0.000m/s North;##0.000m/s South",
                                 "##0.000m/s  East;##0.000m/s  West",
                                 "##0.0m/s  Down;##0.0m/s  Up",
                                 "0.000 deg/s"};

    String[] formatsSF_local = {"##000000.0N  Ahead;##000000.0N Astern",
                                "##000000.0N    Stb;##000000.0N   Port",
                                "##000000.0N",
                                "000000.0 Nm  Stb;000000.0 Nm Port"};

    String[] formatsSF_global = {"##000000.0N  North;##000000.0N South",
                                 "##000000.0N  East;##000000.0N   West",
                                 "##000000.0N",
                                 "000000.0 Nm"};

    /**
     * Row 0 of the constant-speed block is a blank placeholder that updateSetpointConstantSpeed
     * never fills.
     */
    String[] formatsSP_constspeed = {" ",
                                 "##0.0m/s",
                                 "000 deg"};



    JMFormattedTextField[] txtSP_local = new JMFormattedTextField[4];
    JMFormattedTextField[] txtSP_global = new JMFormattedTextField[4];
    JMFormattedTextField[] txtSP_constspeed = new JMFormattedTextField[3];


    JPanel panelSP_local;
    JPanel panelSP_global;
    JPanel panelSP_constspeed;

    /**
     * Current-state rows: indices 0-3 hold position and heading, 4-7 the matching velocities.
     * lblCur and txtCur must stay eight long.
     */
    String[] lbls = {"Position (N/S)", "Position (E/W)","Depth",       "Heading",
                     "Velocity (N/S)", "Velocity (E/W)","Velocity (Z)","Rate of Turn"};

    String[] formats = {"##0.0m North;##0.0m South",
                        "##0.0m  East;##0.0m  West",
                        "##0.0m",
                        "000 deg",
                        "##0.0m/s North;##0.0m/s South",
                        "##0.0m/s  East;##0.0m/s  West",
                        "##0.0m/s  Down;##0.0m/s  Up",
                        "#0.00 deg/s  Stb;#0.00 deg/s Port"};

    JLabel[] lblCur = new JLabel[8];
    JFormattedTextField[] txtCur = new JFormattedTextField[8];
    JPanel panelCur;

    public ROVStatusPanel(BodyInfo body) {
        super(body);
        // One pass builds all eight current rows. Set-point rows are made only for i < 4 and
        // constant-speed rows only for i < 3, so every array is full when the loop ends.
        for (int i = 0; i < 8; i++) {
            if (i < 4) {
                // Any control type other than "velocity" or "force", including "position", falls
                // through to the position labels and formats. The control type must not be null
                // here.
                if (body.getControlType().equals("velocity")) {
                    lblSP_local[i] = new JLabel(lblsSV_local[i]);
                    txtSP_local[i] = new JMFormattedTextField(new DecimalFormat(formatsSV_local[i]));
                    lblSP_global[i] = new JLabel(lblsSV_global[i]);
                    txtSP_global[i] = new JMFormattedTextField(new DecimalFormat(formatsSV_global[i]));

                } else if (body.getControlType().equals("force")) {
                    lblSP_local[i] = new JLabel(lblsSF_local[i]);
                    txtSP_local[i] = new JMFormattedTextField(new DecimalFormat(formatsSF_local[i]));
                    lblSP_global[i] = new JLabel(lblsSF_global[i]);
                    txtSP_global[i] = new JMFormattedTextField(new DecimalFormat(formatsSF_global[i]));
                } else {
                    lblSP_local[i] = new JLabel(lblsSP_local[i]);
                    txtSP_local[i] = new JMFormattedTextField(new DecimalFormat(formatsSP_local[i]));
                    lblSP_global[i] = new JLabel(lblsSP_global[i]);
                    txtSP_global[i] = new JMFormattedTextField(new DecimalFormat(formatsSP_global[i]));

                }
                if (i < 3) {
                    lblSP_constspeed[i] = new JLabel(lblsSP_constspeed[i]);
                    txtSP_constspeed[i] = new JMFormattedTextField(new DecimalFormat(formatsSP_constspeed[i]));
                }
            }
            lblCur[i] = new JLabel(lbls[i]);
            txtCur[i] = new JMFormattedTextField(new DecimalFormat(formats[i]));
        }
        panelSP_local = makePanel("Set point (Local) ", lblSP_local, txtSP_local);
        panelSP_global = makePanel("Set point (Global) ", lblSP_global, txtSP_global);
        panelSP_constspeed = makePanel("Set point (Constant Speed) ", lblSP_constspeed, txtSP_constspeed);
        panelCur = makePanel("Current", lblCur, txtCur);
        // Zeroes the local fields and hands the local block to setPanels, so the panel has
        // contents before any update arrives.
        updateSetpointLocal(0, 0, 0,0);
    }

    /**
     * Rows run N/S (fore/aft), E/W (port/starboard), depth, heading, so the heading argument goes
     * into row 3.
     */
    public void updateSetpointLocal(double heading,double ns,double we,double ned){
        txtSP_local[0].setValue(new Double(ns));
        txtSP_local[1].setValue(new Double(we));
        txtSP_local[2].setValue(new Double(ned));
        txtSP_local[3].setValue(new Double(heading));
        setPanels(panelCur, panelSP_local);
        // Re-layout and validate run after setPanels so the block passed in is laid out with its
        // new values.
        panelSP_local.doLayout();
        validate();
    }

    public void updateSetpointGlobal(double heading, double ns, double we,double ned,boolean utm){
        // The utm flag only changes the block's border title. The values are written the same way
        // either way.
        if (utm) {
            panelSP_global.setBorder(new TitledBorder("Set point (UTM)"));
        }else{
            panelSP_global.setBorder(new TitledBorder("Set point (Global)"));
        }
        txtSP_global[0].setValue(new Double(ns));
        txtSP_global[1].setValue(new Double(we));
        txtSP_global[2].setValue(new Double(ned));
        txtSP_global[3].setValue(new Double(heading));
        setPanels(panelCur, panelSP_global);
        panelSP_global.doLayout();
        validate();
    }

    /**
     * The base-class three-argument form fixes depth at 0.0.
     */
    @Override
    public void updateSetpointLocal(double heading,double ns,double we){
        updateSetpointLocal(heading,ns,we,0.0);
    }

    @Override
    public void updateSetpointGlobal(double heading,double ns,double we,boolean utm){
        updateSetpointGlobal(heading,ns,we,0.0,utm);

    }

    @Override
    public void updateSetpointConstantSpeed(double heading,double speed){
        // Row 1 holds speed and row 2 heading, the reverse of the argument order.
        txtSP_constspeed[1].setValue(new Double(speed));
        txtSP_constspeed[2].setValue(new Double(heading));
        setPanels(panelCur, panelSP_constspeed);
        panelSP_constspeed.doLayout();
        validate();

    }

    @Override
    public void updateCur(String status, double[] pos, double[] vel) {
        // The N/S row takes element 1 and the E/W row element 0 of each array, and depth and
        // heading take elements 2 and 3. Both pos and vel need at least four elements.
        txtCur[0].setValue(new Double(pos[1]));
        txtCur[1].setValue(new Double(pos[0]));
        txtCur[2].setValue(new Double(pos[2]));
        txtCur[3].setValue(new Double(pos[3]));

        txtCur[4].setValue(new Double(vel[1]));
        txtCur[5].setValue(new Double(vel[0]));
        txtCur[6].setValue(new Double(vel[2]));
        txtCur[7].setValue(new Double(vel[3]));
        // The status text becomes the title of the inherited border.
        border.setTitle(status);
    }

}
