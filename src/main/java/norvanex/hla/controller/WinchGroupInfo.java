/*
 * Position-controlled record for a winch group holding its index, ID and winch count; maxVelocity
 * stays 0 until setMaxVelocity is called.
 */
package norvanex.hla.controller;

public class WinchGroupInfo extends WinchInformation {
    private int nrOfWinches;
	private String id;
	private double maxVelocity;
	
	public WinchGroupInfo(int index, String id, int nrOfWinches) {
	    this.index = index;
	    this.id = id;
	    this.nrOfWinches = nrOfWinches;

	}
	
	@Override
	public String getID() {
		return id;
	}

	public int getNrOfWinches() {
		return nrOfWinches;
	}
	
	@Override
	public double getMaxVelocity() {
		return maxVelocity;
	}

	public void setMaxVelocity(double maxVelocity) {
		this.maxVelocity = maxVelocity;
	}

	@Override
	public String getControlType() {
		return "position";
	}

}
