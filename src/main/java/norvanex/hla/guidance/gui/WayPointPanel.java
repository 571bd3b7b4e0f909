/*
 * Shows a waypoint table as an editable map in a Swing panel. Each waypoint is drawn by a small
 * component on a canvas that can be panned and zoomed, with straight legs between waypoints, turn
 * circles and one or two boat outlines for the command and current states. Mouse presses select
 * and drag waypoints and write the new north and east values back into them; dragging empty space
 * pans, the wheel zooms, and keys change the selection or radius or insert and delete points. The
 * panel listens to the table and repaints on any change, and its own edits reach other listeners
 * through the table's firePropertyChange. The selection, the wayPointComps list and the
 * origo/realScale mapping are shared state that every inner class reads or changes.
 */
package norvanex.hla.guidance.gui;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import norvanex.hla.controller.gui.JMButton;
import norvanex.hla.controller.gui.Msg;
import norvanex.hla.guidance.LOSGenerator;
import norvanex.hla.guidance.TrajectoryGenerator;
import norvanex.hla.guidance.TrajectoryGeneratorThread;
import norvanex.hla.guidance.WayPoint;
import norvanex.hla.guidance.WayPointTable;
import norvanex.hla.controller.gui.gauges.CompassGauge;
import norvanex.hla.guidance.utility.GuidanceXML;

/**
 * Panel to handle the waypoints.
 */
public class WayPointPanel extends JPanel implements PropertyChangeListener {
	
	/**
	 * Row indices into pos and vel: COMMAND holds what setRefPos/setRefVel store, CURRENT what
	 * setBodyPos/setBodyVel store.
	 */
	private final int COMMAND = 0;
	private final int CURRENT = 1;
	
	/**
	 * drawBoat reads element 0 as north, 1 as east and 5 as heading in radians, so each stored row
	 * needs at least six elements.
	 */
	private double[][] pos = new double[2][6];
	/**
	 * drawBoat draws elements 0 and 1 as a velocity stroke, five times their length, from the
	 * boat's origin.
	 */
	private double[][] vel = new double[2][6];

	/**
	 * When true, both boats are drawn from pos, the waypoint after the table's current one is
	 * shown in magenta, the LOS point is drawn and Open does nothing. When false, only the command
	 * boat is drawn, anchored at the first waypoint.
	 */
	public boolean online;
	private boolean showAllRadiuses = true;

	private WayPointConfigPanel configpanel;

	/**
	 * Set only by main; the Run button hands this instance to every TrajectoryGeneratorThread it
	 * creates.
	 */
	private static WayPointPanel wayPanel;

	private TrajectoryGeneratorThread genthread;

	private TransformingCanvas canvas;

	private WayPointTable table;

	public static void main(String[] args) {
		
		try {
			// A failure here is only printed, and the default look and feel stays in use.
			UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		JFrame frame = new JFrame("Offline Waypoint Manager");
		frame.setSize(800, 800);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		String filename = null;
		if (args.length>0)
			filename = args[0];
		// getWayPointTable never returns null or an empty table, so the panel starts with at least
		// one waypoint.
		WayPointTable waypointTable = getWayPointTable(filename);

		wayPanel = new WayPointPanel(waypointTable,false);

		Container pane = frame.getContentPane();
		pane.setLayout(new BorderLayout());
		pane.add(wayPanel, BorderLayout.CENTER);

		GuidanceMenuBar menuBar = new GuidanceMenuBar(wayPanel,waypointTable);
		frame.setJMenuBar(menuBar);
		
		// Forwards the frame's key events to the KeyHandler, which the constructor registers as
		// the panel's first key listener.
		frame.addKeyListener(wayPanel.getKeyListeners()[0]);
		frame.setVisible(true);
		
		/* TEST SOME VALUES */
		wayPanel.setRefPos(new double[]{100,100,0,0,0,Math.PI/4});
		wayPanel.setBodyPos(new double[]{100,100,0,0,0,-Math.PI/4});
		// Focus lets the panel's KeyHandler receive key presses straight away.
		wayPanel.requestFocus();
		
	}

	/**
	 * Kept in the same order as the table: index i holds the component for table.get(i).
	 * getPrevious, getNext and the index labels rely on this, so every insert or remove must
	 * change both lists at the same position.
	 */
	private LinkedList<WayPointComp> wayPointComps = new LinkedList<WayPointComp>();
	/**
	 * Paint and key handling use this without a null check, so it must always refer to a component
	 * in wayPointComps.
	 */
	private WayPointComp selection; // the waypoint currently selected
	/**
	 * NED is mapped to unpanned, unzoomed canvas pixels by screenX = origo[0] - east*realScale and
	 * screenY = origo[1] - north*realScale. North is up and east grows to the left; for example
	 * north 100, east 50 maps to (250, 200).
	 */
	private int[] origo = new int[] {300, 300}; // the starting screen Coodianates of 0,0 NED
	/**
	 * Never changed in this class; zooming goes through canvas.scale instead.
	 */
	private double realScale = 1D; // the number of screen pixels per unit
									
	public WayPointPanel(WayPointTable table, boolean online) {
		this.table = table;
		this.online = online;
		// this.table must be non-null before the canvas is built, because the TransformingCanvas
		// constructor creates one component per row of it. Reassigning the parameter as well makes
		// the listener and config panel below use the new table.
		if(table==null) {
			table = new WayPointTable();
			table.add(new WayPoint(0,0));
			this.table = table;
		}
		// the canvas
		canvas = new TransformingCanvas();
		// Must be the first key listener added, since main and the config panel fetch it with
		// getKeyListeners()[0].
		addKeyListener(new KeyHandler());

		// setup the layout
		setLayout(new BorderLayout());

		// create components
		add(canvas, BorderLayout.CENTER);
		GuidanceButtonPanel bPanel = new GuidanceButtonPanel();
		bPanel.setBorder(new TitledBorder("Waypoint Table"));
		add(bPanel, BorderLayout.SOUTH);
		
		//Set up table property change listener
		table.addWaypointListener(this);

		// add the configuration panel
		configpanel = new WayPointConfigPanel(table, online);
		add(configpanel, BorderLayout.EAST);
		// Key presses made while the config panel has focus reach the same handler, so keyboard
		// editing keeps working there.
		configpanel.addKeyListener(getKeyListeners()[0]);
	}

	/**
	 * Loads a table file and replaces the table shown on the map. A failed or empty parse shows an
	 * error and leaves the current table and components unchanged. Otherwise the old components
	 * are taken off the canvas, one component is built per new row, the selection goes to the
	 * first one, the config panel is rebuilt and pan and zoom are reset.
	 */
	protected void getWayPointsFromFile(String filename) {
		WayPointTable table = GuidanceXML.parseWayPointFile(filename);
		if(table==null || table.getNumWayPoints()==0) {
			Msg.showErrorMessage(this, "Either the file was corrupt, or it contained no waypoints","Error in reading guidance file");
			return;
		}
		// Uses the old table's size, which equals wayPointComps.size() while the two lists are
		// kept in step.
		for (int i = 0; i < this.table.getNumWayPoints(); i++)
			canvas.remove(wayPointComps.get(i));
		wayPointComps.clear();

		this.table = table;
		table.addWaypointListener(this);
		if (table != null) {
			for (int i = 0; i < table.getNumWayPoints(); i++) {
				WayPointComp comp = new WayPointComp(table.get(i));
				wayPointComps.add(comp);
				canvas.add(comp);
			}
		}
		// Cannot fail on an empty list here, since an empty table returned early above.
		selection = wayPointComps.getFirst();

		// replace config panel
		remove(configpanel);
		configpanel = new WayPointConfigPanel(table, online);
		add(configpanel, BorderLayout.EAST);
		
		// center and scale
		canvas.translateX = 0;
		canvas.translateY = 0;
		canvas.scale = 1;
		
		// revalidate is needed because the EAST component was swapped.
		revalidate();
		canvas.repaint();
	}

	/**
	 * Always returns a table with at least one waypoint. A null filename or failed parse gives a
	 * new table holding one waypoint at (0,0), and a parsed table with no waypoints gets that
	 * waypoint added.
	 */
	public static WayPointTable getWayPointTable(String filename) {
		WayPointTable table;
        if (filename != null
                && (table = GuidanceXML.parseWayPointFile(filename))!=null) {
        	if(table.getNumWayPoints()==0) 
        		table.add(new WayPoint(0,0));
			return table;
		}
        WayPointTable table1 = new WayPointTable();
        table1.add(new WayPoint(0,0));
        return table1;
	}

	/**
	 * Stores the caller's array itself, so later changes to it show up at the next repaint.
	 */
	public void setRefPos(double[] pos) {
		this.pos[COMMAND] = pos;
		canvas.repaint();
	}
	
	public WayPoint getSelection() {
		return selection.getWayPoint();
	}

	/**
	 * Applies the origo/realScale mapping and casts to int, which truncates toward zero.
	 */
	private Point convertFromNED(double x, double y) {
		double X = origo[0] - y*realScale;
		double Y = origo[1] - x*realScale;
		return new Point((int)X,(int)Y);
	}

	public void setBodyPos(double[] pos) {
		this.pos[CURRENT] = pos;
		canvas.repaint();
	}

	/**
	 * Simply repaints the canvas
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		canvas.repaint();
	}

	/**
	 * The velocity setters do not repaint; new values show on the next repaint triggered by a
	 * position setter or by the user.
	 */
	public void setRefVel(double[] vel) {
		this.vel[COMMAND] = vel;
	}

	public void setBodyVel(double[] vel) {
		this.vel[CURRENT] = vel;
	}

	/**
	 * The canvas paints these components itself. X and Y cache the screen position computed in the
	 * last paint and are used for hit tests, legs and circles until the next paint.
	 */
	private class WayPointComp extends JComponent {
		private WayPoint waypoint;
		private int width = 10;
		private int X, Y;

		public WayPointComp(WayPoint p) {			
			waypoint = p;
		}

		/**
		 * Recomputes the position from the waypoint on every paint, so north and east values
		 * changed by the config panel or a drag show up here.
		 */
		public void paint(Graphics g) {
			Point np = convertFromNED(waypoint.X, waypoint.Y);
			X = np.x;
			Y = np.y;
			// paint shadow
			g.setColor(Color.LIGHT_GRAY);
			// Shadow is offset one pixel down and right. The fill colour is picked in priority
			// order: in online mode the waypoint after the current one is magenta even when
			// selected, otherwise the selection is green.
			g.fillOval(X - width / 2 + 1, Y - width / 2 + 1, width, width);
			// paint circle
			if(online && waypoint==table.getNext(table.getCurrent()))
				g.setColor(Color.MAGENTA);
			else if (this == selection)
				g.setColor(Color.GREEN);
			else
				g.setColor(Color.LIGHT_GRAY);
			g.fillOval(X - width / 2, Y - width / 2, width, width);
			g.setColor(Color.BLACK);
			g.drawOval(X - width / 2, Y - width / 2, width, width);
			// paint label
			g
					.drawString(waypoint.X + " " + waypoint.Y, X - width / 2, Y
							- width / 2); // label above
			// The index label is the component's list position, which matches its table row, drawn
			// 15 px to the left of and below the centre.
			g.drawString(wayPointComps.indexOf(this)+"",
					X -15, Y+ 15);
		}

		/**
		 * Square hit box of width pixels around the cached centre, in unpanned and unzoomed
		 * coordinates. For example, a centre of (250,200) accepts x from 245 to 255.
		 */
		public boolean isWithin(Point point) {
			boolean withinX = point.x >= X - width / 2
					&& point.x <= X + width / 2;
			boolean withinY = point.y >= Y - width / 2
					&& point.y <= Y + width / 2;
			return withinX && withinY;
		}

		/**
		 * Inverse of convertFromNED: north = (origo[1]-Y)/realScale and east =
		 * (origo[0]-X)/realScale, so (250,200) gives north 100, east 50. The table is not notified
		 * here; mouseReleased does that once per drag.
		 */
		public void moveTo(int newX, int newY) {
			X = newX;
			Y = newY;
			waypoint.X = (origo[1]-Y)/realScale;
			waypoint.Y = (origo[0]-X)/realScale;
		}

		public Point getPoint() {
			return new Point(X, Y);
		}

		public WayPoint getWayPoint() {
			return waypoint;
		}

		/**
		 * Neighbours are found with indexOf on each call, so they always follow the current list
		 * order; first and last get null.
		 */
		public WayPointComp getPrevious() {
			int idx = wayPointComps.indexOf(this);
			if (idx == 0)
				return null;
			return wayPointComps.get(--idx);
		}

		public WayPointComp getNext() {
			int idx = wayPointComps.indexOf(this);
			if (idx == wayPointComps.size() - 1)
				return null;
			return wayPointComps.get(++idx);
		}
	}

	/**
	 * Paints background, axes and grid under the pan and zoom transform, then the compass at a
	 * fixed screen corner, then waypoints, legs, circles and boats in the same transformed space.
	 */
	private class TransformingCanvas extends JComponent {

		/**
		 * Pan offset in screen pixels, applied before scale.
		 */
		private int translateX, translateY;

		/**
		 * Zoom factor, kept within 0.2 to 5.0 by ScaleHandler.
		 */
		private double scale = 1;

		private CompassGauge compass = new CompassGauge(1.0);

		private final Color BACKGROUND = Color.WHITE;

		/**
		 * Both shapes are rebuilt on every paint by drawBoat.
		 */
		private GeneralPath[] shipPath = new GeneralPath[2];

		/**
		 * Indexed by COMMAND and CURRENT: red for the command boat, blue for the current one.
		 */
		protected Color[] colors = new Color[] { Color.red, Color.blue };

		TransformingCanvas() {
			
			// create drag and drop adapter
			TranslateHandler translater = new TranslateHandler();
			addMouseListener(translater);
			addMouseMotionListener(translater);
			addMouseWheelListener(new ScaleHandler());
			
			translateX = 0;
			translateY = 0;
			scale = 1;
			setOpaque(true);

			// the compass rose alone, sized for the 100 by 100 corner it is drawn in
			compass.reset(100, 100);
			compass.setShipVisible(false, false);
			compass.setSpeedArrowVisible(false, false);

			// add waypoints
			for (int i = 0; i < table.getNumWayPoints(); i++) {
				// Builds one component per table row in table order, which wayPointComps must
				// keep.
				WayPointComp comp = new WayPointComp(table.get(i));
				add(comp);
				wayPointComps.add(comp);
			}
			// set initial selection
			selection = wayPointComps.get(0);

		}

		public void paint(Graphics g) {
			super.paint(g);
			update(g);
		}
		
		/**
		 * Order matters: drawCanvas leaves the pan and zoom transform on g2, and everything drawn
		 * after it, except the compass, uses that transform.
		 */
		public void update(Graphics g) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON); // force anti aliasing
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
					RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

			drawCanvas(g2);

			// draw compass
			g2.scale(1 / scale, 1 / scale); // avoid scaling the compass
			// After the zoom is undone, this translation cancels the pan, so the compass is drawn
			// at a fixed size 25 px from the top-left corner. The next two calls restore the
			// transform in reverse order.
			g2.translate(-translateX+25, -translateY+25);
			compass.render(100, 100, g2);
			g2.translate(translateX-25, translateY-25);
			g2.scale(scale,scale);
				
			// Paint each waypoint
			Component[] comps = getComponents();
			// The waypoints are painted before the legs and circles because their paint refreshes
			// the cached X and Y that those drawings read.
			for (int i = 0; i < comps.length; i++)
				comps[i].paint(g);
		
			WayPointComp p;
			// Each waypoint draws its leg to the next one. With showAllRadiuses off, circles are
			// drawn only for the selection and, online, for the waypoint after the current one.
			for (int i = 0; i < wayPointComps.size(); i++) {
				p = wayPointComps.get(i);
				drawLine(p, g2);
				if (!showAllRadiuses) {
					WayPointComp previous = p.getPrevious();
					if (online && previous!=null && previous.getWayPoint() == table.getCurrent())
						drawCircle(p, g2);
					if (p == selection)
						drawCircle(p, g2);
				} else
					drawCircle(p, g2);
			}
			
			// draw boat
			drawBoat(g2);
		}

		private void drawCircle(WayPointComp p, Graphics2D g) {
			// Mode 0 draws the circle that fits the corner, tangent to both legs. Mode 1 draws a
			// circle of the waypoint's radius around the waypoint itself. Any other mode draws
			// nothing.
			if (table.getMode()==0) {
				if (p.getPrevious() == null || p.getNext() == null) {
					return; // first or last point, should not draw circle
				}
	
				Point from = p.getPrevious().getPoint();
				// The points are mirrored so that y grows northward and the angles below are
				// measured in the usual counter-clockwise sense.
				from.setLocation(from.x, -from.y); // negative y-axis as north are up
				Point via = p.getPoint();
				via.setLocation(via.x, -via.y);
				Point to = p.getNext().getPoint();
				to.setLocation(to.x, -to.y); // negative y-axis as north axis are up
	
				// translate so the first point is at origo
				via.translate(-from.x, -from.y);
				to.translate(-from.x, -from.y);
	
				double a0 = Math.atan2(via.y, via.x); // angle between (1,0)
														// vector and the vector
														// between first and
														// second waypoint
				double a1 = Math.atan2(to.y - via.y, to.x - via.x) - a0; // angle
																			// between
																			// second
																			// and
																			// third
																			// waypoint
																			// vector
				double a = (Math.PI - a1) / 2.0; // corner angle
	
				// With |a| between 85 and 95 degrees the turn is at most 10 degrees, where tan(a)
				// grows without bound and the corner circle would lie far off.
				if (Math.abs(Math.abs(a) - Math.PI / 2) <= Math.toRadians(5))
					return; // nothing to draw when the angle is
							// 90+-5 degrees
	
				// calculate radius of waypoint
				double l = Point.distance(0, 0, via.x, via.y);
				// R carries the sign of tan(a), which puts the centre on the inner side of the
				// turn. Example: from (0,0), via (100,0), to (100,100) gives a0 = 0, a1 = 90°, a =
				// 45°, so with radius 20 and scale 1, R = 20 and r = 20.
				double R = realScale *signum(Math.tan(a)) * p.getWayPoint().getRadius(); // scale with system scale
				// r is the distance from the corner back along each leg to the point where the
				// circle touches it.
				double r = Math.abs(R / Math.tan(a)); // (tA = R/r)
	
				// translate to the circle center
				double xp = l - r;
				// Rotates the offset (xp, R), measured along and across the first leg, by a0. In
				// the example xp = 80, so the centre is (80,20): 20 from both legs.
				double xr = xp * Math.cos(a0) - R * Math.sin(a0);
				double yr = xp * Math.sin(a0) + R * Math.cos(a0);
	
				from.translate((int) xr, (int) yr);
				// Mirrors back to screen y.
				from.setLocation(from.x, -from.y);
	
				// draw circle
				g.setColor(Color.BLACK);
				// Radius in pixels, truncated to int.
				int radius = (int) Math.abs(R); // scale with system scale
				g.draw(new Circle(from.x, from.y, radius));
				g.fillOval((int)(from.x-2.5),(int) (from.y-2.5), 5, 5);
	
				// mark the radius
				int x1 = from.x;
				int x2 = from.x + radius;
				int y1 = from.y;
				g.drawLine(x1, y1, x2, y1);
				// The label shows the waypoint's own radius, not the scaled pixel value.
				g.drawString(p.getWayPoint().getRadius() + " m", x1 + 2, y1);
	
				// mark the current turn
				if (online && p.getWayPoint()==table.getNext(table.getCurrent())) {
					g.setColor(Color.MAGENTA);
					// This circle is centred on the waypoint with radius r, so it passes through
					// both tangent points.
					g.draw(new Circle(p.X,p.Y,r));
				}
			} else if(table.getMode()==1) {
				if (p.getPrevious() == null) {
					return; // first point, should not draw circle
				} else if (p.getNext()==null) {
					return; // last point, should not draw circle
				}
				
				Point from = p.getPoint();
				Point to = p.getNext().getPoint();
				to.setLocation(to.x, -to.y); // set from neg y-axis to xy-axis 
				
				// calculate radius of waypoint
				double R = realScale * p.getWayPoint().getRadius();
	
				// draw circle
				g.setColor(Color.BLACK);
				// R is never negative in this branch, so no sign handling is needed.
				g.draw(new Circle(from.x,from.y,R));
				// Adds the generator's LOS point when a generator thread exists.
				if(online)
					drawLOS(g);
					
				if (online && p.getWayPoint()==table.getNext(table.getCurrent())) {
					g.setColor(Color.MAGENTA);
					g.draw(new Circle(p.X,p.Y,R));
				}
			}
		}

		private void drawLine(WayPointComp p, Graphics2D g) {
			// Uses positions cached by the latest paint of both components.
			WayPointComp n = p.getNext();
			if (n == null)
				return; // no next - do nothing
			Point to = p.getNext().getPoint(); 
			g.setColor(Color.BLACK);
			Point from = p.getPoint();
			// draw the line
			g.drawLine(from.x, from.y, to.x, to.y);
		}

		
		/** Draw a boat in its current position, or if in offline mode draw
		 * an arrow in the heading set in the waypoint configuration
		 * 
		 * @param g the graphics context
		 */
		protected void drawBoat(Graphics2D g) {
		
			// Runs for COMMAND and then CURRENT; offline it stops before CURRENT, so only one
			// outline is drawn.
			for(int i=0;i<2;i++) {
				
				if(!online && i==CURRENT)
					break;
				
				// create ship shape
				int size = 20;
				// The current boat is drawn 5% smaller, so its outline stays apart from the
				// command boat when they overlap.
				float x = i==COMMAND ? 1f : 0.95f;
				// The hull points along +x: with size 20 and scale 1 the bow tip is at (30,0), the
				// shoulders at (20,±10) and the flat stern at x = -30, 20 px wide.
				shipPath[i] = new GeneralPath();
				shipPath[i].moveTo(x*size, -x*size/2);
				shipPath[i].lineTo(x*size+x*size/2, 0);
				shipPath[i].lineTo(x*size, x*size/2);
				shipPath[i].lineTo(-x*size-x*size/2, x*size/2);
				shipPath[i].lineTo(-x*size-x*size/2, 0);
				shipPath[i].lineTo(-x*size-x*size/2, -x*size/2);
				shipPath[i].closePath();
				
				g.setColor(colors[i]);
			
				AffineTransform at = new AffineTransform();

				if(online) {
					// draw command boat
					Point p = convertFromNED(pos[i][0], pos[i][1]); // from NED to cartesian system
					double theta = pos[i][5]; // heading
					at.translate(p.x,p.y);
					// Turns the heading into screen rotation: 0 points up (north) and π/2 points
					// left, where east lies under convertFromNED.
					theta = convertHeading(theta);
					at.rotate(theta);
		
					// draw current vel
					shipPath[i].moveTo(0, 0);
					float velx = (float) vel[i][0];
					float vely = -(float) vel[i][1];
					shipPath[i].lineTo(5 * velx, 5 * vely);
				} else {
					// Offline, the outline sits on the first waypoint. Heading type 2 uses that
					// waypoint's heading in degrees, type 1 points along the first leg, and any
					// other type leaves it pointing along +x.
					WayPoint first = table.get(0);
					Point p = convertFromNED(first.X,first.Y);
					at.translate(p.x,p.y);
					double heading = 0;
					if(table.getHeadingType()==2) {
						heading = Math.PI/180*first.getHeading();
						heading = convertHeading(heading);
						at.rotate(heading);
					} else if(table.getHeadingType()==1) {
						WayPoint next = table.get(1);
						if(next==null)
							return;
						// atan2(east difference, north difference) gives the first leg's heading
						// in the same sense that convertHeading expects.
						double a0 = Math.atan2(next.Y-first.Y,next.X-first.X);
						heading = convertHeading(a0);
						at.rotate(heading);
					}
				}
					
				// Moves and turns the path coordinates themselves; the pan and zoom transform on g
				// is applied on top when it is drawn.
				shipPath[i].transform(at);
				
				g.draw(shipPath[i]);
			}
		}

		/**
		 * Draws a 5 px circle at the LOS position only when a generator thread exists and its
		 * generator is an LOSGenerator.
		 */
		private void drawLOS(Graphics2D g) {
			if(genthread==null)
				return;
			TrajectoryGenerator gen = genthread.getGenerator();
			if(!(gen instanceof LOSGenerator))
				return;
			double[] lospos = ((LOSGenerator)gen).getLosPos();
			Point lp = convertFromNED(lospos[0],lospos[1]);
			g.setColor(Color.MAGENTA);
			g.draw(new Circle(lp.x,lp.y,5));
		}
		
		private double convertHeading(double heading) {
			// Example: heading 0 gives -π/2, which points +x up the screen; heading π/2 gives -π,
			// which points left.
			return -Math.PI / 2 - heading;
		}

		/**
		 * Signum function
		 * 
		 * @param value the value to test
		 * @return 1 if value > 0, -1 if value < 0, 0 else
		 */
		private double signum(double value) {
			// Unlike Math.signum, NaN yields 0 here.
			if (value > 0D)
				return 1D;
			else if (value < 0D)
				return -1D;
			return 0D;
		}

		/**
		 * The background is filled before the transform, so it covers the whole component in
		 * screen pixels. The pan and zoom transform then stays on g for the rest of update.
		 */
		private void drawCanvas(Graphics2D g) {

			// translate
			AffineTransform tx = new AffineTransform();
			tx.translate(canvas.translateX, canvas.translateY);
			tx.scale(scale,scale);

			// draw background
			g.setColor(BACKGROUND);
			g.fillRect(0, 0, getWidth(), getHeight());

			// apply transform
			g.transform(tx);

			// draw base axes at origo position
			g.setColor(Color.BLACK);
			// A 40 px cross marks the NED origin.
			int x = origo[0];
			int y = origo[1];
			int width = 20;
			g.drawLine(x - width, y, x + width, y);
			g.drawLine(x, y - width, x, y + width);
			drawGrid(g);
		}

		private void drawGrid(Graphics2D g) {
			int dx = 50;
			int dy = 50;
			g.setStroke(new BasicStroke(.2f));
			g.setColor(Color.LIGHT_GRAY);
			// draw y grid
			int NminX = -(int) Math.abs(origo[0]/scale);
			int NmaxX = (int) Math.abs((getWidth() - origo[0])/scale);
			for (int i = NminX; i <= NmaxX; i++) {
				g.drawLine(origo[0] + dx * i,
						(int) (-translateY / scale), origo[0] + dx * i, (int)((getHeight() - translateY) / scale));
			}

			// draw x grid
			int NminY = -(int) Math.abs(origo[1]/scale);
			int NmaxY = (int) Math.abs((getHeight() - origo[1])/scale);
			for (int i = NminY; i <= NmaxY; i++) {
				g.drawLine((int) (-translateX / scale), origo[1] + dy
						* i, (int)((-translateX + getWidth()) / scale), origo[1] + dy
						* i);
			}

			// Restores a 1 px stroke for the waypoints, legs and boats drawn after the grid.
			g.setStroke(new BasicStroke(1));

		}

		/**
		 * Ellipse built from a centre and radius: centre (10,10) with radius 5 becomes the box
		 * (5,5,10,10).
		 */
		class Circle extends Ellipse2D.Double {
	        public Circle(double centerX, double centerY, double radius) {
	            super(centerX-radius, centerY-radius, 2*radius, 2*radius);
	        }
	    }
		
		/**
		 * Does nothing if the selection is locked. Between two points the new one goes at the
		 * midpoint; after the last point it goes half a leg further along the last leg's
		 * direction.
		 */
		private void addNewWayPoint() {
			if(selection.getWayPoint().isLocked()) return;
			WayPointComp p = selection.getNext();
			double x, y;
			if (p == null) { //last point
				WayPointComp first = wayPointComps.get(0);
				WayPoint from;
				if (selection == first) {
					// fake a previous waypoint if only one
					// point exist
					from = selection.getWayPoint();
					// With a single waypoint, the imagined previous point lies 100 north-units
					// behind it, so the new point lands 50 north of it: (0,0) gives (50,0).
					from = new WayPoint(from.X - 100, from.Y);
				} else
					from = selection.getPrevious().getWayPoint();
				WayPoint to = selection.getWayPoint();
				x = to.X + 0.5 * (to.X - from.X);
				y = to.Y + 0.5 * (to.Y - from.Y);
			} else {
				// add between selection and next
				WayPoint from = selection.getWayPoint();
				WayPoint to = p.getWayPoint();
				x = from.X + 0.5 * (to.X - from.X);
				y = from.Y + 0.5 * (to.Y - from.Y);
			}
			
			WayPoint waypoint = new WayPoint(x,y);
			addNewWayPoint(waypoint);
		}

		private void addNewWayPoint(WayPoint waypoint) {

			// add new way point after selection
			table.addAfter(selection.getWayPoint(), waypoint);
			int idx = wayPointComps.indexOf(selection);
			selection = new WayPointComp(waypoint);
			wayPointComps.add(++idx, selection);

			// add to canvas
			add(selection);
		}

		/**
		 * Locked waypoints and the first waypoint are never removed, so the table cannot become
		 * empty. The selection moves to the previous component.
		 */
		private void removeWayPoint() {
			if(selection.getWayPoint().isLocked())
				return;
			if (selection != null && selection != wayPointComps.getFirst()) {
				table.remove(selection.getWayPoint());
				remove(selection);
				// Must be read before the list removal, since getPrevious finds the position with
				// indexOf.
				WayPointComp newSelection = selection.getPrevious();
				wayPointComps.remove(selection);
				selection = newSelection;
			}
		}

	}

	/**
	 * A press on a waypoint selects it and starts moving mode, so the drag moves that waypoint. A
	 * press elsewhere makes the drag pan the canvas. Release ends the mode and notifies the table
	 * once.
	 */
	private class TranslateHandler implements MouseListener, MouseMotionListener {

		/**
		 * The last mouse position, used to turn each drag event into a pan delta.
		 */
		private int lastOffsetX;

		private int lastOffsetY;

		private boolean moving = false;

		public void mouseClicked(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

		public void mouseMoved(MouseEvent e) {

		}

		public void mousePressed(MouseEvent e) {
			
			// set focus to the panel
			requestFocus();

			lastOffsetX = e.getX();
			lastOffsetY = e.getY();

			if (!moving) {
				// try to select a way point
				Point point = e.getPoint();
				// scale mouse point
				point.x = (int) ((point.x - canvas.translateX) / canvas.scale);
				point.y = (int) ((point.y - canvas.translateY) / canvas.scale);
				// The mouse point was mapped back through pan and zoom first; with pan 40 and
				// scale 2, x 540 becomes 250. The first hit in list order wins.
				for (int i = 0; i < wayPointComps.size(); i++) {
					WayPointComp comp = wayPointComps.get(i);
					if (comp.isWithin(point)) {
						selection = comp;
						moving = true;
						canvas.repaint();
						break;
					}
				}
			}

		}

		public void mouseDragged(MouseEvent e) {

			int newX = e.getX() - lastOffsetX;
			int newY = e.getY() - lastOffsetY;
			lastOffsetX = e.getX();
			lastOffsetY = e.getY();

			if (moving) {
				// A locked waypoint stays in moving mode, so the drag neither moves it nor pans
				// the canvas.
				if(selection.getWayPoint().isLocked())
					return;
				Point point = e.getPoint();
				// scale mouse point
				point.x = (int) ((point.x - canvas.translateX) / canvas.scale);
				point.y = (int) ((point.y - canvas.translateY) / canvas.scale);
				// Only the waypoint is updated here; table listeners are told on release.
				selection.moveTo(point.x, point.y);
			} else {
				canvas.translateX += newX;
				canvas.translateY += newY;
			}
 
			canvas.repaint();

		}

		public void mouseReleased(MouseEvent e) {
			// One notification per drag, not one per mouse event.
			if (moving)
				table.firePropertyChange(selection.getWayPoint());
			moving = false;
		}

	}

	/**
	 * Zooms about the pan point, since drawCanvas scales after translating; the point at
	 * (translateX, translateY) stays fixed on screen.
	 */
	private class ScaleHandler implements MouseWheelListener {

		public void mouseWheelMoved(MouseWheelEvent e) {
			if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
				// Each notch changes the zoom by 0.1: scale 1.0 with rotation 3 becomes 1.3, and
				// 4.95 plus one notch is clamped to 5.0.
				canvas.scale += 0.1 * e.getWheelRotation();
				canvas.scale = Math.min(Math.max(0.2, canvas.scale), 5.0);
				canvas.repaint();
			}

		}

	}

	private class KeyHandler implements KeyListener {

		public void keyTyped(KeyEvent e) {
		}

		public void keyPressed(KeyEvent e) {

			// '+' and '-' change the selected radius by 10. The arrow keys step the selection and
			// notify table listeners with the new one. Delete and Insert remove or add a waypoint.
			// Locked waypoints return early, skipping the notice and repaint at the end.
			if (e.getKeyChar() == '+') {
				WayPoint wayPoint = selection.getWayPoint();
				if(wayPoint.isLocked())
					return;
				double r = wayPoint.getRadius()+10;
				wayPoint.setRadius(r);
				table.firePropertyChange(selection.getWayPoint());
			}
			else if (e.getKeyChar() == '-') {
				WayPoint wayPoint = selection.getWayPoint();
				if(wayPoint.isLocked())
					return;
				double r = wayPoint.getRadius()-10;
				wayPoint.setRadius(r);
				table.firePropertyChange(selection.getWayPoint());
			}
			else {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_LEFT:
				case KeyEvent.VK_DOWN:
					// select previous way point
					if (selection.getPrevious() != null) {
						selection = selection.getPrevious();
						table.firePropertyChange(selection.getWayPoint());
					}
					break;
				case KeyEvent.VK_UP:
				case KeyEvent.VK_RIGHT:
					if (selection.getNext() != null){
						selection = selection.getNext();
						table.firePropertyChange(selection.getWayPoint());
					}
					break;
				case KeyEvent.VK_DELETE:
					canvas.removeWayPoint();
					break;
				case KeyEvent.VK_INSERT:
					canvas.addNewWayPoint();
					break;
				}
			}
			// Runs after any key, including unhandled ones. With a null old value,
			// PropertyChangeSupport always fires, so listeners get the selection on every press.
			firePropertyChange("waypoint", null, selection.getWayPoint());
			canvas.repaint();

		}

		public void keyReleased(KeyEvent e) {
		}

	}
	
	private class GuidanceButtonPanel extends JPanel {

		private JMButton btnOpen = new JMButton(new ImageIcon(ClassLoader
				.getSystemResource("norvanex/hla/guidance/gui/graphics/open.png")));
		private JButton btnSave = new JButton(new ImageIcon(ClassLoader
				.getSystemResource("norvanex/hla/guidance/gui/graphics/save.png")));
		private JButton btnRun = new JButton(new ImageIcon(ClassLoader
				.getSystemResource("norvanex/hla/controller/gui/run.gif")));
		private JButton btnStop = new JButton(new ImageIcon(ClassLoader
				.getSystemResource("norvanex/hla/controller/gui/stop.gif")));

		private File openDir;

		public GuidanceButtonPanel() {
			checkIfButtonsExists();

			// Dialogs open in the working directory at first, then in the directory of the last
			// file opened or saved.
			openDir = new File(System.getProperty("user.dir"));

			Dimension dim = new Dimension(25, 25);

			btnOpen.setToolTipText("Open Waypoint Table");
			btnOpen.setPreferredSize(dim);
			btnSave.setToolTipText("Save Waypoint Table");
			btnSave.setPreferredSize(dim);
			btnRun.setToolTipText("Run");
			btnRun.setPreferredSize(dim);
			btnStop.setToolTipText("Stop");
			btnStop.setPreferredSize(dim);

			setLayout(new FlowLayout(FlowLayout.LEFT));
			add(btnOpen);
			add(btnSave);
			// Run and Stop appear only offline.
			if (!online) {
				add(btnRun);
				add(btnStop);
			}

			ActionListener buttonListener = new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					// One listener serves all four buttons and dispatches on the event source.
					if (evt.getSource() == btnOpen) {
						// Online, the table cannot be replaced from a file.
						if (WayPointPanel.this.online)
							return;
						JFileChooser c = new JFileChooser(openDir);
						c.setFileFilter(new FileFilter() {

							public boolean accept(File f) {
								// Accepts any name ending in "table", with or without the dot;
								// Save adds ".table" itself.
								return f.isDirectory()
										|| f.getName().endsWith("table");
							}

							public String getDescription() {
								return ".table";
							}
						});
						int ret = c.showOpenDialog(canvas);
						if (ret == JFileChooser.APPROVE_OPTION) {
							File file = c.getSelectedFile();
							getWayPointsFromFile(file.getPath());
							openDir = file.getParentFile();
						}
					} else if (evt.getSource() == btnSave) {
						JFileChooser c = new JFileChooser(openDir);
						c.setFileFilter(new FileFilter() {

							public boolean accept(File f) {
								return f.isDirectory()
										|| f.getName().endsWith("table");
							}

							public String getDescription() {
								return ".table";
							}
						});
						int ret = c.showSaveDialog(canvas);
						if (ret == JFileChooser.APPROVE_OPTION) {
							File file = c.getSelectedFile();
							// A name such as "route" is saved as "route.table".
							if (!file.getName().endsWith(".table"))
								file = new File(file.getParent(), file
										.getName()
										+ ".table");
							// An existing file is overwritten only after YES. Any other answer
							// skips the write, but the directory is still remembered.
							if (file.exists()) {
								ret = JOptionPane
										.showConfirmDialog(canvas,
												"Are you shure you want to write over the file?");
								if (ret == JOptionPane.YES_OPTION)
									GuidanceXML.createWayPointFile(table, file.getPath());
							} else
								GuidanceXML.createWayPointFile(table, file.getPath());
							openDir = file.getParentFile();
						}
					} else if (evt.getSource() == btnRun) {
						// check if an existing thread is running
						if (genthread != null && genthread.isAlive()) {
							genthread.stop();
							genthread.cleanUP();
						}
						// Fixed acceleration limits passed to the generator.
						double accx = 0.01;
						double accy = 0.01;
						
						// Passes the static wayPanel set by main, so position updates reach that
						// instance.
						genthread = new TrajectoryGeneratorThread(wayPanel, table, accx, accy);
						genthread.start();

					} else if (evt.getSource() == btnStop) {
						if (genthread != null && genthread.isAlive()) {
							genthread.stop();
							genthread.cleanUP();
						}
					}
					canvas.repaint();
				}
			};

			btnOpen.addActionListener(buttonListener);
			btnSave.addActionListener(buttonListener);
			btnRun.addActionListener(buttonListener);
			btnStop.addActionListener(buttonListener);

			JCheckBox chkShow = new JCheckBox("Show all radiuses");
			// Starts checked to match showAllRadiuses. The listener flips the field instead of
			// reading the box, so both must start in the same state.
			chkShow.setSelected(true);
			add(chkShow);
			chkShow.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					showAllRadiuses = !showAllRadiuses;
					canvas.repaint();
				}
			});
			
		}

		private void checkIfButtonsExists() {
			// Exits the whole JVM with status -1 if any button is missing.
			if(btnOpen == null || btnSave == null || btnRun == null || btnStop == null) {
				System.err.println("Some icons could not be loaded in class " + "WayPointPanel.\n"
								+ "Please report this error to Example Maritime Labs to "
								+ "recieve a new version of HLALib.jar");
				System.exit(-1);
			}
		}

	}
	
	/**
	 * Creates the "SYSFILE" from a given waypoint table
	 * @param writer The writer object to spit out commands to
	 */
	public void createSysFileSection(Writer writer) {
		
		// Builds all the text in a buffer and prints it at once. Closing the PrintWriter also
		// closes the writer passed in, so the caller cannot write to it afterwards.
		PrintWriter pw = new PrintWriter(writer);
		StringBuffer out = new StringBuffer();
		out.append("'XREF    YREF    DREF    XLOC   YLOC  CHREF"+"\n");
		out.append(" 0.0     0.0     0.0     0.0    0.0  GUIDANCE"+"\n");
		out.append("'IGTYP"+"\n");
		// guidance type
		out.append("   "+(table.getMode()+1)+"\n");
		out.append("'NWAYP IWPTYP   IHRTYP"+"\n");
		// Waypoint count, a fixed waypoint type of 2, then the table's heading type.
		out.append("  "+table.getNumWayPoints()+"      2      "+table.getHeadingType()+"\n");		
		out.append("'TSTART  AMAXX    AMAXY"+"\n");
		// Start time and acceleration limits are written as fixed values.
		out.append(" 100.     0.1      0.1"+"\n");
		out.append("'  XP   YP   ZP   VREF  PSI  RAD ");
		// The LOSLEN column appears only in mode 1, matching the extra value written on each row
		// below.
		if(table.getMode()==1) // lookahead
			out.append("LOSLEN");
		out.append("\n");

		for (int iway = 0; iway < table.getNumWayPoints(); iway++) {
			WayPoint w = table.get(iway);
			// Each row holds north, east, ZP as 0.0, speed, heading and radius.
			out.append(w.X+" "+w.Y+" 0.0   "+w.getSpeed()+"   "+w.getHeading()+"   "+w.getRadius());
			if(table.getMode()==1)
				out.append("  "+w.getLoslen());
			out.append("\n");
		}
		
		pw.print(out.toString());
		pw.close();
	}
	
}
