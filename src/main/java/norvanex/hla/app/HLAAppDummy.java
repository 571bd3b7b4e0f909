package norvanex.hla.app;

import norvanex.hla.HLAAmbassador_Dummy;

/**
 * Variant of HLAApp that runs against the dummy ambassador, with a step limit and optional console
 * output.
 */
public abstract class HLAAppDummy {

	// --- HLA Type variables, local static final
	protected final static int INT = 1;
	protected final static int DBLE = 3;
	protected final static int CHAR = 4;

	// Ambassador
	protected HLAAmbassador_Dummy ambassador;

	protected HLAAmbassadorDummy_Helper helper;

	private String fileName;
	private String federationName;

	private int nStep;
	private int iLog;
	protected double lookAhead;

	private int ch_simManager, ah_stopRequested, oh_simManager;
	private int[] stopRequested;

	private boolean appStopRequested = false;

	// Verbosity
	private int iprint = 1;
	
	// --- Constructors
	public HLAAppDummy(String fileName, String federationName) {
		this.fileName = fileName;
		this.federationName = federationName;
		// iLog 0 means step count and lookAhead come from the log file meta after joining.
		this.iLog = 0;
		this.helper = new HLAAmbassadorDummy_Helper();
		this.ambassador = (HLAAmbassador_Dummy) helper.getAmbassador();
	}

	public HLAAppDummy(String fileName, String federationName, int nStep, double lookAhead) {
		this.fileName = fileName;
		this.federationName = federationName;
		this.nStep = nStep;
		this.lookAhead = lookAhead;
		// iLog 1 keeps the given nStep and lookAhead.
		this.iLog = 1;
		// Unlike the two-argument constructor, this one shares the single helper and ambassador.
		this.helper = HLAAmbassadorDummy_Helper.getInstance();
		this.ambassador = (HLAAmbassador_Dummy) helper.getAmbassador();
	}
	
	public void setIprint(int iprint) {
		this.iprint = iprint;
	}

	public final void runSimmulation() {
		try {
			// phase 1 (objects and interactions)
			init_phase1();
			init_phase2();
			init_phase3();
			timeSimmulation();
			endSimulation();
		} catch (HLAException e) {
			e.printStackTrace();
		}
	}

	// --- Initialization
	protected final void init_phase1() throws HLAException {
		helper.joinFederation(fileName, federationName, iLog, lookAhead);

		if (iLog == 0) {
			// Done right after joining so the loop below uses the file's values; dt is divided by
			// 1000, e.g. dt 50 gives lookAhead 0.05. The log counts the records after the initial
			// one, nStep counts the initial state too.
			nStep = (int) ambassador.getLogFileMeta().nstep + 1;
			lookAhead = ambassador.getLogFileMeta().dt / 1000.0;
		}

		// get the class handle for the manager, subscribe
		ch_simManager = helper.getClassHandle("MOP.SimManager");
		ah_stopRequested = helper.getClassAttributeHandle(ch_simManager, "stopRequested");
		helper.subscribeClassAttributes(ch_simManager, new int[] { ah_stopRequested }, new int[] { INT });

		if (iprint > 0) System.out.println("SyncronizationPoint 1...");

		// publish and subscribe to all objects, interactions
		publishAndSubscribeObjects();

		// register all objects
		registerObjects();

		// Sync points are always used here, as there is no late-join path.
		helper.synchronizationPointAchieved("Object_Registration_Completed");
		if (iprint > 0) System.out.println("done\n");
	}

	protected final void init_phase2() throws HLAException {
		// wait for the initialization sync point
		if (iprint > 0) System.out.println("SyncronizationPoint 2...");

		// initialize object attributes
		initializeObjects();

		helper.synchronizationPointAchieved("Object_Initialization_Completed");
		if (iprint > 0) System.out.println("done\n");
	}

	protected final void init_phase3() throws HLAException {
		// wait for the discovery sync point
		if (iprint > 0) System.out.println("SyncronizationPoint 3...");

		// Look up the controller (named "simManager" of class "MOP.SimManager")
		oh_simManager = helper.getObject("simManager", ch_simManager);

		// Stop flag
		stopRequested = helper.getIntegerAttribute(oh_simManager, ah_stopRequested);

		// discover all other objects determine your sub-system
		discoverObjects();

		helper.synchronizationPointAchieved("Object_Discovery_Completed");
		if (iprint > 0) System.out.println("done\n");
	}

	// --- Simulation
	protected final void timeSimmulation() throws HLAException {

		if (iprint > 0) System.out.println("Starting time simulaition...");

		long start = System.currentTimeMillis();

		// save the current HLA time as the initial time
		double initHLATime = ambassador.getLogicalTime();

		// main simulation loop
		for (int istep = 1; istep < nStep; istep++) {

			// Checked before each step so a stop from the previous step takes effect at once.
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
		if (iprint > 0) System.out.println("Time simulation loop complete - " + (stop - start) / 1000.0);
	}

	// --- Shutdown
	protected final void endSimulation() throws HLAException {

		// perform your shutdown operations here..
		finishSimulation();

		// resign, which must be the last hla call!
		helper.resignFederate();

		if (iprint > 0) System.out.println("\nSIMULATION END\n");

	}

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
