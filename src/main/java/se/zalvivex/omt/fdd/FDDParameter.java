package se.zalvivex.omt.fdd;

import java.io.Serializable;

/**
 * An FDDParameter is a representation of an HLAparameter class,
 * as specified in the IEEE P1516.2 OMT. */
public class FDDParameter implements FDDElement, Serializable {

	/** Version uid */
	public static final long serialVersionUID = 2L;

	/** Unique name of the parameter */
	private String name;
	
	/** The parent InteractionClass that contains this parameter */
	private FDDInteractionClass interactionClass;
	
	/** The handle of this parameter */
	private Integer id;
	
	/**
	 * Visitor accept method for the Visitor design pattern */
	public void accept(FDDVisitor visitor) throws FDDException {
		// Dispatches to the visitor's parameter case; FDDException from the visitor propagates.
		visitor.visitParameter(this);
	}
	
	/** Unique name of the parameter */
	public String getName() {
		return name;
	}
	
	/** Unique name of the parameter */
	public void setName(String nameIn) {
		name = nameIn;
	}
	
	/** The parent InteractionClass that contains this parameter */
	public void setInteractionClass(FDDInteractionClass classIn) {
		// Sets only the back reference; the parameter is not added to the class's list here.
		interactionClass = classIn;
	}
	
	/** The parent InteractionClass that contains this parameter */
	public FDDInteractionClass getInteractionClass() {
		return interactionClass;
	}
	
	/** The handle of this parameter */
	public void setId(Integer idIn) {
		id = idIn;
	}
	
	/** The handle of this parameter */
	public Integer getId() {
		return id;
	}
}
