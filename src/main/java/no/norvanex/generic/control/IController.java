package no.norvanex.generic.control;

/**
 * Interface for generic control (como) controllers. Note that all implementors
 * need a default constructor.
 */
public interface IController {
    /**
     * Initialize the controller with given time step and control parameters.
     *
     * @param dt the time step from como
     * @param parameters the control parameters
     */
    void init(double dt, Parameters parameters);

    /**
     * Do one time step calculation with given time step and given data. Note
     * that the implementation must set the <code>feedback</code> list.
     *
     * @param time the current time
     * @param measurements the measurements
     * @param setpoint the setpoint
     */
    void step(double time, Signal measurements, Signal setpoint);

    /**
     * Finishes the controller execution, freeing and closing resources used by
     * the controller (if any).
     */
    void finish();
}
