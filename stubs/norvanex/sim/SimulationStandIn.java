/*
 * Each time step copies the six reference position and velocity values that the controller has
 * taken over into the matching body, and adds value times dt to the winch's paid-out line (for
 * example, 0.5 at dt 0.1 adds 0.05). Both updates are sent stamped with hlatime0, the start of the
 * step.
 */
package norvanex.sim;

import java.io.File;
import java.net.URL;
import java.util.List;

import norvanex.hla.app.HLAApp;
import norvanex.hla.app.HLAException;
import norvanex.hla.config.BodyConfig;
import norvanex.hla.config.HLAControllerConfiguration;
import norvanex.hla.config.WinchConfig;
import norvanex.hla.fom.MOPBody;
import norvanex.hla.fom.MOPOneAxisControllable;

/**
 * A stand-in for the simulation program that owns the objects the OPCON controller commands (that
 * program is not in this tree). For each body of a controller configuration it registers a MOP.Body
 * named &lt;id&gt;_body and a MOP.ReferencePoint named by the body id, whose cInfo names that body; for
 * each winch a MOP.OneAxisControllable with iInfo[1]=1 (winch). Reference position, velocity and
 * winch value are divested when the controller asks for them. Each step the body takes the reference
 * as its new position and velocity, and the winch's feedback the commanded value and the line paid
 * out. It ends when the manager requests the stop.
 */
public class SimulationStandIn extends HLAApp {

	public static final String NAME = "SimulationStandIn";

	private final List<BodyConfig> bodies;
	private final List<WinchConfig> winches;
	private final double dt;

	private int chRefPoint, refPosHandle, refVelHandle, cInfoHandle;
	private int[] bodyObjects, refObjects, winchObjects;

	public SimulationStandIn(HLAControllerConfiguration config) {
		super(config.getRTIhost(), config.getRTIport(), config.getFederationName(), NAME, config.getTimeStep());
		bodies = config.getBodies();
		winches = config.getWinches();
		dt = config.getTimeStep();
	}

	protected void publishAndSubscribeObjects() throws HLAException {
		MOPBody.getInstance().publishAndSubscribe(ambassador);
		MOPOneAxisControllable.getInstance().publishAndSubscribe(ambassador);
		chRefPoint = helper.getClassHandle("MOP.ReferencePoint");
		refPosHandle = helper.getClassAttributeHandle(chRefPoint, "position");
		refVelHandle = helper.getClassAttributeHandle(chRefPoint, "velocity");
		cInfoHandle = helper.getClassAttributeHandle(chRefPoint, "cInfo");
		helper.publishClassAttributes(chRefPoint, new int[] { refPosHandle, refVelHandle, cInfoHandle },
				new int[] { DBLE, DBLE, CHAR });
		helper.subscribeClassAttributes(chRefPoint, new int[] { refPosHandle, refVelHandle }, new int[] { DBLE, DBLE });
	}

	protected void registerObjects() throws HLAException {
		MOPBody body = MOPBody.getInstance();
		bodyObjects = new int[bodies.size()];
		refObjects = new int[bodies.size()];
		for (int i = 0; i < bodies.size(); i++) {
			String id = bodies.get(i).getID();
			bodyObjects[i] = helper.registerObject(id + "_body", body.classHandle());
			helper.initializeObjectAttributes(bodyObjects[i], body.attributeHandles(), new int[] { 6, 6, 6, 6, 6 });
			refObjects[i] = helper.registerObject(id, chRefPoint);
			helper.initializeObjectAttributes(refObjects[i], new int[] { refPosHandle, refVelHandle, cInfoHandle },
					new int[] { 6, 6, (id + "_body").length() });
		}
		MOPOneAxisControllable oac = MOPOneAxisControllable.getInstance();
		winchObjects = new int[winches.size()];
		for (int i = 0; i < winches.size(); i++) {
			winchObjects[i] = helper.registerObject(winches.get(i).getId(), oac.classHandle());
			helper.initializeObjectAttributes(winchObjects[i], oac.attributeHandles(), new int[] { 2, 1, 1, 2 });
		}
	}

	protected void initializeObjects() throws HLAException {
		MOPBody body = MOPBody.getInstance();
		for (int i = 0; i < bodies.size(); i++) {
			for (int ah : body.attributeHandles()) {
				helper.attributeUpdated(bodyObjects[i], ah);
			}
			helper.sendObjectUpdates(bodyObjects[i]);
			String bodyName = bodies.get(i).getID() + "_body";
			System.arraycopy(bodyName.toCharArray(), 0, helper.getCharacterAttribute(refObjects[i], cInfoHandle), 0,
					bodyName.length());
			helper.attributeUpdated(refObjects[i], refPosHandle);
			helper.attributeUpdated(refObjects[i], refVelHandle);
			helper.attributeUpdated(refObjects[i], cInfoHandle);
			helper.sendObjectUpdates(refObjects[i]);
			// the controller takes the reference over; cInfo stays here
			helper.divestAttributeOwnership(refObjects[i], refPosHandle, 1);
			helper.divestAttributeOwnership(refObjects[i], refVelHandle, 1);
		}
		MOPOneAxisControllable oac = MOPOneAxisControllable.getInstance();
		for (int i = 0; i < winches.size(); i++) {
			helper.getIntegerAttribute(winchObjects[i], oac.ah_iInfo())[1] = 1;
			helper.getDoubleAttribute(winchObjects[i], oac.ah_feedback())[1] = winches.get(i).getLineLength();
			for (int ah : oac.attributeHandles()) {
				helper.attributeUpdated(winchObjects[i], ah);
			}
			helper.sendObjectUpdates(winchObjects[i]);
			helper.divestAttributeOwnership(winchObjects[i], oac.ah_value(), 1);
		}
	}

	protected void discoverObjects() throws HLAException {
	}

	protected void doTimeStepWork(int istep, double hlatime0, double hlatime1) throws HLAException {
		MOPBody body = MOPBody.getInstance();
		for (int i = 0; i < bodies.size(); i++) {
			System.arraycopy(helper.getDoubleAttribute(refObjects[i], refPosHandle), 0,
					helper.getDoubleAttribute(bodyObjects[i], body.ah_position()), 0, 6);
			System.arraycopy(helper.getDoubleAttribute(refObjects[i], refVelHandle), 0,
					helper.getDoubleAttribute(bodyObjects[i], body.ah_velocity()), 0, 6);
			helper.attributeUpdated(bodyObjects[i], body.ah_position());
			helper.attributeUpdated(bodyObjects[i], body.ah_velocity());
			helper.sendObjectUpdates(bodyObjects[i], hlatime0);
		}
		MOPOneAxisControllable oac = MOPOneAxisControllable.getInstance();
		for (int i = 0; i < winches.size(); i++) {
			double value = helper.getDoubleAttribute(winchObjects[i], oac.ah_value())[0];
			double[] feedback = helper.getDoubleAttribute(winchObjects[i], oac.ah_feedback());
			feedback[0] = value;
			feedback[1] += value * dt;
			helper.attributeUpdated(winchObjects[i], oac.ah_feedback());
			helper.sendObjectUpdates(winchObjects[i], hlatime0);
		}
	}

	protected void finishSimulation() throws HLAException {
	}

	/**
	 * Usage: SimulationStandIn &lt;config.xml | URL&gt;, the controller's configuration.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("Usage: java norvanex.sim.SimulationStandIn <config.xml | URL>");
			System.exit(1);
		}
		URL url = args[0].indexOf(':') >= 0 ? new URL(args[0]) : new File(args[0]).toURI().toURL();
		HLAControllerConfiguration config = new HLAControllerConfiguration(url);
		if (!config.parseConfigFile()) {
			System.exit(1);
		}
		new SimulationStandIn(config).runSimulation(false);
		System.exit(0);
	}
}
