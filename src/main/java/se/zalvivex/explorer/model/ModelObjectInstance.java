/*
 * Abstract object instance view: id, name, class name, owner, and its attributes as a
 * two-dimensional String array.
 */
package se.zalvivex.explorer.model;

public abstract class ModelObjectInstance {
    public abstract Integer getId();
    public abstract String getName();
    public abstract String getObjectClassName();
    public abstract String getOwner();
    public abstract String[][] getAttributes();
}
