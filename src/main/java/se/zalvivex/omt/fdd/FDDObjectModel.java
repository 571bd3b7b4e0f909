package se.zalvivex.omt.fdd;

import java.io.Serializable;

/**
 * This class represents the FDD information of an object model:
 * its objects, interactions, dimensions, switches and
 * transportations. */
public class FDDObjectModel implements Serializable {
	
	/** The version uid for this class */
	public static final long serialVersionUID = 2L;

	/** Objects and classes in the object model */
	private FDDObjects objects;
	
	/** Contains all interactions */
	private FDDInteractions interactions;
	
	/** The dimensions of this object model */
	private FDDDimensions dimensions;
	
	/** The configuration switches of this object model */
	private FDDSwitches switches;
	
	/** The Transportations in this object model */
	private FDDTransportations transportations;

	/**
	 * Visitor accept method for the Visitor design pattern */
	public void accept(FDDVisitor visitor) throws FDDException {
		// Dispatch only; the visitor decides whether and in what order to visit the parts.
		visitor.visitObjectModel(this);
	}
	
	/** Objects and classes in the object model */
	public FDDObjects getObjects() {
		// All five parts stay null until set, so each getter may return null.
		return objects;
	}
	
	/** Objects and classes in the object model */
	public void setObjects(FDDObjects objectsIn) {
		objects = objectsIn;
	}
	
	/** Contains all interactions */
	public void setInteractions(FDDInteractions interactionsIn) {
		interactions = interactionsIn;
	}
	
	/** Contains all interactions */
	public FDDInteractions getInteractions() {
		return interactions;
	}
	
	/** The dimensions of this object model */
	public void setDimensions(FDDDimensions dimensionsIn) {
		dimensions = dimensionsIn;
	}
	
	/** The dimensions of this object model */
	public FDDDimensions getDimensions() {
		return dimensions;
	}
	
	/** The configuration switches of this object model */
	public void setSwitches(FDDSwitches switchesIn) {
		switches = switchesIn;
	}
	
	/** The configuration switches of this object model */
	public FDDSwitches getSwitches() {
		return switches;
	}
	
	/** The Transportations in this object model */
	public void setTransportations(FDDTransportations transportationsIn) {
		transportations = transportationsIn;
	}
	
	/** The Transportations in this object model */
	public FDDTransportations getTransportations() {
		return transportations;
	}
}
