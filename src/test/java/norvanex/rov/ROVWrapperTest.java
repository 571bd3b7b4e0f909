/*
 * Loads conf/rov.inn into ROVWrapper and checks the initialize result, the reference mode, the
 * thruster count and the first thruster's capacity. It then steps 20 times, and the summed
 * absolute difference between reference and motion must shrink at every step. A missing input file
 * makes initialize return -1.
 */
package norvanex.rov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ROVWrapperTest {

	@Test
	public void bodyFollowsPositionReference() {
		ROVWrapper rov = new ROVWrapper("conf/rov.inn");
		assertEquals(0, rov.initialize());
		assertEquals(ROVWrapper.REFPOS, rov.getReference());
		assertEquals(6, rov.getThrusterForces().length);
		assertEquals(500, rov.getMaxThrusterCapacity()[0], 0);
		double[] ref = { 10, 10, -25, 0, 0, 0.3 };
		rov.setReference(ref, new double[6]);
		// Starting from MAX_VALUE lets the first step pass whatever its distance is.
		double last = Double.MAX_VALUE;
		for (int i = 0; i < 20; i++) {
			rov.step();
			double[] motion = rov.getMotion();
			double dist = 0;
			for (int j = 0; j < 6; j++)
				dist += Math.abs(ref[j] - motion[j]);
			assertTrue(dist < last);
			last = dist;
		}
	}

	@Test
	public void missingInputFileFails() {
		assertEquals(-1, new ROVWrapper("no-such-rov.inn").initialize());
	}
}
