/*
 * Holds one thruster's name, force and moment limits, and the force and attack point arrays read
 * at discovery. Its getters return copies with the y and z signs flipped, the same convention as
 * ThrusterAllocationInfo.getForce.
 */
package norvanex.hla.controller;

public class ThrusterInfo {

    private String name;
    private double maxForce;
    private double maxMoment;
    private volatile double[] force;
    private volatile double[] attackPoint;

    public ThrusterInfo(String name, double maxForce, double maxMoment, double[] force, double[] attackPoint) {
        this.name = name;
        this.maxForce = maxForce;
        this.maxMoment = maxMoment;
        this.force = force;
        this.attackPoint = attackPoint;
    }

    public double getMaxMoment() {
        return maxMoment;
    }

    /**
     * Copies exactly six elements, so the stored force must have at least six; indices 1, 2, 4 and
     * 5 are negated.
     */
    public double[] getForce() {
        double[] retForce = new double[6];
        System.arraycopy(force, 0, retForce, 0, 6);
        int[] idofs = {1, 2, 4, 5};
        for (int i = 0; i < idofs.length; i++) {
            int idof = idofs[i];
            //change sign of y and z
            retForce[idof] *= -1;
        }
        return retForce;
    }
    public double[] getAttackPoint() {
        // Only indices 1 and 2 are negated; x and any further elements keep their sign.
        double[] attack = (double[])attackPoint.clone();
        int[] idofs = {1, 2};
        for (int i = 0; i < idofs.length; i++) {
            int idof = idofs[i];
            //change sign of y and z
            attack[idof] *= -1;
        }
        return attack;
    }

    public String getName() {
        return name;
    }

    public double getMaxForce() {
        return maxForce;
    }
}
