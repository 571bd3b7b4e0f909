/*
 * Drives one federate through an HLA run that either records a federation to a log file or replays
 * a log back into it, chosen by the logging flag. runLogger calls join, registerObjects,
 * initializeObjects and importObjects in that order, each ending at a named synchronization point,
 * then enters the step loop. In logging mode the object list is filled from discovered instances
 * and written to a LogFileWriter; in playback mode it is filled from a LogFileReader and its data
 * is pushed out as object updates. Both loops stop when the simulation manager's stop attribute
 * reads 1, and any failed ambassador call ends the run through check.
 */
package norvanex.hla;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import norvanex.hla.log.LogFileReader;
import norvanex.hla.log.LogFileWriter;
import norvanex.hla.log.LogItems;
import norvanex.hla.utility.HLAConfiguration;
import norvanex.utility.IntList;

/**
 * Holds the state of one logging or playback run; setConfFile must be called before runLogger,
 * because runLogger dereferences the configuration without a null test.
 */
public class HLALogger 
{
	private String _sessionID;      			
	private boolean _logging;                    
	private boolean _verbose;                    
	private HLAConfiguration _hlaConfig;       
	private HLAAmbassador _hlaAmbassador;
	/**
	 * Maps each subscribed class handle, boxed as an Integer, to the HashSet of HLAAttribute
	 * objects configured for it; only filled in logging mode.
	 */
	private HashMap _classHandles;				
	/**
	 * Objects streamed at every step, in the order they are added; each object reads or writes its
	 * part of a shared stream in turn, so this order is the order the data is laid out.
	 */
	private ArrayList _hlaObjects;
	private LogFileReader _logReader;
	private LogFileWriter _logWriter;
	/**
	 * Value array of the manager's stop attribute; only element 0 is read, and a value of 1 ends
	 * the step loops.
	 */
	private int[] _finished; 					
	private int _hlaManagerClassHandle;			
	private int _hlaManagerObjectHandle;		
	private int _hlaManagerStopAttributeHandle;	
	/**
	 * Names used to look up the manager instance, its class and the stop attribute through the
	 * ambassador.
	 */
	private static final String HLA_MANAGER_SIM_INSTANCE = "simManager";
	private static final String HLA_MANAGER_SIM_CLASS    = "MOP.SimManager";
	private static final String HLA_MANAGER_SIM_STOP     = "stopRequested";
	
	public HLALogger(){
		initLogger();
	}
	
	public void setSessionID(String sid){
		_sessionID = sid;
	}

	public boolean setConfFile(URL xmlFile){
		_hlaConfig = new HLAConfiguration(xmlFile);
		return _hlaConfig.parseConfigFile();
	}

	public void setLogging(boolean logging){
		_logging = logging;
	}
	
	public boolean isLogging(){
		return _logging;
	}
	
	/**
	 * Logging and playing are the two values of one flag, so exactly one of isLogging and
	 * isPlaying is true.
	 */
	public boolean isPlaying(){
		return !_logging;
	}
	
	public void setVerbose(boolean verbose){
		_verbose = verbose;
	}

	public boolean isVerbose(){
		return _verbose;
	}

	/**
	 * Any exception from the phases is printed and swallowed, so resignFederate is still called
	 * even when joining or an earlier phase failed.
	 */
	public void runLogger(){

		if(_hlaConfig.isLoggerActive()){
			try {
				// join federation
				join();

				// HLA object registration
				registerObjects("Object_Registration_Completed");

				// initialize object attributes
				initializeObjects("Object_Initialization_Completed");

				// import objects
				importObjects("Object_Discovery_Completed");

				// start logging or playback
				if (isLogging()) {
					startLogging();
				} else {
					startPlayBack();
				}

			} catch (Exception ex) {
				System.out.println(ex.getMessage());
				ex.printStackTrace();
			}

			_hlaAmbassador.resignFederate();

		} else {

			System.out.println(	"\nERROR!!!\n" +
					"Logger isn't activated.\n" +
					"Activate logger in " +
					"config file '" + _hlaConfig.getConfigFile() + "'\n");
		}
	}

	/**
	 * The log step from the configuration is passed to joinFederation here and is also the time
	 * increment used later by both step loops.
	 */
	private void join() throws Exception {

		// join federation execution
		check(_hlaAmbassador.joinFederation(
				_hlaConfig.getRTIhost(),
				_hlaConfig.getRTIport(),
				_hlaConfig.getFederationName(),
				_hlaConfig.getLoggerName(),
				_hlaConfig.getLogStep()),
				"joinFederation");
	}
	
	/**
	 * The stop attribute of the manager class is subscribed in both modes, because both step loops
	 * poll it.
	 */
	private void registerObjects(String syncLabel) throws Exception	{

		// get handle on HLA Manager class for monitoring the stop request
		_hlaManagerClassHandle = _hlaAmbassador.getClassHandle(HLA_MANAGER_SIM_CLASS);
		check(_hlaManagerClassHandle, "classHandle(HLA_MANAGER_SIM_CLASS)");
		_hlaManagerStopAttributeHandle = _hlaAmbassador.getClassAttributeHandle(_hlaManagerClassHandle, HLA_MANAGER_SIM_STOP);
		check(_hlaManagerStopAttributeHandle, "classHandle(HLA_MANAGER_SIM_STOP)");
		_hlaAmbassador.subscribeClassAttributes(_hlaManagerClassHandle,
				new int[]{_hlaManagerStopAttributeHandle}, 
				new int[]{1});

		// Logging subscribes to the configured classes; playback instead publishes the classes
		// found in the log and registers its objects.
		if(isLogging()){

			// create new logWriter			
			_logWriter = new LogFileWriter(new File(_hlaConfig.getLogPath()),
					_hlaConfig.getFederationName(),
					_sessionID,
					_hlaConfig.getLogStep());

			// subscribe HLA classes and its attributes
			Iterator classes = _hlaConfig.getClasses().iterator();
			while (classes.hasNext())
			{
				// Attribute objects are gathered per class so importObjects can later hand the
				// same set to each discovered instance of that class.
				HashSet hlaAttributes = new HashSet();
				IntList hlaAttributeHandles = new IntList();
				IntList hlaAttributeTypes = new IntList();

				// get HLA Class Handle
				HLAConfiguration.ClassInfo cls = (HLAConfiguration.ClassInfo) classes.next();
				int classHandle = _hlaAmbassador.getClassHandle(cls.getID());
				check(classHandle, "HLALogger.registerObjects classHandle");

				Iterator attributes = cls.getAttributes().iterator();
				while (attributes.hasNext()) {

					// get HLA Attribute Handle
					HLAConfiguration.AttributeInfo attrib = (HLAConfiguration.AttributeInfo) attributes.next();
					int attributeHandle = _hlaAmbassador.getClassAttributeHandle(classHandle, attrib.getID());
					check(attributeHandle, "HLALogger.registerObjects getClassAttributeHandle");

					// register atribute to internal lists
					HLAAttribute hlaAttribute = _hlaAmbassador.getHLAAttribute(attributeHandle);
					check(hlaAttribute, "HLALogger.registerObject getHLAAttribute");
					hlaAttribute.setUpdateType(attrib.getUpdateType());
					hlaAttributeHandles.add(attributeHandle);
					hlaAttributeTypes.add(5);
					hlaAttributes.add(hlaAttribute);
				}

				// subscribe attributes for a registered class
				int istat = _hlaAmbassador.subscribeClassAttributes(
						classHandle, 
						hlaAttributeHandles.toArray(), 
						hlaAttributeTypes.toArray());
				check(istat, "HLALogger.registerObject subscribeClassAttributes");
				// A class listed twice in the configuration keeps only its last attribute set,
				// since put replaces the earlier entry for the same handle.
				_classHandles.put(new Integer(classHandle), hlaAttributes);
			}

		} else { // is Playing

			// Playback reuses the same log path and federation name as logging, plus the session
			// ID, to locate the log to read.
			_logReader = new LogFileReader(new File(_hlaConfig.getLogPath()),
					_hlaConfig.getFederationName(),
					_sessionID);

			// publish HLA classes and its attributes
			LogItems.Cls[] loggedClasses = _logReader.getClasses();
			for (int icls = 0; icls < loggedClasses.length; icls++) {

				LogItems.Attr[] loggedAttributes = loggedClasses[icls].getAttributes();

				// get HLA Class Handle
				int classHandle = _hlaAmbassador.getClassHandle(loggedClasses[icls].getID());
				check(classHandle, "classHandle");

				// get HLA Attribute Handle
				IntList hlaAttribTypes = new IntList();
				IntList hlaAttribs = new IntList();
				for (int iattr = 0; iattr < loggedAttributes.length; iattr++) {
					int attribHandle = _hlaAmbassador.getClassAttributeHandle(
							classHandle, loggedAttributes[iattr].getID());
					check(attribHandle, "getClassAttributeHandle");

					// set updateType to the attribute
					// and register attribute
					HLAAttribute hlaAttribute = _hlaAmbassador.getHLAAttribute(attribHandle);
					check(hlaAttribute, "getHLAAttribute");
					// The ambassador's attribute gets update type 1 when the logged attribute is
					// static and 2 otherwise.
					if (loggedAttributes[iattr].isStaticUpdate()) {
						hlaAttribute.setUpdateType(1);
					} else {
						hlaAttribute.setUpdateType(2);
					}
					hlaAttribs.add(attribHandle);
					hlaAttribTypes.add(5);
				}

				check(_hlaAmbassador.publishClassAttributes(
						classHandle,
						hlaAttribs.toArray(),
						hlaAttribTypes.toArray()),
						"publishClassAttributes");
			}

			// register HLA objects and its attributes
			LogItems.Obj[] loggedObjects = _logReader.getObjects();
			for (int iobj = 0; iobj < loggedObjects.length; iobj++) {

				// register HLA object
				LogItems.Obj obj = loggedObjects[iobj];
				// Class and attribute handles for registration are looked up by ID through the
				// indexOf methods, relying on the classes published in the loop above.
				int classHandle = _hlaAmbassador.indexOfHLAClass(obj.getCls().getID());
				check(classHandle, "indexOfClassHandle");
				int objectHandle = _hlaAmbassador.registerObject(obj.getID(), classHandle);
				check(objectHandle, "registerObject");

				// get HLA Attribute Handles
				LogItems.Attr[] loggedAttributes = loggedObjects[iobj].getAttributes();
				IntList hlaAttribs = new IntList();
				for (int iattr = 0; iattr < loggedAttributes.length; iattr++)
				{
					int attributeHandle = _hlaAmbassador.indexOfHLAAttribute(
							obj.getCls().getID(),
							loggedAttributes[iattr].getID());
					check(attributeHandle, "indexOfHLAAttribute");
					hlaAttribs.add(attributeHandle);
				}

				// initialize HLA Object Attributes
				check(_hlaAmbassador.initializeObjectAttributes(objectHandle, hlaAttribs.toArray(), obj.getNElems()),
					  "initializeObjectAttributes");

				// attach logged attributes to the HLA object
				HLAObject hlaObject = _hlaAmbassador.getHLAObject(objectHandle);
				check(hlaObject, "getHLAObject");
				// The logged attribute description is attached so the object knows which
				// attributes its stream data covers during fromStream.
				hlaObject.setLoggedAttributes(obj);
				_hlaObjects.add(hlaObject);
			}
		}

		System.out.println("Sync Point 1..");

		// announce synchronization point achieved
		check(_hlaAmbassador.synchronizationPointAchieved(syncLabel), "sync point 1");

		System.out.println("done!\n");
	}
	
	/**
	 * Only playback sends data here; in logging mode this phase just reaches the second
	 * synchronization point.
	 */
	private void initializeObjects(String syncLabel) throws Exception
	{
		if (isPlaying()) {
			// Initialize HLA Objects
			Iterator objects = _hlaObjects.iterator();
			// All objects read their initial values in turn from this one stream, in _hlaObjects
			// order, and each is sent as an update right after it is read.
			DataInput in = _logReader.getInitialStream();
			while (objects.hasNext())
			{
				HLAObject hlaObject = (HLAObject)objects.next();
				hlaObject.fromStream(in, true);
				int objectHandle = _hlaAmbassador.indexOfHLAObject(hlaObject);
				check(objectHandle, "indexOfHLAObject");
				check(_hlaAmbassador.sendObjectUpdates(objectHandle), "sendObjectUpdates");
			}
		}

		System.out.println("Sync Point 2..");

		// announce synchronization point achieved
		check(_hlaAmbassador.synchronizationPointAchieved(syncLabel), "sync point 2");

		System.out.println("done!\n");
	}

	/**
	 * Reads the stop attribute once before either loop, so a run whose manager already reports 1
	 * performs no logging or playback steps.
	 */
	private void importObjects(String syncLabel) throws Exception
	{
		ArrayList logItemsAttr = new ArrayList();
		ArrayList logItemsObject = new ArrayList();
		ArrayList logItemsClass = new ArrayList();

		// get Handle on HLAManager object
		_hlaManagerObjectHandle = _hlaAmbassador.getObject(HLA_MANAGER_SIM_INSTANCE, _hlaManagerClassHandle);
		check(_hlaManagerObjectHandle, "getObject(HLA_MANAGER_SIM_INSTANCE, _hlaManagerClassHandle)");

		// query finished status of HLAManager object
		_finished = _hlaAmbassador.getIntegerAttribute(
				_hlaManagerObjectHandle, 
				_hlaManagerStopAttributeHandle);
		check(_finished, "getIntegerAttribute(Stop Attribute)");
		
		if (isLogging()) {
		
			// get HLA Objects and produce LogItems
			// 1) fill Log Classes
			// 2) fill Log Attributes for all attributes we are interested
			// 3) fill Log Objects
			Iterator classes = _classHandles.keySet().iterator();
	
			// Walks the subscribed classes, adding one class item, that class's attribute items
			// and one item per discovered instance to the lists later given to setInfo.
			while (classes.hasNext()) {
				Integer classHandle = (Integer)classes.next();
				logItemsClass.add(_hlaAmbassador.getHLAClass(classHandle.intValue()).getLogItem());
	
				// add Log Attribute handles to list
				HashSet hlaAttributes = (HashSet)_classHandles.get(classHandle);
				Iterator attributes = hlaAttributes.iterator();
				while (attributes.hasNext())
				{
					logItemsAttr.add(((HLAAttribute)attributes.next()).getLogItem());
				}
	
				// discover ALL object instances for a registered class
				int[] objectHandles = _hlaAmbassador.getObjects(classHandle);
				check(objectHandles, "HLALogger.importObjects");
	
				for (int oHandle = 0; oHandle < objectHandles.length; oHandle++)
				{
					// ask Ambassador for HLA object
					HLAObject hlaObject = _hlaAmbassador.getHLAObject(objectHandles[oHandle]);
					check(hlaObject, "HLALogger.importObjects getHLAObject");
	
					// initialize logged HLA Attributes
					hlaObject.initializeLogAttributes(hlaAttributes);
	
					// create Log Objects
					logItemsObject.add(hlaObject.getLogItem());
					// Instances are appended class by class, so the stream written below follows
					// the same order as the object items built alongside it.
					_hlaObjects.add(hlaObject);
				}
			}
	
			// fill info for logWriter
			_logWriter.setInfo(
					(LogItems.Cls[])logItemsClass.toArray(new LogItems.Cls[0]),
					(LogItems.Attr[])logItemsAttr.toArray(new LogItems.Attr[0]),
					(LogItems.Obj[])logItemsObject.toArray(new LogItems.Obj[0]));
	
			// The initial stream gets every object written with the flag true, matching the
			// fromStream(in, true) read done by initializeObjects in playback.
			DataOutput out = _logWriter.getInitialStream();
			Iterator objects = _hlaObjects.iterator();
	
			// The verbose path writes the same data and also prints sizes; the totals add the
			// per-object sizes, so objects of 100 and 40 bytes give a total of 140.
			if (isVerbose()) {
	
				long objCounter = 0;
				long totalByteSizeTS = 0;
				long totalByteSize = 0;
	
				while (objects.hasNext()) {
					objCounter++;
					HLAObject object = (HLAObject)objects.next();
					object.toStream(out, true);
	
					// print class, objectID and objectByteSize
					System.out.println(object.getHLAClass().getID()
							+ "\t" + object.getID()
							+ "\t" + object.getObjectByteSize()
							+ "\t" + object.getObjectTSByteSize());
	
					// print logged attributes and attributeByteSize
					List attributes = object.getHLAClass().getClassAttributes();
					// Lists every attribute returned by getClassAttributes for the object's class,
					// not only the subscribed set.
					Iterator attribs = attributes.iterator();
					while (attribs.hasNext()) {
	
						HLAAttribute attrib = (HLAAttribute)attribs.next();
						System.out.println("\t" + attrib.getID()
								+ "\t" + (attrib.isStaticUpdate() ? "static" : "periodic")
								+ "\t" + object.getAttributeSize(attrib.getAttributeHandle()));
					}
					totalByteSize   += object.getObjectByteSize();
					totalByteSizeTS += object.getObjectTSByteSize();
				}
	
				System.out.println("\nnumber of objects: " + objCounter +
									"  total number of bytes: " + totalByteSize +
									"  total number of TS bytes: " + totalByteSizeTS + "\n");
			} else {
	
				while (objects.hasNext()) {
					((HLAObject)objects.next()).toStream(out, true);
				}
			}
		}

		System.out.println("Sync Point 3..");

		// announce synchronization point achieved
		check(_hlaAmbassador.synchronizationPointAchieved(syncLabel), "sync point 3");

		System.out.println("done!\n");
	}

	// method to start logging 
	private void startLogging() throws Exception
	{
		// Step counter used only for progress output.
		int step = 1;
		System.out.print("Logging..");
		try {
		while (_finished[0] != 1)
		{
			DataOutput out = _logWriter.getTSStream();
			// Time advance is requested before the objects are written, to the current logical
			// time plus the log step.
			check(_hlaAmbassador.requestTimeAdvance(_hlaAmbassador.getLogicalTime() + _hlaConfig.getLogStep()), "Request Time Advance");

			Iterator objects = _hlaObjects.iterator();
			while (objects.hasNext())
			{
				HLAObject object = (HLAObject)objects.next();
				object.toStream(out, false);
			}

			// query finished status of HLAManager object
			_finished = _hlaAmbassador.getIntegerAttribute(
					_hlaManagerObjectHandle,
					_hlaManagerStopAttributeHandle);
			check(_finished, "getIntegerAttribute(Stop Attribute)");

			// Prints one dot every 200 steps, at steps 200, 400 and so on.
			if(step % 200 == 0){
				System.out.print(".");
			}
			step++;
		}
		} finally {
		// The writer is closed on a normal stop and also when a check throws.
		_logWriter.close();
		}

		System.out.println("\nLogging stopped\n");
	}

	// method to start Playing back 
	private void startPlayBack() throws Exception
	{
		int step = 1;
		// Number of timesteps stored in the log, cast from the reader's value to int.
		int nstepLog = (int)_logReader.getNStep();
		
		// Playback keeps going while the stop attribute is not 1 and logged steps remain, so it
		// ends when the manager requests stop or after the last logged step, nstepLog.
		while (_finished[0] != 1 && step <= nstepLog )
		{
			// Post-increment reads step first, so with nstepLog 3 steps 1, 2 and 3 are read, and
			// step then becomes 4 and ends the loop.
			DataInput in = _logReader.getTS(step++);
			// The target time is fixed before the updates so every update in this step and the
			// following time advance use the same value.
			double timeStep = _hlaAmbassador.getLogicalTime() + _hlaConfig.getLogStep();

			Iterator objects = _hlaObjects.iterator();
			while (objects.hasNext()) {

				HLAObject hlaObject = (HLAObject)objects.next();
				hlaObject.fromStream(in, false);
				int objectHandle = _hlaAmbassador.indexOfHLAObject(hlaObject);
				check(objectHandle, "indexOfHLAObject");
				// Updates are sent with the target time before the advance is requested, unlike
				// logging, which advances first and then writes.
				check(_hlaAmbassador.sendObjectUpdates(objectHandle, timeStep), "sendObjectUpdates");
			}

			check(_hlaAmbassador.requestTimeAdvance(timeStep), "Request Time Advance");

			// query finished status of HLAManager object
			_finished = _hlaAmbassador.getIntegerAttribute(
					_hlaManagerObjectHandle,
					_hlaManagerStopAttributeHandle);
			check(_finished, "getIntegerAttribute(Stop Attribute)");
		}
	}
	
	/**
	 * Called by the constructor so the ambassador and both collections exist before any setter or
	 * runLogger is used.
	 */
	private void initLogger() {
		_hlaAmbassador = HLAAmbassador.getInstance();
		_classHandles = new HashMap();
		_hlaObjects = new ArrayList();
	}

	// method for checking for errors
	// if ERROR has happened exception is thrown to stop execution
	private void check(int istat, String location) throws Exception	{
		// Zero and positive status values pass; only a negative value counts as an error, which
		// prints the ambassador's messages and throws to runLogger.
		if (istat >= 0) return;

		System.out.println("ERROR in " + location);
		System.out.println(_hlaAmbassador.getErrorMessage());
		System.out.println(_hlaAmbassador.getDetailedErrorMessage());

		throw new Exception("ERROR in " + location);
	}

	// method for checking for errors
	// if ERROR has happened exception is thrown to stop execution
	private void check(Object obj, String location) throws Exception	{
		// Object form of check: a null result is treated as a failure, with the same printout and
		// exception as a negative status.
		if (obj != null) return;

		System.out.println("ERROR in " + location);
		System.out.println(_hlaAmbassador.getErrorMessage());
		System.out.println(_hlaAmbassador.getDetailedErrorMessage());

		throw new Exception("ERROR in " + location);
	}

}
