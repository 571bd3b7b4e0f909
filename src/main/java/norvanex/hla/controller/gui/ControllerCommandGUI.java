/*
 * Builds the operator console for the controller. At construction it asks the superclass's
 * interpreter for bodies, winches, winch groups, rigid-body systems and any line-end, ballast and
 * tensioner controls, and turns each into a Swing panel kept in the panels vector. One of two
 * layouts then wraps those same panels: showTabbedPane puts them in tabs of one frame, and
 * showInternalFrames gives each its own internal frame on a desktop. Both layouts add a menu bar,
 * show the frame on the Swing thread and hand it to the joystick singleton; closing the window
 * releases the joystick and exits. Typed commands go to handleCommand, and println writes output
 * back to the same command-line panel.
 */
package norvanex.hla.controller.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import norvanex.hla.config.RigidBodySystemsConfiguration;
import norvanex.hla.controller.BodyInfo;
import norvanex.hla.controller.Controller;
import norvanex.hla.controller.ControllerCommandUI;
import norvanex.hla.controller.SingleWinchInfo;
import norvanex.hla.controller.WinchGroupInfo;
import norvanex.hla.guidance.gui.WayPointControlPanel;
import norvanex.hla.rigid.PrescribedBodyPart;
import norvanex.utility.joystick.Joysticks;

public class ControllerCommandGUI extends ControllerCommandUI{

	protected JFrame frame;
	protected JTabbedPane tabbedPane;	
	/**
	 * One shared instance serves two roles: it is the last panel in the list, and it is the output
	 * target of println, so commands and replies appear in the same component.
	 */
	protected TextControllerPanel txtCtrPanel=new TextControllerPanel();
	/**
	 * Panels in creation order; this order sets tab order, the digit mnemonics and the order
	 * internal frames are stacked.
	 */
	protected Vector panels = new Vector();
	    
	    public ControllerCommandGUI(String xmlFile) throws Exception {
		super(xmlFile);
		System.out.println("Initializing GUI");
		panels=createPanels();	
	    }
	    
	    /**
	     * Order of the result: for each body an optional waypoint panel and then its body panel,
	     * then winches, winch groups, rigid-body systems, line-ends, ballast, tensioners, and the
	     * command line last. Any exception is fatal: it is shown in a dialog and the process exits
	     * with status 1, so a partial list is never returned.
	     */
	    protected Vector createPanels(){
	    	
		Vector v = new Vector();
		
		try{
		    // Create a panel for each body
		    BodyInfo[] bodies = _interpreter.getBodyInfo(); 
			System.out.println("got "+bodies.length+" bodies");
		    for (int i = 0; i < bodies.length; i++) {
			BodyControllerPanel bodyPanel = new BodyControllerPanel(bodies[i], _interpreter); 
			// A body with control type "guidance" gets a waypoint panel placed just before its own
			// body panel; a null control type throws and reaches the fatal handler.
			if(bodies[i].getControlType().equals("guidance"))v.addElement(new WayPointControlPanel(bodies[i], _interpreter));
			v.addElement(bodyPanel);
		    }

		     System.out.println("---------------");
		    
		    // Create a panel for each winch
			
			SingleWinchInfo[] winches = _interpreter.getWinchInfo();
			System.out.println("got "+winches.length+" winches");
			for (int i = 0; i < winches.length; i++) {
			WinchControllerPanel winchPanel = new WinchControllerPanel(winches[i], _interpreter); 
			v.addElement(winchPanel);			
			

		    }    
		    
		    System.out.println("---------------");
		    // Create a panel for each winch group
			WinchGroupInfo[] groups = _interpreter.listWinchGroups();
			System.out.println("got "+groups.length+" winch groups");
			for (int i = 0; i < groups.length; i++) {
				WinchGroupControllerPanel winchGroupPanel = new WinchGroupControllerPanel(groups[i], _interpreter);
				v.addElement(winchGroupPanel);

			}
			
			//Create a panel for the ship model
		    Controller controller = _interpreter.getController();	    
			
			List ships = _interpreter.getController().getRigidBodySystems();		
			if (ships != null) {
				Iterator iter = ships.iterator();
				while (iter.hasNext()) {
					// The configuration list is re-read for every ship, and every entry is
					// compared by position-source name. A ship with two matching entries gets two
					// panels, and a ship with none gets no panel.
					List shipCfgs = controller.getHLAConfiguration()
							.getRigidBodySystemsConfiguration().getRbSystems();
					PrescribedBodyPart aShip = (PrescribedBodyPart) iter.next();
					Iterator iterCfg = shipCfgs.iterator();				
					while (iterCfg.hasNext()) {

						RigidBodySystemsConfiguration.RBSConfig config = (RigidBodySystemsConfiguration.RBSConfig) iterCfg.next();
							int type = 0;
							if (config.getPositionSourceName().equals(
									aShip.getName())) {
								
								System.out.println("type = "
										+ config.getPositionSourcePlotType());
								// Plot type "platform" or "barge" selects type 1; any other type
								// keeps 0. The plot bounds passed below come from the same
								// matching entry.
								if (config.getPositionSourcePlotType().equals(
										"platform")
										|| config.getPositionSourcePlotType()
												.equals("barge")) {
									type = 1;
								}
								

								RigidBodySystemControllerPanel panel = new RigidBodySystemControllerPanel(
										aShip, controller, type, config
												.getPositionSourcePlotMinX(),
										config.getPositionSourcePlotMaxX(),
										config.getPositionSourcePlotMinY(),
										config.getPositionSourcePlotMaxY());

								v.addElement(panel);
							}
						}

					}
			}
			
			// Create a panel for line-ends with IConnectableLineEndController 
			// if there are any 
		    List lineEnds = controller.getConnectableLineEnds();
		    // A null list adds no panel, but an empty list still adds one.
		    if (lineEnds != null) {
		    	v.addElement(new ConnectableLineEndControllersPanel(lineEnds));
		    }
			// Create a panel for the ballast controls 
			// if there are any 
		    List ballastCtrls = controller.getBallastControls();
		    if (ballastCtrls != null) {
		    	v.addElement(new BallastControllersPanel(ballastCtrls));
		    }
		    
			// Create a panel for the tensioner controls 
			// if there are any 
		    List tensionerCtrls = controller.getTensionerControls();
		    if (tensionerCtrls != null) {
		    	v.addElement(new TensionerControllersPanel(tensionerCtrls));
		    }
			// Create a panel for the command line
			ActionListener al=new ActionListener(){
				// Fires when Enter is pressed in the command field, passing the current text to
				// handleCommand.
				public void actionPerformed(ActionEvent ae){
					handleCommand(txtCtrPanel.getCmd());
				}
			};
			
			txtCtrPanel.addTextFieldActionListener(al);
			v.addElement(txtCtrPanel);
		    
		}catch(Exception ex){
		    ex.printStackTrace();
		    Msg.showErrorMessage(null, ex.toString(), "Fatal Error");
		    System.exit(1);
		}
		return v;		
	    }
	    	    
	    protected JTabbedPane createTabbedPane(){
		JTabbedPane tp = new JTabbedPane();
		// The counter advances once per panel, not once per body tab, so a body's digit is its
		// position in the list. For example, panels [waypoint, body A, body B] give "A 2" with
		// Alt+2 and "B 3" with Alt+3. From the tenth panel onward, no digit is given.
		int mnemonic = KeyEvent.VK_1;
		for(int i=0; i<panels.size(); i++){
		    JPanel panel = (JPanel)panels.elementAt(i);
		    if(panel instanceof BodyControllerPanel){
			tp.add(panel, ((BodyControllerPanel)panel).getID());
			if(mnemonic <= KeyEvent.VK_9){
			    int idx = tp.getTabCount()-1; // index of the tab just added 
			    // VK_0 to VK_9 are consecutive key codes, so subtracting VK_0 gives the digit
			    // itself, which is appended to the tab title.
			    tp.setTitleAt(idx, tp.getTitleAt(idx) + " " + (mnemonic-KeyEvent.VK_0));
			    tp.setMnemonicAt(idx, mnemonic);
			}
		    }else if(panel instanceof WayPointControlPanel){
				tp.add(panel, ((WayPointControlPanel)panel).getID());
    		}else if(panel instanceof WinchControllerPanel){
			tp.add(panel, ((WinchControllerPanel)panel).getID());
		    }else if(panel instanceof WinchGroupControllerPanel){
			    tp.add(panel, ((WinchGroupControllerPanel)panel).getID() + " (Group of " + ((WinchGroupControllerPanel) panel).getWinchCount() + ")");		    
			    
		    }else if(panel instanceof RigidBodySystemControllerPanel){
			tp.add(panel, ((RigidBodySystemControllerPanel)panel).getID()); 
		    }else if(panel instanceof ConnectableLineEndControllersPanel){
			tp.add(panel, "Connectable line-ends");
		    }else if(panel instanceof BallastControllersPanel){
			tp.add(panel, "Ballast Control");
		    }else if(panel instanceof TensionerControllersPanel){
			tp.add(panel, "Tensioner Control");
		    }else if(panel instanceof TextControllerPanel){
			tp.add(panel, "Command Line");
			tp.setMnemonicAt(tp.getTabCount()-1, KeyEvent.VK_I); // mnemonic I
		    }		    
		    mnemonic++;
		}
		return tp;
	    }
	    
	    /**
	     * Uses the same type dispatch and titles as createTabbedPane, but wraps each panel in its
	     * own ControllerInternalFrame. A panel of any other type gets no frame.
	     */
	    protected Vector createInternalFrames(){
		Vector v = new Vector();
		for(int i=0; i<panels.size(); i++){
		    JPanel panel = (JPanel)panels.elementAt(i);
		    if(panel instanceof BodyControllerPanel){
			v.addElement(new ControllerInternalFrame(panel, ((BodyControllerPanel)panel).getID()));
		    }else if(panel instanceof WayPointControlPanel){
			v.addElement(new ControllerInternalFrame(panel, ((WayPointControlPanel)panel).getID()));
		    }else if(panel instanceof WinchControllerPanel){
			v.addElement(new ControllerInternalFrame(panel, ((WinchControllerPanel)panel).getID()));
		    }else if(panel instanceof WinchGroupControllerPanel){
				 v.addElement(new ControllerInternalFrame(panel, ((WinchGroupControllerPanel)panel).getID() + " (Group of " + ((WinchGroupControllerPanel) panel).getWinchCount() + ")"));
			 
			    
		    }else if(panel instanceof RigidBodySystemControllerPanel){
			v.addElement(new ControllerInternalFrame(panel, ((RigidBodySystemControllerPanel)panel).getID())); 
		    }else if(panel instanceof ConnectableLineEndControllersPanel){
			v.addElement(new ControllerInternalFrame(panel, "Connectable line-ends"));
		    }else if(panel instanceof BallastControllersPanel){
			v.addElement(new ControllerInternalFrame(panel, "Ballast Control"));
		    }else if(panel instanceof TextControllerPanel){
			v.addElement(new ControllerInternalFrame(panel, "Command Line"));
		    }else if(panel instanceof TensionerControllersPanel){
			v.addElement(new ControllerInternalFrame(panel, "Tensioner Control"));
		    }		    
		}
		return v;
	    }

	    /**
	     * start the controller with the tabbed-pane GUI.
	     */
	    public void showTabbedPane() {
	    // Depends on the constructor having filled panels. It also sets tabbedPane, which the
	    // prompt methods use as the dialog parent.
	    frame = new JFrame("OPCON");
		tabbedPane = createTabbedPane();
		frame.getContentPane().add(tabbedPane, BorderLayout.CENTER);		
		frame.setLocation(100, 100);
		frame.setSize(900, 600);
		frame.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent evt) { 
		    Joysticks.getInstance().unInitializeJoystick();
			System.exit(0);
		    }
		});
		
		JMenuBar menuBar = new MenuFactory().createMenuBar();				
		frame.setJMenuBar(menuBar);
		// Only queues the frame to be shown, so the joystick setup below can run before the frame
		// is visible.
		run(frame);
		initializeJoystick(frame);
	    }
	    
	    // set the frame visible on the swing thread
	    public static void run(final JFrame f) {
	    	// Defers setVisible to the event-dispatch thread, after any events already queued.
	    	SwingUtilities.invokeLater(new Runnable() {
		    public void run() {
		        f.setVisible(true);
		    }
		});
	
	    }	
	    	    
	    private void initializeJoystick(JFrame frame)
	    {
			Joysticks.getInstance().setFrame(frame);
			// The configured controller name is used as the joystick configuration file name.
			String controllerName= _interpreter.getHLAConfiguration().getControllerName();
			Joysticks.getInstance().setJoystickConfigFileName(controllerName);	    	
	    }
	    
	    /**
	     * Start the controller with the internal frames GUI.
	     */
	    public void showInternalFrames(){
		frame = new JFrame("OPCON");
		JDesktopPane desktop = new JDesktopPane();	
		frame.setContentPane(desktop);
		JMenuBar menuBar = new MenuFactory().createMenuBar();
		menuBar.add(createWinMenu(desktop));
		frame.setJMenuBar(menuBar);				
		frame.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent evt) { 
		    Joysticks.getInstance().unInitializeJoystick();
			System.exit(0);
		    }
		});
		frame.setSize(1500,800);		
		Vector frames = createInternalFrames();
		for(int i=0; i<frames.size(); i++){
		    // This local shadows the frame field inside the loop; the run and joystick calls after
		    // the loop use the JFrame field again.
		    ControllerInternalFrame frame = (ControllerInternalFrame)frames.elementAt(i);
		    frame.setVisible(true);
		    desktop.add(frame);
		    try {
			// Each frame is selected in turn, so the last one added ends up selected; a veto is
			// ignored.
			frame.setSelected(true);
		    }
		    catch (PropertyVetoException e) {}
		}
		run(frame);  
		initializeJoystick(frame);
	    }

	    protected JMenu createWinMenu(JDesktopPane desktop){
		JMenu winMenu = new JMenu("Window"); 
		winMenu.setMnemonic('W');
		winMenu.add(new WindowArrangeAction(desktop, 0));
		winMenu.add(new WindowArrangeAction(desktop, 1));
		winMenu.add(new WindowArrangeAction(desktop, 2));				
		return winMenu;
	    }

	    /**
	     * Print a message to the command line panel.
	     * @param s String to output.
	     */
	    protected void println(String s){
		// Output goes to the same command-line panel where commands are typed.
		txtCtrPanel.append(s);
	    }

	    /**
	     * show an input dialog where user can enter an integer value.
	     * @param prompt to  show the user.
	     * @param Integer current value (can be null if not defined).
	     * @return the value entered by the user, validated against the
	     * current value.
	     */
	    protected int showIntegerPrompt(String prompt, Integer currentVal)
	      throws Exception{
	    	// A null current value shows an empty field; getIntegerValue then checks the entry
	    	// against currentVal.
	    	String cur = currentVal != null ? currentVal.toString() : "";
		// tabbedPane is set only by showTabbedPane; in the internal-frames layout, the dialog gets
		// a null parent.
		String s = Msg.showInpuntDialog(tabbedPane, prompt, cur); // show dlg		
		return getIntegerValue(s, currentVal); // validate and return new value, if any		
	    }

	    /**
	     * show an input dialog where user can enter an double value.
	     * @param prompt to  show the user.
	     * @param Double current value (can be null if not defined).
	     * @return the value entered by the user, validated against the
	     * current value.
	     */
	    protected double showDoublePrompt(String prompt, Double currentVal)
	      throws Exception{
		// Same flow as showIntegerPrompt, using getDoubleValue for the check.
		String cur = currentVal != null ? currentVal.toString() : "";
		String s = Msg.showInpuntDialog(tabbedPane, prompt, cur); // show dlg
		return getDoubleValue(s, currentVal); // validated and return new value, if any
	    }

	    public static void main(String[] args){
		//Methods for controlling the GUI
		Object[] possibilities = {
		    "Tabbed Pane",
		    "Separate Windows",		    
		};
		try{
		    // A failure to set the system look and feel is only printed, and the default look
		    // stays.
		    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}catch (Exception ex) {
		    ex.printStackTrace();
		}		
		String s = "Tabbed Pane";
		try{
		    // args[0] is the XML file passed to the superclass. A missing argument throws, which
		    // is caught here and exits with status 1.
		    ControllerCommandGUI gui = new ControllerCommandGUI(args[0]);
		    // With s set to "Tabbed Pane", this starts the tabbed layout.
		    if(s.equals("Tabbed Pane"))
			gui.showTabbedPane();
		    else if(s.equals("Separate Windows"))
			gui.showInternalFrames();
		}catch(Exception e){
		    e.printStackTrace();
		    System.exit(1);
		}
	    }
	
}
