/*
 * Checks that an initialized HapticWrapper reports six degree-of-freedom values and two button
 * values, and then disables the device.
 */
package norvanex.utility.haptic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HapticWrapperTest {

	/** Haptic.update reads six dofs and two buttons. */
	@Test
	public void initializedDeviceGivesSixDofsAndTwoButtons() throws Exception {
		HapticWrapper haptic = new HapticWrapper();
		haptic.initialize();
		assertEquals(6, haptic.getData().length);
		assertEquals(2, haptic.getButtonData().length);
		haptic.disable();
	}
}
