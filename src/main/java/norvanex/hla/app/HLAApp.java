package norvanex.hla.app;

import norvanex.hla.Ambassador_Interface;

/**
 * Base federate: subclasses fill in the abstract hooks and runSimulation drives join, three setup
 * phases, the stepped loop and resignation in that order.
 */
public abstract class HLAApp {

	// --- HLA Type variables, local static final
	protected final static int INT = 1;
	protected final static int DBLE = 3;
	protected final static int CHAR = 4;

	// Ambassador
	protected Ambassador_Interface ambassador;

	protected HLAAmbassadorHelper helper;

	private String hostName;
	private String federationName;
	private String federateName;
	private int port;

	private double lookAhead;

	private int ch_simManager, ah_stopRequested, oh_simManager;
	private int[] stopRequested;

	private boolean appStopRequested = false;

	// --- Constructors
	public HLAApp(String hostName, String federationName, String federateName, double lookAhead) {
		// Port 0 is handed unchanged to joinFederation.
		this(hostName, 0, federationName, federateName, lookAhead);
	}

	public HLAApp(String hostName, int port, String federationName, String federateName, double lookAhead) {
		this.hostName = hostName;
		this.port = port;
		this.federationName = federationName;
		this.federateName = federateName;
		this.lookAhead = lookAhead;
		// All HLAApp instances share this helper and so the same ambassador.
		this.helper = HLAAmbassadorHelper.getInstance();
		this.ambassador = helper.getAmbassador();
	}

	public final void runSimulation(boolean lateJoin) {
		// Tells handleException whether endSimulation was already entered, so shutdown is not run
		// twice.
		boolean shutdownStarted = false;
		try {
			// phase 1 (objects and interactions)
			init_phase1(lateJoin);
			init_phase2(lateJoin);
			// phase 3 (discover)
			init_phase3(lateJoin);
			timeSimmulation();
			shutdownStarted = true;
			endSimulation();
		} catch (Exception e) {
			handleException(shutdownStarted, e);
		}
	}

	private void handleException(boolean shutdownStarted, Exception e) {
		// A failure whose message says the federate is resigning is treated as a normal end: only
		// finishSimulation runs, since resigning again is not wanted.
		if (federateResigning(e)) {
			if(!shutdownStarted) {
				try {
					finishSimulation();
				} catch (HLAException e2) {
					e.addSuppressed(e2);
					throw new IllegalStateException("Unable to run simulation", e);
				}
			}
			return;
		}
		if(!shutdownStarted) {
			try {
				endSimulation();
			} catch (HLAException e2) {
				e.addSuppressed(e2);
			}
		}
		// Any other failure still tries a full shutdown first, then rethrows with the shutdown
		// error attached as suppressed.
		throw new IllegalStateException("Unable to run simulation", e);
	}

	private boolean federateResigning(Exception e) {
		String message = e.getMessage();
		return message != null && message.contains("Federate is resigning");
	}

	// --- Initialization
	private void init_phase1(boolean lateJoin) throws HLAException {
		helper.joinFederation(hostName, port, federationName, federateName, lookAhead);

		// get the class handle for the manager, subscribe
		ch_simManager = helper.getClassHandle("MOP.SimManager");
		ah_stopRequested = helper.getClassAttributeHandle(ch_simManager, "stopRequested");
		helper.subscribeClassAttributes(ch_simManager, new int[] { ah_stopRequested }, new int[] { INT });

		// wait for the registration sync point
		if (!lateJoin) System.out.println("SyncronizationPoint 1...");

		// publish and subscribe to all objects, interactions
		publishAndSubscribeObjects();

		// register all objects
		registerObjects();

		// A late joiner skips the sync points because the other federates have already passed
		// them.
		if (!lateJoin) {
			helper.synchronizationPointAchieved("Object_Registration_Completed");
			System.out.println("done");
		}
	}

	private void init_phase2(boolean lateJoin) throws HLAException {
		// wait for the initialization sync point
		if (!lateJoin) System.out.println("SyncronizationPoint 2...");

		// initialize object attributes
		initializeObjects();

		if (!lateJoin) {
			helper.synchronizationPointAchieved("Object_Initialization_Completed");
			System.out.println("done");
		}
	}

	private void init_phase3(boolean lateJoin) throws HLAException {
		// wait for the discovery sync point
		if (!lateJoin) System.out.println("SyncronizationPoint 3...");

		oh_simManager = helper.getObject("simManager", ch_simManager);
		// A late joiner missed the earlier attribute updates, so it asks for a fresh one; failures
		// here are ignored and the read below still runs.
		if(lateJoin) {
			try {
				helper.requestAttributeUpdate(oh_simManager);
				// give the requested update time to arrive
				Thread.sleep(500);
			} catch(Exception ex) {
				;
			}
		}
		// The returned array is kept and checked each step, so the loop sees a stop only if the
		// ambassador updates this array in place.
		stopRequested = helper.getIntegerAttribute(oh_simManager, ah_stopRequested);

		// discover all other objects determine your sub-system
		discoverObjects();

		if (!lateJoin) {
			helper.synchronizationPointAchieved("Object_Discovery_Completed");
			System.out.println("done");
		}
	}

	// --- Simulation
	private void timeSimmulation() throws HLAException {

		long start = System.currentTimeMillis();

		// save the current HLA time as the initial time
		double initHLATime = ambassador.getLogicalTime();

		// main simulation loop
		for (int istep = 1; istep < Integer.MAX_VALUE; istep++) {

			// Checked before the work so a stop raised during the previous step ends the loop
			// without another step.
			if (stopRequested[0] == 1 || appStopRequested) {
				System.out.println("Stop requested, shutting down...");
				break;
			}

			// perform your computations in this method...
			doTimeStepWork(istep, lookAhead * (istep) + initHLATime, lookAhead * (istep + 1) + initHLATime);

			// request a time advance
			helper.requestTimeAdvance(lookAhead * (istep) + initHLATime);
		}

		long stop = System.currentTimeMillis();
		System.out.println("Time simulation loop end - " + (stop-start)/1000.0);
	}

	// --- Shutdown
	private void endSimulation() throws HLAException {

		// perform your shutdown operations here..
		finishSimulation();

		// resign, which must be the last hla call!
		helper.resignFederate();

		System.out.println("SIMULATION END\n");

	}

	/**
	 * Only sets a flag; the loop stops at the start of its next step.
	 */
	protected void requestStop() {
		this.appStopRequested = true;
	}

	// --- Need to be implemented by sub-class
	protected abstract void publishAndSubscribeObjects() throws HLAException;
	protected abstract void registerObjects() throws HLAException;
	protected abstract void initializeObjects() throws HLAException;
	protected abstract void discoverObjects() throws HLAException;
	protected abstract void doTimeStepWork(int istep, double hlatime0, double hlatime1) throws HLAException;
	protected abstract void finishSimulation() throws HLAException;

}
