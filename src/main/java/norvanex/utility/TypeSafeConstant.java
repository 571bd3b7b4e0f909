package norvanex.utility;

import java.io.Serializable;

/**
 * Base of type-safe constants: a fixed set of instances, each with an id and a description.
 * Subclasses list the set in getAll and keep deserialized copies unique with readResolve.
 */
public abstract class TypeSafeConstant implements Serializable {
    /**
     * Instances are compared by identity. That holds after deserialization only through each
     * subclass's readResolve.
     */
    private final String id;
    private final String desc;

    /**
     * Protected, so only subclasses create instances and each set stays fixed.
     */
    protected TypeSafeConstant(String id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    public String getID() {
        return id;
    }

    /**
     * @return all constants of this type
     */
    public abstract TypeSafeConstant[] getAll();

    /**
     * @return the constant used when none is given
     */
    public abstract TypeSafeConstant getDefault();
}
