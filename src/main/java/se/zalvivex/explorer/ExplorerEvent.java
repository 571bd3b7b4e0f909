/*
 * Holds an integer event type (normally one of the TYPE_ constants) and an optional text message.
 * The message stays null until setMessage is called.
 */
package se.zalvivex.explorer;

import java.util.EventObject;

public class ExplorerEvent extends EventObject
{
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FEDERATE_JOINED = 1;
    public static final int TYPE_FEDERATE_LEFT = 2;
    public static final int TYPE_FEDERATION_CHANGED = 3;
    public static final int TYPE_STATUS = 4;

    private int type = -1;
    private String message;

    /**
     * Creates a new event of a certain type.
     * @param type
     *            the event type.
     */
    public ExplorerEvent(int type)
    {
        // EventObject throws IllegalArgumentException on a null source, so a newly created Object
        // is passed, and getSource identifies no sender.
        super(new Object());
        this.type = type;
    }

    public int getType()
    {
        return type;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
}
