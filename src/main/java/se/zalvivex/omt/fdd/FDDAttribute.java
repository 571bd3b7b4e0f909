package se.zalvivex.omt.fdd;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * An FDDAttribute is a representation of an HLAattribute class, as specified
 * in the IEEE P1516.2 OMT. */
public class FDDAttribute implements FDDElement, Serializable {
	
	/** Version uid */
	public static final long serialVersionUID = 2L;
	
	/** Unique name of the attribute */
	private String name;
	
	/** The transportation type of this attribute*/
	private String transportation;
	
	/** The order type of this attribute */
	private String order;
	
	/** The parent ObjectClass that contains this attribute */
	private FDDObjectClass objectClass;
	
	/** The handle of this attribute */
	private Integer id;
	
	/** A list of dimensions on which this attribute depends. */
	private LinkedList dimensions;
	
	/**
	 * Visitor accept method for the Visitor design pattern */
	public void accept(FDDVisitor visitor) throws FDDException {
		// Dispatches to the visitor's attribute case; any FDDException from the visitor propagates
		// to the caller.
		visitor.visitAttribute(this);
	}
	
	/** Unique name of the attribute */
	public String getName() {
		return name;
	}
	
	/** Unique name of the attribute */
	public void setName(String nameIn) {
		name = nameIn;
	}
	
	/** A list of dimensions on which this attribute depends. */
	public void setDimensions(LinkedList dimensionsIn) {
		// The list is stored as given, not copied; it starts as null until set.
		dimensions = dimensionsIn;
	}
	
	/** A list of dimensions on which this attribute depends. */
	public LinkedList getDimensions() {
		return dimensions;
	}
	
	/** The transportation type of this attribute */
	public void setTransportation(String transportationIn) {
		transportation = transportationIn;
	}
	
	/** The transportation type of this attribute */
	public String getTransportation() {
		return transportation;
	}
	
	/** The order type of this attribute */
	public void setOrder(String orderIn) {
		order = orderIn;
	}

	/** The order type of this attribute */
	public String getOrder() {
		return order;
	}

	/** The parent ObjectClass that contains this attribute */
	public void setObjectClass(FDDObjectClass objectClassIn) {
		// Sets only the back reference; the attribute is not added to the parent's attribute list
		// here, that is done through addAttribute.
		objectClass = objectClassIn;
	}

	/** The parent ObjectClass that contains this attribute */
	public FDDObjectClass getObjectClass() {
		return objectClass;
	}

	/** The handle of this attribute */
	public void setId(Integer idIn) {
		// The handle may stay null until assigned.
		id = idIn;
	}

	/** The handle of this attribute */
	public Integer getId() {
		return id;
	}
	
}
