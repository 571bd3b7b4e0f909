/*
 * A single shared registry of connection points, created on first use and keyed by HLA object
 * handle, which line ends use to resolve connected-point handles.
 */
package norvanex.hla.controller;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class ConnectionPoints
{
    private static ConnectionPoints instance;
    private HashMap map = new HashMap();

    private ConnectionPoints()
    {
    }
    public static ConnectionPoints getInstance()
    {
        if (instance == null) {
            instance = new ConnectionPoints();
        }
        return instance;
    }

    public void addPoint(ConnectionPoint cp)
    {
        // Uses the handle set by discoverObjects; an existing entry with the same handle is
        // replaced.
        map.put(new Integer(cp.getHLACommunicator().getObjectHandle()), cp);
    }

    public ConnectionPoint getPoint(int objectHandle)
    {
        System.out.println("ConnectionPoints - getPoint " + objectHandle);
        // Returns null for a handle that was never added.
        return (ConnectionPoint) map.get(new Integer(objectHandle));
    }

    public Collection getPoints()
    {
        return map.values();
    }

    public Collection getDisconnectedPoints()
    {
        ArrayList list = new ArrayList();
        for (Iterator iter = getPoints().iterator(); iter.hasNext();) {
            ConnectionPoint cp = (ConnectionPoint) iter.next();
            // Identity comparison works because updateStatus stores the NOT_CONNECTED constant
            // itself. Points with no status yet do not match and are left out.
            if (cp.getStatus() == ConnectionPoint.NOT_CONNECTED) {
                list.add(cp);
            }
        }
        // A new list is built on each call, so later changes do not alter it, unlike the live map
        // view from getPoints.
        return list;
    }
}
