/*
 * Holds the state shared by the nested builder visits: the model under construction and the object
 * class and interaction class currently being filled. A class visit replaces the current class on
 * entry, and attribute and parameter visits read it to know where to attach. Each setter simply
 * replaces the stored reference.
 */
package se.zalvivex.omt.fdd;

/**
 * Maintains current status when building an FDD.
 */
public class FDDModelHolder {
	/**
	 * Current object class; null until the first object class visit sets it.
	 */
	private FDDObjectClass objectClass;

	private FDDObjectModel model;

	private FDDInteractionClass interactionClass;

	private FDDObjects objects;

	private FDDInteractions interactions;

	private FDDTransportations transportations;

	public FDDModelHolder() {
		super();
	}

	public FDDObjectClass getObjectClass() {
		return objectClass;
	}

	public void setObjectClass(FDDObjectClass objectClass) {
		this.objectClass = objectClass;
	}

	public void setModel(FDDObjectModel model) {
		this.model = model;
	}

	public FDDObjectModel getModel() {
		return model;
	}

	public void setInteractionClass(FDDInteractionClass interactionClass) {
		this.interactionClass = interactionClass;
	}

	public FDDInteractionClass getInteractionClass() {
		return interactionClass;
	}

	public void setObjects(FDDObjects objects2) {
		objects = objects2;
	}

	public FDDObjects getObjects2() {
		return objects;
	}

	public void setInteractions(FDDInteractions interactions2) {
		interactions = interactions2;
	}

	public FDDInteractions getInteractions2() {
		return interactions;
	}

	public void setTransportations(FDDTransportations transportations2) {
		transportations = transportations2;
	}

	public FDDTransportations getTransportations2() {
		return transportations;
	}

}
