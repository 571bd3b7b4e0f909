/*
 * Shows, for each crane, the X and Y of its end body and its horizontal reach R from the crane's
 * top part, as both a setpoint row and a current row. startList holds the top parts and endList
 * the end communicators, and the two are paired by index. Setpoint values come from the end body's
 * dummy position, and current values come from its actual global position. The constructor fills
 * the current values once; after that, updateSetpoint and updateCur must be called by the owner to
 * refresh them.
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

public class CraneStatusPanel extends StatusPanel {
    
    /**
     * Shared label array: every crane's loop overwrites the same three entries before passing them
     * to makePanel.
     */
    JLabel[] lbl = new JLabel[3];
    String[] lbls = {"X", "Y", "R"};
    // Formats for SetPoint and CurrentPosition fields
    String[] formats = {"###0.0 m", "###0.0 m", "###0.0 m"};
    /**
     * Indexed [crane][0=X, 1=Y, 2=R].
     */
    JMFormattedTextField[][] txtSet;
    JMFormattedTextField[][] txtCur;
    
    List startList;
    List endList;
    
    /** Creates a new instance of CraneStatusPanel. */
    public CraneStatusPanel(List startList, List endList) {
        this.startList = startList;
        this.endList = endList;
        
        ArrayList list = new ArrayList();
        // The row count comes from startList, while the update methods loop over endList, so both
        // lists must be the same size.
        txtSet = new JMFormattedTextField[startList.size()][3];
        txtCur = new JMFormattedTextField[startList.size()][3];
        for (int j = 0; j < startList.size(); ++j) {
            ConnectedBodyPart bp = (ConnectedBodyPart)startList.get(j);
            
            for (int i = 0; i < 3; ++i) {
                lbl[i] = new JLabel(lbls[i]);
                
                txtSet[j][i] = new JMFormattedTextField(new DecimalFormat(formats[i]));
                txtSet[j][i].setEditable(false);
                txtSet[j][i].setBorder(BorderFactory.createLineBorder(Color.red));
                
                // Create Current position
                txtCur[j][i] = new JMFormattedTextField(new DecimalFormat(formats[i]));
                txtCur[j][i].setEditable(false);
                
            }
            
            // Each crane's group is titled with its top part's name.
            JPanel setPanel = makePanel(bp.getName(), lbl, txtSet[j], txtCur[j]);
            
            list.add(setPanel);
            
        }
        
        // Hands the per-crane panels to StatusPanel for layout.
        setPanels(list);
        
        updateCur();
    }
    
    /** Update Setpoint Presentation according to Setpoint */
    public void updateSetpoint() {
        Vector3 v3;
        for (int i = 0; i < endList.size(); ++i) {
            ConnectedBodyPart cbp = (ConnectedBodyPart)startList.get(i);
            MPosition pos = cbp.getGlobalPosition();
            ControllableConnectionCommunicator ccc = (ControllableConnectionCommunicator)endList.get(i);
            v3 = new Vector3();
            ccc.getBodyGlobalDummyPos(v3);

            // Horizontal distance only; for example, a top part at (1,2) and an end at (4,6) give
            // R = 5.
            double radius = Math.sqrt((v3.getX()-pos.getX()) * (v3.getX()-pos.getX()) + (v3.getY()-pos.getY()) * (v3.getY()-pos.getY()));
            
            txtSet[i][0].setValue(new Double(v3.getX()));
            txtSet[i][1].setValue(new Double(v3.getY()));
            txtSet[i][2].setValue(new Double(radius));
        }
    }
    
    /** Update Current position presentation according to CurrentPosition */
    public void updateCur() {
        Vector3 v3;
        for (int i = 0; i < endList.size(); ++i) {
            ConnectedBodyPart cbp = (ConnectedBodyPart)startList.get(i);
            MPosition pos = cbp.getGlobalPosition();
            ControllableConnectionCommunicator ccc = (ControllableConnectionCommunicator)endList.get(i);
            v3 = new Vector3();
            ccc.getBodyGlobalPos(v3);
            
            // Same reach formula as updateSetpoint, using the end body's actual position instead
            // of its dummy position.
            double radius = Math.sqrt((v3.getX()-pos.getX()) * (v3.getX()-pos.getX()) + (v3.getY()-pos.getY()) * (v3.getY()-pos.getY()));
            
            txtCur[i][0].setValue(new Double(v3.getX()));
            txtCur[i][1].setValue(new Double(v3.getY()));
            txtCur[i][2].setValue(new Double(radius));
        }
    }
    
    
}
