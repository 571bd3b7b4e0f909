package norvanex.hla.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;

/**
 * Base of the controller beans mirrored from HLA objects: an ID and named properties. Each
 * putProperty fires a PropertyChangeEvent named by its key (only when the value changes), and
 * fireTimeChange fires "TIME_STEP" once per simulation step.
 */
public class ControllerDataBean
{
    private String id;
    /**
     * Keys are property names, as also used for the event names.
     */
    private HashMap properties = new HashMap();
    protected PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    public ControllerDataBean(String id)
    {
        this.id = id;
    }

    public String getID()
    {
        return id;
    }

    /**
     * Returns null for a key that was never put.
     */
    public Object getProperty(String key)
    {
        return properties.get(key);
    }

    public void putProperty(String key, Object value)
    {
        // PropertyChangeSupport fires nothing when the old and new values are equal and non-null,
        // so putting an unchanged value is silent.
        Object oldValue = properties.put(key, value);
        pcs.firePropertyChange(key, oldValue, value);
    }

    /**
     * The old value is null, so the event fires every step.
     */
    public void fireTimeChange(double time)
    {
        pcs.firePropertyChange("TIME_STEP", null, new Double(time));
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        pcs.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        // This listener receives only events whose name equals propertyName, for example
        // "TIME_STEP".
        pcs.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * The ID, as shown where the beans are listed (the connection point dialog).
     */
    public String toString()
    {
        return id;
    }
}
