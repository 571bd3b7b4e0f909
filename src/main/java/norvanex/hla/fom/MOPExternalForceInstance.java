/*
 * Holds one external-force object's attributes and adds two derived attributes, totalForce and
 * totalMoment, each a single value computed from the force array. The names are added to the name
 * set and each reports length 1. getValue computes them at index 0; any other name or index goes
 * to the base class.
 */
package norvanex.hla.fom;

import java.util.Collection;
import java.util.HashSet;

public class MOPExternalForceInstance extends MOPInstance {

    public int[] iInfoFor;
    public double[] dInfoFor;
    public char[] cInfoFor;
    public double[] force;
    public double[] attackPoint;

    public MOPExternalForceInstance(String objectName, int objectHandle) {
        super(objectName, objectHandle);
    }

    private static final String TOTAL_FORCE_ATTRIBUTE_NAME = "totalForce";
    private static final String TOTAL_MOMENT_ATTRIBUTE_NAME = "totalMoment";

    @Override
    public double getValue(String attributeName, int index) {
        // Euclidean length of force[0..2]; for force {3, 4, 0, ...} this is sqrt(9 + 16 + 0) = 5,
        // so force must be set and hold at least three elements.
        if (TOTAL_FORCE_ATTRIBUTE_NAME.equals(attributeName) && index == 0) {
            double x = force[0];
            double y = force[1];
            double z = force[2];
            return Math.sqrt(x * x + y * y + z * z);
        } else if (TOTAL_MOMENT_ATTRIBUTE_NAME.equals(attributeName) && index == 0) {
            double rx = force[3];
            double ry = force[4];
            double rz = force[5];
            return Math.sqrt(rx * rx + ry * ry + rz * rz);
        } else {
            return super.getValue(attributeName, index);
        }
    }

    @Override
    public int getAttributeArrayLength(String attributeName) {
        if (TOTAL_FORCE_ATTRIBUTE_NAME.equals(attributeName)
                || TOTAL_MOMENT_ATTRIBUTE_NAME.equals(attributeName)) {
            return 1;
        } else {
            return super.getAttributeArrayLength(attributeName);
        }
    }

    @Override
    public Collection<String> getAttributeNames() {
        // A new HashSet gets the additions, leaving the base collection untouched.
        Collection<String> attributeNames = new HashSet<String>(super.getAttributeNames());
        attributeNames.add(TOTAL_FORCE_ATTRIBUTE_NAME);
        attributeNames.add(TOTAL_MOMENT_ATTRIBUTE_NAME);
        return attributeNames;
    }
}
