package se.zalvivex.omt.fdd;

/**
 * Visitor for visiting the components of an FDD.
 */
public interface FDDVisitor {

    /**
     * Visits an FDD attribute.
     */
    public void visitAttribute(FDDAttribute attr) throws FDDException;

    /**
     * Visits an FDD dimension.
     */
    public void visitDimension(FDDDimension dim) throws FDDException;

    /**
     * Visits the FDD dimensions.
     */
    public void visitDimensions(FDDDimensions dims) throws FDDException;

    /**
     * Visits an FDD interaction class.
     */
    public void visitInteractionClass(FDDInteractionClass cls) throws FDDException;

    /**
     * Visits the FDD interactions.
     */
    public void visitInteractions(FDDInteractions ints) throws FDDException;

    /**
     * Visits an FDD object class.
     */
    public void visitObjectClass(FDDObjectClass cls) throws FDDException;

    /**
     * Visits the FDD object model.
     */
    public void visitObjectModel(FDDObjectModel mod) throws FDDException;

    /**
     * Visits the FDD objects.
     */
    public void visitObjects(FDDObjects objs) throws FDDException;

    /**
     * Visits an FDD parameter.
     */
    public void visitParameter(FDDParameter par) throws FDDException;

    /**
     * Visits the FDD switches.
     */
    public void visitSwitches(FDDSwitches switches) throws FDDException;

    /**
     * Visits the FDD transportations.
     */
    public void visitTransportations(FDDTransportations tps) throws FDDException;
}
