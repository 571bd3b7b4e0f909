package norvanex.hla.controller;

/**
 * Abstract base for winch status records. Subclasses supply the ID, max velocity and control type
 * and set the protected index. This class stores current and wanted motion values, the brake and
 * moving flags, and a minimum winch length.
 */
public abstract class WinchInformation {
    protected int index;
    private String status;
	private double currentVelocity;
	private double currentWinchLength;
	private boolean moving;
	private double wantedVelocity;
	private double wantedLength;
	private boolean brakeRequested;
	/**
	 * Lower bound on winch length; it stays 0 unless setMinWinchLength changes it.
	 */
	private double minWinchLength = 0;
	
	public int getIndex() {
		return index;
	}
	
	public abstract String getID();

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public abstract double getMaxVelocity();
	
	public abstract String getControlType();

	public double getCurrentVelocity() {
		return currentVelocity;
	}

	public void setCurrentVelocity(double currentVelocity) {
		this.currentVelocity = currentVelocity;
	}

	public double getCurrentWinchLength() {
		return currentWinchLength;
	}

	public void setCurrentWinchLength(double currentWinchLength) {
		this.currentWinchLength = currentWinchLength;
	}

	public boolean isMoving() {
		return moving;
	}

	public void setMoving(boolean moving) {
		this.moving = moving;
	}

	public void setWantedVelocity(double velocity) throws IllegalArgumentException {
		// The bound comes from the subclass's getMaxVelocity; for example, a group record whose
		// max velocity was never set rejects any nonzero velocity.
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

	public double getMinWinchLength() {
		return minWinchLength;
	}

	public void setMinWinchLength(double minLength) {
		this.minWinchLength = minLength;
	}
}
