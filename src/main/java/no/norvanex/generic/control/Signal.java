package no.norvanex.generic.control;

import java.util.Set;

/**
 * Interface defining signals like measurements and setpoint. A signal is made up of signal
 * entities each being made up one or more signal components. <br>
 *
 * <code>
 * # Let's say we have a simple gantry model with <br>
 * # a single axis x with position setpoint and measurement, <br>
 * # a gantry (x) position setpoint, and <br>
 * # a force on the gantry in x-direction. The corresponding signal <br>
 * # (that might serve as an input to a controller) could be <br>
 *
 * Signal s = <br>
 *  "Gantry" &nbsp; : <br>
 *    "Setpoint" -> (0.5) # target position<br>
 *  "xAxis" &nbsp; : <br>
 *    "Setpoint" -> (0.5)<br>
 *    "Measurement" -> (0.2) <br>
 *  "Force" &nbsp; : <br>
 *    "X" -> (100) <br>
 * </code> <p>
 *
 * In this example the signal has three signal entites: <code>Gantry</code>,
 * <code>xAxis</code>, and <code>Force</code>. The signal components of these
 * signals (i.e. the types) can be referred to in a general way. For instance,
 * the setpoint on different entities first get accessed by<br>
 *
 * <code><br>SignalEntity e1 = s.getEntity("Gantry");<br>
 *       SignalEntity e2 = s.getEntity("xAxis");<br>
 * </code>
 *
 * Then, using the entity, the setpoint values can be accessed using a generic
 * reference to the signal component:<br> <br>
 * <code>double[] values1 = e1.get("Setpoint");<br>
 *       double[] values2 = e2.get("Setpoint");<br>
 * </code> <p>
 *
 * The same scheme can be used to set values, cf. {@link SignalEntity#set(String, double[])}
 *
 */
public interface Signal {
    /**
     * Returns all the available sgnal entities.
     *
     * @return all signal entities
     */
    Set<String> getAvaliableEntities();

    /**
     * Returns the signal entity object with teh given name/id.
     *
     * @param id the id of the entity
     * @return the entity
     */
    SignalEntity getEntity(String id);
}
