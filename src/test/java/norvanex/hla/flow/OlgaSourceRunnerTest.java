/*
 * Checks that OlgaSourceRunner turns a flow export file into a log, and that a subscriber
 * replaying that log gets the export's values step by step. The test writes a header, then three
 * steps. Each step is one line of seven numbers followed by two lines of four. It runs the runner
 * with a timestep of 10 and replays the resulting .ldat through FlowReplay. FlowReplay stores, at
 * each call of keep, the object's flowData followed by its pointData. Each stored array is then
 * compared with the written values.
 */
package norvanex.hla.flow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import norvanex.hla.app.HLAAppDummy;
import norvanex.hla.app.HLAException;

import org.junit.Test;

public class OlgaSourceRunnerTest {

    /** Replays a log as a subscriber of MOP.FlowExport, keeping flowData and pointData of every step. */
    static class FlowReplay extends HLAAppDummy {
        /**
         * The class, attribute and object handles are set in publishAndSubscribeObjects and
         * discoverObjects, and keep depends on all four.
         */
        int ch, ahFlow, ahPoint, oh;
        /**
         * Holds one array for each call of keep, in call order.
         */
        List<float[]> seen = new ArrayList<float[]>();

        FlowReplay(String file) {
            super(file, "test");
            setIprint(0);
        }

        protected void publishAndSubscribeObjects() throws HLAException {
            ch = helper.getClassHandle("MOP.FlowExport");
            ahFlow = helper.getClassAttributeHandle(ch, "flowData");
            ahPoint = helper.getClassAttributeHandle(ch, "pointData");
            helper.subscribeClassAttributes(ch, new int[] { ahFlow, ahPoint }, new int[] { 2, 2 });
        }

        protected void registerObjects() {
        }

        protected void initializeObjects() {
        }

        protected void discoverObjects() throws HLAException {
            // The replayed log must hold an object named olgaFlow, since keep reads its attributes
            // through oh.
            oh = helper.getObject("olgaFlow", ch);
        }

        protected void doTimeStepWork(int istep, double t0, double t1) throws HLAException {
            keep();
        }

        protected void finishSimulation() throws HLAException {
            // Recording here as well as in doTimeStepWork keeps the values in effect when the run
            // ends.
            keep();
        }

        void keep() throws HLAException {
            float[] flow = helper.getFloatAttribute(oh, ahFlow);
            float[] point = helper.getFloatAttribute(oh, ahPoint);
            // The flow values come first, then the point values: 6 + 8 = 14 floats per step in
            // this test.
            float[] both = new float[flow.length + point.length];
            System.arraycopy(flow, 0, both, 0, flow.length);
            System.arraycopy(point, 0, both, flow.length, point.length);
            seen.add(both);
        }
    }

    @Test
    public void exportIsLoggedAndReplayedStepByStep() throws IOException {
        File olga = File.createTempFile("olga", ".dat");
        FileWriter w = new FileWriter(olga);
        w.write("*FLOWEXPORT-1.00\n' two points, three steps\n2 3 10.0\n"
                + "0 0 -100 0\n50 5 -110 50.5\n");
        for (int s = 0; s < 3; s++) {
            // For s = 2 this writes "20 2.5 1 2.5 2 3 4", then "2.1 2.2 2.3 2.4" and "2.5 2.6 2.7
            // 2.8". The leading 0, 10, 20 are spaced by the timestep passed below.
            w.write((10 * s) + " " + s + ".5 1 " + s + ".5 2 3 4\n");
            w.write(s + ".1 " + s + ".2 " + s + ".3 " + s + ".4\n" + s + ".5 " + s + ".6 " + s + ".7 " + s + ".8\n");
        }
        w.close();
        String name = olga.getName();
        // The name has no directory, so the log is expected in the working directory under the
        // export's base name: olga123.dat gives olga123.ldat.
        File ldat = new File(name.substring(0, name.lastIndexOf('.')) + ".ldat");
        try {
            OlgaSourceRunner.main(new String[] { "-file", olga.getPath(), "-timestep", "10" });
            FlowReplay replay = new FlowReplay(ldat.getPath());
            replay.runSimmulation();
            // the initial step, then one record per time advance: s coordinates are shifted by s0 = 10
            assertEquals(3, replay.seen.size());
            for (int s = 0; s < 3; s++) {
                // For s = 1 the step line "10 1.5 1 1.5 2 3 4" must give flow {11.5, 1, 11.5, 2,
                // 3, 4}: the leading value is dropped and the first and third values are raised by
                // 10.
                assertArrayEquals(new float[] { s + 10.5f, 1, s + 10.5f, 2, 3, 4,
                        s + .1f, s + .2f, s + .3f, s + .4f, s + .5f, s + .6f, s + .7f, s + .8f },
                        replay.seen.get(s), 1e-6f);
            }
        } finally {
            // Both files are removed even when an assertion fails.
            olga.delete();
            ldat.delete();
        }
    }
}
