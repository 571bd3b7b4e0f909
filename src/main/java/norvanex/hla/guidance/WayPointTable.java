/*
 * Keeps an ordered list of waypoints and the guidance settings (mode, heading type, turn type)
 * shared by trajectory generators. It also holds the current waypoint, which generators advance
 * through setCurrent. Listeners registered with addWaypointListener are called in registration
 * order, on the caller's thread, by the two firePropertyChange methods.
 */
package norvanex.hla.guidance;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.LinkedList;

//The table holding waypoints

public class WayPointTable
{
    public static final int MODE_TURNINGARC = 0;
    public static final int MODE_LOS = 1;
    public static final String[] MODES =
    {"Straight lines and circular arcs", "Line Of Sight"};
    public static final int HEADING_TANGENTIAL = 1;
    public static final int HEADING_FIXED = 2;
    public static final int TURN_RADIUS = 0;
    public static final int TURN_ROT = 1;
    ArrayList listeners = new ArrayList();
    LinkedList waypoints = new LinkedList();
    private int mode = MODE_TURNINGARC;
    private int headingType = HEADING_TANGENTIAL;
    private int turnType = TURN_RADIUS;
    private WayPoint current;

    public void add(WayPoint waypoint)
    {
        waypoints.add(waypoint);
    }

    /**
     * If 'before' is not in the table, nothing is inserted.
     */
    public void addAfter(WayPoint before, WayPoint after)
    {
        int idx = waypoints.indexOf(before);
        if(idx>=0)
            waypoints.add(idx+1,after);
    }

    public void remove(WayPoint waypoint)
    {
        waypoints.remove(waypoint);
    }

    public int getNumWayPoints()
    {
        return waypoints.size();
    }

    /**
     * Returns null for indexes at or past the end; a negative index makes LinkedList throw.
     */
    public WayPoint get(int i)
    {
        if(i>=waypoints.size())
            return null;
        else
            return (WayPoint) waypoints.get(i);
    }

    /**
     * Unlike heading and turn type, the mode is stored without checking its value.
     */
    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public int getMode()
    {
        return mode;
    }

    /**
     * Values other than the two heading constants are ignored and the previous type is kept.
     */
    public void setHeadingType(int type)
    {
        if(isHeadingValid(type))
            this.headingType = type;
    }

    private boolean isHeadingValid(int type)
    {
        return type==HEADING_TANGENTIAL || type==HEADING_FIXED;
    }

    public int getHeadingType()
    {
        return headingType;
    }

    public void setTurnType(int type)
    {
        if(isTurnTypeValid(type))
            this.turnType = type;
    }

    private boolean isTurnTypeValid(int type)
    {
        return type==TURN_RADIUS || type==TURN_ROT;
    }

    public int getTurnType()
    {
        return turnType;
    }

    /**
     * Returns null for the first waypoint; for a waypoint not in the table, indexOf gives -1 and
     * get(-2) throws.
     */
    public WayPoint getPrevious(WayPoint current)
    {
        int idx = waypoints.indexOf(current);
        if(idx==0)
            return null;
        else
            return (WayPoint) waypoints.get(--idx);
    }
            
    /**
     * Returns null for the last waypoint. A waypoint not in the table gives index -1, so the first
     * waypoint is returned, or null if the table is empty.
     */
    public WayPoint getNext(WayPoint current)
    {
        int idx = waypoints.indexOf(current);
        if(idx == waypoints.size()-1)
            return null;
        else
            return (WayPoint) waypoints.get(++idx);
    }
    
    public int indexOf(WayPoint current)
    {
        return waypoints.indexOf(current);
    }

    public WayPoint getCurrent()
    {
        return current;
    }
    
    /**
     * The waypoint is not checked for membership in the table.
     */
    public void setCurrent(WayPoint current)
    {
        this.current = current;
    }

    public void addWaypointListener(PropertyChangeListener listener)
    {
        listeners.add(listener);
    }
    
    /**
     * Each listener gets a "WayPointChange" event whose new value is the waypoint and whose source
     * is a fresh Object.
     */
    public void firePropertyChange(WayPoint waypoint)
    {
        for(int i=0;i<listeners.size();i++)
        {
            PropertyChangeListener listener = 
                (PropertyChangeListener) listeners.get(i);
            listener.propertyChange(new PropertyChangeEvent(
                new Object(),"WayPointChange",null,waypoint));
        }
    }
    
    /**
     * Signals a settings change with a "ModeChange" event that carries no values.
     */
    public void firePropertyChange()
    {
        for(int i=0;i<listeners.size();i++)
        {
            PropertyChangeListener listener = 
                (PropertyChangeListener) listeners.get(i);
            listener.propertyChange(new PropertyChangeEvent(
                new Object(),"ModeChange",null,null));
        }
    }
}
