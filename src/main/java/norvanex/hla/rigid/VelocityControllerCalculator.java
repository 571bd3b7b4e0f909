package norvanex.hla.rigid;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * This class calculates the new position and
 * velocity based on the current position, velocity. 
 * maximum and minimum values and a specified accelaration time, and 
 * on the direction of an continuous input signal within a max.
 * and a min. value.  
 * 
 */
public class VelocityControllerCalculator 
{
	
    private double maxVel;
    private double minValue;
    private double maxValue;
    private double acc;
    private boolean periodic;
    private double previousCommand = 0.0;
	
    private double time0;
    private double pos0;
    private double vel0;
    private CommandSignal commandSignal;
    private boolean moving = false;
    private boolean coupled = false;
    private ConnectedBodyPart part;
    private double dt = 1.0;
    
    /**
     * Constructs an VelocityControllerCalculator.
     * @param maxVel maximum velocity.
     * @param minValue min value of the position.
     * @param maxValue max value of the position.
     * @param accTime acceleration time.
     * @param periodic is it periodic.
     * @param commandSignal the current signal, crucial for the direction.
     */
	public VelocityControllerCalculator(double maxVel,
			double minValue, 
			double maxValue,
			double accTime,
			boolean periodic,
			CommandSignal commandSignal) {
		this.maxVel = maxVel;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.periodic = periodic;
		this.commandSignal = commandSignal;
		// A zero accTime gives an infinite acceleration; then every speed change happens at once.
		acc = Math.abs(maxVel/accTime);
	}
	
	/**
     * Constructs an VelocityControllerCalculator.
     * @param maxVel maximum velocity.
     * @param minValue min value of the position.
     * @param maxValue max value of the position.
     * @param accTime acceleration time.
     * @param periodic is it periodic.
     * @param commandSignal the current signal, crucial for the direction.
     * @param part the part of interest for coupling.
     */
	public VelocityControllerCalculator(double maxVel,
			double minValue, 
			double maxValue,
			double accTime,
			boolean periodic,
			CommandSignal commandSignal,
			ConnectedBodyPart part) {
		this.part = part;
		// Only this constructor turns on coupling, so a part must be given whenever coupling is
		// wanted.
		this.coupled = true;
		this.maxVel = maxVel;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.periodic = periodic;
		this.commandSignal = commandSignal;
		acc = Math.abs(maxVel/accTime);
	}
		
	/**
	 * Updates the position and velocity.
	 * Assumes that the acceleration + the constant velocity -movements
	 * are contiguous/combined, i.e. the acceleration part is continuing
	 * the previous constant velocity part and vice versa.
	 * @param posVel pos-vel-input/output.
	 * @param time current time.
	 */
	public void updatePosVel(double[] posVel, double time) {
		if (time < time0)
			throw new IllegalStateException("time < time0");
		// The signal scales the maximum velocity; a signal of -0.5 with maxVel 2 asks for -1.
		double commandVel = maxVel*commandSignal.getData();
		
		if(coupled) commandVel = getCoupledVelocity(commandVel);
		
		// The first call starts from the caller's state; after that, the state saved by
		// checkRangeAndProceed is used.
		if (moving == false) {
			time0 = time;
			pos0 = posVel[0];
			vel0 = posVel[1];
			moving = true;
		}
		
		// The step uses the command from the previous call, so a new command takes effect one
		// update later.
		integratePosVel(time, previousCommand, posVel);
		
		previousCommand = commandVel;
		checkRangeAndProceed(posVel, time);
	}
	
	/**
	 * Gets the related commandSignal.
	 * @return commandSignal.
	 */
	protected CommandSignal getCommandSignal() {
        return commandSignal;
    }
	
	/**
	 * Gets the coupled velocity, 
	 * i.e. checks if this part has a parent/child of interest.
	 * @param commandVel initial command.
	 * @return overwritten command: 0 if should be constrained.
	 */
	private double getCoupledVelocity(double commandVel) {
		
		if (commandVel > 0) {
			
			AbstractBodyController parent = part.getParent().getController(0);
			if (parent.isCoupling()) {
				
				// The threshold is the travel range divided by maxVel, times the last step length;
				// range 2, maxVel 4, dt 0.1 gives 0.05.
				double threshold = Math.abs((parent.getMaxValue() - parent.getMinValue())) / parent.getMaxVel() * dt;
				
				// Moving forward is blocked until the coupled parent is within the threshold of
				// its maximum.
				if (Math.abs(parent.getPosition() - parent.getMaxValue()) > threshold)
					commandVel = 0;
			}
		}
		else if (commandVel < 0 && part.hasChild(0)) {
			
			AbstractBodyController child = part.getChild(0).getController(0);
			double threshold = Math.abs((child.getMaxValue() - child.getMinValue())) / child.getMaxVel() * dt;
			
			// Moving backward is blocked until the first child is within the threshold of its
			// minimum.
			if (Math.abs(child.getPosition() - child.getMinValue()) > threshold)
				commandVel = 0;
		}
		
		return commandVel;
	}
	
	/**
	 * Integrates the pos-vel-pos with the current command.
	 * @param time current time.
	 * @param commandVel current command-vel.
	 * @param posVel the pos-vel output.
	 */
	private void integratePosVel(double time, double commandVel, double posVel[]) {
		
		dt = time - time0;
		double sign;
		if (commandVel > vel0)
			sign = 1.0;
		else
			sign = -1.0;
		
		double pos1;
		double vel1;
		
		// Time needed to reach the command at constant acceleration; going from 0 to 2 with acc
		// 0.2 takes 10.
		double timeAcc = Math.abs((commandVel - vel0) / acc);
		
		// If the step ends before the target speed is reached, the whole step is spent
		// accelerating; otherwise the rest of the step runs at the command speed.
		if (dt <= timeAcc) {
			pos1 = pos0 + vel0*dt + sign*0.5*acc*dt*dt;
			vel1 = vel0 + sign*acc*dt;
		}
		else {
			double tConstVel = dt - timeAcc;
			double posAcc = pos0 + vel0*timeAcc + sign*0.5*acc*timeAcc*timeAcc;
			pos1 = posAcc + commandVel*tConstVel;
			vel1 = commandVel;
		}
		
		posVel[0] = pos1;
		posVel[1] = vel1;
	}
	
	/**
	 * Checks for range and proceeds with that.
	 * @param posVel the pos and vel.
	 * @param time time.
	 */
	private void checkRangeAndProceed(double posVel[], double time) {
		if (posVel[0] < minValue) {
			// Wrapping happens only for a periodic range bounded by ±π; any other range clamps and
			// stops.
			if (periodic && minValue == -Math.PI) {
				// Overshoot carries across: -π-0.1 becomes maxValue-0.1.
				posVel[0] = maxValue + (posVel[0] - minValue);
			}
			else {
				posVel[0] = minValue;
				posVel[1] = 0;
			}
		}
		else if (posVel[0] > maxValue) {
			if (periodic && maxValue == Math.PI) {
				posVel[0] = minValue + (posVel[0] - maxValue);
			}
			else {
				posVel[0] = maxValue;
				posVel[1] = 0;
			}
		}
			
		// The clamped or wrapped state becomes the base for the next step, so steps chain without
		// gaps.
		time0 = time;
		vel0 = posVel[1];
		pos0 = posVel[0];
	}	
	
	/**
	 * Main for testing.
	 * @param args
	 * @throws IOException
	 */
	public static void main(String[] args) throws IOException {
		String file = "C:\\MATLAB\\work\\PosVel.txt";
		
		//Test the algorithm and write data to text file.
		String del = " ";
		FileWriter fw = new FileWriter("C:\\MATLAB\\work\\PosVel.txt");
		BufferedWriter bw = new BufferedWriter(fw);
		PrintWriter outFile = new PrintWriter(bw);
		
		//initialize the calculator
		CommandSignal cs = new CommandSignal("test", 0);
		// maxVel 2 and accTime 10 give acc 0.2; with range 1 to 10 the periodic flag has no
		// effect, so the part clamps.
		VelocityControllerCalculator dva = new VelocityControllerCalculator(2.0, 1.0, 10.0, 10.0, true, cs);
		
		double velocities[] = {1.0, -1.0, -3.0, 2.0};
		double time = 0;
		//initialize the position, velocity and timestep
		double posVel[] = new double[2];
		posVel[0] = 0; posVel[1] = 0;
		double dt = 0.1;
				
		//run iterations in time and write out the position and velocity for each timestep
		for (int ivel = 0; ivel < velocities.length; ivel++) {
			cs.set(velocities[ivel]);
			for (int istep = 0; istep < 100; istep++) {
				time += dt;
				dva.updatePosVel(posVel, time);
				String strFile = time + del + posVel[0] + del + posVel[1];
				outFile.println(strFile);
			}
		}
		outFile.close();
	}
}
