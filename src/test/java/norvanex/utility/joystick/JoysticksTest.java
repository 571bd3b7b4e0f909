package norvanex.utility.joystick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.GraphicsEnvironment;

import norvanex.hla.rigid.CommandSignal;

import org.junit.Assume;
import org.junit.Test;

public class JoysticksTest {

	/** The controller polls Joysticks every step; without a display it has no device and leaves the signals alone. */
	@Test
	public void withoutADisplayTheJoystickStaysInactive() {
		// Runs only headless; with a display a device may be found and the signal could change.
		Assume.assumeTrue(GraphicsEnvironment.isHeadless());
		Joysticks joysticks = Joysticks.getInstance();
		CommandSignal cs = new CommandSignal("x", 0);
		cs.set(0.5);
		joysticks.addCommandSignal(cs);
		joysticks.update();
		assertFalse(joysticks.isActive());
		// The value set before update() is left as it was.
		assertEquals(0.5, cs.getData(), 0);
	}
}
