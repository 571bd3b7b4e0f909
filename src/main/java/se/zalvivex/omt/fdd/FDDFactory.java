package se.zalvivex.omt.fdd;

/**
 * Creates FDD components like object classes, interaction classes etc.
 */
public interface FDDFactory {

    /**
     * Creates an FDD attribute.
     */
    public FDDAttribute createAttribute();

    /**
     * Creates an FDD object class.
     */
    public FDDObjectClass createObjectClass();

    /**
     * Creates an FDD interaction class.
     */
    public FDDInteractionClass createInteractionClass();

    /**
     * Creates an FDD parameter.
     */
    public FDDParameter createParameter();

    /**
     * Creates an FDD dimension.
     */
    public FDDDimension createDimension();

    /**
     * Creates a FDD dimensions.
     */
    public FDDDimensions createDimensions();

    /**
     * Creates FDD objects.
     */
    public FDDObjects createObjects();

    /**
     * Creates FDD interactions.
     */
    public FDDInteractions createInteractions();

    /**
     * Creates FDD switches.
     */
    public FDDSwitches createSwitches();

    /**
     * Creates FDD transportations.
     */
    public FDDTransportations createTransportations();

    /**
     * Creates an FDDObjectModel. 
     */
    public FDDObjectModel createObjectModel();
}
