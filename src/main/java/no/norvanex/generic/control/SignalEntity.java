package no.norvanex.generic.control;

import java.util.Set;

/**
 * Interface defining a single entity within a signal. For instance, looking at
 * {@link Signal} one could have single entities named <code>Gantry</code>,
 * <code>xAxis</code>, and <code>Force</code> with signal components (i.e.
 * types) <code>Setpoint</code>, <code>Measurement</code>, and <code>X</code>.
 * <p>
 *
 * The signal components can be accessed using a string value - as in the
 * following example:<br> <br>
 *
 * <code> SignalEntity e = signalObject.get(entityName); <br>
 * double[] = e.get(componentName); <br>
 * </code>
 */
public interface SignalEntity {
    /**
     * Returns all the signal components (by name/id).
     *
     * @return the name/id of all signal components in this entity
     */
    Set<String> getAvailableComponents();

    /**
     * Returns the component (array of values) for the signal component with the
     * given name/id.
     *
     * @param component the name/id of the component to return
     * @return the values of the component as an array
     */
    double[] get(String component);

    /**
     * Sets the given signal component with the given values. Note that the
     * length of the <code>values</code> array must be the same as previously
     * defined by the layout of the <code>Signal</code> object.
     *
     * @param component the name/id of the component to set values for
     * @param values the values to set
     */
    void set(String component, double[] values);
}
