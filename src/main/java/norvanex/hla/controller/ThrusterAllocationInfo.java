/*
 * Links one body's allocated force object in the federation to that body's individual thrusters.
 * discoverObjects reads the body position, then scans every external-force object. The object
 * named by the config reference becomes the owned output force, and its constraints become the
 * config capability. Objects listed among the config's thruster names become ThrusterInfo records.
 * setForce rotates a body-frame command into the global frame using the angles in position
 * elements 3 to 5 and copies the result into the force array, and update marks that attribute and
 * sends it. discoverObjects must come first, because until then forceHandle is 0 and bodyPos is
 * all zeros.
 */
package norvanex.hla.controller;

import java.util.ArrayList;

import norvanex.hla.app.HLAAmbassadorHelper;
import norvanex.hla.app.HLAException;
import norvanex.hla.config.ThrusterConfig;
import norvanex.hla.fom.MOPBody;
import norvanex.hla.fom.MOPExternalForce;
import norvanex.utility.kinematics.TransformationMatrix;
import norvanex.utility.kinematics.Vector3;

public class ThrusterAllocationInfo {

    /**
     * Shared helper singleton used for every federation lookup and send.
     */
    HLAAmbassadorHelper helper;
    private int forceHandle;
    /**
     * discoverObjects replaces this with the array read from the force attribute; setForce then
     * copies into that same array instead of assigning a new one.
     */
    private volatile double[] force = new double[6];
    /**
     * Six elements; only elements 3 to 5 are used, as rotation angles.
     */
    private volatile double[] bodyPos = new double[6];
    private String bodyName;
    private ThrusterConfig thrConfig;
    private MOPExternalForce extForce;
    /**
     * Raw list holding ThrusterInfo entries in the order the objects were discovered.
     */
    private ArrayList thrusters;
    /**
     * A single matrix reused and rebuilt on every rotation.
     */
    private TransformationMatrix R = new TransformationMatrix();

    public ThrusterAllocationInfo(String bodyName, ThrusterConfig thrConfig) {
        this.bodyName = bodyName;
        this.thrConfig = thrConfig;
        helper = HLAAmbassadorHelper.getInstance();
        thrusters = new ArrayList();
    }

    /**
     * Returns a copy of the current force with the y and z force and moment components negated.
     *
     * @return double[]
     */
    public double[] getForce() {
        double[] retForce = (double[]) force.clone();
        // Indices 1 and 2 are force y and z, and 4 and 5 are moment y and z; for example, a force
        // of [1,2,3,4,5,6] is returned as [1,-2,-3,4,-5,-6].
        int[] idofs = {1, 2, 4, 5};
        for (int i=0; i<idofs.length; i++) {
            retForce[idofs[i]] *= -1.0;
        }
        return retForce;
    }

    public void setForce(double[] force_com) {
        // The command must have at least six elements: three forces followed by three moments.
        double[] forceComGlobal = rotateBodyToGlobal(force_com);
        System.arraycopy(forceComGlobal,0,force,0,6);
    }

    private double[] rotateBodyToGlobal(double[] force) {
        
        // The matrix is rebuilt from the latest body angles before each rotation, so the global
        // force follows the current orientation.
        R.update(bodyPos[3],bodyPos[4],bodyPos[5]);

        // Force and moment vectors are rotated separately by the same matrix.
        Vector3 forceVector = R.mult(new Vector3(force[0],force[1],force[2]));
        Vector3 momentVector = R.mult(new Vector3(force[3],force[4],force[5]));
        return new double[] { forceVector.getX(), forceVector.getY(), forceVector.getZ(),
        momentVector.getX(), momentVector.getY(), momentVector.getZ() };
    }

    protected void discoverObjects() throws HLAException {
        //get the body position
        int bodyHandle = helper.getObject(bodyName, MOPBody.getInstance().classHandle());
        bodyPos = helper.getDoubleAttribute(bodyHandle, MOPBody.getInstance().ah_position());
        // setup the thrusters
        extForce = MOPExternalForce.getInstance();
        int[] ohandles = helper.getObjects(extForce.classHandle());
        for (int i = 0; i < ohandles.length; i++) {
            int oHandle = ohandles[i];
            String name = helper.getObjectName(oHandle);
            // The reference match is tested first, so a name that also appears in the thruster
            // list becomes only the output force.
            if (name.equals(thrConfig.getReference())) {
                forceHandle = oHandle;
                System.out.println("   Acquiring ownership of " + thrConfig.getReference() + " in " + bodyName);
                // Ownership of the force attribute is acquired before its current value is read
                // into the field.
                helper.acquireAttributeOwnership(forceHandle, extForce.getAh_force(), 3);
                System.out.println("   done");
                force = helper.getDoubleAttribute(forceHandle, extForce.getAh_force());
                double[] constraints = helper.getDoubleAttribute(forceHandle, extForce.getAh_dInfoFor());
                // Capability element 0 is used as the force limit and element 1 as the moment
                // limit by VesselForceController.
                thrConfig.setCapability(constraints);
            } else if (thrConfig.getThrusterNames().contains(name)) {
                double[] dInfo = helper.getDoubleAttribute(oHandle, extForce.getAh_dInfoFor());
                double maxForce = dInfo[0];
                double maxMoment = dInfo[1];
                double[] attackPoint = helper.getDoubleAttribute(oHandle, extForce.getAh_attackPoint());
                // This local variable shadows the field and holds only this thruster's own force.
                double[] force = helper.getDoubleAttribute(oHandle, extForce.getAh_force());

                thrusters.add(new ThrusterInfo(name, maxForce, maxMoment, force, attackPoint));
            }
        }
    }

    /**
     * Send failures are printed and not passed on, so the caller keeps running.
     */
    public void update() {
        try {
            helper.attributeUpdated(forceHandle, extForce.getAh_force());
            helper.sendObjectUpdates(forceHandle);
        } catch (HLAException e) {
            e.printStackTrace();
        }
    }

    public ArrayList getThrusters() {
        return thrusters;
    }

    public double[] getCapacity() {
        return thrConfig.getCapability();
    }
}
