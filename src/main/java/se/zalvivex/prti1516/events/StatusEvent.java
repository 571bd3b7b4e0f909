package se.zalvivex.prti1516.events;

import java.util.EventObject;

/**
 * An event class used by status listeners.
 */
public class StatusEvent extends EventObject {
    /**
     * level starts at 0 until setLevel is called, which is neither LEVEL_LOW nor LEVEL_HIGH.
     * setLevel accepts any int without checking.
     */
    private int level;
    private String label;

    /**
     * The normal, low status level.
     */
    public static final int LEVEL_LOW = 1;

    /**
     * The high status level.
     */
    public static final int LEVEL_HIGH = 2;

    /**
     * Creates a new <code>StatusEvent</code> object.
     */
    public StatusEvent() {
        // EventObject throws IllegalArgumentException on a null source, so a new Object is passed.
        // getSource() then returns an object tied to no sender.
        super(new Object());
    }


    /**
     * Creates a new <code>StatusEvent</code> object.
     *
     * @param source the status source object
     */
    public StatusEvent(Object source) {
        super(source);
    }


    /**
     * Set the status level.
     *
     * @param level the new status level
     */
    public void setLevel(int level) {
        this.level = level;
    }


    /**
     * Get the status level.
     *
     * @return the current status level
     */
    public int getLevel() {
        return level;
    }

    /**
     * Set the label.
     *
     * @param label the new label
     */
    public void setLabel(String label) {
        this.label = label;
    }


    /**
     * Get the label.
     *
     * @return the current label
     */
    public String getLabel() {
        return label;
    }
}
