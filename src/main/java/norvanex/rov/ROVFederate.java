/*
 * Connects a native ROV simulation to an HLA federation. It registers the vehicle as a MOP body,
 * one external-force object per thruster, and an optional umbilical force object. For the setpoint
 * it adds either a ReferencePoint object (position reference) or one extra force object (force
 * reference). registerObjects needs the handles resolved in publishAndSubscribeObjects, and
 * initializeObjects writes into the attribute arrays that registerObjects obtained, so the three
 * must run in that order. After that, doTimeStepWork runs update once per step. Attribute arrays
 * from helper are filled in place, flagged with attributeUpdated, then sent with
 * sendObjectUpdates.
 */
package norvanex.rov;

import java.util.ArrayList;

import norvanex.hla.app.HLAApp;
import norvanex.hla.app.HLAException;
import norvanex.hla.controller.HLAUtil;
import norvanex.hla.fom.MOPBody;
import norvanex.hla.fom.MOPExternalForce;
import norvanex.hla.fom.MOPExternalForceInstance;
import norvanex.utility.joystick.Joysticks;
import norvanex.utility.kinematics.TransformationMatrix;
import norvanex.utility.kinematics.Vector3;

public class ROVFederate extends HLAApp {
	private int objectHandle;
	/**
	 * Six entries each, one per degree of freedom; indices 3 to 5 are the angles passed to
	 * R.update, and index 5 is used as yaw.
	 */
	private double pos[], vel[];
	ROVWrapper rov;
	Joysticks joystick;
	/**
	 * Class handle of MOP.ReferencePoint; it is set in publishAndSubscribeObjects and used when
	 * registering the reference-point object.
	 */
	private int chRefPoint; 
	private int refPosHandle, refVelHandle, cInfoHandle;
	String bodyName; 
	private double[] refPos, refVel;
	private int objectRefPos;
	private char[] cInfo;
	/**
	 * Holds one entry per native thruster in index order. In force-reference mode a final entry
	 * for the reference force is added. It stays null when there are neither thrusters nor a force
	 * reference.
	 */
	private MOPExternalForceInstance[] thrusters;
	private MOPExternalForce mopForce;
	/**
	 * Shared rotation matrix that both rotate methods rebuild before each use, so its contents
	 * only hold for the most recent call.
	 */
	private TransformationMatrix R = new TransformationMatrix();
	private double[] pos_est;
	private double[] vel_est;
	private MOPExternalForceInstance umbilical;
	private boolean isForceRef = false;

	public ROVFederate(String hostName, int port, String federationName, ROVWrapper rov) {
		super(hostName, port, federationName, rov.getName(), rov.getTimestep());
		this.rov = rov;
		initialize();
	}
	
	private void initialize()
	{
		bodyName = rov.getName();
		// Any reference type other than REFFORCE is handled as a position reference.
		if(rov.getReference() == ROVWrapper.REFFORCE)
			isForceRef = true;

	}
	@Override
	protected void publishAndSubscribeObjects() throws HLAException {
		HLAUtil.getInstance().publishAndSubscribe();

		chRefPoint = helper.getClassHandle("MOP.ReferencePoint");
		refPosHandle = helper.getClassAttributeHandle(chRefPoint, "position");
		refVelHandle = helper.getClassAttributeHandle(chRefPoint, "velocity");
		cInfoHandle = helper.getClassAttributeHandle(chRefPoint, "cInfo");
		// Position and velocity are both published and subscribed: ownership is divested in
		// initializeObjects, and update reads the values back each step. cInfo is only published.
		helper.publishClassAttributes(chRefPoint,
				new int[] { refPosHandle, refVelHandle, cInfoHandle },
				new int[] { 3, 3, 4 });
		helper.subscribeClassAttributes(chRefPoint,
				new int[] { refPosHandle, refVelHandle },
				new int[] { 3, 3 });

	}

	@Override
	protected void registerObjects() throws HLAException {
		MOPBody mopBody = MOPBody.getInstance();
		objectHandle = helper.registerObject(bodyName, mopBody.classHandle());
		helper.initializeObjectAttributes(objectHandle, mopBody.attributeHandles(), new int[]{6,6,6,6,6});
		pos = helper.getDoubleAttribute(objectHandle, mopBody.ah_position());
		vel = helper.getDoubleAttribute(objectHandle, mopBody.ah_velocity());

		// In position-reference mode, a ReferencePoint object named after the native reference
		// carries the setpoint. Its cInfo is sized to the body name length so the name fills it
		// exactly.
		if(!isForceRef)
		{
			String refPoint = rov.getReferenceName();
			objectRefPos = helper.registerObject(refPoint, chRefPoint);
			helper.initializeObjectAttributes(objectRefPos, new int[]{refPosHandle, refVelHandle, cInfoHandle}, new int[]{6,6,bodyName.length()});
			refPos = helper.getDoubleAttribute(objectRefPos, refPosHandle);
			refVel = helper.getDoubleAttribute(objectRefPos, refVelHandle);
			cInfo = helper.getCharacterAttribute(objectRefPos, cInfoHandle);

		}
		
		
		mopForce = MOPExternalForce.getInstance();
		// Force objects are needed for thrusters or for a force reference, so a force-referenced
		// ROV with zero thrusters still gets one object.
		if(rov.getNThrusters()>0  || isForceRef)
		{
			ArrayList thrusterNames = new ArrayList(rov.getNThrusters()+1);
			for(int i = 0; i < rov.getNThrusters(); i++)
				thrusterNames.add(rov.getThrusterName(i));
			
			int numThrusters = thrusterNames.size();
			
			// The reference force is appended last, and initializeObjects and update locate it as
			// the final element. For example, 4 thrusters plus a force reference give 5 entries,
			// with the reference at index 4.
			if(isForceRef)
			{
				numThrusters++;
				thrusterNames.add(rov.getReferenceName());
			}

			if(numThrusters > 0)
			{
				thrusters = new MOPExternalForceInstance[numThrusters];
				for(int i = 0; i < thrusterNames.size(); i++)
				{
					String name = (String)thrusterNames.get(i);
					thrusters[i] = createForce(name);
				}
			}
		}
		
		if (rov.hasUmbilical()) {
			String name = bodyName + "_umbilical"; 
			umbilical = createForce(name);
		}
	}

	/**
	 * Registers one external-force object and binds its five attribute arrays to a new instance.
	 * No values are sent here; initializeForce or initializeRefForce must fill and send them
	 * before the first step.
	 */
	private MOPExternalForceInstance createForce(String name) throws HLAException
	{
		int oh = helper.registerObject(name, mopForce.classHandle());
		helper.initializeObjectAttributes(oh, mopForce.attributeHandles(), new int[]{1,  2,  bodyName.length(), 6, 3});
		MOPExternalForceInstance obj = new MOPExternalForceInstance(name, oh);
		obj.iInfoFor = helper.getIntegerAttribute(oh, mopForce.getAh_iInfoFor());
		obj.dInfoFor = helper.getDoubleAttribute(oh, mopForce.getAh_dInfoFor());
		obj.cInfoFor = helper.getCharacterAttribute(oh, mopForce.getAh_cInfoFor());
		obj.force = helper.getDoubleAttribute(oh, mopForce.getAh_force());
		obj.attackPoint = helper.getDoubleAttribute(oh, mopForce.getAh_attackPoint());
		
		return obj;
	}
	
	@Override
	protected void initializeObjects() throws HLAException {
		MOPBody mopBody = MOPBody.getInstance();
		pos_est = helper.getDoubleAttribute(objectHandle, mopBody.ah_estPosition());
		vel_est = helper.getDoubleAttribute(objectHandle, mopBody.ah_estVelocity());
		// Motion holds the 6 positions in indices 0 to 5 and the 6 velocities in indices 6 to 11.
		// The estimated values start equal to the true ones.
		double[] motion = rov.getMotion();
		for(int idof = 0; idof < 6; idof++)
		{
			pos[idof] = motion[idof];
			vel[idof] = motion[idof + 6];
			pos_est[idof] = pos[idof];
			vel_est[idof] = vel[idof];
		}
		// Seeds the native reference with the current pose and zero velocity before any external
		// reference is read.
		rov.setReference(pos, new double[6]);
		helper.attributeUpdated(objectHandle, mopBody.ah_position());
		helper.attributeUpdated(objectHandle, mopBody.ah_velocity());
		helper.attributeUpdated(objectHandle, mopBody.ah_acceleration());
		helper.attributeUpdated(objectHandle, mopBody.ah_estPosition());
		helper.attributeUpdated(objectHandle, mopBody.ah_estVelocity());

		helper.sendObjectUpdates(objectHandle);

		if(!isForceRef)
		{
			// The body name must be in cInfo before the first send.
			System.arraycopy(bodyName.toCharArray(), 0, cInfo, 0, bodyName.length());
			helper.attributeUpdated(objectRefPos, cInfoHandle);
			helper.attributeUpdated(objectRefPos, refPosHandle);
			helper.attributeUpdated(objectRefPos, refVelHandle);
			helper.sendObjectUpdates(objectRefPos);
			// Ownership of position and velocity is given up after the initial values are sent, so
			// another federate can drive the setpoint. cInfo stays owned here.
			helper.divestAttributeOwnership(objectRefPos, refPosHandle, 1);
			helper.divestAttributeOwnership(objectRefPos, refVelHandle, 1);
		}

		if(thrusters != null)
		{

			double[][] config = rov.getThrusterConfig();
			// The thruster config has rows only for native thrusters, so the trailing
			// reference-force entry is excluded from this loop.
			int nthr = thrusters.length;			
			if(isForceRef) nthr--;
			for(int i = 0; i < nthr; i++)
			{
				MOPExternalForceInstance thr = thrusters[i];
				initializeForce(thr, config[i]);
			}
			if(isForceRef)
			{
				MOPExternalForceInstance refForce = thrusters[thrusters.length-1];
				initializeRefForce(refForce, new double[] { 0, 0, 0 });
				// Divesting the force attribute lets another federate write the reference force,
				// which update then reads from this entry each step.
				helper.divestAttributeOwnership(refForce.objectHandle, mopForce.getAh_force(), 1);
			}
		}
		if (rov.hasUmbilical()) {
			double[] umbconfig = rov.getUmbilicalConfig(); 
			initializeForce(umbilical, umbconfig);
		}
    }

	//initialize external_force objects
	private void initializeForce(MOPExternalForceInstance thr, double[] config) throws HLAException
	{
		// The umbilical also goes through this method, so it is given the same thruster capacity
		// values. Only the first three config values are used, as the attack point.
		double[] capacity = rov.getMaxThrusterCapacity(); 

		
		thr.iInfoFor[0] = bodyName.length();
		helper.attributeUpdated(thr.objectHandle, mopForce.getAh_iInfoFor());
		
		thr.dInfoFor[0] = capacity[0];
		thr.dInfoFor[1] = capacity[1];
		helper.attributeUpdated(thr.objectHandle, mopForce.getAh_dInfoFor());
		
		System.arraycopy(bodyName.toCharArray(), 0, thr.cInfoFor, 0, bodyName.length());
		helper.attributeUpdated(thr.objectHandle, mopForce.getAh_cInfoFor());
		
 	    System.arraycopy(config, 0, thr.attackPoint, 0, 3);
		helper.attributeUpdated(thr.objectHandle, mopForce.getAh_attackPoint());
		
		double[] force = new double[] {0,0,0,0,0,0};
		System.arraycopy(force, 0, thr.force, 0, 6);
		helper.attributeUpdated(thr.objectHandle, mopForce.getAh_force());
		
		helper.sendObjectUpdates(thr.objectHandle);

	}

	//initialize reference force object
	private void initializeRefForce(MOPExternalForceInstance thr, double[] config)
	throws HLAException {
	//set initial values just like a normal force, using the total thrust capacity
		double[] capacity = rov.getTotalThrustCapacity();	
		thr.iInfoFor[0] = bodyName.length();
		helper.attributeUpdated(thr.objectHandle, mopForce.getAh_iInfoFor());
		
		// For example, capacity[0] = 300 and capacity[1] = 400 give 500. dInfoFor[1] takes the
		// sixth capacity component.
		thr.dInfoFor[0] = Math.sqrt(capacity[0]*capacity[0]+ capacity[1]*capacity[1]); //sqrt(x^2+ y^2) maximum
		thr.dInfoFor[1] = capacity[5];
		helper.attributeUpdated(thr.objectHandle, mopForce.getAh_dInfoFor());
		System.arraycopy(bodyName.toCharArray(), 0, thr.cInfoFor, 0, bodyName.length());
		helper.attributeUpdated(thr.objectHandle, mopForce.getAh_cInfoFor());
		
 	    System.arraycopy(config, 0, thr.attackPoint, 0, 3);
		helper.attributeUpdated(thr.objectHandle, mopForce.getAh_attackPoint());
		
		double[] force = new double[] {0,0,0,0,0,0};
		System.arraycopy(force, 0, thr.force, 0, 6);
		helper.attributeUpdated(thr.objectHandle, mopForce.getAh_force());
		
		helper.sendObjectUpdates(thr.objectHandle);

	}
	@Override
	protected void discoverObjects() throws HLAException {
	}

	@Override
	protected void doTimeStepWork(int istep, double timeNow, double timeNext)
			throws HLAException {
		// Only timeNext is used, as the timestamp of every update sent during this step.
		update(timeNext);
	}

	private void update(double timeNext) throws HLAException {
		if(isForceRef)
		{
			// The externally written reference force is rotated from the global frame into the
			// body frame before it is handed to the native controller.
			double[] refForce = rotateForceToLocal(
					thrusters[thrusters.length-1].force);
			rov.setForceReference(refForce);
		}
		else{
			helper.requestAttributeUpdate(objectRefPos);
			// The reference velocity's first two components are rotated by the current yaw. For
			// example, yaw = 90° and refVel = (1, 0) give xdot ≈ 0 and ydot = 1. Components 3 and
			// 4 are sent as zero.
			double yaw = pos[5];
			double xdot = refVel[0] * Math.cos(yaw) - refVel[1] * Math.sin(yaw);
			double ydot = refVel[0] * Math.sin(yaw) + refVel[1] * Math.cos(yaw);
			double psidot = refVel[5];
			double [] velglobal = new double[] {
					xdot, 
					ydot, 
					refVel[2], 
					0, 0, psidot												
			};
			rov.setReference(refPos, velglobal);
		}
		try
		{
		// A failing step is printed and swallowed, so the step still publishes whatever motion the
		// native side then reports.
		rov.step();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	
		double[] motion = rov.getMotion();

		for(int i = 0; i < 6; i++)
		{
			pos[i] = motion[i];
			pos_est[i] = pos[i];
			vel[i] = motion[6+i];
			vel_est[i] = vel[i];
		}
		
		MOPBody mopBody = MOPBody.getInstance();
		helper.attributeUpdated(objectHandle, mopBody.ah_position());
		helper.attributeUpdated(objectHandle, mopBody.ah_velocity());
		helper.attributeUpdated(objectHandle, mopBody.ah_estPosition());
		helper.attributeUpdated(objectHandle, mopBody.ah_estVelocity());

		
		helper.sendObjectUpdates(objectHandle, timeNext);
		
		if(thrusters != null)
		{
			double[][] forces = rov.getThrusterForces();
			// The loop is bounded by the native thruster count rather than thrusters.length, which
			// skips the reference-force entry. Only the three force components are overwritten
			// with global-frame values; the remaining three stay as initialized.
			for(int i = 0; i < rov.getNThrusters(); i++)
			{
				MOPExternalForceInstance thr = thrusters[i];
				System.arraycopy(rotateForceToGlobal(forces[i]), 0, thr.force, 0, 3);
				helper.attributeUpdated(thr.objectHandle, mopForce.getAh_force());
				helper.sendObjectUpdates(thr.objectHandle, timeNext);
			}
		}
		if (rov.hasUmbilical()) {
			// The cable force is copied as all six components, without rotation.
			System.arraycopy(rov.getCableForce(), 0, umbilical.force, 0, 6);
			helper.attributeUpdated(umbilical.objectHandle, mopForce.getAh_force());
			helper.sendObjectUpdates(umbilical.objectHandle, timeNext);
		}
	}
	
	private double[] rotateForceToGlobal(double[] force) { 
		// R is rebuilt from the three body angles pos[3..5], and only the rotated three-component
		// force is returned.
		R.update(pos[3], pos[4], pos[5]);
		Vector3 forceVector = R.mult(new Vector3(force[0], force[1], force[2]));
		return new double[]{forceVector.getX(), forceVector.getY(), forceVector.getZ()};
	}
	
	private double[] rotateForceToLocal(double[] force) { 
		// The negated angles are applied to the force part, and the three moment components are
		// passed through unchanged.
		R.update(-pos[3], -pos[4], -pos[5]);
		Vector3 forceVector = R.mult(new Vector3(force[0], force[1], force[2]));
		return new double[]{forceVector.getX(), forceVector.getY(), forceVector.getZ(), force[3], force[4], force[5]};
	}
	
	@Override
	protected void finishSimulation() throws HLAException {

	}

}
