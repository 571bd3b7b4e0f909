package se.zalvivex.omt.fdd;

import java.util.LinkedList;

/**
 * A list of the names of the transportation types in the
 * FDD file. */
public class FDDTransportations extends LinkedList {
	
	/** Version uid */
	public static final long serialVersionUID = 2L;
	
	/** Adds a transportation name to the list of transportations */ 
	public void addTransportation(String transportation) {
		// Names keep insertion order; duplicates and null are not rejected.
		addLast(transportation);
	}
	
	/**
	 * Visitor accept method for the Visitor design pattern */
	public void accept(FDDVisitor visitor) throws FDDException {
		visitor.visitTransportations(this);
	}
}
