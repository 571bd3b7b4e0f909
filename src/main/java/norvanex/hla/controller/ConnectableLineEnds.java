/*
 * A single shared registry of line ends, created on first use and keyed by their HLA object
 * handle.
 */
package norvanex.hla.controller;

import java.util.Collection;
import java.util.HashMap;

public class ConnectableLineEnds
{
    private static ConnectableLineEnds instance;
    private HashMap map = new HashMap();

    private ConnectableLineEnds()
    {
    }
    public static ConnectableLineEnds getInstance()
    {
        if (instance == null) {
            instance = new ConnectableLineEnds();
        }
        return instance;
    }

    public void addEnd(ConnectableLineEnd end)
    {
        // Keyed by the handle at call time, so add an end after its discoverObjects has run. A
        // second end with the same handle replaces the first.
        map.put(new Integer(end.getHLACommunicator().getObjectHandle()), end);
    }

    public ConnectableLineEnd getEnd(int objectHandle)
    {
        return (ConnectableLineEnd) map.get(new Integer(objectHandle));
    }

    public Collection getEnds()
    {
        return map.values();
    }
}
