/*
 * Holds one discovered HLA object's name and handle plus a name-keyed table of its attribute value
 * arrays, and reads them back as doubles. Package code fills the table through the typed add
 * overloads. Each reader first demands a non-empty table, then looks the array up by name and
 * reads it by reflection, so int, char, float and double arrays are handled alike.
 */
package norvanex.hla.fom;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;
import java.util.NoSuchElementException;

public abstract class MOPInstance {
    
    public String objectName;
    
    public int objectHandle;
    
    /** 
     * Maps attribute names to their value arrays from HLA.
     */
    private final HashMap<String, Object> attributeNameArrayMap = new HashMap<String, Object>();
    
    public MOPInstance(String objectName, int objectHandle) {
        this.objectName = objectName;
        this.objectHandle = objectHandle;
    }

    public double getValue(String attributeName, int index) {
        
        assertAttributeNamesAreRegistered();
        
        Object array = attributeNameArrayMap.get(attributeName);
        
        // Both an unknown name and a name added with a null array end up here, since HashMap.get
        // returns null for either.
        if (array == null) {
            throw new NoSuchElementException("Attribute '" + attributeName + "' is not valid for MOP Instance " + this.objectName);
        }
        
        // Elements are widened, so int 7 reads as 7.0 and char 'A' as 65.0; an index outside the
        // array throws ArrayIndexOutOfBoundsException.
        return java.lang.reflect.Array.getDouble(array, index);
    }

    public int getAttributeArrayLength(String attributeName) {
        
        assertAttributeNamesAreRegistered();
        
        Object array = attributeNameArrayMap.get(attributeName);
        
        if (array == null) {
            // Unlike getValue, a missing name gives -1 rather than an exception.
            return -1;
        }

        return Array.getLength(array);
    }

    public Collection<String> getAttributeNames() {
        assertAttributeNamesAreRegistered();
        // This is a live view of the map's keys in no set order, not a copy.
        return attributeNameArrayMap.keySet();
    }

    private void assertAttributeNamesAreRegistered() {
        if (attributeNameArrayMap.size() == 0) {
            throw new IllegalStateException(
                    "Must call addKeysAndValuesForAttribute(...) before using this method. ");
        } 
    }

    private void addKeysAndValuesForAttributeAsObjectArray(final String attributeName, final Object array) {
        // Adding the same name again replaces its earlier array.
        attributeNameArrayMap.put(attributeName, array);
    }

    void addKeysAndValuesForAttribute(final String attributeName, final int[] array) {
        addKeysAndValuesForAttributeAsObjectArray(attributeName, array);
    }

    void addKeysAndValuesForAttribute(final String attributeName, final char[] array) {
        addKeysAndValuesForAttributeAsObjectArray(attributeName, array);
    }

    void addKeysAndValuesForAttribute(final String attributeName, final double[] array) {
        addKeysAndValuesForAttributeAsObjectArray(attributeName, array);
    }

    void addKeysAndValuesForAttribute(final String attributeName, final float[] array) {
        addKeysAndValuesForAttributeAsObjectArray(attributeName, array);
    }
}
