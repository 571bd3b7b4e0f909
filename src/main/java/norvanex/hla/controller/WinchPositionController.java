/*
 * Simulates a winch that moves by a requested length, limited by a maximum speed and a ramp time.
 * runWinch sets the target and the speed limit, then starts a daemon worker thread. Each time the
 * shared monitor is notified, the worker advances one time step: it ramps the speed linearly,
 * integrates the length, and decides when braking must begin so the winch stops near the target.
 * Braking can be requested by the worker, by stopWinch or by reaching the minimum length; it then
 * follows a closed-form deceleration until the speed is zero. updateAttributes publishes the value
 * while the worker runs.
 */
package norvanex.hla.controller;

import norvanex.hla.app.HLAException;
import norvanex.hla.fom.MOPOneAxisControllable;

/**
 * <p>Title: HLA</p>
 * <p>Description: Winch model, which is simulating a winch which is controlled on a
 * position by taking in account the maxium speed. The timing of the braking is calculated
 * by the setting the desired winch length. The winch is starting to brake after a calculation
 * on what is the optimum point to start braking.
 * </p>
 * @see WinchVelocityController
 */
class WinchPositionController extends AbstractWinchController
{

    /**
     * Null until the first runWinch and replaced on each run, so isMoving and updateAttributes
     * only see the latest thread.
     */
    private WinchWorker worker;

    public WinchPositionController(String id, double wvmax, double wta, double wlength, double timeStep, Object monitor)
    {

        super(id, wvmax, wta, wlength, timeStep, monitor);

    }

    public boolean isMoving()
    {

        return (worker != null ? worker.isAlive() : false);

    }

    /**
     * Sends the HLA attribute updates while the winch worker is running.
     */
    protected void updateAttributes(int istep)
    {
        try
        {
            // Nothing is sent before a run starts or after it has finished.
            if (worker == null || !worker.isAlive())
            {
                return;
            }
            else
            {
                _helper.attributeUpdated(_objHandle, MOPOneAxisControllable.getInstance().ah_value());
                _helper.sendObjectUpdates(_objHandle, getDT() * istep);
            }

        }
        catch(HLAException ce)
        {
            // A failed update asks a running worker to leave its loop after its current step, and
            // marks the controller invalid.
            if (worker != null && worker.isAlive())
                _stopRequested = true;
            setValid(false);
        }
    }

    protected void runWinch(double length, double velocity)
    {
        // The old worker sees the stop flag only after its current monitor wait returns, so join
        // blocks until the next notify. Waiting keeps two threads from writing length and velocity
        // at once.
        if (worker != null && worker.isAlive())
        {
            _stopRequested = true;
            try
            {
                worker.join();
                // wait for Worker to die
            }
            catch (Exception ex)
            {
            }
        }

        wantedLength = length;
        if (velocity != 0.0)
        {
            // The requested speed is capped at maxVel with its sign kept, e.g. -3 with maxVel 2
            // gives -2. A zero velocity means full speed in the direction of the target length.
            velocityLimit = Math.abs(velocity) < maxVel ? velocity : maxVel * signum(velocity);
        }
        else if (wantedLength < 0.0)
        {
            velocityLimit = -maxVel;
        }
        else
        {
            velocityLimit = maxVel;
        }
        // Ramp direction comes from comparing the current speed with the limit, e.g. a winch
        // moving at 1 with a limit of -2 decelerates through zero towards -2.
        ascending = true;
        if (getVelocity() > velocityLimit)
            ascending = false;
        // Clears a stale brake request before the new worker reads the flag in its first step.
        setBrakeRequested(false);
        worker = new WinchWorker();
        worker.start();

    }

    protected void stopWinch()
    {
        if (worker != null && worker.isAlive())
        {
            // A brake time of 0 makes initBrake reset the worker clock to zero, so deceleration
            // starts from the worker's speed and position at its next step.
            setBrakeTime(0.0);
            setBrakeRequested(true);
        }

    }

    class WinchWorker extends Thread
    {
        private double velocity; // current speed of the winch
        private double totalWinchLength;
        /**
         * Signed distance moved since this run started; it is compared with the wanted length to
         * decide when to brake.
         */
        private double winchLength;
        /**
         * The worker's own copy, loaded from the controller's flag in nextWinchSpeed; stopWinch
         * only changes the controller's flag.
         */
        private boolean brakeRequested;
        private double time; // current time during the runtime of the winch simulation.
        private double brakeTime; // time when brake was started
        private double brakeWinchLenght; // winch length when brake was started
        private double brakeVelocity; // speed when brake was started

        public WinchWorker()
        {
            setDaemon(true);
        }

        public void run()
        {

            // Cleared only after runWinch has joined any previous worker, so an earlier stop
            // request does not end this run.
            _stopRequested = false;
            initWinchWorker();
            // One step per notify. The loop ends when braking has brought the speed to zero, when
            // the total length goes negative, or on a stop request.
            do
            {
                synchronized (monitor)
                {
                    try
                    {
                        nextWinchSpeed();
                        monitor.wait();
                    }
                    catch (Exception ex)
                    {
                    }
                }
            }
            while ((totalWinchLength >= 0.0 && (!brakeRequested || velocity != 0.0)) && !_stopRequested);

            // A stop request keeps the current speed, so a following runWinch continues from it; a
            // normal finish publishes zero.
            if (velocity != 0.0 && !_stopRequested)
                velocity = 0.0;
            if (totalWinchLength < getMinWinchLength())
            {
                setTotalLength(getMinWinchLength());
                velocity = 0.0;
            }
            setVelocity(velocity);
            if (_logger != null)
            {
                try
                {
                    _logger.logEvent(id + ": Finished winching. Total winchlength= " + getTotalLength());
                }
                catch (Exception ex)
                {
                }
            }

        }

        private void initWinchWorker()
        {
            // Starts from the speed and length left by any earlier run.
            velocity = getVelocity();
            totalWinchLength = getTotalLength();
            brakeRequested = false;
            time = 0.0;
            winchLength = 0.0;
        }

        private void nextWinchSpeed()
        {

            time = time + getDT();
            if (brakeRequested)
            {
                calculateBrakeSpeed();
            }
            else
            {
                calculateSpeed();
                checkIfBrake();
                // Picks up a request set by checkIfBrake, by the minimum-length clamp or by
                // stopWinch, and captures the brake starting point in the same step.
                brakeRequested = getBrakeRequested();
                if (brakeRequested)
                    initBrake();
            }
        }

        private void checkIfBrake()
        {

            // start braking once the remaining distance can just be covered while decelerating
            if ((velocity * getWantedlength()) > 0.0)
            {
                // Example: speed 2, accTime 4, moved 6 of a wanted 10 gives 6 + 0.5*2*4 = 10, so
                // braking starts. At the speed limit, 0.5*v*accTime equals the stopping distance,
                // because the deceleration rate is |limit|/accTime.
                if (Math.abs(winchLength + 0.5 * velocity * getAccTime()) >= Math.abs(getWantedlength()))
                {
                    setBrakeRequested(true);
                    setBrakeTime(time);
                }
            }
        }

        private void calculateSpeed()
        {
            double prevWinchLength = winchLength;
            double prevVel = velocity;
            if (isAscending())
            {
                // E.g. limit 2, accTime 4 and dt 0.5 add 0.25 per step.
                velocity = velocity + (Math.abs(getVelLim()) / getAccTime()) * getDT();
            }
            else
            {
                velocity = velocity - (Math.abs(getVelLim()) / getAccTime()) * getDT();
            }
            // Clamps only once the speed has the limit's sign, so a ramp towards an opposite limit
            // can pass through zero first.
            if ((velocity * getVelLim()) > 0.0)
            {
                if (isAscending() && velocity > getVelLim())
                    velocity = getVelLim();
                else if (!isAscending() && velocity < getVelLim())
                    velocity = getVelLim();
            }
            // Trapezoid rule over the speeds before and after the step; the total length changes
            // by the same increment.
            winchLength = winchLength + 0.5 * (prevVel + velocity) * getDT();
            totalWinchLength = totalWinchLength + winchLength - prevWinchLength;
            // With the speed already zero and the brake flag raised here, the run loop exits after
            // this step.
            if (totalWinchLength < getMinWinchLength())
            {
                totalWinchLength = getMinWinchLength();
                velocity = 0.0;
                setBrakeTime(time);
                setBrakeRequested(true);
            }

            setTotalLength(totalWinchLength);
            setVelocity(velocity);
        }

        private void initBrake()
        {
            // Moves the worker clock to the brake time, so time - brakeTime counts from the start
            // of braking.
            brakeTime = time = getBrakeTime();
            brakeWinchLenght = winchLength;
            brakeVelocity = velocity;
        }

        private void calculateBrakeSpeed()
        {
            double prevWinchLength = winchLength;
            double prevVel = velocity;
            // Example: brake speed 2, limit 2, accTime 4; after 2 s the speed is 2 - 0.5*2 = 1 and
            // the length has grown by 2*2 - 0.5*0.5*4 = 3.
            velocity = brakeVelocity - (Math.signum(brakeVelocity) * Math.abs(getVelLim()) * (time - brakeTime) / getAccTime());
            winchLength = brakeWinchLenght + brakeVelocity * (time - brakeTime) - 0.5 * (Math.signum(brakeVelocity) * Math.abs(getVelLim()) / getAccTime()) * Math.pow((time - brakeTime), 2);

            // Protection against negative speed
            if ((prevVel * velocity) < 0.0 || Math.abs(velocity) < Math.abs(getVelLim() / getAccTime() * getDT()))
            {
                // Velocity has changed direction during last step, or is below
                // one acceleration step: the winch is stopped.
                velocity = 0.0;
            }
            // Adds only this step's increment, so the total continues from its value before
            // braking.
            totalWinchLength = totalWinchLength + winchLength - prevWinchLength;

            setTotalLength(totalWinchLength);
            setVelocity(velocity);
        }
    }

    private boolean isAscending()
    {
        return ascending;
    }

    private double getWantedlength()
    {
        return wantedLength;
    }

    /**
     * Reads the controller's flag, not the worker field of the same name; this is how stopWinch
     * and the calculations hand a brake request to the worker.
     */
    private boolean getBrakeRequested()
    {
        return brakeRequested;
    }

    private void setBrakeRequested(boolean request)
    {
        brakeRequested = request;
    }

    /**
     * The controller's brake time, read by initBrake.
     */
    private double getBrakeTime()
    {
        return brakeTime;
    }

    private void setBrakeTime(double time)
    {
        brakeTime = time;
    }

}
