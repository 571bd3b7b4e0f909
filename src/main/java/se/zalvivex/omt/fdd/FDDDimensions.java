package se.zalvivex.omt.fdd;

import java.util.LinkedList;

/**
 * A collection of FDDDimension objects for each dimension in the
 * FDD file. */
public class FDDDimensions extends LinkedList {

	/** Version uid */
	public static final long serialVersionUID = 2L;
	
	/** Adds one FDDDimension to this set of dimensions */ 
	public void addDimension(FDDDimension dimension) {
		// Dimensions keep insertion order; duplicates are not rejected.
		addLast(dimension);
	}

	/**
	 * Visitor accept method for the Visitor design pattern */
	public void accept(FDDVisitor visitor) throws FDDException {
		visitor.visitDimensions(this);
	}
}
