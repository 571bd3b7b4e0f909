package se.zalvivex.omt.fdd;

/**
 * Creates default FDD components like object classes, interaction classes, etc.
 */
public class DefaultFDDFactory implements FDDFactory {

    /**
     * Creates a default FDD attribute.
     * @return a <code>FDDAttribute</code> value
     */
    public FDDAttribute createAttribute() {
        // Subclasses can override single creators to supply specialised FDD elements while keeping
        // the remaining defaults.
        return new FDDAttribute();
    }

    /**
     * Creates a default FDD object class.
     * @return a <code>FDDObjectClass</code> value
     */
    public FDDObjectClass createObjectClass() {
        return new FDDObjectClass();
    }

    /**
     * Creates a default FDD interaction class.
     * @return a <code>FDDInteractionClass</code> value
     */
    public FDDInteractionClass createInteractionClass() {
        return new FDDInteractionClass();
    }

    /**
     * Creates a default FDD parameter.
     * @return a <code>FDDParameter</code> value
     */
    public FDDParameter createParameter() {
        return new FDDParameter();
    }

    /**
     * Creates a default FDD dimension.
     * @return a <code>FDDDimension</code> value
     */
    public FDDDimension createDimension() {
        return new FDDDimension();
    }

    /** 
     * Creates default FDD dimensions.
     * @return a <code>FDDDimensions</code> value
     */
    public FDDDimensions createDimensions() {
        return new FDDDimensions();
    }

    /**
     * Creates default FDD objects.
     * @return a <code>FDDObjects</code> value
     */
    public FDDObjects createObjects() {
        return new FDDObjects();
    }

    /**
     * Creates default FDD interactions.
     * @return a <code>FDDInteractions</code> value
     */
    public FDDInteractions createInteractions() {
        return new FDDInteractions();
    }

    /**
     * Creates default FDD switches.
     * @return a <code>FDDSwitches</code> value
     */
    public FDDSwitches createSwitches() {
        return new FDDSwitches();
    }

    /**
     * Creates default FDD transportations.
     * @return a <code>FDDTransportations</code> value
     */
    public FDDTransportations createTransportations() {
        return new FDDTransportations();
    }

    /**
     * Creates a default FDD object model.
     * @return a <code>FDDObjectModel</code> value
     */
    public FDDObjectModel createObjectModel() {
        return new FDDObjectModel();
    }
}
