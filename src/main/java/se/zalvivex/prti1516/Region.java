/*
 * Tracks a region's dimensions and, for each one, a committed range with a pending range behind
 * it. setBounds writes only the pending range, getBounds reads the committed one, and commitAll
 * copies pending into committed. A region is built in one of three ways: from dimension handles
 * resolved through a federate context, from a stream in the layout writeRegion produces, or from
 * an id alone. overlaps compares committed ranges on shared dimensions, and two counters mark the
 * region busy while either is positive. Equality and hash code rest on the region id only.
 */
package se.zalvivex.prti1516;

import hla.rti1516.DimensionHandle;
import hla.rti1516.RangeBounds;
import hla.rti1516.RegionDoesNotContainSpecifiedDimension;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A region with committed and pending bounds per dimension.
 */
class Region implements Serializable
{
    /**
     * Lazily built handle for this region. Being transient, it is not stored but rebuilt by
     * getCache after Java deserialization.
     */
    private transient RegionHandleImpl cache;
    private Map dimensionBounds;        // DimensionHandleImpl -> Dimension2
    /**
     * Both maps are keyed by the resolved dimension's cached handle, so a key in one is a key in
     * the other. A value of -1 in a range marks a bound not yet set.
     */
    private Map committedBounds;        // DimensionHandle -> DimensionRange
    private Integer regionId;
    private Integer ownerId;
    private boolean asyncEnabled;
    /**
     * Adjusted by the increment and decrement methods; isBusy is true while either counter is
     * above zero. Nothing here stops them from going negative.
     */
    private int caseCount = 0;
    private int goCount = 0;
    private boolean pendingChange = false;
    
    Region(Integer regionId,
           Set     dimensionHandleSet,
           FederateContext context)
    {
        this.regionId = regionId;
        this.dimensionBounds = new HashMap();
        this.committedBounds = new HashMap();
        this.asyncEnabled = false;
        
        // Each handle is resolved to its dimension so that both maps share the cached handle as
        // key. Every committed range starts as (-1, -1), which allCommitted and allPending treat
        // as unset.
        Iterator i = dimensionHandleSet.iterator();
        while (i.hasNext()) {
            DimensionHandleImpl handle = (DimensionHandleImpl)i.next();
            Dimension2 dimension = handle.resolve(context);
            this.dimensionBounds.put(dimension.getCache(), dimension);
            this.committedBounds.put(dimension.getCache(),
                    new DimensionRange(-1, -1));
        }
    }
    
    Region(DataInputStream stream,
           FederateContext context)
    throws IOException
    {
        this.dimensionBounds = new HashMap();
        this.committedBounds = new HashMap();
        this.asyncEnabled = false;
        
        // Reads what writeRegion writes: region id, owner id and dimension count, then for each
        // dimension an int handle value followed by the lower and upper longs.
        this.regionId = new Integer(stream.readInt());
        this.ownerId = new Integer(stream.readInt());
        int dimensionSize = stream.readInt();
        for (int j = 0; j < dimensionSize; ++j) {
            DimensionHandleImpl handle = new DimensionHandleImpl(stream.readInt());
            Dimension2 dimension = handle.resolve(context);
            this.dimensionBounds.put(dimension.getCache(), dimension);
            long lower = stream.readLong();
            long upper = stream.readLong();
            this.committedBounds.put(dimension.getCache(),
                    new DimensionRange(lower, upper));
        }
    }
    
    /**
     * Builds an id-only region whose maps stay null. Only id-based members, such as equals,
     * hashCode, getCache and isUnowned, can be used on it.
     */
    Region(Integer regionId)
    {
        this.regionId = regionId;
    }
    
    void writeRegion(DataOutputStream stream)
    throws IOException
    {
        stream.writeInt(this.regionId.intValue());
        // The owner id must be set here, or intValue fails. A region built from dimension handles
        // only gets an owner through setOwnerId.
        stream.writeInt(this.getOwnerId().intValue());
        
        writeCommittedBounds(stream);
    }
    
    void writeCommittedBounds(DataOutputStream stream)
    throws IOException
    {
        // Layout: the entry count, then for each entry an int handle value, the lower bound and
        // the upper bound. Only committed bounds are written; pending values are not saved.
        stream.writeInt(this.committedBounds.size());
        Iterator i = this.committedBounds.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry)i.next();
            DimensionHandleImpl handle = (DimensionHandleImpl)entry.getKey();
            DimensionRange range = (DimensionRange)entry.getValue();
            stream.writeInt(handle.getValue());
            stream.writeLong(range.getLower());
            stream.writeLong(range.getUpper());
        }
    }
    
    void readCommittedBounds(DataInputStream stream) throws IOException
    {
        // Reads the layout of writeCommittedBounds and puts each range into committedBounds with
        // pending equal to committed. dimensionBounds is left as it was.
        int dimensionSize = stream.readInt();
        for (int j = 0; j < dimensionSize; ++j) {
            DimensionHandleImpl handle = new DimensionHandleImpl(stream.readInt());
            long lower = stream.readLong();
            long upper = stream.readLong();
            this.committedBounds.put(handle, new DimensionRange(lower, upper));
        }
    }
    
    synchronized RegionHandleImpl getCache()
    {
        // Synchronized so that concurrent first calls share one handle instance.
        if (this.cache == null) {
            this.cache = new RegionHandleImpl(this.regionId);
        }
        return this.cache;
    }
    
    HandleSet getDimensions()
    {
        HandleSet result = new HandleSet();
        Iterator i = this.dimensionBounds.keySet().iterator();
        while (i.hasNext()) {
            result.addHandle((DimensionHandle)i.next());
        }
        return result;
    }
    
    boolean allCommitted()
    {
        // True only if no committed bound is -1, so an empty region counts as all committed.
        Iterator i = this.committedBounds.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry)i.next();
            DimensionRange range = (DimensionRange)entry.getValue();
            if (range.getLower() == -1 || range.getUpper() == -1) return false;
        }
        return true;
    }
    
    boolean allPending()
    {
        // Checks the pending values instead, so it becomes true once setBounds has covered every
        // dimension, even before commitAll runs.
        Iterator i = this.committedBounds.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry)i.next();
            DimensionRange range = (DimensionRange)entry.getValue();
            if ((range.getPendingLower() == -1) || (range.getPendingUpper() == -1)) return false;
        }
        return true;
    }
    
    RangeBounds getBounds(DimensionHandle dimensionHandle)
    throws RegionDoesNotContainSpecifiedDimension
    {
        // Membership is tested on dimensionBounds, but the value is read from committedBounds.
        // Both maps hold the same keys after either full constructor.
        if (!this.dimensionBounds.containsKey(dimensionHandle)) {
            throw new RegionDoesNotContainSpecifiedDimension
                    (this.toString() + " does not contain " + dimensionHandle);
        }
        DimensionRange range =
                (DimensionRange)this.committedBounds.get(dimensionHandle);
        return new RangeBounds(range.getLower(), range.getUpper());
    }
    
    void setBounds(DimensionHandle dimensionHandle, RangeBounds rangeBounds)
    throws RegionDoesNotContainSpecifiedDimension
    {
        if (!this.dimensionBounds.containsKey(dimensionHandle)) {
            throw new RegionDoesNotContainSpecifiedDimension
                    (this.toString() + " does not contain " + dimensionHandle);
        }
        DimensionRange range =
                (DimensionRange)this.committedBounds.get(dimensionHandle);
        // Only the pending range changes. getBounds and overlaps keep seeing the old committed
        // values until commitAll runs.
        range.setPending(rangeBounds.lower, rangeBounds.upper);
    }
    
    Integer getRegionId()
    {
        return this.regionId;
    }
    
    Integer getOwnerId()
    {
        return this.ownerId;
    }
    
    void setOwnerId(Integer ownerId)
    {
        this.ownerId = ownerId;
    }
    
    void commitAll()
    {
        Iterator i = this.committedBounds.values().iterator();
        while (i.hasNext()) {
            ((DimensionRange)i.next()).commit();
        }
    }
    
    void markAsync()
    {
        this.asyncEnabled = true;
    }
    
    boolean isAsync()
    {
        return this.asyncEnabled;
    }
    
    boolean isUnowned()
    {
        // Region id 0 marks the unowned region, which overlaps every region.
        return (getRegionId().intValue() == 0);
    }
    
    boolean overlaps(Region otherRegion)
    {
        // A null or unowned region on either side counts as overlapping.
        if (isUnowned() || otherRegion == null || otherRegion.isUnowned())
            return true;
        
        // if both regions do not contain any dimensions they always overlap
        if (this.committedBounds.isEmpty() && otherRegion.committedBounds.isEmpty())
            return true;
        
        // get a set of the commonly defined dimensions
        Set dimensions = new HashSet(this.committedBounds.keySet());
        // Only dimensions that both regions define are compared; a dimension held by just one side
        // is ignored.
        dimensions.retainAll(otherRegion.committedBounds.keySet());
        
        // if there are no commonly defined dimensions
        if (dimensions.isEmpty()) {
            return false;
        }
        
        boolean overlaps = true;
        Iterator i = dimensions.iterator();
        // Every shared dimension must overlap, and the first one that does not ends the loop with
        // false.
        while (i.hasNext()) {
            DimensionHandle handle = (DimensionHandle)i.next();
            DimensionRange range1 = (DimensionRange)this.committedBounds.get(handle);
            DimensionRange range2 =
                    (DimensionRange)otherRegion.committedBounds.get(handle);
            if (!range1.overlaps(range2)) {
                overlaps = false;
                break;
            }
        }
        return overlaps;
    }
    
    void incrementCase()
    {
        this.caseCount++;
    }
    
    void decrementCase()
    {
        this.caseCount--;
    }
    
    void incrementGo()
    {
        this.goCount++;
    }
    
    void decrementGo()
    {
        this.goCount--;
    }
    
    boolean isBusy()
    {
        return this.goCount > 0 || this.caseCount > 0;
    }
    
    public boolean equals(Object other)
    {
        if (other instanceof Region) {
            Region otherRegion = (Region)other;
            // Equality ignores bounds and owner, which matches hashCode returning the id itself.
            return this.regionId.equals(otherRegion.regionId);
        } else {
            return false;
        }
    }
    
    public int hashCode()
    {
        return this.regionId.intValue();
    }
    
    public String toString()
    {
        // Lists each committed dimension by handle value with its lower and upper bounds, in
        // HashMap iteration order.
        StringBuffer buffer = new StringBuffer();
        buffer.append("(");
        
        boolean first = true;
        Iterator i = this.committedBounds.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry)i.next();
            DimensionHandleImpl handle = (DimensionHandleImpl)entry.getKey();
            DimensionRange range = (DimensionRange)entry.getValue();
            if (!first) {
                buffer.append(", ");
            }
            
            buffer.append("(");
            buffer.append(handle.getValue());
            buffer.append(", (");
            buffer.append(range.getLower());
            buffer.append(", ");
            buffer.append(range.getUpper());
            buffer.append(")");
            
            first = false;
        }
        
        buffer.append(")");
        return buffer.toString();
    }
    
    
    private class DimensionRange
    {
        /**
         * The committed bounds, read by getBounds, overlaps and serialisation. The pending pair
         * holds setBounds values until commit copies them here.
         */
        private long lower;
        private long upper;
        private long pendingLower;
        private long pendingUpper;
        
        
        DimensionRange(long lower, long upper)
        {
            this.lower = lower;
            this.upper = upper;
            this.pendingLower = lower;
            this.pendingUpper = upper;
        }
        
        long getLower()
        {
            return this.lower;
        }
        
        long getUpper()
        {
            return this.upper;
        }
        
        long getPendingLower()
        {
            return this.pendingLower;
        }
        
        long getPendingUpper()
        {
            return this.pendingUpper;
        }
        
        void setPending(long lower, long upper)
        {
            this.pendingLower = lower;
            this.pendingUpper = upper;
        }
        
        void commit()
        {
            this.lower = this.pendingLower;
            this.upper = this.pendingUpper;
        }
        
        boolean overlaps(DimensionRange otherRange)
        {
            // Two ranges overlap when their lower bounds are equal, or when each starts strictly
            // before the other ends. For example, (0,5) and (5,10) do not overlap because 5 < 5
            // fails, while (3,3) and (3,7) do because their lower bounds match.
            return (this.lower == otherRange.lower ||
                    (this.lower < otherRange.upper && otherRange.lower < this.upper));
        }
    }
    
    
    
}
