package norvanex.hla.controller;

import norvanex.hla.app.HLAException;
import norvanex.hla.fom.MOPOneAxisControllable;
import norvanex.hla.rigid.CommandSignal;

/**
 * <p>Title: HLA</p>
 * <p>Description: Winch model, which is simulating a winch which is controlled on velocity
 * by taking in account the maxium speed and acceleration. The winch will always move when
 * an command signal is connected. To stop the winching, set the command velocity to zero.
 * </p>
 * @see WinchPositionController
 */
class WinchVelocityController extends AbstractWinchController
{
	
	private CommandSignal commandWinchSignal; 
	private WinchVelocityWorker _worker; 
	private double acc;

	public WinchVelocityController(String id, double maxVel, double accTime, double wlength, double timeStep, Object monitor, CommandSignal cs)	{
		
		super(id, maxVel, accTime, wlength, timeStep,monitor);
		commandWinchSignal = cs;
		// Constant acceleration magnitude: maxVel reached from rest in accTime. For example
		// 2.0/4.0 gives 0.5 per second squared.
		acc = maxVel/accTime;
		// The worker starts at construction and never exits its loop, which is why isMoving always
		// reports true.
		runWinch();
	}


	public boolean isMoving(){
		return true;
	}

	protected void stopWinch(){
	}


	public double getWantedVelocity(){
		return velocityLimit;
	}
	/**
	 * Sends the HLA attribute updates while the winch worker is running.
	 */
	protected void updateAttributes(int istep)
	{
		try
		{
			if ((_worker == null) || (!_worker.isAlive()))
			{
				return;
			}
			else
			{
				_helper.attributeUpdated(_objHandle, MOPOneAxisControllable.getInstance().
					ah_value());
				_helper.sendObjectUpdates(_objHandle, getDT() * istep);
			}
		}
		catch (HLAException ce)
		{
			if ((_worker != null) && (_worker.isAlive()))
				_stopRequested = true;
			setValid(false);
		}
	}

	protected void runWinch()	{

		if (_worker != null && _worker.isAlive())
		{
			try
			{
				_worker.join();
			}
			catch (Exception ex)
			{
			}
		}

		_worker = new WinchVelocityWorker("WinchVelocity");
		_worker.start();

	}

	class WinchVelocityWorker extends Thread
	{
		private double totalWinchLength;
		private double velocity; // current speed of the winch

		public WinchVelocityWorker(String name)
		{
			super(name);
			setDaemon(true);
		}

		public void run()
		{
			_stopRequested = false;
			initWinchWorker();
			// Runs for the life of the thread and advances one step per monitor notification.
			// _stopRequested is never checked here.
			while (true)
			{
				synchronized (monitor)
				{
					try
					{
						getCommandedVelocity();
						updateWinch();
					    monitor.wait();
					}
					catch (Exception ex)
					{
					}
				}
			}
		}
		private void getCommandedVelocity(){
			double deadband = 0.1;
			double commandVel = commandWinchSignal.getData();
			if(Math.abs(commandVel) < deadband)
				commandVel = 0.0;
			commandVel = getVelMax() * commandVel;
			velocityLimit = Math.abs(commandVel) < maxVel ? commandVel : maxVel
			* signum(commandVel);
		}

		private void updateWinch() {

			double commandVel = getVelLim(); // commanded velocity 
			velocity = getVelocity(); 		 // current velocity	
			
			// Calculate time of accelerating to the commanded velocity  
			double timeAcc = Math.abs(commandVel-velocity)/acc;
			// sign of acceleration; + for acceleration and - for decceleration
			double sign = signum(commandVel-velocity);
		
			double dt = getDT();
			
			// If the commanded speed cannot be reached within this step, the whole step
			// accelerates. Otherwise the step is split into an accelerating part and a
			// constant-speed part at the commanded velocity. For example, going from 0 to 1 with
			// acc 0.5 and dt 3 gives 2 s accelerating (1.0) plus 1 s cruising (1.0), 2.0 in total.
			if(dt <= timeAcc){
				totalWinchLength += (velocity * dt + sign * 0.5 * acc * dt * dt);
				velocity += sign * acc * dt;
					
			}else{
				dt = dt - timeAcc;
				double posAcc = velocity * timeAcc + sign * 0.5 * acc * timeAcc * timeAcc;
				totalWinchLength = totalWinchLength + posAcc + commandVel * dt;
				velocity = commandVel;
			}
			
			if(totalWinchLength < getMinWinchLength()){
				totalWinchLength = getMinWinchLength();
				velocity = 0.0;
			}


			setVelocity(velocity);
			setTotalLength(totalWinchLength);
		}


		private void initWinchWorker()
		{
			velocity = getVelocity();
			totalWinchLength = getTotalLength();
		}


	}
}
