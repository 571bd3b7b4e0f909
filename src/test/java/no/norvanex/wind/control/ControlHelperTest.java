/*
 * Checks that the wind ControlHelper loads a controller by class name and drives it through init,
 * step and finish, mapping the measurement array into Measurements and Feedback back into the
 * feedback array. It also checks that a class that is not an IController is refused.
 */
package no.norvanex.wind.control;

import static org.junit.Assert.*;

import org.junit.Test;

public class ControlHelperTest {

    /** torque = 10 * omega, pitch references = pitch angles + dt */
    public static class Torque implements IController {
        static boolean finished;
        private double dt;

        public void init(double dt, int nblades, String ctrlFilePath) {
            this.dt = dt;
        }

        public void step(Measurements meas, Feedback feed) {
            feed.setTorqueReference(10 * meas.getOmega());
            for (int i = 0; i < 3; i++) {
                feed.setPitchAngleReference(i, meas.getPitchAngle(i) + dt);
            }
        }

        public void finish() {
            finished = true;
        }
    }

    @Test
    public void controllerRunsThroughInitStepFinish() {
        ControlHelper helper = new ControlHelper();
        helper.init(Torque.class.getName(), 3, "ctrl.txt");
        double[] measurements = new double[25];
        measurements[0] = 1.5;
        measurements[2] = 0.3;
        double[] feedback = new double[6];
        helper.step(0.0, measurements, feedback);
        // Feedback stays 0.0 although omega is 1.5, so this first step at time 0.0 produces no
        // torque.
        assertEquals(0.0, feedback[0], 0);
        helper.step(0.5, measurements, feedback);
        // Torque is 10 * 1.5 = 15.0. dt is 0.5, though init gets no step size. Measurement slot 2
        // (0.3) is blade 1's pitch, giving 0.8 in feedback slot 2, while the other blades give 0.0
        // + 0.5.
        assertArrayEquals(new double[] {15.0, 0.5, 0.8, 0.5, 0, 0}, feedback, 1e-12);
        helper.finish();
        assertTrue(Torque.finished);
    }

    @Test
    public void classThatIsNoControllerIsRefused() {
        try {
            new ControlHelper().init("java.lang.String", 3, "");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("class \"java.lang.String\" needs to be of type " + IController.class.getName(), e.getMessage());
        }
    }
}
