package se.zalvivex.omt.fdd;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * An FDDInteractionClass is a representation of an HLAinteractionClass,
 * as specified in the IEEE P1516.2 OMT. */
public class FDDInteractionClass implements Serializable{
	
	/** Version uid */
	public static final long serialVersionUID = 2L;

	/** Unique name of the interaction */
	private String name;
	
	/** The parent interaction class to this class */
	private FDDInteractionClass interactionClass;
	
	/** A list of all interactions that are children to this class */
	private LinkedList children = new LinkedList();
	
	/** The transportation type of this interaction class */
	private String transportation;
	
	/** The order type of this interaction class */
	private String order;
	
	/** A list of all parameters of this class */
	private LinkedList parameters = new LinkedList();
	
	/** The handle of this class */
	private Integer id;

	/** A list of dimensions on which this interaction class depends. */
	private LinkedList dimensions = new LinkedList();
	
	/**
	 * Adds one FDDInteractionClass to the list of children to this class.
	 * @param child a child of this interaction class */
	public void addChild(FDDInteractionClass child) {
		// Adds only to this list; the child's parent reference is set separately through
		// setInteractionClass.
		getChildren().addLast(child);
	}
	
	/**
	 * Adds one FDDParameter to the list of parameters in this class.
	 * @param parameter a parameter of this interaction class */
	public void addParameter(FDDParameter parameter) {
		// The parameter's back reference to this class is not set here; use setInteractionClass on
		// the parameter.
		getParameters().addLast(parameter);
	}
	
	/**
	 * Visitor accept method for the Visitor design pattern */
	public void accept(FDDVisitor visitor) throws FDDException {
		visitor.visitInteractionClass(this);
	}
	
	/** Unique name of the interaction */
	public String getName() {
		return name;
	}
	
	/** Unique name of the interaction */
	public void setName(String nameIn) {
		name = nameIn;
	}
	
	/** The parent interaction class to this class */
	public void setInteractionClass(FDDInteractionClass interactionClassIn) {
		// A null parent marks a class with no parent, as the root has.
		interactionClass = interactionClassIn;
	}
	
	/** The parent interaction class to this class */
	public FDDInteractionClass getInteractionClass() {
		return interactionClass;
	}
	
	/** A list of all interactions that are children to this class */
	public void setChildren(LinkedList childrenIn) {
		// The given list replaces the current one without copying, so later changes to it are seen
		// here.
		children = childrenIn;
	}
	
	/** A list of all interactions that are children to this class */
	public LinkedList getChildren() {
		return children;
	}
	
	/** The transportation type of this interaction class */
	public void setTransportation(String transportationIn) {
		transportation = transportationIn;
	}
	
	/** The transportation type of this interaction class */
	public String getTransportation() {
		return transportation;
	}
	
	/** The order type of this interaction class */
	public void setOrder(String orderIn) {
		order = orderIn;
	}
	
	/** The order type of this interaction class */
	public String getOrder() {
		return order;
	}
	
	/** A list of all parameters of this class */
	public void setParameters(LinkedList parametersIn) {
		parameters = parametersIn;
	}
	
	/** A list of all parameters of this class */
	public LinkedList getParameters() {
		return parameters;
	}
	
	/** The handle of this class */
	public void setId(Integer idIn) {
		id = idIn;
	}
	
	/** The handle of this class */
	public Integer getId() {
		return id;
	}

	/** A list of dimensions on which this interaction class depends. */
	public void setDimensions(LinkedList dimensionsIn) {
		// Unlike the attribute's list, this one starts empty rather than null.
		dimensions = dimensionsIn;
	}

	/** A list of dimensions on which this interaction class depends. */
	public LinkedList getDimensions() {
		return dimensions;
	}
}
