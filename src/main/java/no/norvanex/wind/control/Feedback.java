/*
 * Holds the values the controller hands back, in one flat array of nblades + 3 entries. Torque
 * reference is at 0, one pitch-angle reference per blade sits at 1 to nblades, and gear-shaft
 * speed and generated power follow. With 3 blades the array has 6 entries and power sits at index
 * 5.
 */
package no.norvanex.wind.control;

/**
 * Internal class to keep track of feedback values from the controller to Riflex
 *
 */
public class Feedback {
    private final int nblades;
    private double[] feedback;
    public Feedback(int nblades){
        this.nblades = nblades;

        feedback = new double[1 /*torque reference*/
                + nblades /*pitchAngle ref*/
                + 2];      /*gearshaft omega, genpower*/
    }
    
    public void setTorqueReference(double torque_ref){
        feedback[0] = torque_ref;
    }
    
    public double getTorqueReference(){
        return feedback[0];
    }

    /**
     * Blade index i is zero-based and shifted one past the torque entry, so blade 0 lands at index
     * 1.
     */
    public void setPitchAngleReference(int i, double angle){
        feedback[i+1] = angle;
    }

    public double getPitchAngleReference(int i){
        return feedback[i+1];
    }

    public void setGearShaftOmega(double omega_gs){
        feedback[nblades+1] = omega_gs;
    }

    public double getGearShaftOmega(){
        return feedback[nblades+1];
    }

    public void setGeneratedPower(double genPwr){
        feedback[nblades+2] = genPwr;
    }

    public double getGeneratedPower(){
        return feedback[nblades+2];
    }
    
    /**
     * Copies the whole array, so the target must hold at least nblades + 3 entries.
     */
    protected void getFeedbackValues(double[] feedbackToRiflex){
        System.arraycopy(feedback, 0, feedbackToRiflex, 0, feedback.length);
    }
}
