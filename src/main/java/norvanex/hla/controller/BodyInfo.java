/*
 * Holds one vessel's state for a controller, keyed by an index: six-element reference and body
 * position and velocity arrays, a moving flag, a brake flag and a status string, with limits, ID,
 * control type and waypoints read from its BodyConfig. Getters return the stored arrays
 * themselves, and setters keep the caller's array, so both sides share one array. The two
 * local-velocity methods turn global north/east rates into body axes using the matching yaw.
 */
package norvanex.hla.controller;

import norvanex.hla.config.BodyConfig;
import norvanex.hla.guidance.WayPointTable;

public class BodyInfo {
	
	private int index;
	private BodyConfig bodyConf;
	private String status;
	private double[]  refPos = {0,0,0,0,0,0}; // the target position
	private double[]  refVel = {0,0,0,0,0,0}; //
	private double[] bodyPos = {0,0,0,0,0,0}; // the vessel position
	private double[] bodyVel = {0,0,0,0,0,0}; // the vessel velocity
	private boolean  moving; //is the refPos moving?
	private boolean  brakeRequested;
	
	public BodyInfo(int index,BodyConfig bodyConf){
		this.index=index;
		this.bodyConf=bodyConf;	
		
	}
	
	public boolean isMoving(){
		return this.moving;
	}
	
	public void setMoving(boolean movingStatus){
		this.moving = movingStatus;
	}
	
	/**
	 * Combines the X and Y speed limits as a vector length; limits of 3 and 4 give 5.
	 */
	public double getMaxV(){
		return Math.sqrt(bodyConf.getVMaxX()*bodyConf.getVMaxX()+bodyConf.getVMaxY()*bodyConf.getVMaxY());
	}
	
	public int getIndex(){
		return index;
	}
	
	public String getID(){
		return bodyConf.getID();
	}
	
	public String getStatus(){
		return status;
	}
	
	public double[] getRefPos(){
		return refPos;
	}
	
	public double[] getRefVel(){
		return refVel;
	}
	
	public void setStatus(String status){
		this.status=status;
	}
	
	public void setRefPos(double[] position){
		this.refPos=position;
	}
	
	public void setRefVel(double[] velocity){
		this.refVel=velocity;
	}
	
	public double[] getBodyPos() {
		return bodyPos;
	}

	public void setBodyPos(double[] bodyPos) {
		this.bodyPos = bodyPos;
	}

	public double[] getBodyVel() {
		return bodyVel;
	}

	public void setBodyVel(double[] bodyVel) {
		this.bodyVel = bodyVel;
	}

	public boolean isBrakeRequested() {
		return brakeRequested;
	}

	public void setBrakeRequested(boolean brakeRequested) {
		this.brakeRequested = brakeRequested;
	}
	
	public String getControlType(){
		return bodyConf.getControlType();
	}
	
	public WayPointTable getWayPointTable(){
		return bodyConf.getWayPointTable();
	}
	
	/**
	 * Rotates the reference's north/east velocity into body axes by the reference yaw in radians,
	 * keeps the yaw rate and sets heave, roll and pitch rates to zero. With yaw π/2 and velocity
	 * (0, 1), xdot = 1 and ydot = 0, so eastward motion reads as forward.
	 */
	public double[] getRefVelLocal(){
		double[] velglobal = this.refVel;
		double yaw = this.refPos[5];
		double xdot = velglobal[0] * Math.cos(yaw) +
			velglobal[1] * Math.sin(yaw);
		double ydot = -velglobal[0] * Math.sin(yaw) +
		velglobal[1] * Math.cos(yaw);
		double psidot = this.refVel[5];
		return new double[] {xdot, ydot, 0.0, 0.0, 0.0, psidot};
	}
	
	/**
	 * Same rotation, applied to the simulated body's velocity and yaw.
	 */
	public double[] getBodyVelLocal(){
		double[] velglobal = this.bodyVel;
		double yaw = this.bodyPos[5];
		double xdot = velglobal[0] * Math.cos(yaw) +
			velglobal[1] * Math.sin(yaw);
		double ydot = -velglobal[0] * Math.sin(yaw) +
		velglobal[1] * Math.cos(yaw);
		double psidot = this.bodyVel[5];
		return new double[] {xdot, ydot, 0.0, 0.0, 0.0, psidot};
	}
	
	public boolean isROV() {
		return bodyConf.isROV();
	}

}
