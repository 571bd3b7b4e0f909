package no.norvanex.generic.control.impl;

import no.norvanex.generic.control.IController;
import no.norvanex.generic.control.Parameters;

/**
 * Bridges the flat arrays and packed strings coming from como to an IController. init must run
 * before step or finish, because ctrl and the signals are only assigned there.
 */
public class ControlHelper {
    boolean timeStarted = false;
    /**
     * The controller object to be used for running the control loop
     */
    private IController ctrl;
    /**
     * The control parameters of the simulator
     */
    private Parameters parameters;
    /**
     * The measurements signal
     */
    private MeasurementSignalImpl measurements;
    /**
     * The feedback signal
     */
    private SignalImpl feedback;

    /**
     * Loads the class by reflection. It must implement IController and have an accessible
     * no-argument constructor; otherwise a RuntimeException wraps the cause. The instance is also
     * kept in ctrl.
     */
    protected IController getControllerObject(String className) {
        // short reflection routine
        try {
            Class clz = Class.forName(className);
            if (!IController.class.isAssignableFrom(clz)) {
                throw new IllegalArgumentException(
                        "class \"" + className + "\" needs to be of type " + IController.class.getName());
            }
            ctrl = (IController) clz.newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            throw new RuntimeException("Unable to create controller " + className, e);
        }

        return ctrl;
    }

    public void init(String className, double dt, int nchid, int ncid_f, String int_chids, int[] int_parameters, int nints,
                     String real_chids, double[] real_parameters, int nreas, String string_chids, String string_parameters, int nstrs,
                     String measurementsSpecIds,
                     String measurementsSpecComponents, int[] measurementsSpecLengths,
                     String feedbackSpecIds,
                     String feedbackSpecComponents, int[] feedbackSpecLengths
    ) {
        // assemble the parameters and signals
        parameters = new ParametersImpl(ncid_f, int_chids, int_parameters, nints, real_chids, real_parameters, nreas,
                string_chids, string_parameters, nstrs);
        // Both signals use the same layout: ids in nchid-character slots, component names in
        // ncid_f-character slots, and one length per component.
        measurements = new MeasurementSignalImpl(measurementsSpecIds, measurementsSpecComponents, measurementsSpecLengths, nchid, ncid_f);
        feedback = new SignalImpl(feedbackSpecIds, feedbackSpecComponents, feedbackSpecLengths, nchid, ncid_f);

        // get the controller and initialize it
        ctrl = getControllerObject(className);
        // The parameters are complete before init is called, so the controller can read them
        // there.
        ctrl.init(dt, this.parameters);
    }

    /**
     * Runs one controller time step, copying the arrays into the signals and the feedback back out.
     */

    public void step(double t, double[] measurementsArray, double[] feedbackArray) {
        // Feedback is loaded from the incoming array as well. The controller then sees the
        // previous values, and components it leaves untouched are written back unchanged.
        try {
            measurements.setFromArray(measurementsArray);
            feedback.setFromArray(feedbackArray);
        } catch (Exception e) {
            throw new RuntimeException("Error occured in ControlHelper.step, t=" + t, e);
        }
        // call the step() of the controller
        ctrl.step(t, measurements, feedback);

        try {
            // Only the ranges covered by feedback components are written; other slots of
            // feedbackArray keep their values.
            feedback.getToArray(feedbackArray);
        } catch (Exception e) {
            throw new RuntimeException("Error occured in ControlHelper.step, t=" + t, e);
        }

    }

    /**
     * Function for cleaning up when simulator is closing
     */
    public void finish() {
        ctrl.finish();
    }
}
