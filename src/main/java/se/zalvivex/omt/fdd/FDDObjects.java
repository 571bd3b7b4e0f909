package se.zalvivex.omt.fdd;

import java.io.Serializable;

/**
 * Holds the root object class and the root interaction class of
 * an object model. */
public class FDDObjects implements Serializable {
	
	/** Version uid */
	public static final long serialVersionUID = 2L;
	
	/** The object root class for all objects in an FDD file. */
	private FDDObjectClass objectRoot;
	
	/** The interaction root class for all interactions in an FDD file. */
	private FDDInteractionClass interactionRoot;
	
	/**
	 * Visitor accept method for the Visitor design pattern */
	public void accept(FDDVisitor visitor) throws FDDException {
		// Dispatch only; the visitor decides whether to descend into either root.
		visitor.visitObjects(this);
	}
	
	/** The object root class for all objects in an FDD file. */
	public FDDObjectClass getObjectRoot() {
		return objectRoot;
	}
	
	/** The object root class for all objects in an FDD file. */
	public void setObjectRoot(FDDObjectClass objectRootIn) {
		objectRoot = objectRootIn;
	}
	
	/** The interaction root class for all interactions in an FDD file. */
	public void setInteractionRoot(FDDInteractionClass interactionRootIn) {
		// Kept independently of FDDInteractions; setting one does not set the other.
		interactionRoot = interactionRootIn;
	}
	
	/** The interaction root class for all interactions in an FDD file. */
	public FDDInteractionClass getInteractionRoot() {
		return interactionRoot;
	}
}
