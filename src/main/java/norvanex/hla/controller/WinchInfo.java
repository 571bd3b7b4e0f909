/*
 * Status record for one winch: an index and a WinchConfig that supplies the ID and max velocity,
 * plus current and wanted motion values that callers set and read.
 */
package norvanex.hla.controller;

import norvanex.hla.config.WinchConfig;

public class WinchInfo {
    private int index;
    private WinchConfig winchConfig;
	/**
	 * Null until setStatus is called; the numeric and boolean fields start at 0 and false.
	 */
	private String status;
	private double winchLength;
	private double velocity;
	private double wantedVelocity;
	private double wantedLength;
	private boolean moving;
	private boolean brakeRequested;
	
	public WinchInfo(int index, WinchConfig winchConfig) {
	    this.index = index;
	    this.winchConfig = winchConfig;
	}
	
	public boolean isMoving() {
		return moving;
	}

	public void setMoving(boolean moving) {
		this.moving = moving;
	}

	public int getIndex() {
		return index;
	}
	
	public String getID() {
		return winchConfig.getId();
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public double getCurrentVelocity() {
		return velocity;
	}

	public double getCurrentWinchLength() {
		return winchLength;
	}

	public void setCurrentWinchLength(double winchLength) {
		this.winchLength = winchLength;
	}
	
	public double getMaxVelocity() {
		return winchConfig.getVmax();
	}

	public void setCurrentVelocity(double velocity) {
		this.velocity = velocity;
	}

	public void setWantedVelocity(double velocity) throws IllegalArgumentException {
		// Rejects speeds above the configured max in either direction; the message shows the max
		// with the sign of the given velocity, so -3 against max 2 reports -2.
		if (Math.abs(velocity) > getMaxVelocity()) {
			throw new IllegalArgumentException(
				"Given velocity '"+velocity+"' is greater than max.\n" +
				"velocity '"+ (getMaxVelocity()*(Math.abs(velocity)/velocity)) + "'" +
				" for winch '"+getID()+"'"
			);
		}
		this.wantedVelocity = velocity;
	}
	
	public double getWantedVelocity() {
		return wantedVelocity;
	}
	
	public void setWantedLength(double length) {
		this.wantedLength = length;
	}
	
	public double getWantedLength() {
		return wantedLength;
	}

    public boolean isBrakeRequested() {
        return brakeRequested;
    }

	public void setBrakeRequested(boolean brakeRequested) {
	    this.brakeRequested = brakeRequested;
	}
}
