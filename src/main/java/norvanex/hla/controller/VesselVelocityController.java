/*
 * Turns per-axis command signals into a velocity reference and integrates it into a reference
 * position. The constructor files each signal under its degree of freedom, sets speed and
 * acceleration limits for each axis, and starts a daemon worker. Each time another thread notifies
 * the shared monitor, the worker reads every command and ramps each axis's velocity toward it
 * within the acceleration limit. It then rotates surge and sway into the global frame and advances
 * refPos by one dt.
 */
package norvanex.hla.controller;

import norvanex.hla.config.BodyConfig;
import norvanex.hla.rigid.CommandSignal;

public class VesselVelocityController extends AbstractVesselController
{

	private CommandSignal[] commandsignals = new CommandSignal[6];
	private double[] maxVel, acc, velocity_reference;

	public VesselVelocityController(BodyConfig bodyConf, double timeStep, Object monitor, CommandSignal[] commandsignals)
	{
		super(bodyConf, timeStep, monitor);
		for (int i = 0; i < commandsignals.length; i++)
		{
			CommandSignal cs = commandsignals[i];
			// Signals are stored by their own DOF index, so the argument order does not matter. A
			// later signal with the same DOF replaces an earlier one.
			this.commandsignals[cs.getIdof()] = cs;
		}
		// Roll and pitch get zero limits, so their commands scale to zero; the rotation limits are
		// converted from degrees to radians.
		maxVel = new double[]
		{ vMaxX, vMaxY, vMaxZ, 0, 0, (Math.PI / 180) * vMaxRot };
		acc = new double[]
		{ aMaxX, aMaxY, aMaxZ, 0, 0, (Math.PI / 180) * aMaxRot };
		velocity_reference = refVel.clone();
		VesselVelocityWorker worker = new VesselVelocityWorker("VesselVelocity");
		worker.start();
	}

	@Override
	public boolean isMoving()
	{
		return true;
	}

	@Override
	public BodyRefPos getBodyRefPos()
	{
		return null;
	}

	class VesselVelocityWorker extends Thread
	{
		protected double velocityCommand[] = new double[6];

		public VesselVelocityWorker(String name)
		{
			super(name);
			setDaemon(true);
		}

        @Override
        public void run()
        {
            while (!stopRequested)
            {
                synchronized (monitor)
                {
                    try
                    {
                        for (int idof = 0; idof < 6; idof++)
                        {
                            getCommandedVelocity(idof);
                            updateVelocityReference(idof);
                        }
                        updateGlobalReference();
                        monitor.wait();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

		private void updateGlobalReference()
		{
			// Update global velocities
			double yaw = bodyPos[5];
			// Surge and sway are rotated by the body's yaw bodyPos[5], not the reference heading;
			// heave and yaw rate pass through unchanged.
			double xdot = velocity_reference[0] * Math.cos(yaw) - velocity_reference[1] * Math.sin(yaw);
			double ydot = velocity_reference[0] * Math.sin(yaw) + velocity_reference[1] * Math.cos(yaw);
			double zdot = velocity_reference[2];
			double psidot = velocity_reference[5];
			refVelGlobal[0] = xdot;
			refVelGlobal[1] = ydot;
			refVelGlobal[2] = zdot;
			refVelGlobal[5] = psidot;
			// Update global position
			for (int i = 0; i < refVelGlobal.length; i++)
			{
				// refVel keeps the body-frame velocities, while refPos moves by the global ones.
				refVel[i] = velocity_reference[i];
				refPos[i] = refPos[i] + refVelGlobal[i] * dt;
			}
		}

		private void getCommandedVelocity(int idof)
		{
			double deadband = 0.1;
			CommandSignal cs = commandsignals[idof];
			// Fetch the data of the commandsignal
			if (cs != null)
			{
				// Inputs under 0.1 in magnitude count as zero; the rest is scaled by the axis
				// speed limit and clamped to it. Example: 0.5 with limit 2 gives 1.0, while 1.5
				// would give 3 and is clamped to 2.
				double commandSignal = cs.getData();
				if (Math.abs(commandSignal) < deadband)
					commandSignal = 0.0;
				commandSignal *= maxVel[idof];
				// Limiter
				velocityCommand[idof] = (Math.abs(commandSignal) < maxVel[idof]) ? commandSignal : maxVel[idof] * signum(commandSignal);
			}
			else
				velocityCommand[idof] = 0.0;
		}

		private void updateVelocityReference(int idof)
		{
			// Moves the velocity by one step of acc·dt toward the command, or sets it exactly to
			// the command when less than one step remains. Example: reference 0, command 1, acc
			// 0.5 and dt 0.1 give 0.05.
			double commandVel = velocityCommand[idof];
			// Check if acceleration will reach max velocity
			double timeAcc = Math.abs(commandVel - velocity_reference[idof]) / acc[idof];
			double sign = signum(commandVel - velocity_reference[idof]);
			double dt = getDT();
			if (dt <= timeAcc)
				velocity_reference[idof] += sign * acc[idof] * dt;
			else
				velocity_reference[idof] = commandVel;
		}

		private double signum(double v)
		{
			return (v > 0 ? 1 : (v < 0 ? -1 : 0));
		}
		private double getDT(){return dt;}
	}

}
