/*
 * Winch controller driven by two buttons on a haptic device. A daemon worker started from the
 * constructor loops for good. On each wake of the shared monitor it turns the button state into a
 * commanded velocity and moves the winch velocity and length toward it at a fixed acceleration.
 * updateAttributes publishes the value attribute over HLA only while that worker is alive.
 */
package norvanex.hla.controller;

import norvanex.hla.app.HLAException;
import norvanex.hla.fom.MOPOneAxisControllable;
import norvanex.utility.haptic.Haptic;

class WinchHapticController extends AbstractWinchController {
	private WinchHapticWorker _worker;
	private int UP = 0;
	private int DOWN = 1;
	private double acc;
	
	public WinchHapticController(String id, double maxVel, double accTime, double wlength, boolean flipDir, double timeStep, Object monitor) {
		super(id, maxVel, accTime, wlength, timeStep, monitor);
		// Fixed acceleration rate; for example, max velocity 2 and acceleration time 4 give 0.5.
		acc = maxVel/accTime;
		runWinch();
		// flipDir swaps which button index means up; the worker reads UP and DOWN on every step.
		if (flipDir) {
			UP = 1;
			DOWN = 0;
		}
	}
	
	@Override
	public boolean isMoving() {
		return true;
	}
	
	@Override
	protected void stopWinch() {
	    // Not used for Haptic winch!
	}

	public double getWantedVelocity() {
	    return velocityLimit;
	}
	
    @Override
    protected void updateAttributes(int istep) {
        try {
            if (_worker != null && _worker.isAlive()) {
                _helper.attributeUpdated(_objHandle, MOPOneAxisControllable.getInstance().ah_value());
            	_helper.sendObjectUpdates(_objHandle, (getDT())*istep);
            }
        }catch(HLAException ex) {
        	if (_worker != null && _worker.isAlive()) {
        		_stopRequested = true;
        	}
        	setValid(false);
        }
    }	
	
	protected void runWinch() {
		_worker = new WinchHapticWorker("WinchHaptic");
		_worker.start();		
	}

	class WinchHapticWorker extends Thread {
		private double totalWinchLength;
		private double velocity;
		
		public WinchHapticWorker(String name) {
			super(name);
			setDaemon(true);			
		}
		
		@Override
		public void run() {
			_stopRequested = false;
			
			initWinchWorker();
			
            for (;;) {
                synchronized(monitor) {
                    try {
                    	getCommandedVelocity();
                    	updateWinch();
                        monitor.wait();
                    }catch(Exception ex) {} 
                }
            }
		}

		private void getCommandedVelocity() {
			double commandVel = 0;
	        Haptic haptic = Haptic.getInstance();
	        int[] buttons = haptic.getButtons();
	        
	        boolean up = (buttons[UP]==1);
	        boolean down = (buttons[DOWN]==1);
	        
	        // Both buttons or neither command zero; otherwise up commands +maxVel and down
	        // commands -maxVel.
	        if (up==down)
	        	commandVel = 0;
	        else if (up)
        		commandVel = maxVel;
	        else if (down)
        		commandVel = -maxVel;
	        	
	        velocityLimit = commandVel;
		}
		
		private void updateWinch() {
			double commandVel = getVelLim();
			velocity = getVelocity();
			double timeAcc = Math.abs(commandVel-velocity)/acc;
			double sign = signum(commandVel - velocity);
			
			double dt = getDT(); 
			// If the velocity gap cannot be closed within one step, accelerate for the whole step;
			// otherwise accelerate for timeAcc and cruise at the command for the rest. Example:
			// velocity 0, command 2, acc 0.5 and dt 0.1 give timeAcc 4, length +0.0025 and
			// velocity 0.05.
			if (dt<=timeAcc) {
				totalWinchLength += velocity*dt + sign*0.5*acc*dt*dt;
				velocity += sign*acc*dt; 
			} else {
				double dtVel = dt-timeAcc;
				double posAcc = velocity*timeAcc + sign*0.5*acc*timeAcc*timeAcc;
				totalWinchLength += posAcc + commandVel*dtVel;
				velocity = commandVel;
			}
			
			// A length below the minimum is clamped to it and the motion is stopped.
			if (totalWinchLength<getMinWinchLength()){
				totalWinchLength = getMinWinchLength();
				velocity = 0;
			}
    			
			setVelocity(velocity);
			setTotalLength(totalWinchLength);
		}

        private void initWinchWorker() {
        	velocity = getVelocity();
        	totalWinchLength = getTotalLength();
        }
	}	
}
