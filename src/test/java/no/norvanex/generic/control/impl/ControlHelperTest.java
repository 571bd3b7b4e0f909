/*
 * Checks that ControlHelper loads a controller class by name, hands its parameter block to init,
 * routes the measurements into step and the setpoint back out as feedback, and calls finish. It
 * also checks that a class that is not an IController is refused with an IllegalArgumentException
 * naming both types.
 */
package no.norvanex.generic.control.impl;

import static org.junit.Assert.*;

import org.junit.Test;

import no.norvanex.generic.control.IController;
import no.norvanex.generic.control.Parameters;
import no.norvanex.generic.control.Signal;

public class ControlHelperTest {

    /** feedback Force.X = -gain * xAxis.Position */
    public static class Gain implements IController {
        /**
         * Static, because the helper builds the controller from its class name, so the test can
         * only see the call through the class.
         */
        static boolean finished;
        private double gain;

        public void init(double dt, Parameters parameters) {
            gain = parameters.getReal("gain");
        }

        public void step(double time, Signal measurements, Signal setpoint) {
            double x = measurements.getEntity("xAxis").get("Position")[0];
            setpoint.getEntity("Force").set("X", new double[] {-gain * x});
        }

        public void finish() {
            finished = true;
        }
    }

    private static void init(ControlHelper helper, String className) {
        helper.init(className, 0.1, 8, 8, "", new int[0], 0, "gain    ", new double[] {2.0}, 1, "", "", 0,
                "xAxis   xAxis   ", "SetpointPosition", new int[] {1, 1}, "Force   ", "X", new int[] {1});
    }

    @Test
    public void controllerRunsThroughInitStepFinish() {
        ControlHelper helper = new ControlHelper();
        init(helper, Gain.class.getName());
        double[] feedback = new double[1];
        helper.step(0.1, new double[] {1.0, 0.25}, feedback);
        // -0.5 equals -2.0 * 0.25, so xAxis Position comes from the second measurement value
        // (0.25), not the first.
        assertEquals(-0.5, feedback[0], 0);
        helper.finish();
        assertTrue(Gain.finished);
    }

    @Test
    public void classThatIsNoControllerIsRefused() {
        try {
            init(new ControlHelper(), "java.lang.String");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("class \"java.lang.String\" needs to be of type " + IController.class.getName(), e.getMessage());
        }
    }
}
