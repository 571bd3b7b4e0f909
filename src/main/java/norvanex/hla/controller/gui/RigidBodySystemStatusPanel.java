/*
 * For each index, builds a row showing X, Y, Z and a planar radius R twice: a setpoint column from
 * getBodyGlobalDummyPos and a current column from getBodyGlobalPos. In GLOBAL mode the position is
 * passed through the parent part's part-to-global transform before display. In LOCAL mode it is
 * shown as read. Both update methods reuse the scratch vectors positionV3 and globalPositionV3, so
 * each row is written out before the next row overwrites them.
 */
package norvanex.hla.controller.gui;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import norvanex.hla.rigid.ConnectedBodyPart;
import norvanex.hla.rigid.ControllableConnectionCommunicator;
import norvanex.utility.kinematics.MPosition;
import norvanex.utility.kinematics.Vector3;

/**
 * A multi trackStatusPanel for Dynamics, showing global or local position and radius
 * @see norvanex.hla.rigid.ConnectedBodyPart
 */


public class RigidBodySystemStatusPanel extends StatusPanel {

    // components
    protected JLabel[] lbl     = new JLabel[4];
    /**
     * Indices match the second dimension of txtSet and txtCur: 0 to 2 are X, Y and Z, and 3 is the
     * radius.
     */
    protected String[] lbls    = {"X", "Y", "Z", "R"};
    protected String[] formats = {"###0.0 m", "###0.0 m", "###0.0 m", "###0.0 m"};
    /**
     * Indexed [entry][field]; txtSet is the red-bordered setpoint column, txtCur the
     * black-bordered current column, both read-only.
     */
    protected JMFormattedTextField[][] txtSet;
    protected JMFormattedTextField[][] txtCur;
    /**
     * Entry j of startList is cast to ConnectedBodyPart and entry j of endList to
     * ControllableConnectionCommunicator, so the two lists pair up by index.
     */
    protected List startList;
    protected List endList;

    // properties
    protected int mode = 0;
    /**
     * Indexed by mode, so mode must be LOCAL or GLOBAL; any other value makes setMode throw
     * ArrayIndexOutOfBoundsException.
     */
    protected String[] lblMode = {"Local", "Global"};


    // reusable objects for tracers.
    protected Vector3 positionV3 = new Vector3();
    protected Vector3 globalPositionV3 = new Vector3();

    // modes
    public static final int LOCAL  = 0;
    public static final int GLOBAL = 1;


    public RigidBodySystemStatusPanel(List startList,List endList) {
        super();
        this.startList = startList;
        this.endList = endList;
        // make JTextFields
        List list = new ArrayList();
        txtSet = new JMFormattedTextField[startList.size()][4];
        txtCur = new JMFormattedTextField[startList.size()][4];
        ConnectedBodyPart bp;

        for(int j=0; j < startList.size(); j++) {
            // get all names etc. from connected bodyPart
            bp = (ConnectedBodyPart)startList.get(j);

            // lbl gets fresh JLabels for every row because a Swing component has only one parent,
            // and makePanel adds these labels to this row's panel.
            for (int i = 0; i < 4; i++) {
                lbl[i] = new JLabel(lbls[i]);
                txtSet[j][i] = new JMFormattedTextField(new DecimalFormat(formats[i]));
                txtSet[j][i].setEditable(false);
                txtSet[j][i].setBorder(BorderFactory.createLineBorder(Color.red));
                txtCur[j][i] = new JMFormattedTextField(new DecimalFormat(formats[i]));
                txtCur[j][i].setEditable(false);
                txtCur[j][i].setBorder(BorderFactory.createLineBorder(Color.black));
            }
            JPanel setPanel = makePanel(bp.getName(), lbl, txtSet[j], txtCur[j]);
            list.add(setPanel);
        }
        // setMode runs after the rows are built, so the fields it fills exist and the inherited
        // border can take its title.
        setPanels(list);
        setMode(mode);
    }



    /**
     * Titles the border "Local" or "Global" and refills both columns in the chosen frame.
     */
    public void setMode(int mode) {
        this.mode = mode;
        border.setTitle(lblMode[mode]);
        updateSetpoint();
        updateCur();
        repaint();
    }

    /**
     * Current values are refreshed on every call. Setpoint rows are recomputed here only in GLOBAL
     * mode; in LOCAL mode they change only through setMode or a direct updateSetpoint call.
     */
    public void bodyPosUpdated() {
        updateCur();
        if(mode == GLOBAL)
            updateSetpoint();
    }

    public void updateSetpoint() {
        for(int i=0; i < endList.size(); i++) {

            ConnectedBodyPart cbp = (ConnectedBodyPart)startList.get(i);
            MPosition pos = cbp.getLocalPosition();
            ControllableConnectionCommunicator ccc = (ControllableConnectionCommunicator)this.endList.get(i);
        // get global position
            ccc.getBodyGlobalDummyPos(positionV3);
            // R uses only X and Y, the horizontal distance to the part's local position. For
            // example (3, 4, 9) against (0, 0, 0) gives sqrt(9 + 16) = 5.0, formatted with ###0.0
            // m. It is taken before any transform, so it is the same in both modes.
            double radius =Math.sqrt((positionV3.getX()-pos.getX())*(positionV3.getX()-pos.getX())
                          +(positionV3.getY()-pos.getY())*(positionV3.getY()-pos.getY()));
            txtSet[i][3].setValue(new Double(radius));

            if(mode == GLOBAL) {
                cbp.getParent().getPart2GlobalTransform().getGlobalPos(positionV3, globalPositionV3);

                // show in GUI
                txtSet[i][0].setValue(new Double(globalPositionV3.getX()));
                txtSet[i][1].setValue(new Double(globalPositionV3.getY()));
                txtSet[i][2].setValue(new Double(globalPositionV3.getZ()));
            }
            else {
                txtSet[i][0].setValue(new Double(positionV3.getX()));
                txtSet[i][1].setValue(new Double(positionV3.getY()));
                txtSet[i][2].setValue(new Double(positionV3.getZ()));

            }
        }
    }


    /**
     * Mirrors updateSetpoint, but reads getBodyGlobalPos and fills the txtCur column.
     */
    public void updateCur() {
        for(int i=0; i < endList.size(); i++) {

            ConnectedBodyPart cbp = (ConnectedBodyPart)startList.get(i);
            MPosition pos = cbp.getLocalPosition();
            ControllableConnectionCommunicator ccc = (ControllableConnectionCommunicator)this.endList.get(i);
        // get global position
            ccc.getBodyGlobalPos(positionV3);
            double radius =Math.sqrt((positionV3.getX()-pos.getX())*(positionV3.getX()-pos.getX())
                          +(positionV3.getY()-pos.getY())*(positionV3.getY()-pos.getY()));
            txtCur[i][3].setValue(new Double(radius));

            if(mode == GLOBAL) {
                cbp.getParent().getPart2GlobalTransform().getGlobalPos(positionV3, globalPositionV3);

                // show in GUI
                txtCur[i][0].setValue(new Double(globalPositionV3.getX()));
                txtCur[i][1].setValue(new Double(globalPositionV3.getY()));
                txtCur[i][2].setValue(new Double(globalPositionV3.getZ()));
            }
            else {
                txtCur[i][0].setValue(new Double(positionV3.getX()));
                txtCur[i][1].setValue(new Double(positionV3.getY()));
                txtCur[i][2].setValue(new Double(positionV3.getZ()));

            }
        }
    }

}
