/*
 * Wraps a WayPointPanel for one body, built on that body's waypoint table, and keeps its reference
 * and body position and velocity up to date. When a ControlInterpreter is given, each "BodyInfo"
 * change it reports queues a refresh on the Swing event thread. Without one, the panel is filled
 * only once, by its constructor.
 */
package norvanex.hla.guidance.gui;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import norvanex.hla.config.BodyConfig;
import norvanex.hla.controller.BodyInfo;
import norvanex.hla.controller.ControlInterpreter;
import norvanex.hla.guidance.WayPointTable;

public class WayPointControlPanel extends JPanel implements PropertyChangeListener {

    protected WayPointPanel waypointPanel;
    protected String id;
    protected ControlInterpreter interpreter;
    protected BodyInfo body;

    public WayPointControlPanel(BodyInfo body, ControlInterpreter interpreter) {
        // The ID is "Guidance_" plus the body's ID, so body 2 gives "Guidance_2".
        this.id = "Guidance_" + body.getID();
        this.interpreter = interpreter;
        // A null interpreter is allowed; then no updates are received, as in the test main.
        if(interpreter!=null) {
            interpreter.addPropertyChangeListener("BodyInfo",this);
        }

        this.body = body;

        WayPointTable table = body.getWayPointTable();
        waypointPanel = new WayPointPanel(table,true);

        setLayout(new BorderLayout());
        add(waypointPanel,BorderLayout.CENTER);

        // Fills the panel once at construction; a partly set BodyInfo is tolerated by the catch in
        // updatePanel.
        updatePanel();
    }

    public String getID() {
        return id;
    }

    /**
     * Copies reference position, reference velocity, body velocity and body position in that
     * order, so an exception on one skips all the later ones.
     */
    public void updatePanel() {
        try {
            waypointPanel.setRefPos(body.getRefPos());
            waypointPanel.setRefVel(body.getRefVelLocal());
            waypointPanel.setBodyVel(body.getBodyVelLocal());
            waypointPanel.setBodyPos(body.getBodyPos());
        } catch (NullPointerException e) {
            //Do nothing, we might get BodyInfo before its values have been set
        }
    }

    public void propertyChange(PropertyChangeEvent e) {
        if(e.getPropertyName().equals("BodyInfo")) {
            // Property events can come from other threads, so the refresh is handed to the Swing
            // event thread before the components are touched.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    updatePanel();
                }
            });
        }
    }

    //test main
    public static void main(String[] argv){
        try {
            UIManager.setLookAndFeel(
                UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        JFrame f = new JFrame();

        // Six values each, passed to the body as its position and velocity for this test.
        double[] position = new double[] {1, 2, 3, 4, 5, 0};
        double[] vel = new double[] {1, 1, 1, 1, 1, 0};
        String controlType = "position";
        BodyConfig bcfg = new BodyConfig("MOPBody",5.0, 2.0,2.0,
                                         2.0,2.0,2.0,
                                         2.0,2.0,controlType);

        // You will need a waypoint file, with a valid path.
        WayPointTable table = WayPointPanel.getWayPointTable("turning_arc_tangential.xml");
        bcfg.setWaypointTable(table);
        BodyInfo body = new BodyInfo(2, bcfg);
        body.setBodyPos(position);
        body.setBodyVel(vel);
        final WayPointControlPanel panel = new WayPointControlPanel(body,null);

        f.getContentPane().add(panel,BorderLayout.CENTER);
        f.setLocation(10,10);
        f.pack();
        f.setSize(1020,720);
        f.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent evt) {
                    System.exit(0);
                }
            });
        f.setVisible(true);
    }
}
