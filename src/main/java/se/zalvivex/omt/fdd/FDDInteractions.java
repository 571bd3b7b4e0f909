package se.zalvivex.omt.fdd;

import java.io.Serializable;

/**
 * A FDDInteractions holds a reference to the root FDDInteractionClass class
 * in the RTI object model. */
public class FDDInteractions implements Serializable {
	
	/** Version uid */
	public static final long serialVersionUID = 2L;
	
	/** The Interaction Root class for all interactions in an FDD file. */
	private FDDInteractionClass interactionRoot;
	
	/**
	 * Visitor accept method for the Visitor design pattern */
	public void accept(FDDVisitor visitor) throws FDDException {
		// Dispatch only; walking into the root class is up to the visitor.
		visitor.visitInteractions(this);
	}
	
	/** The Interaction Root class for all interactions in an FDD file. */
	public FDDInteractionClass getInteractionRoot() {
		return interactionRoot;
	}
	
	/** The Interaction Root class for all interactions in an FDD file. */
	public void setInteractionRoot(FDDInteractionClass interactionRootIn) {
		// This root is kept independently of the one in FDDObjects; setting one does not set the
		// other.
		interactionRoot = interactionRootIn;
	}
}
