/*
 * Builds a log with LogFileWriter: one MOP.Body object with a position and a velocity of six
 * doubles each, an initial block for step 0 and one record for each later step. It runs
 * LogFileTransformerRunner with offsets -dx 10 -dy -5 and reads the file it writes with
 * LogFileReader. It then checks every step of that file: only the first two doubles are shifted.
 */
package norvanex.hla.log;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;

import norvanex.hla.AttributeType;

import org.junit.Test;

public class LogFileTransformerRunnerTest {

    /**
     * The number of time-stepped records after the initial block; the reader's getNStep must
     * return this number.
     */
    private static final int NSTEP = 2;

    /** position and velocity of a MOP.Body in step istep */
    private static double[] values(int istep) {
        // Value i of step istep is 100 * istep + i, so step 2 holds 200 to 211 and a value shifted
        // in the wrong place or step shows up.
        double[] v = new double[12];
        for (int i = 0; i < v.length; i++)
            v[i] = 100 * istep + i;
        return v;
    }

    /**
     * Reads the twelve doubles back in the order they were written: position first, then velocity.
     */
    private static double[] read(DataInput in) throws IOException {
        double[] v = new double[12];
        for (int i = 0; i < v.length; i++)
            v[i] = in.readDouble();
        return v;
    }

    @Test
    public void shiftsTheXYAttributesOfEveryStep() throws IOException {
        File log = File.createTempFile("body", ".ldat");
        // a log as the dummy ambassador writes it: header, initial block, one record a step
        LogFileWriter writer = new LogFileWriter(log.getPath(), "test", 0.1);
        LogItems.Attr[] attrs = { new LogItems.Attr("position", AttributeType.DOUBLE, false),
                new LogItems.Attr("velocity", AttributeType.DOUBLE, false) };
        LogItems.Cls cls = new LogItems.Cls("MOP.Body", attrs);
        writer.setInfo(new LogItems.Cls[] { cls }, attrs,
                new LogItems.Obj[] { new LogItems.Obj("ship", cls, attrs, new int[] { 48, 48 }) });
        DataOutput out = writer.getInitialStream();
        for (int istep = 0; istep <= NSTEP; istep++) {
            // Step 0 goes into the initial stream and each later step into its own time-step
            // stream.
            if (istep > 0)
                out = writer.getTSStream();
            for (double d : values(istep))
                out.writeDouble(d);
        }
        writer.close();

        String prefix = log.getPath().substring(0, log.getPath().lastIndexOf('.'));
        // The output name is the input's base name plus the offsets as doubles: body123.ldat gives
        // body123_dx10.0_dy-5.0.ldat.
        File shifted = new File(prefix + "_dx10.0_dy-5.0.ldat");
        try {
            LogFileTransformerRunner.main(new String[] { "-dx", "10", "-dy", "-5", log.getPath() });
            LogFileReader reader = new LogFileReader(shifted.getPath());
            assertEquals(NSTEP, reader.getNStep());
            reader.getInitialStream();
            for (int istep = 0; istep <= NSTEP; istep++) {
                // position is x, y, z, ...: only x and y move; velocity is no position
                double[] expected = values(istep);
                // For step 1 the position starts 100, 101, so the expected values are 110 and 96.
                expected[0] += 10;
                expected[1] -= 5;
                assertArrayEquals(expected, read(reader.getTS(istep)), 0);
            }
            reader.close();
        } finally {
            log.delete();
            shifted.delete();
        }
    }
}
