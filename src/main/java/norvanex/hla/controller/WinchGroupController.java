/*
 * Drives a set of winch elements as one group. Elements are registered with addWinchGroupElement.
 * A run call configures each element's motion and starts a daemon worker thread, and the worker
 * advances every unfinished element by one time step each time it wakes on the shared monitor. The
 * group limits are the smallest element max velocity and the largest element acceleration time.
 * getWinchGroupInfo copies live element state into the info records built at registration, and HLA
 * discovery and attribute updates are passed on to every element.
 */
package norvanex.hla.controller;

import java.util.ArrayList;
import java.util.Iterator;

import norvanex.hla.config.WinchConfig;

public class WinchGroupController {
    /**
     * A run call sets this to end a running worker's loop before joining it; each new worker
     * clears it as its run begins.
     */
    private volatile boolean _stopRequested;
	private WinchGroupWorker _worker;
    private String _id;
    private double _wGroupMinVel;
    private double _wGroupMinAcc;
    private boolean _valid;
	/**
	 * Elements in registration order; an info record with 1-based index n maps to element n-1.
	 */
	private ArrayList _elements = new ArrayList();
	/**
	 * Static, so the monitor given to the most recently constructed controller is the one that
	 * workers of every controller lock and wait on.
	 */
	private static Object _monitor;
	private ArrayList _winchInfoList = new ArrayList(); 
	
    public WinchGroupController(String id, Object monitor) {
		_id = id;
		_monitor = monitor;
        setValid(true);
	}

    public String getID() {
        return _id;
    }
    
    public boolean isValid() {
        return _valid;
    }

    public void setValid(boolean valid) {
        _valid = valid;
    }

	public void addWinchGroupElement(WinchGroupElement element) {
		_elements.add(element);
		// The info index is size() after the add, so it is 1-based: the first element gets 1.
		_winchInfoList.add(new SingleWinchInfo(size(), new WinchConfig(element.getID(), element.getWinchLength(), element.getMaxVelocity(), element.getAccTime())));
		// The first element seeds the group limits; later elements lower the velocity to the
		// slowest max and raise the acceleration time to the longest. Example: (vmax 2, acc 3) and
		// (vmax 1.5, acc 5) give 1.5 and 5.
		if (size() == 1) {
			_wGroupMinVel = element.getMaxVelocity();
			_wGroupMinAcc = element.getAccTime();
		} else {
			if (_wGroupMinVel > element.getMaxVelocity()) 
				_wGroupMinVel = element.getMaxVelocity(); 
			if (_wGroupMinAcc < element.getAccTime()) 
				_wGroupMinAcc = element.getAccTime();
		}
	}
	
    public void runWinchGroup(double length, double velocity) {
        // The worker checks the stop flag only after its wait returns, so this join lasts until
        // the monitor is next notified; an exception from join is ignored.
        if ((_worker!=null) && (_worker.isAlive())) {
            _stopRequested = true;
            try {
                _worker.join();
            }catch(Exception ex) {}
        }

        Iterator iterate = _elements.iterator();
        while(iterate.hasNext()) {
            ((WinchGroupElement)iterate.next()).initWinch(length, velocity, _wGroupMinAcc, _wGroupMinVel);
        }
        _worker = new WinchGroupWorker();
        _worker.start();
    }
	  
	public void runWinchGroup(SingleWinchInfo[] winches, boolean diff) {
	    if ((_worker!=null) && (_worker.isAlive())) {
            _stopRequested = true;
            try {
                _worker.join();
            }catch(Exception ex) {}
	    }
	    if (diff) {
	        // Each winch's acceleration time is scaled by its wanted speed over its max speed, and
	        // the largest is kept. Example: wanting 1 of max 2 with acc 4 gives 2; wanting 3 of
	        // max 3 with acc 1 gives 1; so maxAccTime is 2.
	        double maxAccTime = 0;
	        for (int iw=0;iw<winches.length;iw++) {
	            double accTime = (Math.abs(winches[iw].getWantedVelocity())/winches[iw].getMaxVelocity())*getElement(winches[iw].getIndex()-1).getAccTime();
		        if (accTime>maxAccTime) maxAccTime = accTime;
		    }
		    
		    for (int iw=0;iw<winches.length;iw++) {
		        // The wanted speed becomes the element's velocity cap and maxAccTime its
		        // acceleration time, so each element's ramp lasts maxAccTime and all winches reach
		        // their speeds together.
		        getElement(winches[iw].getIndex()-1).initWinch(winches[iw].getWantedLength(), winches[iw].getWantedVelocity(), maxAccTime, Math.abs(winches[iw].getWantedVelocity()));
	        }
	    }
	    else {
    		for (int iw=0;iw<winches.length;iw++) {
    		    WinchGroupElement element = getElement(winches[iw].getIndex()-1);
    			// Without diff, each element uses its own max velocity and acceleration time.
    			element.initWinch(winches[iw].getWantedLength(), winches[iw].getWantedVelocity());
    		}
	    }
		_worker = new WinchGroupWorker();
		_worker.start();
	}
	
	/**
	 * Only flags each element to brake; the worker keeps stepping them until braking ends.
	 */
	public void stopWinchGroup() {
		Iterator iterate = _elements.iterator();
		while(iterate.hasNext()) {
			((WinchGroupElement)iterate.next()).stopWinch();
		}
	}
	
	public int getNrOfElements() {
	    return _elements.size();
	}
	
    public double getMaxGroupVelocity() {
        return _wGroupMinVel;
    }
    
    private WinchGroupElement getElement(int index) {
        return (WinchGroupElement)_elements.get(index);
    }
	
    /**
     * Refreshes each record from its element before returning the array; status comes from element
     * validity, and moving is the inverse of done.
     */
    public SingleWinchInfo[] getWinchGroupInfo() {
        for (int i=0;i<_winchInfoList.size();i++) {
            SingleWinchInfo info = (SingleWinchInfo)_winchInfoList.get(i);
            info.setCurrentVelocity(getElement(info.getIndex()-1).getVelocity());
            info.setCurrentWinchLength(getElement(info.getIndex()-1).getWinchLength());
            info.setBrakeRequested(getElement(info.getIndex()-1).isBrakeRequested());
            info.setMoving(!getElement(info.getIndex()-1).isDone());
            String status = getElement(info.getIndex()-1).isValid() ? "ACTIVE":"DISABLED";
            info.setStatus(status);
        }
        return (SingleWinchInfo[])_winchInfoList.toArray(new SingleWinchInfo[0]);
    }
	
	protected void discoverObject() {
		Iterator iterate = _elements.iterator();
		while(iterate.hasNext()) {
			((WinchGroupElement)iterate.next()).discoverObject();
		}
	}
	
    protected void updateAttributes(int istep) {
        Iterator iterate = _elements.iterator();
        while(iterate.hasNext()) {
            ((WinchGroupElement)iterate.next()).updateAttributes(istep);
        }
    }
	
	private int size() {
		return _elements.size();
	}
	
	/**
	 * True when there are no elements, so a worker for an empty group stops after its first wake.
	 */
	private boolean isDone() {
		Iterator iterate = _elements.iterator();
		while(iterate.hasNext()) {
			if (!((WinchGroupElement)iterate.next()).isDone())
				return false;
		}
		return true;
	}
	

    class WinchGroupWorker extends Thread {
		
	    public WinchGroupWorker() {
	        setDaemon(true);
	    }

		@Override
		public void run() {
		    _stopRequested = false;
		    
		    do {
		        // Each pass steps the unfinished elements while holding the monitor lock, then
		        // waits and releases it, so another thread must notify the monitor for each
		        // further step. Exceptions, including interrupts, are swallowed and the loop
		        // conditions are checked again.
		        synchronized(_monitor) {
			        try {
			        	Iterator iterate = _elements.iterator();
			    		while(iterate.hasNext()) {
			    		    WinchGroupElement  element = (WinchGroupElement)iterate.next();
			    			if (!element.isDone()) {
			    			    element.nextTimeStep();
			    			}
			    		}
		        		_monitor.wait();			        	
			        }catch(Exception ex) {
		        	}
		        }
		    } while (isValid() && (!isDone()) && (!_stopRequested));
		}
	}
}
