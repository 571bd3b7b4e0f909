package se.zalvivex.omt.fdd;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * An FDDObjectClass is a representation of an HLAobjectClass,
 * as specified in the IEEE P1516.2 OMT. */
public class FDDObjectClass implements Serializable {
	
	/**
	 * The version uid for this instance */
	public static final long serialVersionUID = 2L;

	/** Unique name of the class */
	private String name;
	
	/** The parent object class to this class */
	private FDDObjectClass objectClass;
	
	/** A list of all classes that are children to this class */
	private LinkedList children = new LinkedList();
	
	/** A list of all attributes of this class */
	private LinkedList attributes = new LinkedList();
	
	/** The handle of this class */
	private Integer id;
	
	/**
	 * Adds one FDDObjectClass to the list of children to this class.
	 * @param child a child to the objectClass */
	public void addChild(FDDObjectClass child) {
		// Adds only to this list; the child's parent reference is set separately through
		// setObjectClass.
		getChildren().addLast(child);
	}
	
	/**
	 * Adds one FDDAttribute to the list of attributes of this class.
	 * @param attribute one attribute to this object class */
	public void addAttribute(FDDAttribute attribute) {
		// The attribute's back reference to this class is not set here; use setObjectClass on the
		// attribute.
		getAttributes().addLast(attribute);
	}
	
	/**
	 * Visitor accept method for the Visitor design pattern */
	public void accept(FDDVisitor visitor) throws FDDException {
		visitor.visitObjectClass(this);
	}
	
	/** Unique name of the class */
	public String getName() {
		return name;
	}
	
	/** Unique name of the class */
	public void setName(String nameIn) {
		name = nameIn;
	}
	
	/** The parent object class to this class */
	public void setObjectClass(FDDObjectClass objectClassIn) {
		// A null parent marks a class with no parent, as the root has.
		objectClass = objectClassIn;
	}
	
	/** The parent object class to this class */
	public FDDObjectClass getObjectClass() {
		return objectClass;
	}
	
	/** A list of all classes that are children to this class */
	public void setChildren(LinkedList childrenIn) {
		children = childrenIn;
	}
	
	/** A list of all classes that are children to this class */
	public LinkedList getChildren() {
		return children;
	}
	
	/** A list of all attributes of this class */
	public void setAttributes(LinkedList attributesIn) {
		attributes = attributesIn;
	}
	
	/** A list of all attributes of this class */
	public LinkedList getAttributes() {
		return attributes;
	}
	
	/** The handle of this class */
	public void setId(Integer idIn) {
		id = idIn;
	}
	
	/** The handle of this class */
	public Integer getId() {
		return id;
	}
}
