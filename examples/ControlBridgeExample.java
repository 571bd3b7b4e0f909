import no.norvanex.generic.control.IController;
import no.norvanex.generic.control.Parameters;
import no.norvanex.generic.control.Signal;
import no.norvanex.generic.control.impl.ControlHelper;

/**
 * The host's part of the control bridge: loads a user's IController by class name through
 * ControlHelper, feeds it flat measurement arrays each time step and reads the feedback array.
 * Ids and component names are packed in slots of 8 characters.
 */
public class ControlBridgeExample {

    /** The user's controller: a proportional gain pushing the axis towards its setpoint. */
    public static class GainController implements IController {
        private double gain;

        public void init(double dt, Parameters parameters) {
            gain = parameters.getReal("gain");
        }

        public void step(double time, Signal measurements, Signal feedback) {
            double setpoint = measurements.getEntity("xAxis").get("Setpoint")[0];
            double position = measurements.getEntity("xAxis").get("Position")[0];
            feedback.getEntity("Force").set("X", new double[] {gain * (setpoint - position)});
        }

        public void finish() {
        }
    }

    public static void main(String[] args) {
        double dt = 0.1;
        ControlHelper helper = new ControlHelper();
        // Names sit in 8-character slots. "xAxis   xAxis" is the entity of both measurements and
        // "SetpointPosition" holds their components, each of width 1. So step takes a 2-element
        // measurement array {Setpoint, Position} and fills a 1-element feedback array with
        // Force.X.
        helper.init(GainController.class.getName(), dt, 8, 8,
                "", new int[0], 0,                        // integer parameters
                "gain", new double[] {4.0}, 1,            // real parameters
                "", "", 0,                                // string parameters
                "xAxis   xAxis", "SetpointPosition", new int[] {1, 1},
                "Force", "X", new int[] {1});

        // the host's model: a unit mass moved by the force
        double x = 0, v = 0;
        double[] feedback = new double[1];
        for (int i = 1; i <= 10; i++) {
            double t = i * dt;
            // Measurements go in declaration order: setpoint 1.0, then the current position.
            helper.step(t, new double[] {1.0, x}, feedback);
            // Velocity is updated before position. The first step gives force 4*(1-0)=4, v=0.4,
            // x=0.04.
            v += feedback[0] * dt;
            x += v * dt;
            System.out.printf("t=%.1f force=%.3f x=%.3f%n", t, feedback[0], x);
        }
        helper.finish();
    }
}
