/*
 * Stores one RangeBounds per dimension handle in a HashMap. A region is built up by repeated
 * putBounds calls and read back either per dimension or as a HandleSet of its dimensions. Equality
 * and hash code both come from the whole bounds map, so they stay consistent: regions holding the
 * same dimension-to-bounds entries compare equal.
 */
package se.zalvivex.prti1516;

import hla.rti1516.DimensionHandle;
import hla.rti1516.RangeBounds;
import hla.rti1516.RegionHandle;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A <code>RegionHandle</code> implementation holding range bounds
 * per dimension.
 */
class ConveyedRegion implements RegionHandle
{
    private HashMap bounds;
    
    ConveyedRegion()
    {
        this.bounds = new HashMap();
    }
    
    void putBounds(DimensionHandle dimensionHandle, long lower, long upper)
    {
        // A second call for the same dimension replaces the earlier bounds.
        this.bounds.put(dimensionHandle, new RangeBounds(lower, upper));
    }
    
    RangeBounds getBounds(DimensionHandle dimensionHandle)
    {
        // Returns null when the dimension was never given bounds.
        return (RangeBounds)this.bounds.get(dimensionHandle);
    }
    
    HandleSet getDimensions()
    {
        // Built fresh on each call from the map's keys, in HashMap iteration order.
        HandleSet result = new HandleSet();
        Iterator i = this.bounds.keySet().iterator();
        while (i.hasNext()) {
            result.addHandle((DimensionHandle)i.next());
        }
        return result;
    }
    
    public boolean equals(Object other)
    {
        if (other == null || !(other instanceof ConveyedRegion)) {
            return false;
        }
        ConveyedRegion otherRegion = (ConveyedRegion)other;
        return this.bounds.equals(otherRegion.bounds);
    }
    
    public int hashCode()
    {
        return this.bounds.hashCode();
    }
    
    public String toString()
    {
        return "conveyedRegion<dimensions = " + this.bounds.size() + ">";
    }
}
