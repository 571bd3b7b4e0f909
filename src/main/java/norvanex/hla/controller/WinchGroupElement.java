/*
 * Simulates one winch's motion and mirrors its velocity into an HLA object's value attribute. A
 * command passes through initWinch to calibrateWinch, which sets a signed velocity limit and
 * resets the trip. Each nextTimeStep then ramps velocity toward the limit at a constant rate. Once
 * the braking distance covers the remaining length, or a stop is requested, it decelerates from
 * the brake point until velocity is zero and the element is done. Class loading registers the
 * attribute with the HLA helper and exits the process if that fails.
 */
package norvanex.hla.controller;

import norvanex.hla.app.HLAAmbassadorHelper;
import norvanex.hla.app.HLAException;

public class WinchGroupElement {
    private int _objHandle;
	/**
	 * One-element array holding the current velocity; discoverObject replaces it with the array
	 * the helper returns for the object's value attribute.
	 */
	private volatile double[] _velocity = { 0.0 };
	private WinchGroupController _controller;
	private String _id;
    private boolean _valid;
	private boolean _done;
    private boolean _ascending;
	private double _wVelMax;
    private double _wVelLim;
    private double _wta;
    /**
     * Acceleration time and velocity cap used for the current run; after each run they are reset
     * to the element's own values.
     */
    private double _groupWTA;
    private double _groupWVelMax;
    private double _dt;
    /**
     * Cumulative length, moved by each step's distance; unlike _winchLength, a new command does
     * not reset it.
     */
    private double _totalLength;
    private double _wantedLength;
    private boolean _brakeRequested;
    private boolean _stopRequested;
    private double _brakeTime;         // Signals slowdown of winch
    private double _winchLength;       // running length of winch
    private double _time;              // running time
    private double _brakeWinchLenght;  // length of winch at brakepoint
    private double _brakeVelocity;     // velocity at brakepoint
    
    private static HLAAmbassadorHelper _helper;
    private static int _chOneAxisControllable;
    private static int _valueHandle;
    static {
        try{ 
            _helper = HLAAmbassadorHelper.getInstance();			  
            _chOneAxisControllable = _helper.getClassHandle("MOP.OneAxisControllable");
            _valueHandle = _helper.getClassAttributeHandle(_chOneAxisControllable,"value");          
            _helper.publishClassAttributes(_chOneAxisControllable, 
                new int[] {_valueHandle}, 
                new int[] {3});
            _helper.subscribeClassAttributes(_chOneAxisControllable, 
                new int[] {_valueHandle}, 
                new int[] {3});

  	    }catch(HLAException ex) {
  	        System.out.println(ex.toString());
  	        ex.printStackTrace();
  	        System.exit(1);
  	    }
    }  
    
    public WinchGroupElement(String id, double wvmax, double wta, double wlength, double timeStep, WinchGroupController controller) {
		_id = id;
		_wVelMax = wvmax;
        _wta = wta;
        _groupWVelMax = wvmax;
        _groupWTA = wta;
		_totalLength = wlength;
		_dt = timeStep; 
		_controller = controller;
		setValid(true);
        setDone(true);
	}

    public String getID() {
        return _id;
    }
    
    public double getMaxVelocity() {
        return _wVelMax;
    }
    
    public double getAccTime() {
        return _wta;
    }
    
    public double getVelocity() {
        return _velocity[0];
    }
    
    public double getWinchLength() {
        return _totalLength;
    }
    
    public boolean isValid() {
        return _valid;
    }

    public void setValid(boolean valid) {
        _valid = valid;
        // Invalidating an element invalidates its controller, which ends the group worker's loop.
        if (!_valid) _controller.setValid(_valid);
    }
    
	public boolean isDone() {
		return _done;
	}

    public void setDone(boolean done) {
        _done = done;
    }
    
    public boolean isBrakeRequested() {
        return _brakeRequested;
    }
    
    protected void discoverObject() {
        try {
            _objHandle = _helper.getObject(_id,_chOneAxisControllable);
            _velocity = _helper.getDoubleAttribute(_objHandle,_valueHandle);          
            _helper.getAmbassador().acquireAttributeOwnership(_objHandle,
                _valueHandle,3);
        }catch(HLAException ex) {
            setValid(false);
        }
    }   

    protected void updateAttributes(int istep) {
        try {
            // Updates are sent only while a run is in progress, stamped with the step index times
            // the time step.
            if (!_done) {
                _helper.attributeUpdated(_objHandle,_valueHandle);
                _helper.sendObjectUpdates(_objHandle,_dt*istep);
            }
        }catch(HLAException ex) {
        	setValid(false);
        }
    }

    protected void initWinch(double length, double velocity, double wta, double wVelMax) {
        _groupWTA = wta;
        _groupWVelMax = wVelMax;
        calibrateWinch(length, velocity);
    }
    
    protected void initWinch(double length, double velocity) {
        _groupWTA = _wta;
        _groupWVelMax = _wVelMax;
        calibrateWinch(length, velocity);
    }
    
    private void calibrateWinch(double length, double velocity) {
        // A command with both length and velocity zero is ignored and leaves any current run
        // untouched.
        if ((length==0)&&(velocity==0)) return;
        _wantedLength = length;
        if (velocity != 0) {
            // Clamps the magnitude to the group max and keeps the sign. Example: velocity -5 with
            // group max 2 gives 2*(5/-5) = -2.
            _wVelLim = (Math.abs(velocity)<_groupWVelMax) 
		        ? velocity
		        :  _groupWVelMax*(Math.abs(velocity)/velocity);
        } else {
            if (_wantedLength<0) {
                _wVelLim = -_groupWVelMax;
            }else{
                _wVelLim = _groupWVelMax;
            }
        }
        
		_ascending = true;
        // Decelerate instead of accelerate when the current velocity already exceeds the new
        // limit.
        if (_velocity[0]>_wVelLim) {
            _ascending = false;
        }

        _brakeRequested = false;
        _done = false;
        _stopRequested = false;
        _time = 0.0;
        // _winchLength counts distance since this command, which is what checkIfBrake compares
        // with the wanted length.
        _winchLength = 0.0;
    }
    
	protected void nextTimeStep() {
	    if (_totalLength<0 || (_brakeRequested && _velocity[0]==0)){
	        setDone(true);
	        _groupWTA = _wta;
	        _groupWVelMax = _wVelMax;
	        return;
	    }
	    nextWinchSpeed();
	}    
    
	protected void stopWinch() {
        if (!_done && !_stopRequested) {
            _brakeTime = 0.0;  // Signals to use current time as brake point
            _stopRequested = true;
        }
	}
	
	private double getWTA() {   
		// Scaled by the speed being reached, so the rate |_wVelLim|/getWTA() equals
		// _groupWVelMax/_groupWTA for any limit; braking uses the same rate as getBT.
		return (_groupWTA/_groupWVelMax)*Math.abs(_wVelLim);
	}
    	
    private void nextWinchSpeed() {
        _time += _dt;
        if (_brakeRequested) {
            calculateBrakeSpeed();
            return;
        }
        checkIfBrake();        
        // Assigns the stop flag to the brake flag and tests it; once set, later steps go straight
        // to calculateBrakeSpeed.
        if (_brakeRequested=_stopRequested) {
            initBrake();
            calculateBrakeSpeed();
            return;
        }

        calculateSpeed();
    }
    
    private void checkIfBrake() {
        /*
         * Braking from velocity Vo takes BT(Vo) and covers 0.5*Vo*BT(Vo),
         * so the brake point is reached when
         * length + 0.5*Vo*BT(Vo) >= wanted length.
         */
        if (_velocity[0]*_wantedLength>0) {
            if (Math.abs(_winchLength+0.5*_velocity[0]*getBT())>=Math.abs(_wantedLength)) {
                _stopRequested = true;
                _brakeTime = _time;
            }
        }         
    }
    
	/**
     * Calculating winch speed with constant acceleration/deceleration
     * towards the velocity limit.
	 */
    private void calculateSpeed() {
        double prevWinchLength = _winchLength;
        double prevVel = _velocity[0];
	    if (_ascending) {
	        // Example: velocity 0, limit 2, rate 0.5 and dt 0.1 give velocity 0.05 and step length
	        // 0.5*(0+0.05)*0.1 = 0.0025.
	        _velocity[0] += Math.abs(_wVelLim)/getWTA()*_dt;
	    } else {
	        _velocity[0] -= Math.abs(_wVelLim)/getWTA()*_dt;
	    }

	    // Clamping applies only once velocity has the limit's sign, so a ramp that passes through
	    // zero is not cut short.
	    if (_velocity[0]*_wVelLim>0) {
	        if (_ascending && _velocity[0]>_wVelLim) {
	            _velocity[0] = _wVelLim;
	        }
	        else if(!_ascending && _velocity[0]<_wVelLim) {
	            _velocity[0] = _wVelLim;
	        }
	    }
	    
	    _winchLength += 0.5*(prevVel + _velocity[0])*_dt;
	    _totalLength += _winchLength-prevWinchLength;        
	}     
	    
	private void initBrake() {
	    // Rewinds the clock to the brake time, so the brake formula measures elapsed time from the
	    // brake point.
	    _time = _brakeTime;
	    _brakeWinchLenght = _winchLength;
	    _brakeVelocity = _velocity[0];
	}
	
	private void calculateBrakeSpeed() {
        double prevWinchLength = _winchLength;
        double prevVel = _velocity[0];
	    /*
	     * v(t)=-BT*t+Vo         0<=t<BT
	     * v(t)=0                BT<=t
	     * l(t)=-0.5*BT*t^2+Vo*t
	     */
	    _velocity[0] = _brakeVelocity - (Math.signum(_brakeVelocity)*Math.abs(_wVelLim)*(_time-_brakeTime))/getWTA();
        _winchLength = _brakeWinchLenght+_brakeVelocity*(_time-_brakeTime) - 
            0.5*(Math.signum(_brakeVelocity)*Math.abs(_wVelLim)/getWTA())*Math.pow((_time-_brakeTime),2);
	    
	    // Snaps to zero on a sign change or when velocity is below one step's change, which lets
	    // nextTimeStep end the run.
	    if (prevVel*_velocity[0]<0 || Math.abs(_velocity[0])<Math.abs((_wVelLim/getWTA())*_dt)) {
	        _velocity[0] = 0;
	    }
        
        _totalLength += _winchLength-prevWinchLength;
	}	    
	
	private double getBT() {
        return Math.abs(_velocity[0])/(_groupWVelMax/_groupWTA);
	}
}
