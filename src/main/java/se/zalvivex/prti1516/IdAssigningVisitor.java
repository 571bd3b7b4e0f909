/*
 * Walks an FDD object model and stamps ids on its elements, taking each id from counters on the
 * RtiModelState given to setIdSource, which must be set before visiting. visitObjectModel is the
 * entry point: it visits objects, then interactions, then dimensions. Object and interaction trees
 * are walked depth-first from their roots, each class taking its id before its attributes or
 * parameters, and those before its child classes. Ids follow traversal order, so changing the
 * visiting order changes which element gets which id.
 */
package se.zalvivex.prti1516;

import java.util.Iterator;
import java.util.LinkedList;

import se.zalvivex.omt.fdd.FDDAttribute;
import se.zalvivex.omt.fdd.FDDDimension;
import se.zalvivex.omt.fdd.FDDDimensions;
import se.zalvivex.omt.fdd.FDDException;
import se.zalvivex.omt.fdd.FDDInteractionClass;
import se.zalvivex.omt.fdd.FDDInteractions;
import se.zalvivex.omt.fdd.FDDObjectClass;
import se.zalvivex.omt.fdd.FDDObjectModel;
import se.zalvivex.omt.fdd.FDDObjects;
import se.zalvivex.omt.fdd.FDDParameter;
import se.zalvivex.omt.fdd.FDDSwitches;
import se.zalvivex.omt.fdd.FDDTransportations;
import se.zalvivex.omt.fdd.FDDVisitor;

/**
 * A visitor of the FDD data structures that sets IDs on the
 * object classes, attributes, interaction classes, parameters
 * and dimensions.
 */

public class IdAssigningVisitor implements FDDVisitor {

    /**
     * Null until setIdSource is called; every id-assigning visit dereferences it.
     */
    private RtiModelState idSource;
	
    /**
     * An attribute named as the privilege attribute gets id 1 in every class where it appears
     * without consuming a counter value; every other attribute takes the next value.
     */
    public void visitAttribute(FDDAttribute fddatt) throws FDDException{
	if(RTI.isPrivilegeName(fddatt.getName())){
	    // The privilege attribute is always given id 1.
	    fddatt.setId(new Integer(1));
	}else{
	    fddatt.setId(getIdSource().nextObjectInstanceId());
	}
    }
	
    public void visitDimension(FDDDimension fdddim) throws FDDException{
	fdddim.setId(getIdSource().nextDimensionId());
    }

    public void visitDimensions(FDDDimensions fdddim) throws FDDException{
	Iterator i = fdddim.iterator();
	while(i.hasNext()){
	    FDDDimension dim = (FDDDimension)i.next();
	    dim.accept(this);
	}
    }
	
    /**
     * Example: class A with parameter p and child B is numbered A, then p, then B and its own
     * parameters.
     */
    public void visitInteractionClass(FDDInteractionClass fddic)
	throws FDDException{
	fddic.setId(getIdSource().nextInteractionClassId());
	LinkedList l = fddic.getParameters();
	Iterator i = l.iterator();
	while(i.hasNext()){
	    FDDParameter par = (FDDParameter)i.next();
	    par.accept(this);
	}
	LinkedList c = fddic.getChildren();
	Iterator j = c.iterator();
	while(j.hasNext()){
	    FDDInteractionClass fddicInLoop = 
		(FDDInteractionClass)j.next();
	    fddicInLoop.accept(this);
	}
    }

    public void visitInteractions(FDDInteractions fddi) throws FDDException{
	FDDInteractionClass fddic = fddi.getInteractionRoot();
	fddic.accept(this);
    }
	
    /**
     * Example: root class R with attributes a, b and child C gets R's id first, then a and b in
     * list order, then C and its subtree.
     */
    public void visitObjectClass(FDDObjectClass fddoc) throws FDDException{
	fddoc.setId(getIdSource().nextObjectClassId());
	LinkedList l = fddoc.getAttributes();
	Iterator i = l.iterator();
	while(i.hasNext()){
	    FDDAttribute att = (FDDAttribute)i.next();
	    att.accept(this);
	}
	LinkedList c = fddoc.getChildren();
	Iterator j = c.iterator();
	while(j.hasNext()){
	    FDDObjectClass fddocInLoop = (FDDObjectClass)j.next();
	    fddocInLoop.accept(this);
	}
    }

    public void 
	visitObjectModel(FDDObjectModel fddom)throws FDDException{ 
	FDDObjects objects = fddom.getObjects();
	objects.accept(this);
	FDDInteractions interactions = fddom.getInteractions();
	interactions.accept(this);
	FDDDimensions dimensions = fddom.getDimensions();
	dimensions.accept(this);
    }

    public void visitObjects(FDDObjects fddo) throws FDDException{
	FDDObjectClass fddoc = fddo.getObjectRoot();
	fddoc.accept(this);	
    }
	
    public void visitParameter(FDDParameter fddpar){
	fddpar.setId(getIdSource().nextRegionId());
    }
	
    /**
     * Switches and transportations receive no ids.
     */
    public void visitSwitches(FDDSwitches fddsw){
    }
	
    public void visitTransportations(FDDTransportations fddt){
    }

    public void setIdSource(RtiModelState idSource) {
	this.idSource = idSource;

    }
    public RtiModelState getIdSource() {
	return idSource;
    }
}
