/*
 * Runs a managing federate over the HLA 1516 RTI API. It reads a configuration, creates and joins
 * a federation (after destroying any earlier one of the same name), enables time constraint and
 * regulation, and registers synchronization points. It then waits until every configured federate
 * has reported through its MOM federate object and passes the first three synchronization points
 * in order. Finally it paces time advance requests against the wall clock on a daemon thread. RTI
 * callbacks on MyFederateAmbassador wake the waiting threads through shared monitors, and a
 * published manager object carries the requested and measured acceleration and a stop flag.
 */
package norvanex.hla.manager;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.MessageRetractionHandle;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.OrderType;
import hla.rti1516.RTIambassador;
import hla.rti1516.RegionHandleSet;
import hla.rti1516.ResignAction;
import hla.rti1516.SynchronizationPointFailureReason;
import hla.rti1516.TransportationType;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import norvanex.hla.ByteArray;
import norvanex.hla.TimeFactory;
import norvanex.hla.utility.HLAConfiguration;

import se.zalvivex.prti1516.FederateAmbassadorImpl;
import se.zalvivex.prti1516.RTI;

public class HLAManager {

	// Fields -----------------------------------------------

	private RTIambassador		_rtiAmbassador;

	/**
	 * Written by the name-reservation callbacks while holding _objectMonitor, and read by
	 * registerObjects once that wait returns.
	 */
	private boolean				_instanceNameValid;
	/**
	 * Outcome of the latest synchronization point registration, written by the two registration
	 * callbacks under _syncMonitor before they notify.
	 */
	private boolean				_syncLabelValid;
	/**
	 * Labels loaded from the configuration. synchronizeFederation uses the first three by
	 * position, and federationSynchronized wakes waiters only for labels held here.
	 */
	private ArrayList			_syncPointLabels;

	/**
	 * Last time passed to the time-constrained, time-regulation or grant callback; getTimeInfo
	 * prints it.
	 */
	private LogicalTime			_currentTime;

	/**
	 * Built from the time step in enableHLATime, so the lookahead equals one step.
	 */
	private LogicalTimeInterval	_lookAhead;

	private HLAConfiguration	_hlaConfiguration;

	/**
	 * Set true by FederationRunnable when it starts, and cleared by stopFederation or by an
	 * exception in the pacing loop, which ends that loop.
	 */
	private volatile boolean	_federationRunning;
	/**
	 * While true, the pacing loop keeps measuring and sleeping but requests no time advance.
	 */
	private volatile boolean	_federationPaused;

	/**
	 * Guards the enable and grant handshakes: each request is made and waited on inside this
	 * monitor, so the callback cannot notify before the wait begins.
	 */
	private Object				_timeMonitor	= new Object();
	/**
	 * Same handshake for sync point registration and for the federation-synchronized callback.
	 */
	private Object				_syncMonitor	= new Object();
	/**
	 * Same handshake for reserving the manager object's instance name.
	 */
	private Object				_objectMonitor	= new Object();

	/**
	 * MOM federate class and attribute handles, filled by FederatesJoinedWorker.
	 * discoverObjectInstance and reflectAttributeValues match incoming data against them.
	 */
	private ObjectClassHandle	_momFederate;
	private AttributeHandle		_momHLAfederateType;
	private AttributeHandle		_momHLAfederateHost;
	private AttributeHandle		_momHLAfederateLookAhead;
	private AttributeHandle		_momHLAfederateFDDID;

	/**
	 * Names expected from the configuration. A removed federate is put back into _federatesMissing
	 * only if its name is listed here.
	 */
	private ArrayList			_federatesToFind;
	/**
	 * Handles of discovered MOM federate objects, appended by discoverObjectInstance and taken in
	 * order by the worker; the list doubles as their monitor.
	 */
	private ArrayList			_federatesDiscovered;
	/**
	 * Object handle to Federate for every federate whose values arrived; also the monitor that
	 * waitForFederatesToJoin waits on.
	 */
	private HashMap				_federatesWithValues;
	/**
	 * Federates in the order their values were reflected, used for printing and for the lookahead
	 * warning.
	 */
	private ArrayList			_federatesSorted;
	/**
	 * Expected names not yet reflected; waitForFederatesToJoin loops until it is empty.
	 */
	private ArrayList			_federatesMissing;

	/**
	 * Ratio of HLA time to wall-clock time. It is volatile because setters on other threads change
	 * it while the pacing loop reads it on every iteration.
	 */
	private volatile double		_accelerateFactor;
	/**
	 * Weight given to each new measurement in the exponential filters of the pacing loop.
	 */
	private double				_timeFilterFactor;
	/**
	 * HLA time added per step; it is also the lookahead.
	 */
	private double				_timeStep;

	/**
	 * Wall-clock milliseconds at the first pacing iteration, used for the run time in getTimeInfo.
	 */
	private long				_startOfSimulation;
	/**
	 * Filtered wall-clock seconds per step, written by calculateStepTime and read by
	 * getEstimatedAccFactor from any thread.
	 */
	private volatile double		_estimatedStepTime;

	/**
	 * Subscribes to MOM federate data and requests values; stopFederation interrupts it.
	 */
	private Thread				federatesWorkerThread;

	private static final long	ONE_SECOND						= 1000;

	/**
	 * Class and attribute names from the standard HLA 1516 MOM, used to learn which federates have
	 * joined.
	 */
	private static final String	HLA_MOM_FEDERATE_CLASS			= "HLAmanager.HLAfederate";
	private static final String	HLA_MOM_FEDERATE_TYPE			= "HLAfederateType";
	private static final String	HLA_MOM_FEDERATE_HOST			= "HLAfederateHost";
	private static final String	HLA_MOM_FEDERATE_FDD			= "HLAFDDID";
	private static final String	HLA_MOM_FEDERATE_LOOKAHEAD		= "HLAlookahead";

	/**
	 * Object instance, class and attribute names of the object this manager publishes.
	 */
	private static final String	HLA_MANAGER_SIM_INSTANCE		= "simManager";
	private static final String	HLA_MANAGER_SIM_CLASS			= "MOP.SimManager";
	private static final String	HLA_MANAGER_SIM_RT				= "RTInfo";
	private static final String	HLA_MANAGER_SIM_STOP			= "stopRequested";

	/**
	 * Published as int 1 once set; no shown code sets it back to false.
	 */
	private boolean				_stopRequested					= false;
	private AttributeHandle		_hlaManagerSimRT;
	private AttributeHandle		_hlaManagerSimStop;

	/**
	 * Needed by updateAttributeValues. Updates before registerObjects runs throw, and every caller
	 * catches and ignores the exception.
	 */
	private ObjectInstanceHandle _hlaManagerSimInstance;
		
	private String configFile;
	public String getConfigFile(){ return configFile; }

	// Constructors -----------------------------------------

	/**
	 * Constructor for the HLAmanager. This constructors take one argument
	 * that is either ans URL to an xml file on the net, or a file path to an
	 * xml file on the local machine
	 * An example of a valid argument is:
	 * 
	 * file:/C:/config/hlaconf.xml
	 * 
	 * @param configFile
	 *            The URL/path to the xml file
	 */
	public HLAManager(String configFile) {
		this.configFile = configFile;
		try {
			// A string whose first ':' comes after the second character is taken as a URL, e.g.
			// "file:/C:/config/hlaconf.xml"; anything else is read as a local file path. On
			// Windows a drive path like "C:\conf.xml" has its ':' second and is read as a file.
			if (configFile.indexOf(':') > 1) {
				_hlaConfiguration = new HLAConfiguration(new URL(configFile));
			} else {
				File f = new File(configFile);
				_hlaConfiguration = new HLAConfiguration(f.toURI().toURL());
			}
			// Starting with empty lists lets getJoinedFederates and the callbacks work before
			// runFederation. Any exception here, such as a malformed URL, is only printed.
			initHLAManager();
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Starts and runs the federation defined by the fomFile. Returns true when
	 * he federation is running, otherwise false
	 * 
	 * @return true when the federation is running, otherwise false
	 */
	public boolean runFederation() {
		// Each step depends on the earlier ones. Failures after a successful join call
		// stopFederation to resign and destroy; failures before it only return false.
		if (!parseInitFile()) {
			System.out.println("Couldn't parse init file "
					+ _hlaConfiguration.getConfigFile());
			return false;
		}
		if (!createAndJoinFederation()) {
			System.out.println("Couldn't create and join federation");
			return false;
		}
		if (!enableHLATime()) {
			System.out
					.println("Couldn't enable time regulation or time constrained");
			stopFederation();
			return false;
		}
		if (!registerSynchronizationPoints()) {
			System.out.println("Couldn't register synchronization points");
			stopFederation();
			return false;
		}
		if (!waitForFederatesToJoin()) {
			System.out.println("Couldn't wait on the other federates");
			stopFederation();
			return false;
		}
		if (!synchronizeFederation()) {
			System.out.println("Couldn't synchronize Federation");
			stopFederation();
			return false;
		}
		// The daemon thread does not keep the JVM alive. Because true is returned right after
		// start, isFederationStarted can still report false for a moment.
		Thread t = new Thread(new FederationRunnable());
		t.setDaemon(true);
		t.start();
		return true;
	}

	public void setConfURL(String url) {
		try {
			// A malformed URL is silently ignored, leaving the configured URL unchanged.
			setConfURL(new URL(url));
		} catch (Exception ex) {
		}
	}

	public void setConfURL(URL url) {
		_hlaConfiguration.setXMLurl(url);
	}

	/**
	 * Destroys the federation
	 */
	public void stopFederation() {
		System.out.println("\nDestroying federation execution....");
		// Clearing the flag makes the pacing loop exit after its current iteration, and the
		// interrupt ends the worker through its InterruptedException.
		_federationRunning = false;
		if (federatesWorkerThread != null) {
			federatesWorkerThread.interrupt();
		}
		try {
			Thread.sleep(ONE_SECOND);
			// Resets the lists and the running flag again before resigning.
			initHLAManager();
			// Resigning with this action deletes the objects this federate registered, such as the
			// manager object.
			_rtiAmbassador.resignFederationExecution(ResignAction.DELETE_OBJECTS_THEN_DIVEST);
			Thread.sleep(3000);
			// The RTI refuses to destroy a federation that still has joined federates; that
			// exception is printed like any other.
			_rtiAmbassador.destroyFederationExecution(_hlaConfiguration.getFederationName());
		} catch (Exception ex) {
			System.err.println(ex.getMessage());
			ex.printStackTrace();
		}
		System.out.println("Federation execution destroyed");

	}

	/**
	 * Retruns true when the federation is started and running
	 * Otherwise its false
	 * 
	 * @return (boolean) true if the federation is running
	 */
	public boolean isFederationStarted() {
		return _federationRunning;
	}

	/**
	 * pauseFederation() can set the state of the running federation. If
	 * paused==true the federation is paused otherwise is continues
	 * On startup the federation runs (NOT PAUSED)
	 * 
	 * @param paused
	 *            the state of the federation
	 */
	public void pauseFederation(boolean paused) {
		// Only the do-while in FederationRunnable reads this flag.
		_federationPaused = paused;
	}

	/**
	 * Retruns true when the federation is is paused
	 * Otherwise its false
	 * 
	 * @return (boolean) true if the federation is paused
	 */
	public boolean isFederationPaused() {
		return _federationPaused;
	}

	/**
	 * Sets the accelerate factor. This can give faster or slow down simulation
	 * time
	 * <li>acceleration > 1 the HLA time progress faster than clock time</li>
	 * <li>acceleration = 1 the HLA time progress equal to clock time</li>
	 * <li>acceleration < 1 the time progress slower than clock time</li>
	 * <li>acceleration <= 0 is ignored</li>
	 * 
	 * @param accelerateFactor
	 *            the new acceleration factor
	 */
	public void setAccelerateFactor(double accelerateFactor) {

		// Non-positive values are ignored. Positive ones are published at once, and when called
		// from parseInitFile before the RTI and the manager object exist, the publish throws and
		// only the field changes.
		if (accelerateFactor > 0) {
			_accelerateFactor = accelerateFactor;

			try {
				updateAttributeValues();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Gets the accelerate factor. (>1 could be faster simulation time or <1
	 * could be slow simulation time)
	 * 
	 * @return the accelerate factor
	 */
	public double getAccelerateFactor() {
		return _accelerateFactor;
	}

	/**
	 * Gets the time step. This is the time which the HLA time progress with one
	 * unit when one simulation step. This is not equal to measured time step!!
	 * 
	 * @return the time step of simulation
	 */
	public double getTimeStep() {
		return _timeStep;
	}

	private void setTimeStep(double timeStep) {
		_timeStep = timeStep;
	}

	/**
	 * Returns the filter factor for estimating measured step time. (Calculation
	 * is exponentially forgetting)
	 * 
	 * @return the filter factor
	 */
	public double getTimeFilterFactor() {
		return _timeFilterFactor;
	}

	/**
	 * Returns the estimated accelerate factor based on the measured time step.
	 * 
	 * @return the estimated accelerate factor
	 */
	public double getEstimatedAccFactor() {
		// Double division: a time step of 1.0 with a measured 0.5 s per step gives 2.0. Before the
		// first step the estimate is 0, which gives Infinity.
		return getTimeStep() / _estimatedStepTime;
	}

	private void setTimeFilterFactor(double factor) {
		_timeFilterFactor = factor;
	}

	/**
	 * Request the stop of all federates by publishing the stop flag of the
	 * manager object.
	 */
	public void setStopRequested() {
		// The flag reaches other federates as the stop attribute of the manager object.
		_stopRequested = true;

		try {
			updateAttributeValues();
		} catch (Exception ex) {
		}
	}

	/**
	 * returns the HLA time, the time step, the relation between wall clock time
	 * and HLA time in a written string
	 * 
	 * @return the time information text
	 */
	public String getTimeInfo() {

		String timeInfo = "Simualtion is not running";

		if (_federationRunning) {
			// Shows only the text between the first '<' and the last '>' of the time's string
			// form.
			String hlaTime = _currentTime.toString();

			timeInfo = "\nTime step         : " + getTimeStep() + "\n"
					+ "Accelerate factor : " + getEstimatedAccFactor() + "\n\n"
					+ "HLA time          : "
					+ hlaTime.substring(hlaTime.indexOf('<') + 1, hlaTime.lastIndexOf('>'))
					+ "\n" + "Run time          : "
					+ ((1.0 * System.currentTimeMillis() - _startOfSimulation) / 1000.0);
		}

		return timeInfo;
	}

	/**
	 * returns a string listing the joined federates
	 * 
	 * @return the list of joined federates
	 */
	public String getJoinedFederates() {

		String joinedFederates = "\nJoined Federates:";
		// Lists federates in the order their values arrived, numbered from 1.
		Iterator iterator = _federatesSorted.iterator();
		Federate theFederate;
		int counter = 0;

		while (iterator.hasNext()) {

			theFederate = (Federate) iterator.next();
			joinedFederates += "\n" + ++counter + ". '"
					+ theFederate.getFederateName() + "' on '"
					+ theFederate.getHostName() + "'   lookahead="
					+ theFederate.getLookAheadValue();
		}
		return joinedFederates;
	}

	/**
	 * Installs new empty lists rather than clearing the old ones. With _syncPointLabels empty,
	 * federationSynchronized ignores every label until registerSynchronizationPoints loads them.
	 */
	private void initHLAManager() {

		_federationRunning = false;
		_federatesDiscovered = new ArrayList<Object>();
		_federatesWithValues = new HashMap<Object, Object>();
		_federatesSorted = new ArrayList<Object>();
		_federatesToFind = new ArrayList<Object>();
		_federatesMissing = new ArrayList<Object>();
		_syncPointLabels = new ArrayList<Object>();

	}

	private boolean parseInitFile() {
		boolean success = _hlaConfiguration.parseConfigFile();

		if (success) {
			// Non-positive configured values fall back to an acceleration of 1.0, a filter weight
			// of 0.1 and a step of 1.0.
			setAccelerateFactor((_hlaConfiguration.getAccelerateFactor() > 0) ? _hlaConfiguration
					.getAccelerateFactor() : 1.0);
			setTimeFilterFactor((_hlaConfiguration.getTimeFilterFactor() > 0) ? _hlaConfiguration
					.getTimeFilterFactor() : 0.1);
			setTimeStep((_hlaConfiguration.getTimeStep() > 0) ? _hlaConfiguration
					.getTimeStep() : 1.0);
		}
		return success;
	}

	private boolean createAndJoinFederation() {
		boolean success = true;
		System.out.println("\nCreating federation execution '"
				+ _hlaConfiguration.getFederationName() + "' ...");
		try {
			// Connects to the RTI at the configured host and port.
			_rtiAmbassador = RTI.getRTIambassador(_hlaConfiguration.getRTIhost(),
					 												_hlaConfiguration.getRTIport());

			// check and destroy old federation if exist
			try {
				_rtiAmbassador.destroyFederationExecution(_hlaConfiguration.getFederationName());
			} catch (Exception ex) {
				// The federation did not exist. This is normal.
			}

			
			// Create and join the federation
			String fomPath = _hlaConfiguration.getFOMPath();
			URL fomURL;
			// Same URL-or-path rule as the constructor, applied to the FOM location.
			if (fomPath.indexOf(':') > 1) {
				fomURL = new URL(fomPath);
			} else {
				File f = new File(fomPath);
				fomURL = f.toURI().toURL();
			}
			_rtiAmbassador.createFederationExecution(
							_hlaConfiguration.getFederationName(), fomURL);

			// Joins under the manager name, so every callback reaches the MyFederateAmbassador
			// given here.
			_rtiAmbassador.joinFederationExecution(_hlaConfiguration.getManagerName(),
											_hlaConfiguration.getFederationName(),  
											new MyFederateAmbassador(), 
											null);
			System.out.println("Federation created");
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			ex.printStackTrace();
			success = false;
		}
		return success;
	}

	private boolean enableHLATime() {
		boolean success = true;
		try {
			if(getTimeStep() < 0){
				throw new IllegalArgumentException("lookahead value must be greater than 0");
			}
			// Example: a time step of 0.5 gives a lookahead interval of 0.5.
			_lookAhead = TimeFactory.getTimeFactory().getLogicalTimeInterval(getTimeStep());
			System.out.println("\nFederate '" + _hlaConfiguration.getManagerName()
							+ "' enables time regulating and time constrained..");

			// Constraint is enabled first, then regulation; wait releases the monitor so the
			// matching enabled callback can enter and notify. Asynchronous delivery then lets
			// receive-order messages arrive outside time advances.
			synchronized (_timeMonitor) {
				_rtiAmbassador.enableTimeConstrained();
				_timeMonitor.wait();
				_rtiAmbassador.enableTimeRegulation(_lookAhead);
				_timeMonitor.wait();
				_rtiAmbassador.enableAsynchronousDelivery();			
			}
			System.out.println("Federate is time regulating and time constrained");
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			ex.printStackTrace();
			success = false;
		}
		return success;
	}

	private boolean registerSynchronizationPoints() {
		boolean success = true;
		try {
			System.out.println("\nRegister synhronization points..");
			// Labels are registered one at a time, each waiting for its success or failure
			// callback.
			_syncPointLabels = _hlaConfiguration.getSynchronizationPoints();
			Iterator iterate = _syncPointLabels.iterator();

			while (iterate.hasNext()) {

				String label = (String) iterate.next();
				synchronized (_syncMonitor) {
					_rtiAmbassador.registerFederationSynchronizationPoint(label, null);
					_syncMonitor.wait();
				}

				// A failed registration throws, so the remaining labels are not registered.
				if (!_syncLabelValid) {
					throw new IllegalArgumentException("Couldn't register synchronization point '"
									+ label + "' in Federation");
				}
			}

			System.out.println("Synhronization points registered\n");

		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			ex.printStackTrace();
			success = false;
		}

		return success;
	}

	private boolean waitForFederatesToJoin() {

		boolean success = true;

		try {
			// A Thread cannot be started twice, so a new worker is created unless the existing one
			// has never been started.
			if (federatesWorkerThread == null || federatesWorkerThread.getState() != Thread.State.NEW) {
				federatesWorkerThread = new Thread(new FederatesJoinedWorker());
				federatesWorkerThread.setDaemon(true);
			}
			federatesWorkerThread.start();

			// get the list of federates that should be waiting for
			_federatesToFind = _hlaConfiguration.getFederates();
			// reflectAttributeValues removes names from this list as values arrive, and
			// removeObjectInstance puts them back.
			_federatesMissing = _hlaConfiguration.getFederates();

			// waiting....
			while (_federatesMissing.size() > 0) {

				synchronized (_federatesWithValues) {
					// Checking again under the lock avoids waiting when the last missing federate
					// reported before the lock was taken.
					if (_federatesMissing.size() > 0) {
						// Woken by each reflection or removal, after which the lists are printed
						// again.
						_federatesWithValues.wait();
					}

					// print the joined federates and list federates yet to
					// join.
					Iterator iterator = _federatesSorted.iterator();
					System.out.print("Joined Federates: ");
					int number = 0;
					Federate theFederate;
					double lastLookAhead = 0;

					while (iterator.hasNext()) {
						theFederate = (Federate) iterator.next();
						System.out.print("\n" + ++number + ".  '"
								+ theFederate.getFederateName() + "' on '"
								+ theFederate.getHostName() + "' lookahead="
								+ theFederate.getLookAheadValue());
						// Warns when a lookahead is smaller than the one before it in arrival
						// order, e.g. 1.0 followed by 0.5.
						if (theFederate.getLookAheadValue() < lastLookAhead) {
							System.out.print("\n\nWARNING WARNING!!! "
									+ theFederate.getLookAheadValue()
									+ " is less than previous lookahead value "
									+ lastLookAhead
									+ ". This can cause problem during simulation\n");
						}
						lastLookAhead = theFederate.getLookAheadValue();

					}
					if (_federatesMissing.size() > 0) {
						iterator = _federatesMissing.iterator();
						number = 0;
						System.out.print("\n\nStill missing: ");

						while (iterator.hasNext()) {
							System.out.print("\n" + ++number + ".  '"
									+ (String) iterator.next() + "'   ");
						}
					}
					System.out.print("\n\n");
				}
			}

		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			ex.printStackTrace();
			success = false;
		}

		return success;
	}

	private boolean synchronizeFederation() {
		boolean success = true;
		try {
			// Labels are used by position. With fewer than three labels, get throws and the method
			// returns false.
			this.registerObjects((String) _syncPointLabels.get(0));
			this.initializeObjects((String) _syncPointLabels.get(1));
			this.importObjects((String) _syncPointLabels.get(2));

		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			ex.printStackTrace();
			success = false;
		}
		return success;
	}

	private void registerObjects(String syncLabel) throws Exception {

		// Both attributes must be published before the object is registered and updated.
		ObjectClassHandle hlaClassHandle = _rtiAmbassador.getObjectClassHandle(HLA_MANAGER_SIM_CLASS);
		_hlaManagerSimRT   = _rtiAmbassador.getAttributeHandle(hlaClassHandle, HLA_MANAGER_SIM_RT);
		_hlaManagerSimStop = _rtiAmbassador.getAttributeHandle(hlaClassHandle, HLA_MANAGER_SIM_STOP);
		AttributeHandleSet attributeSet = _rtiAmbassador.getAttributeHandleSetFactory().create();
		attributeSet.add(_hlaManagerSimRT);
		attributeSet.add(_hlaManagerSimStop);

		_rtiAmbassador.publishObjectClassAttributes(hlaClassHandle, attributeSet);

		// The name is reserved before the object is registered under it; a failed reservation
		// aborts synchronization.
		synchronized (_objectMonitor) {
			_rtiAmbassador.reserveObjectInstanceName(HLA_MANAGER_SIM_INSTANCE);
			_objectMonitor.wait();
		}

		if (!_instanceNameValid) {
			throw new Exception("Couldn't register object '"
					+ HLA_MANAGER_SIM_INSTANCE + "' in the RTI");
		}

		_hlaManagerSimInstance = _rtiAmbassador.registerObjectInstance(hlaClassHandle, HLA_MANAGER_SIM_INSTANCE);
		
		System.out.println("\nSynchronize on point 1..");
		synchronized (_syncMonitor) {
			// Waits until federationSynchronized reports that the whole federation reached the
			// label.
			_rtiAmbassador.synchronizationPointAchieved(syncLabel);
			_syncMonitor.wait();
		}
		System.out.println("done");
	}

	private void initializeObjects(String syncLabel) throws Exception {

		// Publishes initial values, so other federates have them by the second point.
		this.updateAttributeValues();
		
		System.out.println("\nSynchronize on point 2..");
		synchronized (_syncMonitor) {
			_rtiAmbassador.synchronizationPointAchieved(syncLabel);
			_syncMonitor.wait();
		}
		System.out.println("done");
	}
	
	/**
	 * Sends RTInfo as two doubles (requested and estimated acceleration) and the stop flag as one
	 * int, 0 or 1. It is called from the pacing loop, the setters and callback threads without any
	 * lock.
	 */
	private void updateAttributeValues() throws Exception {
			int stopRequested = 0;		
			if (_stopRequested) stopRequested = 1;
			AttributeHandleValueMap valueMap =_rtiAmbassador.getAttributeHandleValueMapFactory().create(2);
			valueMap.put(_hlaManagerSimRT, ByteArray.toArray(new double[]{getAccelerateFactor(),getEstimatedAccFactor()}));
			valueMap.put(_hlaManagerSimStop, ByteArray.toArray(new int[]{stopRequested}));
			_rtiAmbassador.updateAttributeValues(_hlaManagerSimInstance, valueMap, null);
	}

	private void importObjects(String syncLabel) throws Exception {

		System.out.println("\nSynchronize on point 3..");
		synchronized (_syncMonitor) {
			_rtiAmbassador.synchronizationPointAchieved(syncLabel);
			_syncMonitor.wait();
		}
		System.out.println("done");
	}

	/**
	 * Subscribing to the MOM federate attributes makes the RTI discover each federate's MOM
	 * object. The loop then requests current values once for each newly queued handle, keeping an
	 * index of those already handled, and runs until interrupted.
	 */
	class FederatesJoinedWorker implements Runnable {

		public void run() {

			try {
				_momFederate = _rtiAmbassador.getObjectClassHandle(HLA_MOM_FEDERATE_CLASS);
				_momHLAfederateType = _rtiAmbassador.getAttributeHandle(_momFederate,
														HLA_MOM_FEDERATE_TYPE);
				_momHLAfederateHost = _rtiAmbassador.getAttributeHandle(_momFederate,
														HLA_MOM_FEDERATE_HOST);
				_momHLAfederateFDDID = _rtiAmbassador.getAttributeHandle(_momFederate,
														HLA_MOM_FEDERATE_FDD);
				_momHLAfederateLookAhead = _rtiAmbassador.getAttributeHandle(_momFederate,
														HLA_MOM_FEDERATE_LOOKAHEAD);
				AttributeHandleSet momSet = _rtiAmbassador.getAttributeHandleSetFactory().create();
				momSet.add(_momHLAfederateType);
				momSet.add(_momHLAfederateHost);
				momSet.add(_momHLAfederateFDDID);
				momSet.add(_momHLAfederateLookAhead);

				_rtiAmbassador.subscribeObjectClassAttributes(_momFederate, momSet);

				int federatesJoined = 0;
				while (true) {

					Object federate;
					synchronized (_federatesDiscovered) {
						// After a wake-up, continue re-checks the size, so a spurious wake-up only
						// waits again.
						if (federatesJoined == _federatesDiscovered.size()) {
							_federatesDiscovered.wait();
							continue;
						}
						federate = _federatesDiscovered.get(federatesJoined++);
					}
					// request the MOM values of every newly discovered federate, outside the lock:
					// discoverObjectInstance waits for it while the RTI holds back other threads' calls
					Thread.sleep(ONE_SECOND);
					_rtiAmbassador.requestAttributeValueUpdate((ObjectInstanceHandle) federate, momSet, null);
				}
			} catch (InterruptedException iex) {
			} catch (Exception ex) {
				System.out.println(ex.getMessage());
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Each iteration measures the wall-clock time since the previous one, updates the step and
	 * work-time filters, and sleeps so that a step lasts timeStep / acceleration seconds. It then
	 * requests the next absolute time and waits for the grant.
	 */
	class FederationRunnable implements Runnable {

		/**
		 * Both calculateStepTime and calculateMachineTime see it true in the first iteration,
		 * because the step estimate runs before the machine-time filter clears it.
		 */
		boolean firstRun;
		/**
		 * Acceleration seen by the previous calculateStepTime; a change makes the estimate jump to
		 * the new measurement.
		 */
		double lastAccFactor;

		public void run() {

			// The filter weight and time step are read once, while the acceleration is read again
			// on every iteration.
			double timeFilterFactor = getTimeFilterFactor();
			double timeStep = getTimeStep();
			double accPrevious;
			double accNow = getAccelerateFactor();

			long timeNow = 0l;
			long timePrevious = 0l;
			// Starts at 1, so the first request is for one time step.
			long istep = 1l;

			double machineTime = 0;
			double sleepTime = 0;

			_federationPaused = false;
			_federationRunning = true;
			firstRun = true;

			while (_federationRunning) {

				try {
					// The monitor is held through the sleep and the request; only wait releases
					// it, so timeAdvanceGrant cannot notify before the wait begins.
					synchronized (_timeMonitor) {
						do {

							timePrevious = timeNow;
							timeNow = System.currentTimeMillis();
							accPrevious = accNow;
							accNow = getAccelerateFactor();

							// Calculate sleep-time
							calculateStepTime((timeNow - timePrevious) / 1000.0, timeFilterFactor, timeStep, accPrevious);
							// Work time is elapsed time minus time slept: 600 ms elapsed with 0.4
							// s slept gives 0.2 s.
							machineTime = calculateMachineTime(machineTime, (timeNow - timePrevious - (long) (sleepTime * 1000)) / 1000.0, timeFilterFactor, timeStep, accNow);
							// Sleep fills the rest of the target: step 1.0 with acceleration 2
							// gives 0.5 s, and minus 0.2 s of work that leaves 0.3 s.
							sleepTime = getSleepTime(machineTime, timeStep, accNow);
							Thread.sleep((long) (sleepTime * 1000));

						} while (_federationPaused == true);

						// Absolute time, e.g. step 0.5 with istep 3 requests 1.5.
						_rtiAmbassador.timeAdvanceRequest(TimeFactory.getTimeFactory().getLogicalTime(istep * timeStep));
						_timeMonitor.wait();
						++istep;
					}

				} catch (Exception ex) {
					// Any exception, including an interrupt, ends the loop.
					_federationRunning = false;
				}

				// Check if sim time runs out
				if ((istep * timeStep) >= _hlaConfiguration.getSimulationTime()) {
					System.out.println("Simulation time expired - sending stop request...");
					setStopRequested();
				}

				// Stop once the final step has been granted
				if (((istep - 1) * timeStep) >= _hlaConfiguration.getSimulationTime()) {
					stopFederation();
					// Ends the whole JVM, not only this thread.
					System.exit(0);
				}
			}
		}

		private double getSleepTime(double theMachineTime, double theTimeStep, double accFactor) {

			// Clamped at 0 when work took longer than the target step duration.
			double theSleepTime = (theTimeStep / accFactor) - theMachineTime;

			return (theSleepTime > 0) ? theSleepTime : 0;

		}

		private double calculateMachineTime(double theMachineTime, double theMachineTimeLast,
				double theTimeFilterFactor, double theTimeStep, double accFactor) {

			// The first call records the start of the simulation and resets the filter to 0.
			if (firstRun) {
				firstRun = false;
				_startOfSimulation = System.currentTimeMillis();
				return 0.0;
			}

			// The measurement is clamped to the range 0 to timeStep / acceleration before
			// filtering.
			if (theMachineTimeLast > (theTimeStep / accFactor)) {
				theMachineTimeLast = theTimeStep / accFactor;
			} else {
				if (theMachineTimeLast < 0) {
					theMachineTimeLast = 0;
				}
			}
			// With weight 0.1, a previous 0.2 and a new 0.4, the result is 0.9 * 0.2 + 0.1 * 0.4 =
			// 0.22.
			return (1 - theTimeFilterFactor) * theMachineTime
					+ theTimeFilterFactor * theMachineTimeLast;
		}

		private void calculateStepTime(double theTime, double theTimeFilterFactor, double theTimeStep, double accFactor) {

			double stepTimePrevious = _estimatedStepTime;

			if (firstRun) {
				// The first estimate is the nominal step, e.g. 1.0 / 2 = 0.5 s.
				_estimatedStepTime = theTimeStep / accFactor;
			} else {
				// avoid a zero step time
				theTime = (theTime > 0) ? theTime : 0.001;

				// A change of acceleration, or a step shorter than half the estimate, replaces the
				// estimate outright instead of filtering it.
				if ((lastAccFactor != accFactor) || (theTime < (0.5 * stepTimePrevious))) {
					_estimatedStepTime = theTime;
				} else {
					// With weight 0.1, a previous 0.5 and a measured 0.6, the estimate becomes
					// 0.51.
					_estimatedStepTime = (1 - theTimeFilterFactor) * stepTimePrevious + theTime * theTimeFilterFactor;
				}
			}


			//send updated simulation time indication if step time has changed by 5%
			if (Math.abs((_estimatedStepTime - stepTimePrevious)/stepTimePrevious) > 0.05) {
				try {
					updateAttributeValues();
				} catch (Exception ex) {
				}

			}
			lastAccFactor = accFactor;
		}
	}

	/**
	 * Holds the MOM values of one federate. It has no equals of its own, so list removal matches
	 * by identity.
	 */
	class Federate {
		// Member variables for the class --------------------

		private String	federateName;
		private String	hostName;
		private double	lookAhead;

		public Federate(String name, String host, double lookAhead) {

			this.federateName = name;
			this.hostName = host;
			this.lookAhead = lookAhead;
		}

		// Public methods

		public String getFederateName() {

			return this.federateName;
		}

		public String getHostName() {

			return this.hostName;
		}

		public double getLookAheadValue() {

			return this.lookAhead;
		}
	}

	/**
	 * Callbacks arrive on an RTI thread. Each one sets shared state and wakes the thread waiting
	 * on the matching monitor.
	 */
	class MyFederateAmbassador extends FederateAmbassadorImpl {

		public void synchronizationPointRegistrationSucceeded(String synchronizationPointLabel){

			synchronized (_syncMonitor) {
				_syncLabelValid = true;
				_syncMonitor.notify();
			}
		}

		public void synchronizationPointRegistrationFailed(String synchronizationPointLabel, SynchronizationPointFailureReason reason){
			synchronized (_syncMonitor) {
				_syncLabelValid = false;
				_syncMonitor.notify();
			}
		}

		public void federationSynchronized(String synchronizationPointLabel){
			// Any listed label wakes the waiting sync step, which does not check which label
			// completed.
			if (_syncPointLabels.contains(synchronizationPointLabel)) {
				synchronized (_syncMonitor) {
					_syncMonitor.notifyAll();
				}
			}
		}

		public void objectInstanceNameReservationSucceeded(String objectName){
			synchronized (_objectMonitor) {
				_instanceNameValid = true;
				_objectMonitor.notifyAll();
			}
		}

		public void objectInstanceNameReservationFailed(String objectName){
			synchronized (_objectMonitor) {
				_instanceNameValid = false;
				_objectMonitor.notifyAll();
			}
		}

		public void discoverObjectInstance(ObjectInstanceHandle theObject,
									   ObjectClassHandle theObjectClass,
									   String objectName) {

			try {
				// Only MOM federate objects are queued for the worker.
				if (theObjectClass.equals(_momFederate)) {
					synchronized (_federatesDiscovered) {
						_federatesDiscovered.add(theObject);
						_federatesDiscovered.notify();
					}
				}
			} catch (Exception ex) {
				System.out.println(ex.getMessage());
				ex.printStackTrace();
			}
		}

		public void removeObjectInstance(ObjectInstanceHandle theObject,
								 byte[] userSuppliedTag,
								 OrderType sentOrdering) {

			try {
				synchronized (_federatesWithValues) {
					// A federate whose values were known leaves the join list, and its name
					// becomes missing again if it was expected. The notify is always sent, so the
					// join wait reprints.
					if (_federatesWithValues.containsKey(theObject)) {
						Federate theFederate = (Federate) _federatesWithValues.get(theObject);
						if (_federatesToFind.contains(theFederate.getFederateName())) {
							_federatesMissing.add(theFederate.getFederateName());
						}

						_federatesSorted.remove(theFederate);
						_federatesWithValues.remove(theObject);
					}
					_federatesWithValues.notify();
				}
			} catch (Exception ex) {
				System.out.println(ex.getMessage());
				ex.printStackTrace();
			}
		}

		public void reflectAttributeValues(ObjectInstanceHandle theObject,
								   AttributeHandleValueMap theAttributes,
								   byte[] userSuppliedTag,
								   OrderType sentOrdering,
								   TransportationType theTransport) {
			// Every reflect overload passes only the object and the attribute values to the
			// private handler at the bottom.
			reflectAttributeValues(theObject, theAttributes);
		}

		public void reflectAttributeValues(ObjectInstanceHandle theObject,
								   AttributeHandleValueMap theAttributes,
								   byte[] userSuppliedTag,
								   OrderType sentOrdering,
								   TransportationType theTransport,
								   LogicalTime theTime,
								   OrderType receivedOrdering) {
			reflectAttributeValues(theObject, theAttributes);
		}

		public void reflectAttributeValues(ObjectInstanceHandle theObject,
								   AttributeHandleValueMap theAttributes,
								   byte[] userSuppliedTag,
								   OrderType sentOrdering,
								   TransportationType theTransport,
								   LogicalTime theTime,
								   OrderType receivedOrdering,
								   MessageRetractionHandle retractionHandle) {
			reflectAttributeValues(theObject, theAttributes);
		}
		
		public void reflectAttributeValues(ObjectInstanceHandle theObject,
								   AttributeHandleValueMap theAttributes,
								   byte[] userSuppliedTag,
								   OrderType sentOrdering,
								   TransportationType theTransport,
								   RegionHandleSet sentRegions) {
			reflectAttributeValues(theObject, theAttributes);
		}

		public void reflectAttributeValues(ObjectInstanceHandle theObject,
								   AttributeHandleValueMap theAttributes,
								   byte[] userSuppliedTag,
								   OrderType sentOrdering,
								   TransportationType theTransport,
								   LogicalTime theTime,
								   OrderType receivedOrdering,
								   RegionHandleSet sentRegions) {
			reflectAttributeValues(theObject, theAttributes);
		}

		public void reflectAttributeValues(ObjectInstanceHandle theObject,
								   AttributeHandleValueMap theAttributes,
								   byte[] userSuppliedTag,
								   OrderType sentOrdering,
								   TransportationType theTransport,
								   LogicalTime theTime,
								   OrderType receivedOrdering,
								   MessageRetractionHandle retractionHandle,
								   RegionHandleSet sentRegions) {
			reflectAttributeValues(theObject, theAttributes);
		}


		public void provideAttributeValueUpdate(ObjectInstanceHandle theObject,
										AttributeHandleSet theAttributes,
										byte[] userSuppliedTag){
			try {
				// Another federate requested the manager's values. The update runs on a new
				// thread, so the RTI call is made outside this callback.
				if(theObject.equals(_hlaManagerSimInstance) && (theAttributes.contains(_hlaManagerSimRT) || theAttributes.contains(_hlaManagerSimStop) )) {						
					{
					    new Thread() {
					        public void run() 
					        {
								try {
									updateAttributeValues();
								} catch (Exception ex) {
								}
					        }
					    }.start() ;

					}					
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		public void timeConstrainedEnabled(LogicalTime time) {
			synchronized (_timeMonitor) {
				// All three time callbacks store the time and wake the thread in enableHLATime or
				// the pacing loop.
				_currentTime = time;
				_timeMonitor.notify();
			}
		}

		public void timeRegulationEnabled(LogicalTime time) {
			synchronized (_timeMonitor) {
				_currentTime = time;
				_timeMonitor.notify();
			}
		}

		public void timeAdvanceGrant(LogicalTime time) {
			synchronized (_timeMonitor) {
				_currentTime = time;
				_timeMonitor.notify();
			}
		}

		private void reflectAttributeValues(ObjectInstanceHandle theObject,
										   AttributeHandleValueMap theAttributes) {
			try {
				// Only updates containing the federate type are treated as MOM federate reports;
				// the other three values are then read from the same update. Any decoding
				// exception is ignored.
				if (theAttributes.containsKey(_momHLAfederateType)) {

					synchronized (_federatesWithValues) {
						String federateName = ByteArray.getHLAunicodeString((byte[])theAttributes.get(_momHLAfederateType));
						String hostname = ByteArray.getHLAunicodeString((byte[])theAttributes.get(_momHLAfederateHost));
						// Decoded but not kept.
						ByteArray.getHLAunicodeString((byte[])theAttributes.get(_momHLAfederateFDDID));
						double lookAhead = ByteArray.getHLALogicalTimeInterval((byte[])theAttributes.get(_momHLAfederateLookAhead));

						Federate theFederate = new Federate(federateName, hostname, lookAhead);
						// A repeated report for the same handle replaces the map entry and adds
						// another entry to _federatesSorted.
						_federatesWithValues.put(theObject, theFederate);
						_federatesSorted.add(theFederate);

						if (_federatesMissing.contains(federateName)) {
							_federatesMissing.remove(federateName);
						}
						_federatesWithValues.notify();
					}
				}
			} catch (Exception ex) {}
		}
	}

	public static void main(String[] args) {
		// Exactly one argument, the configuration URL or path, is required; the manager is then
		// handed to HLACommandTool.
		if (args.length != 1) {
			System.err.println("Usage: java -jar HLAManager.jar <xmlFileURL>");
			System.exit(1);
		}
		new HLACommandTool(new HLAManager(args[0]));

	}
}
