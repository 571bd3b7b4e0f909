package no.norvanex.wind.control;

/**
 * Interface that needs to be implemented by a jar-module to be used for controlling the
 * wind turbine.
 *
 */
public interface IController {
    /**
     * Called once, on the first positive time step, not at load time.
     */
    void init(double dt, int nblades, String ctrlFilePath);

    void step(Measurements meas, Feedback feed);

    void finish();
}
