/*
 * Checks that ControllerDataBean fires a property change named by its key only when the value
 * changes, fires TIME_STEP on every fireTimeChange even when the time repeats, and uses its
 * constructor argument as its string form.
 */
package norvanex.hla.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ControllerDataBeanTest {

    @Test
    public void propertiesFireEventsNamedByTheirKeyAndTimeStepsEveryStep() {
        ControllerDataBean bean = new ControllerDataBean("LineEnd1");
        List<String> names = new ArrayList<String>();
        List<Object> steps = new ArrayList<Object>();
        bean.addPropertyChangeListener(evt -> names.add(evt.getPropertyName()));
        bean.addPropertyChangeListener("TIME_STEP", evt -> steps.add(evt.getNewValue()));

        bean.putProperty("STATUS", Integer.valueOf(1));
        bean.putProperty("STATUS", Integer.valueOf(1));   // unchanged: no event
        bean.putProperty("STATUS", Integer.valueOf(2));
        bean.fireTimeChange(0.5);
        bean.fireTimeChange(0.5);

        // ConnectableLineEndPanel compares the name by reference
        assertSame("STATUS", names.get(0));
        // The three putProperty calls give two STATUS events, since the repeated 1 is dropped,
        // while both time changes to 0.5 fire; the listener for all properties sees TIME_STEP too.
        assertEquals(List.of("STATUS", "STATUS", "TIME_STEP", "TIME_STEP"), names);
        assertEquals(List.of(0.5, 0.5), steps);
        assertEquals(Integer.valueOf(2), bean.getProperty("STATUS"));
        assertEquals("LineEnd1", bean.toString());
    }
}
