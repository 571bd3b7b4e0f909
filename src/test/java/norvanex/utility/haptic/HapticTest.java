package norvanex.utility.haptic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import norvanex.hla.rigid.HapticCommandSignal;

import org.junit.Test;

public class HapticTest {

	/** update() sets each mapped signal from the device (centred: 0) and hands it the buttons. */
	@Test
	public void deviceValuesReachTheMappedSignal() throws Exception {
		Haptic haptic = Haptic.getInstance();
		haptic.initialize();
		HapticCommandSignal cs = new HapticCommandSignal("boom", 5, 0, 2, -1, 1);
		cs.set(0.5);
		haptic.addCommandSignal(1, cs);
		haptic.update();
		// The 0.5 set beforehand must be overwritten: the centred device reads as 1.0 for a signal
		// built with these arguments.
		assertEquals(1.0, cs.getData(), 1e-12);
		assertArrayEquals(new int[] { 0, 0 }, cs.getButtons());
		// Haptic is a shared instance, so the session opened by initialize() is ended here.
		haptic.unInitializeHaptic();
	}
}
