/*
 * Holds an ordered list of attribute-set/region-set associations and admits only
 * AttributeRegionAssociation objects through the single-element List methods. Each List call
 * type-checks its argument, then delegates to one backing ArrayList, so order, duplicates and
 * index rules are those of ArrayList. Instances start empty, are decoded from a flat int array, or
 * are filled by readFrom. writeTo emits the count-then-pairs layout that readFrom consumes, so the
 * two must change together.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeRegionAssociation;
import hla.rti1516.AttributeSetRegionSetPairList;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * This class is basically a wrapper around a class implementing the Collection interface,
 * that has been extended to restrict the objects in the collection to
 * AttributeRegionAssociation objects.
 */
public class AttributeSetRegionSetPairList2 implements AttributeSetRegionSetPairList {
	
	/**
	 * Raw backing list used by every method; equality, hashing and iteration order all come from
	 * it.
	 */
	private final List pairs = new ArrayList();
	
	AttributeSetRegionSetPairList2(){
	}

	/**
	 * Decodes a pair count, then for each pair an attribute length, that many attribute ints, a
	 * region length and that many region ints. For {1, 2, 5, 6, 1, 9} the count is 1, the
	 * attribute set is built from offset 2 with length 2, the region set from offset 5 with length
	 * 1, and pos ends at 6. An array too short for its declared lengths throws
	 * ArrayIndexOutOfBoundsException when a length is read.
	 */
	AttributeSetRegionSetPairList2(int[] array){
		this();
		int pos = 0;
		int ast_length = 0;
		int rst_length = 0;
		int number = array[pos++];
		for (int i=0; i<number; i++) {
			ast_length = array[pos++];
			AttributeHandleSetImpl attributes = new AttributeHandleSetImpl(array, pos, ast_length);
			pos += ast_length;
			rst_length = array[pos++];
			RegionHandleSetImpl regions = new RegionHandleSetImpl(array, pos, rst_length);
			pos += rst_length;
			add(new AttributeRegionAssociation(attributes, regions));
		}
	}
	
	/**
	 * The bulk methods accept only another instance of this class. A plain collection of
	 * associations is rejected with IllegalArgumentException even if every element would pass
	 * checkPair.
	 */
	private void checkPairList(Object obj) {
		if (!(obj instanceof AttributeSetRegionSetPairList2)) {
			throw new IllegalArgumentException("Object is not AttributeSetRegionSetPairListImpl");
		}
	}
	
	/**
	 * Lookups such as contains, remove and indexOf also call this, so a wrong-typed argument
	 * throws instead of returning false or -1.
	 */
	private void checkPair(Object obj) {
		if (!(obj instanceof AttributeRegionAssociation)) {
			throw new IllegalArgumentException("Object is not AttributeRegionAssociation");
		} 
	}

	public int size() {
		return pairs.size();
	}

	public boolean isEmpty() {
		return pairs.isEmpty();
	}

	public boolean contains(Object obj) {
		checkPair(obj);
		return pairs.contains(obj);
	}

	public Iterator iterator() {
		return pairs.iterator();
	}

	public boolean add(Object obj) {
		checkPair(obj);
		return pairs.add(obj);
	}

	public void add(int index, Object obj) {
		checkPair(obj);
		pairs.add(index, obj);
	}

	public boolean remove(Object obj) {
		checkPair(obj);
		return pairs.remove(obj);
	}

	/**
	 * Index-based removal takes no element, so there is nothing to type-check.
	 */
	public Object remove(int index) {
		return pairs.remove(index);
	}

	public boolean containsAll(Collection c) {
		checkPairList(c);
		return pairs.containsAll(c);
	}

	public boolean addAll(Collection c) {
		checkPairList(c);
		return pairs.addAll(c);
	}

	public boolean addAll(int index, Collection c) {
		checkPairList(c);
		return pairs.addAll(index, c);
	}

	public boolean removeAll(Collection c) {
		checkPairList(c);
		return pairs.removeAll(c);
	}

	public boolean retainAll(Collection c) {
		checkPairList(c);
		return pairs.retainAll(c);
	}

	public void clear() {
		pairs.clear();
	}

	/**
	 * Only another instance of this class can be equal; elements are compared in order via
	 * List.equals.
	 */
	public boolean equals(Object o) {
		if (o == null || !(o instanceof AttributeSetRegionSetPairList2)) {
			return false;
		}
		AttributeSetRegionSetPairList2 that = (AttributeSetRegionSetPairList2) o;
		return pairs.equals(that.pairs);
	}

	/**
	 * Hashes the backing list, which keeps hashCode consistent with equals.
	 */
	public int hashCode() {
		return pairs.hashCode();
	}

	public Object get(int index) {
		return pairs.get(index);
	}

	public Object set(int index, Object obj) {
		checkPair(obj);
		return pairs.set(index, obj);
	}

	public int indexOf(Object obj) {
		checkPair(obj);
		return pairs.indexOf(obj);
	}

	public int lastIndexOf(Object o) {
		checkPair(o);
		return pairs.lastIndexOf(o);
	}

	public ListIterator listIterator() {
		return pairs.listIterator();
	}

	public ListIterator listIterator(int index) {
		return pairs.listIterator(index);
	}

	public List subList(int fromIndex, int toIndex) {
		return pairs.subList(fromIndex, toIndex);
	}

	public Object[] toArray() {
		return pairs.toArray();
	}

	public Object[] toArray(Object[] a) {
		return pairs.toArray(a);
	}
        
    /* Write the number of pairs and each pair to a stream */
    public void writeTo(DataOutputStream dos)
	throws IOException
    {
        // The casts require the Impl set types; any other AttributeHandleSet or RegionHandleSet
        // implementation makes this throw ClassCastException.
        dos.writeInt(size());
        for(Iterator it = iterator(); it.hasNext();){
            AttributeRegionAssociation pair = (AttributeRegionAssociation)it.next();

            AttributeHandleSetImpl ahset = (AttributeHandleSetImpl)pair.ahset;
            RegionHandleSetImpl rhset = (RegionHandleSetImpl)pair.rhset;
            
            ahset.writeTo(dos);
            rhset.writeTo(dos);
        }
    }
    
    /* Read pairs from a stream and add them */
    final void readFrom(DataInputStream dis)
	throws IOException
    {
        // Appends to whatever the list already holds rather than replacing it. Each pair reads its
        // attribute set before its region set, matching the order writeTo uses.
        int num = dis.readInt();
        
        for(int i = 0; i < num; i++){
            AttributeHandleSetImpl ahset = new AttributeHandleSetImpl();
            ahset.readFrom(dis);

            RegionHandleSetImpl rhset = new RegionHandleSetImpl();
            rhset.readFrom(dis);
            
            add(new AttributeRegionAssociation(ahset, rhset));
        }
    }
}
