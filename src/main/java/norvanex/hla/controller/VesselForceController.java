/*
 * Turns command signals into a force command for a vessel's thruster allocation. registerObjects
 * creates the ThrusterAllocationInfo, and it must run before discoverObjects, which uses it.
 * discoverObjects reads the body state, discovers the thrusters and computes a maximum force for
 * each signal from the capability. initializeObjects sets the initialized flag and wakes the
 * worker thread started by the constructor. Each time the shared monitor is notified after that,
 * the worker scales every signal into a six-element command and passes it to info.setForce, and
 * update() sends it.
 */
package norvanex.hla.controller;

import norvanex.hla.app.HLAException;
import norvanex.hla.config.BodyConfig;
import norvanex.hla.config.ThrusterConfig;
import norvanex.hla.fom.MOPBody;
import norvanex.hla.rigid.CommandSignal;

class VesselForceController extends AbstractVesselController {

    ThrusterAllocationInfo info;
    private ThrusterConfig thrConfig;
    private CommandSignal[] commandsignals;
    private double[] maxForces;
    /**
     * The worker skips force computation until initializeObjects sets this.
     */
    private boolean initialized = false;

    VesselForceController(BodyConfig bodyConf, double timeStep, Object monitor, CommandSignal[] commandsignals) {
        super(bodyConf, timeStep, monitor);
        thrConfig = bodyConf.getThrConfig();
        this.commandsignals = commandsignals;
        maxForces = new double[commandsignals.length];
        id = bodyConf.getID();
        // The worker starts before info exists; the initialized flag keeps it from using info too
        // early.
        VesselForceWorker worker = new VesselForceWorker("VesselForceWorker");
        worker.start();
    }

    public boolean isMoving() {
        return true;
    }

    public BodyRefPos getBodyRefPos() {
        return null;
    }

    protected void discoverObjects() {
        try {
            int bodyHandle = helper.getObject(id, MOPBody.getInstance().classHandle());
            bodyPos = helper.getDoubleAttribute(bodyHandle, MOPBody.getInstance().ah_position());
            bodyVel = helper.getDoubleAttribute(bodyHandle, MOPBody.getInstance().ah_velocity());
            info.discoverObjects();
            //calc max forces for controller
            double[] cap = thrConfig.getCapability();
            // For example, a capability of [2000, 500] with a maximum percentage of 80 gives a
            // scale of 0.8, so translational signals get 1600 and rotational signals get 400.
            double scale = thrConfig.getMaxPercentage() / 100.0;
            maxForces = new double[this.commandsignals.length];
            for (int i = 0; i < maxForces.length; i++) {
                // Degrees of freedom 0 to 2 are forces and use capability element 0; 3 to 5 are
                // moments and use element 1.
                if (commandsignals[i].getIdof() < 3) {
                    maxForces[i] = scale * cap[0];
                } else {
                    maxForces[i] = scale * cap[1];
                }
            }
        } catch (HLAException ex) {
            // A discovery failure marks the controller invalid and prints the error instead of
            // throwing.
            setValid(false);
            System.err.println("Error: Unable to configure object - " + id);
            System.err.println(ex.getMessage());
        }
    }

    protected void registerObjects() throws HLAException {
        super.registerObjects();
        info = new ThrusterAllocationInfo(id, thrConfig);
    }

    protected void initializeObjects() throws HLAException {
        super.initializeObjects();
        // The flag is set before notifyAll, so the woken worker computes a command on that pass.
        initialized = true;
        synchronized (monitor) {
            monitor.notifyAll();
        }
    }

    /**
     * Nothing is sent here; the force goes out through update().
     */
    protected void updateAttributes(int istep) throws HLAException {
    }

    public ThrusterAllocationInfo getThrusterInfo() {
        return info;
    }

    public void update() {
        info.update();
    }

    class VesselForceWorker extends Thread {

        /**
         * Reused on each pass, so degrees of freedom that no signal addresses stay 0.
         */
        private double[] forceCommand = new double[6];

        public VesselForceWorker(String name) {
            super(name);
            setDaemon(true);
        }

        public void run() {
            // The loop never ends; as a daemon thread, it does not keep the JVM alive.
            while (true) {

                // The worker holds the monitor while computing, and wait releases it until the
                // next notification.
                synchronized (monitor) {
                    try {
                        if (initialized) {
                            for (int idof = 0; idof < commandsignals.length; idof++) {
                                getCommandedForce(idof);
                            }
                            info.setForce(forceCommand);
                        }
                        //now wait for next notification
                        monitor.wait();
                    } catch (Exception ex) {
                        // Exceptions are printed and the loop carries on waiting.
                        ex.printStackTrace();
                    }
                }
            }
        }

        private void getCommandedForce(int idof) {
            // Signals below 0.1 in magnitude count as zero: 0.05 gives 0, while 0.5 with a maximum
            // of 1600 gives 800.
            double deadband = 0.1;
            double commandSignal = commandsignals[idof].getData();
            //deadband
            if (Math.abs(commandSignal) < deadband) {
                commandSignal = 0.0;
            }
            // Each signal writes the degree of freedom it names; if two signals name the same one,
            // the later signal wins.
            forceCommand[commandsignals[idof].getIdof()] = maxForces[idof] * commandSignal;
        }
    }
}
