/*
 * Holds the named components of one signal entity and moves their values between them and a shared
 * flat array. Each component copies only its own index range, so the entity reads or writes the
 * ranges of all its components together; get and set work on one component by name and throw for
 * an unknown name.
 */
package no.norvanex.generic.control.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import no.norvanex.generic.control.SignalEntity;

/**
 * A single entities with component consisting of a (range of a) double array.
 */
public class SignalEntityImpl implements SignalEntity {
    /**
     * Map defining the signal values for this entity. The key of the map is the type/key of the signal.
     */
    private Map<String, SignalComponent> signalComponentsMap = new HashMap<>();

    protected void setFromArray(double[] inputArray) {
        for (SignalComponent c : signalComponentsMap.values()) {
            c.setFromArray(inputArray);
        }
    }

    protected void getToArray(double[] inputArray) {
        for (SignalComponent c : signalComponentsMap.values()) {
            c.getToArray(inputArray);
        }
    }

    /**
     * A second component under the same name replaces the first, whose range is then no longer
     * copied.
     */
    protected void addSignalComponent(String name, SignalComponent signalType) {
        signalComponentsMap.put(name, signalType);
    }

    @Override
    public double[] get(String name) {
        SignalComponent component = signalComponentsMap.get(name);
        if (component == null) {
            throw new IllegalArgumentException(
                    "Entity does not have component: " + name
            );
        }
        // getValues returns a copy, so changing the returned array leaves the signal unchanged;
        // set is the way to write.
        return component.getValues();
    }

    @Override
    public void set(String name, double[] values) {
        SignalComponent component = signalComponentsMap.get(name);
        if (component == null) {
            throw new IllegalArgumentException(
                    "Entity does not have component: " + name
            );
        }
        component.setValues(values);
    }

    @Override
    public Set<String> getAvailableComponents() {
        return signalComponentsMap.keySet();
    }
}
