/*
 * Builds a Swing panel that edits a WayPointTable: a mode and heading/turn selector, a block that
 * writes the same set point to every unlocked waypoint, and an editor for one selected waypoint.
 * The three inner panels share the enclosing mode, selection and table, and each writes its edits
 * back to the table and then fires a property change on it. The global and selection panels also
 * listen to the table; a "ModeChange" event makes them rebuild their fields, and a
 * "WayPointChange" event moves the selection panel to the new waypoint. With online set, the mode
 * combo and heading buttons are disabled.
 */
package norvanex.hla.guidance.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import norvanex.hla.guidance.WayPoint;
import norvanex.hla.guidance.WayPointTable;

/**
 * Stacks the mode, global and selection panels in a three-row grid under one titled border.
 */
public class WayPointConfigPanel extends JPanel {
    
    /**
     * Index into table.MODES, shared by all three inner panels; mode 0 adds the Turn choice and
     * mode 1 adds the Lp fields.
     */
    int mode;
    private WayPoint selection;
    private WayPointTable table;
    private boolean online;
    
    public WayPointConfigPanel(WayPointTable table, boolean online) {
        this.table = table;
        this.online = online;
        this.setLayout(new GridLayout(3,1));
        this.setBorder(new TitledBorder("Waypoint Guidance Definition"));
        this.add(new ModePanel());
        this.add(new GlobalPanel());
        this.add(new SelectionPanel());
        // Assigned only after the panels are built, so SelectionPanel's first layout sees a null
        // selection and leaves its fields blank until a table event fills them.
        selection = table.get(0);
    }
    
    
    /**
     * Picks the guidance mode, heading type and turn type, and rebuilds itself whenever the mode
     * changes, since the Turn box exists only in mode 0.
     */
    private class ModePanel extends JPanel implements ActionListener {
        private JComboBox<String> combo;

        public ModePanel() {
            layoutComponents();
        }

        private void layoutComponents() {
            //--- Creating layout

            this.setLayout(new GridBagLayout());

            //--- Creating components for top row

            GridBagConstraints c = new GridBagConstraints();
            c.fill = GridBagConstraints.HORIZONTAL;

            combo = new JComboBox<String>();
            // Items are added in array order, so a combo index is the same number as the mode the
            // table stores.
            for (int i = 0; i < table.MODES.length; i++)
                combo.addItem(table.MODES[i]);
            // get the selected mode from the waypointtable 
            mode = table.getMode();
            combo.setSelectedIndex(mode);
            c.gridx = 0;
            c.gridy = 0;
            c.ipadx = 40;
            this.add(combo,c);
            // The listener is registered after setSelectedIndex, so setting the initial mode does
            // not trigger a rebuild or a table update.
            combo.addActionListener(this);
            if(online){
                //disable the combo 
                combo.setEnabled(false);
            }

            //--- Creating heading components

            JPanel hPanel = new JPanel();

            ButtonGroup group = new ButtonGroup();

            JRadioButton button = new JRadioButton("Fixed");
            button.addActionListener(this);
            group.add(button);
            hPanel.add(button);

            JRadioButton tangentialButton = new JRadioButton("Tangential");
            tangentialButton.addActionListener(this);
            // Tangential is the default; it is replaced by Fixed only when the table already holds
            // heading type 2.
            tangentialButton.setSelected(true);
            group.add(tangentialButton);

            // heading type 2 is fixed heading
            if (table.getHeadingType() == 2) {
                button.setSelected(true);
                tangentialButton.setSelected(false);
            }

            if(online){
                button.setEnabled(false);
                tangentialButton.setEnabled(false);
            }
            hPanel.add(tangentialButton);

            hPanel.setBorder(new TitledBorder("Heading"));
            c.gridx = 0;
            c.gridy = 1;
            add(hPanel,c);

            // Only mode 0 lets the user choose how turns are given; every other mode forces turn
            // type 0, which is radius.
            if (mode == 0){

                JPanel tPanel = new JPanel();

                group = new ButtonGroup();

                button = new JRadioButton("Radius");
                button.addActionListener(this);
                button.setSelected(true);
                group.add(button);
                tPanel.add(button);

                button = new JRadioButton("Rate Of Turn");
                button.addActionListener(this);
                group.add(button);
                tPanel.add(button);

                tPanel.setBorder(new TitledBorder("Turn"));
                c.gridx = 0;
                c.gridy = 2;
                add(tPanel,c);
            }
            else
                table.setTurnType(0);

        }


        /**
         * Maps each button's action command to a table setting (Tangential 1, Fixed 2, Radius 0,
         * Rate Of Turn 1); a combo change instead stores the new mode and rebuilds this panel.
         */
        public void actionPerformed(ActionEvent e) { 
            if(e.getActionCommand().equals("comboBoxChanged")) {
                mode = combo.getSelectedIndex();
                table.setMode(mode);
                this.removeAll();
                layoutComponents();
                this.validate();
            }
     
            if (e.getActionCommand().equals("Tangential"))  {
                table.setHeadingType(1);
            } else if (e.getActionCommand().equals("Fixed"))  {
                table.setHeadingType(2);
            } else if (e.getActionCommand().equals("Radius"))  {
                table.setTurnType(0);
            } else if (e.getActionCommand().equals("Rate Of Turn"))  {
                table.setTurnType(1);
            }
            // Runs for every event, including a combo change, so listeners hear about each edit
            // made here.
            table.firePropertyChange();
        }

    }

    /**
     * Edits velocity, heading and a turn value, plus Lp in mode 1, and copies them into every
     * unlocked waypoint when Apply all is pressed or Enter is hit in a field.
     */
    private class GlobalPanel extends JPanel implements ActionListener, PropertyChangeListener{
        private final String[] formats = {"##0.0 m/s", "000 deg", "##0.0 deg/s", "##0 m"};
        private final String[] sGlobal = {"Velocity", "Heading", "Rate of Turn", "Radius"};
        // default rate of turn in deg/s for 1 m/s on a 50 m radius
        private final double[] values = {1, 0, 1.1459155902616465, 50};

        /**
         * Only three rows: row 2 holds either Rate of Turn or Radius, picked from the turn
         * settings during layout. The default rate 1.1459... deg/s comes from 1 m/s / 50 m = 0.02
         * rad/s.
         */
        JLabel[] lbls = new JLabel[3];
        JFormattedTextField[] txts = new JFormattedTextField[3];
        JFormattedTextField txtLp = new JFormattedTextField(new DecimalFormat("##0 m"));

        public GlobalPanel() {
            layoutComponents();
            table.addWaypointListener(this);
        }

        private void layoutComponents() {
            //--- creating grid bag layout

            this.setLayout(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1.0;

            //--- creating components

            for (int i = 0; i < 2; i++) {
                this.createComponents(i, i, c);
            }

            // Rate of turn is shown only when the mode is 0 and the turn type is 1; every other
            // case shows Radius.
            if(table.getMode() == 0 && table.getTurnType() == 1){
                this.createComponents(2, 2, c);
            }
            else{
                this.createComponents(2, 3, c);
            }

            // Rows 0 to 2 hold the three fields, so the Lp row, if present, goes at row 3 and the
            // button always goes below the last row.
            int gridy = 2;
            if (mode == 1) {
                txtLp.addActionListener(this);
                txtLp.setValue(new Double(50));

                c.gridx = 0;
                c.weightx = 0.3;
                gridy++;
                c.gridy = gridy;

                add(new JLabel("Lp"), c);

                c.gridx = 1;
                c.gridy = gridy;
                c.weightx = 0.7;

                add(txtLp, c);
            }

            //--- creating Apply button

            JLabel comp = new JLabel();
            add(comp, c);

            JButton button = new JButton("Apply all");
            button.addActionListener(this);
            gridy++;
            c.gridy = gridy;
            add(button, c);

            this.setBorder(new TitledBorder("Set point for all waypoints"));
        }

        /**
         * Puts field template j in row i, so that template 3 (Radius) can use row 2.
         */
        private void createComponents(int i, int j, GridBagConstraints c) {
            txts[i] = new JFormattedTextField(new DecimalFormat(formats[j]));
            txts[i].setEditable(true);
            txts[i].setValue(new Double(values[j]));
            txts[i].addActionListener(this);

            lbls[i] = new JLabel(sGlobal[j]);

            c.gridx = 0;
            c.weightx = 0.3;
            c.gridy = i;
            add(lbls[i], c);

            c.gridx = 1;
            c.gridy = i;
            c.weightx = 0.7;
            add(txts[i], c);
        }


        /**
         * Reads the fields once per waypoint. For turn type 1 the field is a rate: 1.1459 deg/s
         * becomes 0.02 rad/s, so a 2 m/s speed gives R = 2 / 0.02 = 100 m. Locked waypoints are
         * skipped.
         */
        public void actionPerformed(ActionEvent e) { 
            double speed, heading, R, Lp;
            WayPoint wayPoint;
      
            for (int i = 0; i < table.getNumWayPoints(); i++) {
                wayPoint = table.get(i);
                if (!wayPoint.isLocked()) {
                    try {
                        speed = ((Number) txts[0].getValue()).doubleValue();
                        wayPoint.setSpeed(speed);

                        heading = ((Number) txts[1].getValue()).doubleValue();
                        wayPoint.setHeading(heading);

                        if(table.getTurnType() == 1){
                            // rate of turn is converted from deg/s to rad/s
                            double ROT = (Math.PI / 180) * ((Number) txts[2].getValue()).doubleValue();
                            R = wayPoint.getSpeed() / ROT;
                        } else {
                            R = ((Number) txts[2].getValue()).doubleValue();
                        }
                        wayPoint.setRadius(R);

                        if (mode == 1) {
                            Lp = ((Number) txtLp.getValue()).doubleValue();
                            wayPoint.setLosLen(Lp);
                        }

                        table.firePropertyChange(wayPoint);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        /**
         * Rebuilds on a mode change so that the turn row and the Lp row match the new mode.
         */
        public void propertyChange(PropertyChangeEvent evt) {

            if (evt.getPropertyName().equals("ModeChange")) {
                this.removeAll();
                layoutComponents();
                this.validate();
            }
        }
    }

  
    /**
     * Shows and edits the position, speed, heading, radius and, in mode 1, Lp of the current
     * selection. It follows the table's "WayPointChange" events.
     */
    private class SelectionPanel extends JPanel implements ActionListener, PropertyChangeListener  {
        private String[] lbls = { "NORTH", "WEST", "Velocity", "Heading", "Radius", "Lp"};
        private String[] formats = { "0.0 m", "0.0 m", "0.0 m/s", "000 deg", "0.0 m", "##0 m" };
        JFormattedTextField[] txts = new JFormattedTextField[lbls.length];
        JButton btnApply;
        public SelectionPanel() {
            layoutComponents();
            table.addWaypointListener(this);
        }

        private void layoutComponents() {
            // Creates grid bag layout
            this.setLayout(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
            c.fill = GridBagConstraints.BOTH;

            // the Lp field is only shown in mode 1
            int length = lbls.length - 1;
            // Lp is the last label, so dropping one from the length hides just that row.
            if(mode == 1)
                length = lbls.length;

            //--- Let components know the properties of layout and create components

            for (int i = 0; i < length; i++) {
                createComponents(i, c);
            }

            c.gridx = 1;
            // The Apply button sits in the row just below the last field, column 1.
            c.gridy = length;
            btnApply = new JButton("Apply");

            add(btnApply, c);
            btnApply.addActionListener(this);
            this.setBorder(new TitledBorder("Selected Waypoint"));

            // The selection is null during the first layout, when the fields stay blank.
            if (selection != null)
                displaySelection();
        }

        private void createComponents(int i, GridBagConstraints c) {
            txts[i] = new JFormattedTextField(new DecimalFormat(formats[i]));
            txts[i].setEditable(true);
            txts[i].addActionListener(this);

            c.gridx = 0;
            c.gridy = i;
            c.weightx = 0.3;
            add(new JLabel(lbls[i]), c);

            c.gridx = 1;
            c.gridy = i;
            c.weightx = 0.7;
            add(txts[i], c);
        }

        /**
         * Fills the fields from the selection. txts[5] is touched only in mode 1, because that
         * field is created only then.
         */
        private void displaySelection() {
            txts[0].setValue(new Double(selection.X));
            txts[1].setValue(new Double(selection.Y));
            txts[2].setValue(new Double(selection.getSpeed()));
            txts[3].setValue(new Double(selection.getHeading()));
            txts[4].setValue(new Double(selection.getRadius()));

            if (mode == 1) {
                txts[5].setValue(new Double(selection.getLoslen()));
            }

            // Locked waypoints can be viewed but not applied from this panel.
            if (selection.isLocked())
                btnApply.setEnabled(false);
            else	  
                btnApply.setEnabled(true);
        }

        /**
         * Writes every field into the selection in order. If one value is missing or fails, the
         * values already set stay set, and the error is printed without firing a change.
         */
        public void actionPerformed(ActionEvent e) {
            double speed, heading, R, Lp;

            try {
                selection.X = ((Number) txts[0].getValue()).doubleValue();
                selection.Y = ((Number) txts[1].getValue()).doubleValue();

                speed = ((Number) txts[2].getValue()).doubleValue();
                selection.setSpeed(speed);

                heading = ((Number) txts[3].getValue()).doubleValue();
                selection.setHeading(heading);

                R = ((Number) txts[4].getValue()).doubleValue();
                selection.setRadius(R);

                if (mode == 1) {
                    Lp = ((Number) txts[5].getValue()).doubleValue();
                    selection.setLosLen(Lp);
                }

                table.firePropertyChange(selection);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * A "WayPointChange" event replaces the selection and a "ModeChange" event rebuilds the
         * rows; the fields are redrawn after either one.
         */
        public void propertyChange(PropertyChangeEvent evt) {

            if (evt.getPropertyName().equals("WayPointChange")) {
                selection = (WayPoint) evt.getNewValue();
            } else
            if (evt.getPropertyName().equals("ModeChange")) {
                this.removeAll();
                layoutComponents();
                this.validate();
            }
            // Runs for every property name this panel receives, not only the two handled above.
            displaySelection();
        }
    }

    //test main
    public static void main(String[] args){
        try {
            UIManager.setLookAndFeel(
                UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        JFrame frame = new JFrame("test");
        frame.setSize(300,900);

        // Opened with online true, so the mode and heading controls appear disabled.
        WayPointTable table = WayPointPanel.getWayPointTable("turning_arc_tangential.xml");
        frame.getContentPane().add(
            new WayPointConfigPanel(table,true));

        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }
}
