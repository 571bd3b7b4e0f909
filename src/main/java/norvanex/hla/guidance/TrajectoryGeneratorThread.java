package norvanex.hla.guidance;

import norvanex.hla.guidance.gui.WayPointPanel;

/**
 * A thread that calculates trajectories and updates a WayPointPanel continuously.
 */
public class TrajectoryGeneratorThread extends Thread {
	
	TrajectoryGenerator generator;
	private WayPointPanel panel;
	private WayPointTable table; 
	
	public TrajectoryGeneratorThread(WayPointPanel panel, WayPointTable table, double accX, double accY) {
		this.panel = panel;
		this.table = table;
		// mode 0 = turning arc, mode 1 = line-of-sight
		if (table.getMode() == 0) {
    	    // A mode other than 0 or 1 leaves generator null, and run then fails on its first
    	    // line.
    	    generator = new TurningArcGenerator(table, 0.5, accX, accY);				
		} else if (table.getMode() == 1) {
		    generator = new LOSGenerator(table, 0.5, accX, accY);
		}
	}



	@Override
	public void run() {
		generator.setBodyPos(generator.getRefPos());
		// Never ends; once the generator reaches its last waypoint the inner loop is skipped and
		// the thread only sleeps.
		while (true) {
	        // wait for at least two waypoints to arrive
        	if (table.getNumWayPoints() > 1) {
				panel.online = true;
				
				// run generator
				while (!generator.isLastWayPointReached()) {

					// calculate trajectory
					generator.calculateTrajectory();
					
					// set positions on panel
					double[] refpos = generator.getRefPos();
					double[] refvel = generator.getRefVelLocal();
					panel.setRefPos(refpos);
					panel.setRefVel(refvel);
                    double[] bodyPos = (double[])refpos.clone();
	                generator.setBodyPos(bodyPos);
					panel.setBodyPos(bodyPos);
					panel.setBodyVel(refvel);
					
					// sleep for 10 ms
					try {sleep(10);} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
        	}
			
			// sleep a bit so waypoints can be added to the table
			try {
				sleep(1000);
			} catch (InterruptedException e) {
			}
		}
	}
	
	/**
	 * Marks the finished transit and unlocks all the wp.
	 */
	public void cleanUP() {
		// Does not stop the thread; it only resets the panel state and the waypoint locks.
		panel.online = false;
		for (int i=0; i<table.getNumWayPoints(); i++) {
			WayPoint waypoint = table.get(i);
			waypoint.setLocked(false);
		}
		panel.repaint();
	}

	public TrajectoryGenerator getGenerator() {
		return generator;
	}

}
