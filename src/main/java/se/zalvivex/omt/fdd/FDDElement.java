package se.zalvivex.omt.fdd;

/**
 * Common interface for FDDElements.
 */
public interface FDDElement {

    /**
     * Accepts the given visitor by calling its visit method with <i>this</i> as argument.
     */
    public void accept(FDDVisitor v) throws FDDException;
}
