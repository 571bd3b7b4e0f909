/*
 * Bridges a host simulation and a controller loaded by class name. init sizes the Measurements and
 * Feedback buffers by blade count and creates the controller. Each step copies the caller's flat
 * measurement array in, runs the controller, and copies its feedback into the caller's array. The
 * controller itself is only initialised at the first positive time, so the call order must be
 * init, then step repeatedly, then finish.
 */
package no.norvanex.wind.control;

public class ControlHelper {
    boolean timeStarted = false;
    
    private IController ctrl;
    
    private int nblades;

    private String config;

    private double dt;

    private boolean debug = false;

    private Measurements meas;

    private Feedback feed;
    
    public ControlHelper(){
        
    }

    /**
     * Must run before step and finish. The controller class needs a public no-argument
     * constructor. A class that is not an IController throws IllegalArgumentException straight
     * out, because the catch below covers only the reflection failures, which are printed and
     * rethrown wrapped.
     */
    public void init(String className, int nblades, String config){
        
        
        this.nblades = nblades;
        meas = new Measurements(nblades);
        feed = new Feedback(nblades);
        this.config = config;

        try {
            Class clz = Class.forName(className);
            if (!IController.class.isAssignableFrom(clz)) {
                throw new IllegalArgumentException("class \""+className+"\" needs to be of type "+IController.class.getName());
            }
            ctrl = (IController)clz.newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public void step(double t, double[] measurements, double[] feedback){
        
        try {
            // The first call with t above zero supplies dt and initialises the controller. With
            // steps at 0, 0.05 and 0.10, the call at 0 is skipped entirely and dt becomes 0.05, so
            // time is assumed to start at zero.
            if (!timeStarted && t>0){
                this.dt = t;
                timeStarted = true;
                ctrl.init(dt,nblades,config);
            }

            if (timeStarted){
                // The controller only ever sees the Measurements and Feedback objects, never the
                // caller's arrays.
                meas.setMeasurements(measurements);
                ctrl.step(meas,feed);
                feed.getFeedbackValues(feedback);

                if (debug){
                    out(meas.getPosition());
                    out(meas.getVelocity());
                    out(meas.getAcceleration());
                    System.out.println("omega="+meas.getOmega());
                    System.out.println(feedback[0]);
                    for (int i=1;i<=nblades;i++){
                        System.out.println(feedback[i]);
                    }
                    System.out.println(feedback[nblades+1]);
                    System.out.println(feedback[nblades+2]);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            throw new RuntimeException("Error occured in ControlHelper.step, t="+t,e);
        }
    }

    private void out(double[] vector) {
        System.out.print("[ ");
        for (int i=0;i<vector.length;i++){
            System.out.print(vector[i]+" ");
        }
        System.out.println("]");
    }

    /**
     * init must have run first, or ctrl is still null.
     */
    public void finish(){
        ctrl.finish();
    }
}
