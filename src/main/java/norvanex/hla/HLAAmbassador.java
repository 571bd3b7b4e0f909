package norvanex.hla;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.FederateHandle;
import hla.rti1516.FederateNotExecutionMember;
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
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import norvanex.utility.IntList;

import se.zalvivex.prti1516.FederateAmbassadorImpl;
import se.zalvivex.prti1516.LogicalTimeDouble;
import se.zalvivex.prti1516.RTI;

/**
 * This is the HLA implementation of the Ambassador_Interface, using the pRTI1516 implementation of Pitch AB. The Class
 * is implemented as a Singleton, and the instance is retrieved through the getInstance() method.
 */
public class HLAAmbassador implements Ambassador_Interface {

	private static final int RTI_PORT = 8989;

	private volatile String _errorMesg;

	private volatile String _detailedErrorMesg;

	private volatile boolean _syncLabelValid;

	/**
	 * A list of SynchronizationLabels. During the federation execution the state of every label can be one of: {not
	 * registered, registered but not synched, synched, not valid}
	 */
	private ArrayList<Object> _syncPointLabels;

	/**
	 * The status of a synchPoint. Initially set to false for all synch points, and set to true when the RTI calls
	 * federationSynchronized(String label) for that label, i.e. when the federates synchronize for the point.
	 */
	private ArrayList<Boolean> _syncPointStatus;

	private HLAClasses _hlaClasses;

	/** A list containing every known Attribute */
	private HLAAttributes _hlaAttributes;

	private HLAObjects _hlaObjects;

	/**
	 * A boolean telling whether or not the last requested reservation of an object instance name succeeded
	 */
	private volatile boolean _instanceNameValid;

	/** The federation's unique name */
	private String _federation;

	private static HLAAmbassador _hlaAmbassador = null;

	private RTIambassador _rtiAmbassador;

	private FederateHandle _federateHandle;

	/** The last received Time from the RTI */
	private volatile LogicalTime _currentTime;

	/**
	 * A lookahead-time. Should be equal or more than the maximum message delay between two federates. A big lookahead
	 * may slow down the federation, but a too small could be dangerous.
	 */
	private LogicalTimeInterval _lookAhead;

	/**
	 * Tasks queued for the Worker thread by RTI callbacks like provideAttributeValueUpdate or
	 * requestAttributeOwnershipRelease. The actual execution of the tasks is performed by the Worker.
	 */
	private LinkedList<WorkerTask> _workerTaskList;

	private Worker _workerThread;

	/*
	 * Monitors of pending ownership acquisitions. Access is guarded by synchronizing on the list itself.
	 */
	private ArrayList<Object> _acquisitionMonitorList;

	private Object _timeMonitor;

	private Object _objectMonitor;

	/**
	 * Gives the state of the federate: As long as this is true, the federate will try to stop all blocking operations
	 * while resigning from the federation. If this is true, checkResigning() will throw an exception
	 */
	private volatile boolean _resigning;

	/** Empty arrays used to check the attribute type against the requested array type */
	private static final byte[] BYTE_ARRAY = new byte[0];

	private static final char[] CHAR_ARRAY = new char[0];

	private static final int[] INT_ARRAY = new int[0];

	private static final float[] FLOAT_ARRAY = new float[0];

	private static final double[] DOUBLE_ARRAY = new double[0];

	/**
	 * a private constructor only available through the singleton method getInstance()
	 */
	private HLAAmbassador() {
		// Empty, the instance is retrieved through the getInstance() method
	}

	/** Returns an Instance of an HLAAmbassador */
	public static HLAAmbassador getInstance() {
		// The check is not synchronized, so two threads calling this concurrently for the first
		// time could each construct an instance.
		if (_hlaAmbassador == null) _hlaAmbassador = new HLAAmbassador();
		return _hlaAmbassador;
	}

	// ****************************************************************************************
	// methods for creating/joining/resigning/destroying a Federation:
	// ****************************************************************************************
	/**
	 * Creates the federation passed as argument and then joins it. If the federation can't be created, it isn't
	 * joined.
	 * 
	 * @return -1 If something unexpected happens. the specified error or detailed error message can then be retrieved
	 *         through the getErrorMessage or getDetailedErrorMessage
	 */
	// ****************************************************************************************
	public synchronized int createAndJoinFederation(String hostName, int port, String federationName,
			String federateName, String fomPath, double lookAhead) {
		// The join is attempted only after creation succeeds. A federation that already exists
		// therefore makes this call fail without joining; joinFederation joins an existing one.
		if (createFederation(hostName, port, federationName, fomPath) != 0) return -1;
		return joinFederation(hostName, port, federationName, federateName, lookAhead);
	}

	// ****************************************************************************************
	/**
	 * @return -1 If something unexpected happens. the specified error or detailed error message can then be retrieved
	 *         through the getErrorMessage or getDetailedErrorMessage
	 * 
	 *         A port of zero or less means the default port 8989.
	 */
	// ****************************************************************************************
	public synchronized int joinFederation(String hostName, int port, String federationName, String federateName,
			double lookAhead) {
		initFederate();

		// initFederate has already reset the state when this check fails, so a rejected join still
		// discards the previous session's lists.
		if (lookAhead < 0d) {
			_errorMesg = "Can't assign negative lookahead time";
			return -1;
		}

		_lookAhead = TimeFactory.getTimeFactory().getLogicalTimeInterval(lookAhead);

		if (_rtiAmbassador == null) {
			try {
				// A port of zero or less selects the default RTI port. The ambassador is created
				// only once and reused until cleanUpFederate nulls it.
				if (port <= 0) port = RTI_PORT;
				_rtiAmbassador = RTI.getRTIambassador(hostName, port);

			} catch (Exception ex) {
				_errorMesg = ex.getMessage();
				_detailedErrorMesg = getStackTrace(ex);
				return -1;
			}
		}

		/* join the federation execution */
		try {
			_federateHandle = _rtiAmbassador.joinFederationExecution(federateName, federationName,
					new MyFederateAmbassador(), null);
			_federation = federationName;

			// Both enable calls are issued while holding _timeMonitor, and wait() releases it. The
			// RTI callbacks timeConstrainedEnabled and timeRegulationEnabled must take the same
			// lock to notify, so neither callback can be lost before the wait begins.
			synchronized (_timeMonitor) {
				_rtiAmbassador.enableTimeConstrained();

				/* Waiting for response from RTI */
				_timeMonitor.wait();
				checkResigning();
				_rtiAmbassador.enableTimeRegulation(_lookAhead);

				/* Waiting for response from RTI */
				_timeMonitor.wait();
				checkResigning();
				// Asynchronous delivery is enabled only after both time modes are granted. From
				// then on, receive-order callbacks may arrive without a tick call from this
				// federate.
				_rtiAmbassador.enableAsynchronousDelivery();
			}

		} catch (Exception ex) {
			_errorMesg = ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
			return -1;
		}
		return 0;
	}

	/** Returns the last received time from the RTI */
	@Override
	public double getLogicalTime() {
		return TimeFactory.getTimeFactory().getLogicalTimeValue(_currentTime);
	}

	// ****************************************************************************************
	// methods concerning synchronization points:
	// ****************************************************************************************

	/**
	 * Returns -1 if the registration failed, probably the syncLabel isn't valid as it has already been used in the
	 * federation.
	 */
	// ****************************************************************************************
	@Override
	public synchronized int registerFederationSynchronizationPoint(String syncLabel) {
		synchronized (_syncPointLabels) {
			try {
				_rtiAmbassador.registerFederationSynchronizationPoint(syncLabel, null);

				/* wait for the call from RTI */
				_syncPointLabels.wait();
				checkResigning();
			} catch (Exception ex) {
				_errorMesg = ex.getMessage();
				_detailedErrorMesg = getStackTrace(ex);
				return -1;
			}
		}
		// The flag is read after the lock is released. It holds whatever the last registration
		// callback wrote, so it reflects this call only while registrations are not running
		// concurrently.
		return _syncLabelValid ? 0 : -1;
	}

	/**
	 * This method blocks until the federate is allowed to continue due to synchronization with the other federates
	 * concerning the point registered under syncLabel.
	 * 
	 * @return -1 is returned if the string 'syncLabel' couldn't be found in _syncPointLabels-list.
	 */
	// ****************************************************************************************
	@Override
	public synchronized int synchronizationPointAchieved(String syncLabel) {
		if (!_syncPointLabels.contains(syncLabel)) {
			_errorMesg = "Synchronization point " + syncLabel + " doesn't exist in local List";
			return -1;
		}
		// The monitor is the String instance held in the list, not the argument.
		// federationSynchronized looks up the same element by index and notifies on it, so both
		// sides must lock the same object for the wait to be released.
		String syncMonitor = (String) _syncPointLabels.get(_syncPointLabels.indexOf(syncLabel));
		synchronized (syncMonitor) {
			try {
				// The short sleeps before and after achieving the point are kept as they are. The
				// wait in between is released either by federationSynchronized or by a
				// resignation.
				Thread.sleep(500);
				_rtiAmbassador.synchronizationPointAchieved(syncLabel);

				/* wait for the call from RTI */
				syncMonitor.wait();
				checkResigning();
				Thread.sleep(500);

			} catch (Exception ex) {
				_errorMesg = ex.getMessage();
				_detailedErrorMesg = getStackTrace(ex);
				return -1;
			}
		}
		return 0;
	}

	/**
	 * This method tells the RTI that the Federate has achieved the given synchronization point. It doesn't wait for
	 * the synchronisation with the other federates.
	 * 
	 * @return -1 is returned if the string 'syncLabel' couldn't be found in _syncPointLabels-list.
	 */
	// ****************************************************************************************
	@Override
	public synchronized int synchronizationPointAchievedAsync(String syncLabel) {
		if (!_syncPointLabels.contains(syncLabel)) {
			_errorMesg = "Synchronization point " + syncLabel + " doesn't exist in local List";
			return -1;
		}
		String syncMonitor = (String) _syncPointLabels.get(_syncPointLabels.indexOf(syncLabel));

		synchronized (syncMonitor) {
			try {
				// This only reports the point as achieved. isSynchronizationPointAchieved later
				// tells whether the federation has synchronized.
				Thread.sleep(20);
				_rtiAmbassador.synchronizationPointAchieved(syncLabel);
				Thread.sleep(80);
			} catch (Exception ex) {
				_errorMesg = ex.getMessage();
				_detailedErrorMesg = getStackTrace(ex);
				return -1;
			}
		}

		return 0;
	}

	/**
	 * The method returns 1 if all the federates have synchronized at the point, and 0 if not. -1 is returned if the
	 * syncLabel isn't found in _syncPointLabels
	 */
	// ****************************************************************************************
	@Override
	public synchronized int isSynchronizationPointAchieved(String syncLabel) {
		if (!_syncPointLabels.contains(syncLabel)) {
			_errorMesg = "Synchronization point " + syncLabel + " doesn't exist in local List";
			return -1;
		}
		int monIndx = _syncPointLabels.indexOf(syncLabel);
		// The two lists are kept parallel: announceSynchronizationPoint appends a label and a
		// FALSE status together, so the label's index is also its status index. The identity
		// comparison works because only the Boolean.TRUE and Boolean.FALSE constants are ever
		// stored.
		return _syncPointStatus.get(monIndx) == Boolean.TRUE ? 1 : 0;
	}

	// ****************************************************************************************
	// method for resigning from a federation:
	// ****************************************************************************************
	/**
	 * During the execution of this method the federate tries to interrupt any blocking methods currently under
	 * operation before calling resignFederationExecution on the RTIambassador. After that the objects holding the
	 * federates data will be set to null. Finally the federation execution is destroyed if possible.
	 * 
	 * @return -1 If something unexpected happens, or if the federate isn't in a federation. The Error message can be
	 *         retrieved through the getErrorMessage or getDetailedErrorMessage methods.
	 */
	@Override
	public int resignFederate() {
		if (_federateHandle == null) {
			_errorMesg = "Federate doesn't exist anymore";
			return -1;
		}

		// A local copy is kept because cleanUpFederate nulls _rtiAmbassador, and the finally block
		// still needs the ambassador to attempt destroying the federation.
		RTIambassador rtiAmbassador = _rtiAmbassador;
		Iterator<Object> iterate;
		try {
			// The flag is set before any notify, so every thread woken below sees it in
			// checkResigning and throws instead of continuing. The Worker sees it and leaves its
			// loop once the queue is empty.
			_resigning = true;

			synchronized (_workerTaskList) {
				_workerTaskList.notifyAll();
			}
			synchronized (_objectMonitor) {
				_objectMonitor.notifyAll();
			}
			synchronized (_timeMonitor) {
				_timeMonitor.notifyAll();
			}

			// Each pending ownership acquisition waits on its own object's monitor. Waking every
			// monitor in the list releases those waiters so they can observe _resigning.
			for (iterate = _acquisitionMonitorList.iterator(); iterate.hasNext();) {
				Object monitor = iterate.next();
				synchronized (monitor) {
					monitor.notifyAll();
				}
			}
			// Synchronization waiters block on the label String instances themselves, so each
			// label is notified to release them.
			for (iterate = _syncPointLabels.iterator(); iterate.hasNext();) {
				String monitor = (String) iterate.next();
				synchronized (monitor) {
					monitor.notifyAll();
				}
			}

			// give any waiting blocking method time to finish
			Thread.sleep(2000);
			_rtiAmbassador.resignFederationExecution(ResignAction.DELETE_OBJECTS_THEN_DIVEST);
			cleanUpFederate();
			Thread.sleep(500);
		} catch (Exception ex) {
			_errorMesg = ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
			return -1;
		} finally {
            // The federation is destroyed on both the success and the failure path. An error here
            // is only printed, because the call fails while other federates are still joined, and
            // the resign result has already been decided.
            try {
                rtiAmbassador.destroyFederationExecution(_federation);
            } catch (Exception e) {
                System.out.println("INFO: Could not destroy federation when resigning federate. " + e);
            }
        }
		return 0;
	}

	// ****************************************************************************************
	// methods for retrieving classHandles and attributeHandles:
	// ****************************************************************************************

	/*
	 * Takes the name of the class as an argument. Both published and subscribed classes are found by this method.
	 * returns -1 if classes can't be found.
	 */
	@Override
	public synchronized int getClassHandle(String className) {
		try {
			int iHandle = -1;

			// The lookup may throw or return a class that is not in the list. Either outcome
			// leaves iHandle at -1 and falls through to asking the RTI, so a class is registered
			// locally only once.
			try {
				HLAClass hlaClass = _hlaClasses.get(className);
				iHandle = _hlaClasses.indexOf(hlaClass);
			} catch (Exception ex) {
			}

			if (iHandle != -1) return iHandle;

			ObjectClassHandle classHandle = _rtiAmbassador.getObjectClassHandle(className);
			// The returned value is the local index that later calls use as the class handle. It
			// is not the RTI's handle.
			return _hlaClasses.add(new HLAClass(className, classHandle));

		} catch (Exception ex) {
			_errorMesg = "Couldn't getObject ClassHandle for " + className + "\n" + ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
			return -1;
		}
	}

	// ****************************************************************************************
	/* Returns -1 if the attribute can't be found. */
	@Override
	public synchronized int getClassAttributeHandle(int classHandle, String attribute) {
		try {
			int iHandle = -1;

			// The cached lookup is keyed on both class and name, so the same attribute name in two
			// classes yields two local handles.
			try {
				HLAClass hlaClass = _hlaClasses.get(classHandle);
				HLAAttribute hlaAttribute = _hlaAttributes.get(hlaClass, attribute);
				iHandle = _hlaAttributes.indexOf(hlaAttribute);
			} catch (Exception ex) {
			}

			if (iHandle != -1) return iHandle;

			HLAClass hlaClass = _hlaClasses.get(classHandle);
			AttributeHandle attribHandle = _rtiAmbassador.getAttributeHandle(hlaClass.getClassHandle(), attribute);
			HLAAttribute hlaAttrib = new HLAAttribute(attribute, hlaClass, attribHandle);
			// The attribute is attached to its class as well as to the global list. registerObject
			// relies on the class's own list when it marks the published attributes as owned.
			hlaClass.addAttribute(hlaAttrib);
			return _hlaAttributes.add(hlaAttrib);

		} catch (Exception ex) {
			// The new text is appended to any earlier message rather than replacing it, unlike the
			// other methods.
			_errorMesg = (_errorMesg != null ? _errorMesg : "") + "Couldn't find Attrib\n" + ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
			return -1;
		}
	}

	// ****************************************************************************************
	// methods for publishing/subscribing attributes:
	// ****************************************************************************************

	/**
	 * 
	 * @param attributes
	 *            Handles of the attributes to publish
	 * @return -1 if something unexpected happens.
	 */
	// ****************************************************************************************
	@Override
	public synchronized int publishClassAttributes(int classHandle, int[] attributes, int[] type) {
		int errorCode = 0;
		try {
			HLAClass hlaClass = _hlaClasses.get(classHandle);

			ObjectClassHandle classHandleObj = hlaClass.getClassHandle();
			AttributeHandleSet attributeSet = _rtiAmbassador.getAttributeHandleSetFactory().create();

			// attributes and type are parallel arrays, and type must be at least as long as
			// attributes or the index throws. A bad type code aborts the whole call before
			// anything is published, although earlier attributes in the loop have already had
			// their type and flag changed.
			for (int attrib = 0; attrib < attributes.length; attrib++) {
				AttributeType attributeType = AttributeType.getAttributeType(type[attrib]);
				if (attributeType == null) throw new IllegalArgumentException("attributetype '" + type[attrib]
						+ "' doesn't exist in Oceanlab's definition of datatypes");
				HLAAttribute hlaAttribute = getAttribute(attributes[attrib], hlaClass);
				hlaAttribute.setAttributeType(attributeType);
				hlaAttribute.setPublished(true);
				attributeSet.add(hlaAttribute.getAttributeHandle());
			}

			_rtiAmbassador.publishObjectClassAttributes(classHandleObj, attributeSet);
			hlaClass.setPublished(true);
		} catch (Exception ex) {
			_errorMesg = "Couldn't publish attribute:\n" + ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
			errorCode = -1;
		}
		return errorCode;
	}

	// ****************************************************************************************
	/**
	 * 
	 * @param attributes
	 *            Handles of the attributes to subscribe
	 * @return -1 if something unexpected happens.
	 */
	// ****************************************************************************************
	@Override
	public synchronized int subscribeClassAttributes(int classHandle, int[] attributes, int[] type) {
		int errorCode = 0;
		try {
			HLAClass hlaClass = _hlaClasses.get(classHandle);
			ObjectClassHandle classHandleObj = hlaClass.getClassHandle();

			AttributeHandleSet attributeSet = _rtiAmbassador.getAttributeHandleSetFactory().create();

			// The same parallel-array rule applies here. Local flags may be changed for earlier
			// attributes before the exception stops the subscription.
			for (int attrib = 0; attrib < attributes.length; attrib++) {
				AttributeType attributeType = AttributeType.getAttributeType(type[attrib]);
				if (attributeType == null) throw new IllegalArgumentException("attributetype '" + type[attrib]
						+ "' doesn't exist in Oceanlab's definition of datatypes");
				HLAAttribute hlaAttribute = getAttribute(attributes[attrib], hlaClass);
				hlaAttribute.setAttributeType(attributeType);
				hlaAttribute.setSubscribed(true);
				attributeSet.add(hlaAttribute.getAttributeHandle());
			}

			_rtiAmbassador.subscribeObjectClassAttributes(classHandleObj, attributeSet);
			hlaClass.setSubscribed(true);

		} catch (Exception ex) {
			_errorMesg = "Couldn't subscribe attribute:\n" + ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
			errorCode = -1;
		}
		return errorCode;

	}

	// ****************************************************************************************
	/**
	 * Reserves the object name, registers the object instance and marks this federate as the owner of the published
	 * attributes of the class. Returns -1 if something unexpected happens.
	 */
	// ****************************************************************************************
	@Override
	public synchronized int registerObject(String objectName, int classHandle, int[] attributeHandles, int[] nelems) {
		int objectInstanceIndex = -1;

		// Name reservation is asynchronous. The request is sent under _objectMonitor and the
		// thread waits until objectInstanceNameReservationSucceeded or Failed sets
		// _instanceNameValid and notifies, or until a resignation wakes it.
		synchronized (_objectMonitor) {
			try {
				_rtiAmbassador.reserveObjectInstanceName(objectName);

				/* Waiting for objectInstanceNameReservationSucceeded/Failed */
				_objectMonitor.wait();
				checkResigning();

				if (_instanceNameValid) {
					try {
						HLAClass hlaClass = _hlaClasses.get(classHandle);
						ObjectInstanceHandle objectHandle = _rtiAmbassador.registerObjectInstance(
								hlaClass.getClassHandle(), objectName);
						HLAObject hlaObject = new HLAObject(objectName, hlaClass, objectHandle);

						List<HLAAttribute> classAttributes = hlaClass.getClassAttributes();
						// Every attribute this federate publishes for the class is marked owned on
						// the new instance. Registration gives the registering federate ownership
						// of the published attributes, and the later owned-checks depend on this
						// marking.
						for (HLAAttribute classAttrib : classAttributes) {
							if (classAttrib.isPublished()) hlaObject.setOwned(classAttrib.getAttributeHandle(), true);
						}
						for (int attrib = 0; attrib < attributeHandles.length; attrib++) {
							AttributeHandle attribHandle = getAttribute(attributeHandles[attrib], hlaClass)
									.getAttributeHandle();
							if (!hlaObject.isOwned(attribHandle)) throw new IllegalArgumentException("Attribute "
									+ attribHandle.toString() + " isn't owned by Object " + hlaObject.getID());

							// Here at least one element is required per attribute, while
							// initializeObjectAttributes accepts zero. A failure inside this block
							// leaves the instance registered with the RTI but absent from
							// _hlaObjects, and -1 is returned.
							if (nelems[attrib] < 1) throw new IllegalArgumentException(
									"Number of elements is negative or zero");

							hlaObject.initializeAttribute(attribHandle, nelems[attrib]);
						}
						objectInstanceIndex = _hlaObjects.add(hlaObject);

					} catch (Exception ex) {
						_errorMesg = ex.getMessage();
						_detailedErrorMesg = getStackTrace(ex);
					}
				} else
					_errorMesg = "Couldn't reserve Object Instance name: " + objectName;
			}

			catch (Exception ex) {
				_errorMesg = "Couldn't register Object Instance\n" + ex.getMessage();
				_detailedErrorMesg = getStackTrace(ex);
			}
		}
		return objectInstanceIndex;
	}

	// ****************************************************************************************
	@Override
	public synchronized int registerObject(String objectName, int classHandle) {
		int objectInstanceIndex = -1;

		synchronized (_objectMonitor) {
			try {
				_rtiAmbassador.reserveObjectInstanceName(objectName);

				/* Waiting for objectInstanceNameReservationSucceeded/Failed */
				_objectMonitor.wait();
				checkResigning();

				if (_instanceNameValid) {
					try {
						HLAClass hlaClass = _hlaClasses.get(classHandle);
						ObjectInstanceHandle objectHandle = _rtiAmbassador.registerObjectInstance(
								hlaClass.getClassHandle(), objectName);

						HLAObject hlaObject = new HLAObject(objectName, hlaClass, objectHandle);

						Iterator<?> iterator = hlaClass.getClassAttributes().iterator();
						while (iterator.hasNext()) {
							HLAAttribute classAttrib = (HLAAttribute) iterator.next();
							if (classAttrib.isPublished()) hlaObject.setOwned(classAttrib.getAttributeHandle(), true);
						}
						objectInstanceIndex = _hlaObjects.add(hlaObject);
					} catch (Exception ex) {
						_errorMesg = ex.getMessage();
						_detailedErrorMesg = getStackTrace(ex);
					}
				} else
					_errorMesg = "Couldn't reserve Object Instance name: " + objectName;
			} catch (Exception ex) {
				_errorMesg = "Couldn't register Object Instance\n" + ex.getMessage();
				_detailedErrorMesg = getStackTrace(ex);
			}
		}
		return objectInstanceIndex;
	}

	// ****************************************************************************************
	@Override
	public synchronized int initializeObjectAttributes(int objectHandle, int[] attributeHandles, int[] nelems) {
		int errorCode = 0;
		try {
			HLAObject hlaObject = _hlaObjects.getObject(objectHandle);
			HLAClass hlaClass = hlaObject.getHLAClass();
			for (int attrib = 0; attrib < attributeHandles.length; attrib++) {
				AttributeHandle attribHandle = getAttribute(attributeHandles[attrib], hlaClass).getAttributeHandle();
				if (!hlaObject.isOwned(attribHandle)) throw new IllegalArgumentException("Attribute "
						+ attribHandle.toString() + " isn't owned by Object " + hlaObject.getID());

				if (nelems[attrib] < 0) throw new IllegalArgumentException("Number of elements is negative");

				hlaObject.initializeAttribute(attribHandle, nelems[attrib]);
			}
		} catch (Exception ex) {
			errorCode = -1;
			_errorMesg = ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
		}
		return errorCode;
	}

	// ****************************************************************************************
	@Override
	public int getAttributeSize(int objectHandle, int attributeHandle) {
		int iSize = -1;
		try {
			HLAObject hlaObject = _hlaObjects.getObject(objectHandle);
			HLAClass hlaClass = hlaObject.getHLAClass();
			AttributeHandle attribHandle = getAttribute(attributeHandle, hlaClass).getAttributeHandle();
			iSize = hlaObject.getAttributeSize(attribHandle);
		} catch (Exception ex) {
			_errorMesg = ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
		}
		return iSize;
	}

	// ****************************************************************************************
	@Override
	public int[] getIntegerAttribute(int objectHandle, int attributeHandle) {
		int[] values = null;
		try {
			HLAObject hlaObject = _hlaObjects.getObject(objectHandle);
			HLAClass hlaClass = hlaObject.getHLAClass();

			HLAAttribute hlaAttribute = getAttribute(attributeHandle, hlaClass);
			AttributeHandle attribHandle = hlaAttribute.getAttributeHandle();

			AttributeType attributeType = hlaAttribute.getAttributeType();
			// The empty array is only a type probe. The attribute's declared type must match the
			// requested element type, or the call fails and returns null with the error recorded.
			if (!attributeType.typeOK(INT_ARRAY)) {
				throw new IllegalArgumentException(
						"Mismatch between method signature 'getIntegerAttribute', and attribute type. Type is "
								+ attributeType.getID());
			}
			values = hlaObject.getIntegerAttribute(attribHandle);
		} catch (Exception ex) {
			_errorMesg = ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
		}
		return values;
	}

	// ****************************************************************************************
	@Override
	public float[] getFloatAttribute(int objectHandle, int attributeHandle) {
		float[] values = null;
		try {
			HLAObject hlaObject = _hlaObjects.getObject(objectHandle);
			HLAClass hlaClass = hlaObject.getHLAClass();

			HLAAttribute hlaAttribute = getAttribute(attributeHandle, hlaClass);
			AttributeHandle attribHandle = hlaAttribute.getAttributeHandle();

			AttributeType attributeType = hlaAttribute.getAttributeType();
			if (!attributeType.typeOK(FLOAT_ARRAY)) {
				throw new IllegalArgumentException("Mismatch between method signature and attribute type: Type is "
						+ attributeType.getID());
			}
			values = hlaObject.getFloatAttribute(attribHandle);
		} catch (Exception ex) {
			_errorMesg = ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
		}
		return values;
	}

	// ****************************************************************************************
	@Override
	public double[] getDoubleAttribute(int objectHandle, int attributeHandle) {
		double[] values = null;
		try {
			HLAObject hlaObject = _hlaObjects.getObject(objectHandle);
			HLAClass hlaClass = hlaObject.getHLAClass();

			HLAAttribute hlaAttribute = getAttribute(attributeHandle, hlaClass);
			AttributeHandle attribHandle = hlaAttribute.getAttributeHandle();

			AttributeType attributeType = hlaAttribute.getAttributeType();
			if (!attributeType.typeOK(DOUBLE_ARRAY)) {
				throw new IllegalArgumentException("Mismatch between method signature and attribute type: Type is "
						+ attributeType.getID());
			}
			values = hlaObject.getDoubleAttribute(attribHandle);
		} catch (Exception ex) {
			_errorMesg = ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
		}
		return values;
	}

	// ****************************************************************************************
	@Override
	public char[] getCharacterAttribute(int objectHandle, int attributeHandle) {
		char[] values = null;
		try {
			HLAObject hlaObject = _hlaObjects.getObject(objectHandle);
			HLAClass hlaClass = hlaObject.getHLAClass();
			HLAAttribute hlaAttribute = getAttribute(attributeHandle, hlaClass);
			AttributeHandle attribHandle = hlaAttribute.getAttributeHandle();

			AttributeType attributeType = hlaAttribute.getAttributeType();
			if (!attributeType.typeOK(CHAR_ARRAY)) {
				throw new IllegalArgumentException("Mismatch between method signature and attribute type: Type is "
						+ attributeType.getID());
			}
			values = hlaObject.getCharAttribute(attribHandle);
		} catch (Exception ex) {
			_errorMesg = ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
		}
		return values;
	}

	// ****************************************************************************************
	@Override
	public byte[] getByteAttribute(int objectHandle, int attributeHandle) {
		byte[] values = null;
		try {
			HLAObject hlaObject = _hlaObjects.getObject(objectHandle);
			HLAClass hlaClass = hlaObject.getHLAClass();
			HLAAttribute hlaAttribute = getAttribute(attributeHandle, hlaClass);
			AttributeHandle attribHandle = hlaAttribute.getAttributeHandle();

			AttributeType attributeType = hlaAttribute.getAttributeType();
			if (!attributeType.typeOK(BYTE_ARRAY)) {
				throw new IllegalArgumentException("Mismatch between method signature and attribute type: Type is "
						+ attributeType.getID());
			}
			values = hlaObject.getByteAttribute(attribHandle);
		} catch (Exception ex) {
			_errorMesg = ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
		}
		return values;
	}

	// ****************************************************************************************
	@Override
	public int isAttributeUpdated(int objectHandle, int attributeHandle) {
		try {
			HLAObject hlaObject = _hlaObjects.getObject(objectHandle);
			HLAClass hlaClass = hlaObject.getHLAClass();
			AttributeHandle attribHandle = getAttribute(attributeHandle, hlaClass).getAttributeHandle();
			return (hlaObject.isDirty(attribHandle) ? 1 : 0);
		} catch (Exception ex) {
			_errorMesg = ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
			return -1;
		}
	}

	// ****************************************************************************************
	/** This method returns the time of the last update of the attribute. If something goes wrong it returns -2. */
	@Override
	public double getAttributeUpdateTime(int objectHandle, int attributeHandle) {
		try {
			HLAObject hlaObject = _hlaObjects.getObject(objectHandle);
			HLAClass hlaClass = hlaObject.getHLAClass();
			AttributeHandle attribHandle = getAttribute(attributeHandle, hlaClass).getAttributeHandle();
			return hlaObject.getUpdateTime(attribHandle);
		} catch (Exception ex) {
			_errorMesg = ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
			return -2;
		}
	}

	// ****************************************************************************************
	@Override
	public synchronized int requestAttributeUpdate(int objectHandle) {
		try {
			HLAObject hlaObject = _hlaObjects.getObject(objectHandle);
			AttributeHandleSet attributeSet = _rtiAmbassador.getAttributeHandleSetFactory().create();
			// The object fills the set, and the request is sent only for the attributes it reports
			// as undefined.
			hlaObject.setUndefinedAttributeSet(attributeSet);
			_rtiAmbassador.requestAttributeValueUpdate(hlaObject.getObjectHandle(), attributeSet, null);

		} catch (Exception ex) {
			_errorMesg = ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
			return -1;
		}
		return 0;
	}

	// ****************************************************************************************
	@Override
	public int attributeUpdated(int objectHandle, int attributeHandle) {
		int errorCode = 0;
		try {
			HLAObject hlaObject = _hlaObjects.getObject(objectHandle);
			HLAClass hlaClass = hlaObject.getHLAClass();
			AttributeHandle attribHandle = getAttribute(attributeHandle, hlaClass).getAttributeHandle();
			if (!hlaObject.isOwned(attribHandle)) throw new IllegalArgumentException("Attribute "
					+ attribHandle.toString() + " isn't owned by Object " + hlaObject.getID());

			hlaObject.attributeUpdated(attribHandle);

		} catch (Exception ex) {
			_errorMesg = ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
			errorCode = -1;
		}
		return errorCode;
	}

	// ****************************************************************************************
	/** Sends the object attributes without a timestamp. */
	@Override
	public int sendObjectUpdates(int objectHandle) {
		int errorCode = 0;
		try {
			HLAObject hlaObject = _hlaObjects.getObject(objectHandle);
			// The capacity of 10 is only a sizing hint for the map. HLAObject decides which
			// attribute values go into it.
			AttributeHandleValueMap valueMap = _rtiAmbassador.getAttributeHandleValueMapFactory().create(10);
			hlaObject.setAttributeValueMap(valueMap);
			_rtiAmbassador.updateAttributeValues(hlaObject.getObjectHandle(), valueMap, null);

		} catch (Exception ex) {
			_errorMesg = ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
			errorCode = -1;
		}
		return errorCode;
	}

	// ****************************************************************************************
	/**
	 * Sends the object attributes along with a timestamp. The method also checks if a valid time for the RTI is passed.
	 * An Exception is thrown and the error encoded if the timestamp time is less than _currentTime + _lookAhead.
	 */
	@Override
	public int sendObjectUpdates(int objectHandle, double timeStamp) {
		int errorCode = 0;
		try {
			TimeFactory timeFactory = TimeFactory.getTimeFactory();
			LogicalTimeDouble updateTime = (LogicalTimeDouble) timeFactory.getLogicalTime(timeStamp);
			// The same lower bound applies to timestamped updates. With a current time of 4.0 and
			// a lookahead of 1.0, a timestamp of 4.5 raises an exception and nothing is sent.
			LogicalTimeDouble minimumTime = (LogicalTimeDouble) _currentTime.add(_lookAhead);

			if (timeFactory.requestedLessThanMinium(updateTime, minimumTime)) throw new IllegalArgumentException(
					"Not a valid updating time(" + updateTime + "). It is less than currentTime+lookAhead  "
							+ minimumTime);

			HLAObject hlaObject = _hlaObjects.getObject(objectHandle);
			AttributeHandleValueMap valueMap = _rtiAmbassador.getAttributeHandleValueMapFactory().create(10);

			hlaObject.setAttributeValueMap(valueMap);
			_rtiAmbassador.updateAttributeValues(hlaObject.getObjectHandle(), valueMap, null, updateTime);

		} catch (Exception ex) {
			_errorMesg = ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
			errorCode = -1;
		}
		return errorCode;
	}

	// ****************************************************************************************
	@Override
	public int[] getObjects(int classHandle) {
		IntList objectHandleList = new IntList();
		try {
			HLAClass hlaClass = _hlaClasses.get(classHandle);

			if (!hlaClass.isPublished() && !hlaClass.isSubscribed()) throw new IllegalArgumentException("hlaClass "
					+ hlaClass.getID() + " is neither subscribed nor published\n"
					+ "You need to subscribe to, or publish a Class to getObject an object");

			Collection<?> objects = _hlaObjects.collectionView();
			for (Iterator<?> iter = objects.iterator(); iter.hasNext();) {
				HLAObject hlaObject = (HLAObject) iter.next();
				// The local index is returned for each object of exactly this class, whether it
				// was registered here or discovered.
				if (hlaClass.equals(hlaObject.getHLAClass())) objectHandleList.add(_hlaObjects.getIHandle(hlaObject));
			}

		} catch (Exception ex) {
			_errorMesg = ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
			return null;
		}
		return objectHandleList.toArray();
	}

	// ****************************************************************************************
	@Override
	public String getObjectName(int objectHandle) {
		return _hlaObjects.getObject(objectHandle).getID();
	}

	// ****************************************************************************************
	@Override
	public int getObject(String objectName, int classHandle) {
		int instanceHandle = -1;
		try {
			HLAClass hlaClass = _hlaClasses.get(classHandle);
			if (!hlaClass.isSubscribed() && !hlaClass.isPublished()) throw new IllegalArgumentException("hlaClass '"
					+ hlaClass.getID() + "' is neither subscribed nor published\n"
					+ "You need to subscribe to, or publish a Class to getObject an object");

			HLAObject hlaObject = _hlaObjects.getObject(objectName);
			if (!hlaClass.equals(hlaObject.getHLAClass())) throw new IllegalArgumentException("Object '" + objectName
					+ "' is not an instance of Class " + hlaClass.getID());

			instanceHandle = _hlaObjects.getIHandle(hlaObject);

			// After a successful lookup this check rejects an object that has no local index. On
			// any failure -1 is returned.
			if (instanceHandle < 0) throw new Exception("Object '" + objectName + "' not found");
		} catch (Exception ex) {
			_errorMesg = ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
		}
		return instanceHandle;
	}

	// ****************************************************************************************
	@Override
	public synchronized int divestAttributeOwnership(int objectHandle, int attributeHandle, int iop) {
		int errorCode = 0;
		try {
			HLAObject hlaObject = _hlaObjects.getObject(objectHandle);
			HLAAttribute hlaAttribute = _hlaAttributes.get(attributeHandle);
			if (!hlaObject.isOwned(hlaAttribute.getAttributeHandle())) throw new IllegalArgumentException("attribute "
					+ hlaAttribute.getID() + " isn't owned by " + hlaObject.getID());

			// Only codes 1 and 2 are acted on. Any other value returns 0 without changing
			// ownership.
			switch (iop) {
			case 1: // mark as transferable, divested when another federate asks for it
				hlaObject.setTransferable(hlaAttribute.getAttributeHandle(), true);
				break;
			case 2: // divest unconditionally now
				AttributeHandleSet attribHandleSet = _rtiAmbassador.getAttributeHandleSetFactory().create();
				attribHandleSet.add(hlaAttribute.getAttributeHandle());
				_rtiAmbassador.unconditionalAttributeOwnershipDivestiture(hlaObject.getObjectHandle(), attribHandleSet);
				hlaObject.setOwned(hlaAttribute.getAttributeHandle(), false);
				break;
			}
		} catch (Exception ex) {
			_errorMesg = ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
			errorCode = -1;
		}
		return errorCode;
	}

	// ****************************************************************************************
	@Override
	public synchronized int acquireAttributeOwnership(int objectHandle, int attributeHandle, int iop) {
		int errorCode = 0;
		try {
			HLAObject hlaObject = _hlaObjects.getObject(objectHandle);
			HLAAttribute hlaAttribute = _hlaAttributes.get(attributeHandle);
			if (hlaObject.isOwned(hlaAttribute.getAttributeHandle())) throw new IllegalArgumentException("attribute "
					+ hlaAttribute.getID() + " is already owned by " + hlaObject.getID());

			final AttributeHandleSet attribHandleSet = _rtiAmbassador.getAttributeHandleSetFactory().create();
			// Only codes 3 and 4 are acted on. Any other value returns 0 without sending a
			// request.
			switch (iop) {
			case 3: // request ownership and wait until it is granted
				attribHandleSet.add(hlaAttribute.getAttributeHandle());
				final Object monitor = hlaObject.getAcquistionMonitor();

				// The monitor is listed before the request is sent so that resignFederate can wake
				// this waiter. It is removed only after a normal wake-up; if checkResigning
				// throws, the entry stays in the list until cleanUpFederate drops the list.
				synchronized (_acquisitionMonitorList) {
					_acquisitionMonitorList.add(monitor);
				}
				// The request and the wait share the object's acquisition monitor.
				// attributeOwnershipAcquisitionNotification sets ownership and notifies under the
				// same lock, so the grant cannot be missed between the request and the wait.
				synchronized (monitor) {
					_rtiAmbassador.attributeOwnershipAcquisition(hlaObject.getObjectHandle(), attribHandleSet, null);
					monitor.wait(); // Waits for attributeOwnershipAcquisitionNotification
					checkResigning(); // resigning? throws exception if true
					synchronized (_acquisitionMonitorList) {
						_acquisitionMonitorList.remove(monitor);
					}
				}
				break;

			case 4: // request ownership without waiting
				attribHandleSet.add(hlaAttribute.getAttributeHandle());
				_rtiAmbassador.attributeOwnershipAcquisition(hlaObject.getObjectHandle(), attribHandleSet, null);
				break;
			}
		} catch (Exception ex) {
			_errorMesg = ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
			errorCode = -1;
		}
		return errorCode;
	}

	// ****************************************************************************************
	@Override
	public synchronized int inquireAttributeOwned(int objectHandle, int attributeHandle) {
		try {
			AttributeHandle attribHandle = _hlaAttributes.get(attributeHandle).getAttributeHandle();
			return _hlaObjects.getObject(objectHandle).isOwned(attribHandle) ? 1 : 0;
		} catch (Exception ex) {
			_errorMesg = ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
			return -1;
		}
	}

	// ****************************************************************************************
	@Override
	public synchronized int requestTimeAdvance(final double theTime) {
		int errorCode = 0;
		try {
			LogicalTimeDouble requestedTime = (LogicalTimeDouble) (TimeFactory.getTimeFactory()
					.getLogicalTime(theTime));
			// The earliest legal request is the current time plus the lookahead. For example, with
			// a current time of 10.0 and a lookahead of 0.5, a request for 10.2 is rejected and a
			// request for 10.5 is passed to the RTI. _currentTime is only set by the enable and
			// grant callbacks, so the federate must have joined first.
			LogicalTimeDouble minimumTime = (LogicalTimeDouble) (_currentTime.add(_lookAhead));

			if (TimeFactory.getTimeFactory().requestedLessThanMinium(requestedTime, minimumTime))
				throw new IllegalArgumentException("Not a valid requested time(" + requestedTime
						+ "). It is less than currentTime+lookAhead  " + minimumTime);

			// timeAdvanceRequest is issued inside the monitor so that timeAdvanceGrant, which
			// needs the same lock, can only notify after this thread is waiting. The grant also
			// updates _currentTime before releasing the wait.
			synchronized (_timeMonitor) {
				_rtiAmbassador.timeAdvanceRequest(requestedTime);
				_timeMonitor.wait(); // waits for timeAdvanceGrant
				checkResigning(); // Resigning? then throw exception
			}
		} catch (Exception ex) {
			errorCode = -1;
			_errorMesg = ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
		}
		return errorCode;
	}

	// ****************************************************************************************
	@Override
	public String getErrorMessage() {
		return (_errorMesg != null ? _errorMesg : "");
	}

	// ****************************************************************************************
	@Override
	public String getDetailedErrorMessage() {
		return (_detailedErrorMesg != null ? _detailedErrorMesg : "");
	}

	/**
	 * Convenience methods for package-level access to the federate's classes, attributes and objects.
	 */
	HLAObject getHLAObject(int objectHandle) { return _hlaObjects.getObject(objectHandle); }

	int indexOfHLAObject(HLAObject hlaObject) { return _hlaObjects.getIHandle(hlaObject); }

	HLAClass getHLAClass(int classHandle) {
		return _hlaClasses.get(classHandle);
	}

	int indexOfHLAClass(String className) {
		return indexOfHLAClass(_hlaClasses.get(className));
	}

	int indexOfHLAClass(HLAClass hlaClass) {
		return _hlaClasses.indexOf(hlaClass);
	}

	HLAAttribute getHLAAttribute(int attributeHandle) {
		return _hlaAttributes.get(attributeHandle);
	}

	int indexOfHLAAttribute(String className, String attributeName) {
		HLAClass cls = _hlaClasses.get(className);
		return indexOfHLAAttribute(_hlaAttributes.get(cls, attributeName));
	}

	int indexOfHLAAttribute(HLAAttribute hlaAttribute) {
		return _hlaAttributes.indexOf(hlaAttribute);
	}

	// ****************************************************************************************
	// Internal auxiliary methods
	// ****************************************************************************************

	/**
	 * A method to initialize the variables needed before the Federate joins.
	 * 
	 */
	private void initFederate() {
		// All collections and monitors are recreated on each join. This is why joinFederation
		// calls this before anything else, and why an earlier session's labels, objects and
		// handles are never carried over.
		_syncPointLabels = new ArrayList<Object>();
		_syncPointStatus = new ArrayList<Boolean>();
		_acquisitionMonitorList = new ArrayList<Object>();
		_hlaClasses = new HLAClasses();
		_hlaAttributes = new HLAAttributes();
		_hlaObjects = new HLAObjects();
		_timeMonitor = new Object();
		_objectMonitor = new Object();
		_workerTaskList = new LinkedList<WorkerTask>();
		_resigning = false;

		// Every join builds a fresh queue and a fresh Worker, which is started by its constructor.
		// The old thread is interrupted because it still holds a reference to the previous
		// session's state.
		if (_workerThread != null) _workerThread.interrupt();
		_workerThread = new Worker();
	}

	/**
	 * A method to set member values to null after the federate has resigned.
	 * 
	 */
	private void cleanUpFederate() {
		// Every session field is nulled, including the error messages. Methods called after
		// resigning, without a new join, will therefore fail with NullPointerException caught
		// inside them.
		_syncPointLabels = null;
		_syncPointStatus = null;
		_hlaClasses = null;
		_hlaAttributes = null;
		_hlaObjects = null;
		_timeMonitor = null;
		_objectMonitor = null;
		_acquisitionMonitorList = null;
		_workerTaskList = null;
		_errorMesg = null;
		_detailedErrorMesg = null;
		_currentTime = null;
		_lookAhead = null;
		_federateHandle = null;
		_rtiAmbassador = null;
	}

	/**
	 * Throws an exception if the _resigning variable is set to true.
	 * 
	 */
	private void checkResigning() throws Exception {
		if (_resigning) throw new Exception("Federate is resigning");
	}

	/**
	 * A helper method that transforms a Exception's Stacktrace to a String
	 */
	private String getStackTrace(Exception exception) {
		StringWriter stringWriter;
		try {
			stringWriter = new StringWriter();
			PrintWriter writer = new PrintWriter(stringWriter);
			// Closing the PrintWriter flushes the trace into the StringWriter. An empty string is
			// returned if formatting fails.
			exception.printStackTrace(writer);
			stringWriter.flush();
			writer.close();
		} catch (Exception ex) {
			return "";
		}
		return stringWriter.toString();
	}

	/**
	 * A helper method to create a federation before it is joined by createAndJoinFederation.
	 * 
	 * @param hostname
	 *            - The host name of the RTI.
	 * @param port
	 *            - The port to which the HLAambassador communicates with to the RTI.
	 * @param federation
	 *            - The name of the federation that is to be created.
	 * @param filename
	 *            - The path to the FOMfile which is used by the RTI.
	 * 
	 */
	private int createFederation(String hostname, int port, String federation, String filename) {
		File fedFile = new File(filename);

		// The FOM file is checked locally first so that a bad path is reported as a file problem
		// rather than as an RTI error.
		if (!fedFile.exists() || !fedFile.canRead()) {
			_errorMesg = "Can't read file: " + fedFile.getAbsolutePath();
			return -1;
		}
		if (_rtiAmbassador == null) {
			try {
				if (port <= 0) port = RTI_PORT;
				_rtiAmbassador = RTI.getRTIambassador(hostname, port);

			} catch (Exception ex) {
				_errorMesg = ex.getMessage();
				_detailedErrorMesg = getStackTrace(ex);
				return -1;
			}
		}
		try {
			_rtiAmbassador.createFederationExecution(federation, fedFile.toURI().toURL());
		} catch (Exception ex) {
			_errorMesg = ex.getMessage();
			_detailedErrorMesg = getStackTrace(ex);
			return -1;
		}
		return 0;
	}

	/**
	 * Convenience method for retrieving the correct attribute associated with a class.
	 */
	private HLAAttribute getAttribute(int attributeHandle, HLAClass cls) {
		HLAAttribute attr = _hlaAttributes.get(attributeHandle);
		// Local attribute handles are global across classes, so each handle is checked against the
		// class it is used with.
		if (!attr.isAttributeOfClass(cls)) throw new IllegalArgumentException("Attribute " + attributeHandle + " - "
				+ attr.getID() + " doesn't belong to class " + cls.getID() + "! \n" + "(It belongs to class "
				+ attr.getHLAClass().getID() + ')');
		return attr;
	}

	/**
	 * An inner class thread which handles the provideAttributeValueUpdate and requestAttributeOwnershipRelease
	 * callbacks outside of the RTI callback that queued them.
	 * 
	 */
	class Worker extends Thread {
		public Worker() {
			setName("Ambassador worker thread");
			setDaemon(true);
			start();
		}

		@Override
		public void run() {
			WorkerTask task;
			while (true) {
				try {
					// Only the queue removal happens under the lock. Each task runs after the lock
					// is released, so RTI callbacks that enqueue work are never blocked while a
					// task calls back into the RTI.
					synchronized (_workerTaskList) {
						if (_workerTaskList.size() > 0) task = (WorkerTask) _workerTaskList.removeFirst();
						else {
							// The thread exits only when the queue is empty and a resignation is
							// in progress, so tasks already queued are still executed before it
							// stops.
							if (_resigning) break;
							_workerTaskList.wait();
							continue;
						}
					}
					// Handles the call outside synchronized(_workerTaskList) so
					// no deadlock is possible
					switch (task.getTaskType()) {
					case WorkerTask.PROVIDE_ATTRIBUE_VALUE:
						provideAttributeValues(task);
						break;
					case WorkerTask.ATTRIBUTE_OWNERSHIP_RELEASE:
						divestAttributeOwnerShipIfWanted(task);
						break;
					}
				} catch (InterruptedException ei) {
					// initFederate interrupts the previous Worker when a new join begins. The
					// interrupt breaks its wait and ends that thread, so only one Worker serves
					// the current queue.
					break;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		/**
		 * Sends the current values of the requested attributes of an object.
		 */
		private void provideAttributeValues(WorkerTask task) {
			try {
				ObjectInstanceHandle objectHandle = (ObjectInstanceHandle) task
						.getProperty(WorkerTask.OBJECT_HANDLE_KEY);
				AttributeHandleSet attributeSet = (AttributeHandleSet) task
						.getProperty(WorkerTask.ATTRIBUTE_HANDLE_SET_KEY);

				HLAObject hlaObject = _hlaObjects.getObject(objectHandle);
				AttributeHandleValueMap valueMap = _rtiAmbassador.getAttributeHandleValueMapFactory().create(10);

				hlaObject.setAttributeValueMap(valueMap, attributeSet);
				_rtiAmbassador.updateAttributeValues(objectHandle, valueMap, null);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * Divests those of the requested attributes that have been marked as transferable, and marks the divested
		 * attributes as no longer owned.
		 */
		private void divestAttributeOwnerShipIfWanted(WorkerTask task) {
			try {
				ObjectInstanceHandle objectHandle = (ObjectInstanceHandle) task
						.getProperty(WorkerTask.OBJECT_HANDLE_KEY);
				AttributeHandleSet attributeSet = (AttributeHandleSet) task
						.getProperty(WorkerTask.ATTRIBUTE_HANDLE_SET_KEY);

				HLAObject hlaObject = _hlaObjects.getObject(objectHandle);

				AttributeHandleSet transferableAttributes = checkIfTransferable(hlaObject, attributeSet);
				AttributeHandleSet transferedAttributes = _rtiAmbassador.attributeOwnershipDivestitureIfWanted(
						objectHandle, transferableAttributes);

				// Only the handles the RTI reports as actually transferred are marked not owned.
				// Candidates that were transferable but not taken remain owned locally.
				hlaObject.setOwned(transferedAttributes, false);
			}

			catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * Checks which of the given candidate attributeHandles are marked as transferable in the object.
		 * 
		 * @return An AttributeHandleSet containing the Attributes wanted for transfer.
		 */
		private AttributeHandleSet checkIfTransferable(HLAObject hlaObject, AttributeHandleSet attribSet) {
			AttributeHandleSet transferableAttributes = null;
			try {
				transferableAttributes = _rtiAmbassador.getAttributeHandleSetFactory().create();
			} catch (FederateNotExecutionMember ex) {
				// The factory declares a checked exception. It is rethrown unchecked so the
				// caller's catch prints it, and no partial set is returned.
				throw new IllegalStateException(ex);
			}

			Iterator<?> iterator = attribSet.iterator();
			while (iterator.hasNext()) {
				AttributeHandle attribHandle = (AttributeHandle) iterator.next();
				if (hlaObject.isTransferable(attribHandle)) transferableAttributes.add(attribHandle);
			}
			return transferableAttributes;
		}
	} // end Worker class
	// ****************************************************************************************

	/**
	 * A class that represents a WorkerTask in the workerTaskList: a task type and a map of properties.
	 */
	private static class WorkerTask {
		public static final int PROVIDE_ATTRIBUE_VALUE = 1;

		public static final int ATTRIBUTE_OWNERSHIP_RELEASE = 2;

		public static final Integer OBJECT_HANDLE_KEY = new Integer(1);

		public static final Integer ATTRIBUTE_HANDLE_SET_KEY = new Integer(2);

		private int taskType;

		private HashMap<Integer, Object> properties;

		public WorkerTask(int taskType) {
			properties = new HashMap<Integer, Object>();
			this.taskType = taskType;
		}

		/** Returns an int indicating the type of the task */
		public int getTaskType() { return taskType; }

		/**
		 * Adds a (Key, Value) pair to the properties-list of the object
		 * 
		 * @param key
		 *            - The key-value of the property
		 * @param value
		 *            - The object to be stored on this key
		 */
		public void putProperty(Integer key, Object value) {
			properties.put(key, value);
		}

		/**
		 * Returns the any Object stored under the given key.
		 * 
		 * @param key
		 *            - The key-value to look for
		 * @return The Object stored under the given key, or null if no such key exists.
		 */
		public Object getProperty(Integer key) { return properties.get(key); }
	} // end WorkerTask
	// ****************************************************************************************

	/**
	 * The federate ambassador receiving the callbacks from the RTI. It extends
	 * se.zalvivex.prti1516.FederateAmbassadorImpl to get default implementations of all the callbacks, and overrides
	 * those needed here.
	 */
	class MyFederateAmbassador extends FederateAmbassadorImpl {

		/**
		 * Called from RTI when a registration of a synchronization label succeeded in the federation.
		 * 
		 * @param synchronizationPointLabel
		 *            The label to be synchronized
		 */
		@Override
		public void synchronizationPointRegistrationSucceeded(String synchronizationPointLabel) {
			synchronized (_syncPointLabels) {
				_syncLabelValid = true;
				_syncPointLabels.notifyAll();
			}
		}

		/**
		 * Called from RTI when a registration of a synchronization label failed.
		 * 
		 * @param synchronizationPointLabel
		 *            The label that couldn't be registered
		 * @param reason
		 *            Why the registration failed. see @link hla.rti1516.SynchronizationPointFailureReason)
		 */
		@Override
		public void synchronizationPointRegistrationFailed(String synchronizationPointLabel,
				SynchronizationPointFailureReason reason) {
			synchronized (_syncPointLabels) {
				_syncLabelValid = false;
				_errorMesg = reason.toString();
				_syncPointLabels.notifyAll();
			}
		}

		/**
		 * A call to this method announces a synchronization point registered in the federation. The label is added to
		 * the local list as not yet synchronized.
		 * 
		 * @param synchronizationPointLabel
		 *            The label of the synch point being registered.
		 * @param userSuppliedTag
		 *            A byte[] that is given as an argument during registration. Not used.
		 */
		@Override
		public void announceSynchronizationPoint(String synchronizationPointLabel, byte[] userSuppliedTag) {
			// The label and its status are appended under one lock so the two lists never differ
			// in length. A label announced twice gets two entries, and indexOf always resolves to
			// the first one.
			synchronized (_syncPointLabels) {
				_syncPointLabels.add(synchronizationPointLabel);
				_syncPointStatus.add(Boolean.FALSE);
			}
		}

		/**
		 * The federation has been synchronized at that synchronization point, and the Federate can advance forward.
		 * 
		 * @param synchronizationPointLabel
		 *            - The label of the registered synch point
		 */
		@Override
		public void federationSynchronized(String synchronizationPointLabel) {
			// This callback runs on an RTI thread and reads the label list without locking it; it
			// relies on labels having been appended earlier by announceSynchronizationPoint. The
			// matching String from the list is used as the monitor, so it must be the very
			// instance the waiting thread synchronized on.
			if (_syncPointLabels.contains(synchronizationPointLabel)) {
				int monIndx = _syncPointLabels.indexOf(synchronizationPointLabel);
				String syncMonitor = (String) _syncPointLabels.get(monIndx);
				synchronized (syncMonitor) {
					// The status is set under the same monitor the waiter holds. If the notify
					// arrives before the waiter has started waiting, the flag still records the
					// synchronization for isSynchronizationPointAchieved, but a blocked
					// synchronizationPointAchieved would not see it.
					_syncPointStatus.set(monIndx, Boolean.TRUE);
					syncMonitor.notifyAll();
				}
			}
		}

		// ****************************************************************************************
		// methods concerning creating and discovering objects:
		// ****************************************************************************************
		/**
		 * Informs the calling federate that the name of the object instance has been reserved
		 * 
		 * @param objectName
		 *            The name of the instance
		 */
		@Override
		public void objectInstanceNameReservationSucceeded(String objectName) {
			synchronized (_objectMonitor) {
				_instanceNameValid = true;
				_objectMonitor.notifyAll();
			}
		}

		/**
		 * Informs the calling federate that the instance name of an object isn't available
		 * 
		 * @param objectName
		 *            The name of the instance
		 */
		@Override
		public void objectInstanceNameReservationFailed(String objectName) {
			synchronized (_objectMonitor) {
				_instanceNameValid = false;
				_objectMonitor.notifyAll();
			}
		}

		/**
		 * An object of a class that this federate knows has been discovered, and is added to the local objects.
		 * 
		 * @param theObject
		 * 
		 *            The objectHandle for this object
		 * 
		 * @param theObjectClass
		 *            The class it belongs to
		 * @param objectName
		 *            An unique name for the object
		 */
		@Override
		public void discoverObjectInstance(ObjectInstanceHandle theObject, ObjectClassHandle theObjectClass,
				String objectName) {
			try {
				// A discovered object is stored only if its class is already known locally through
				// getClassHandle. Otherwise the lookup fails and the object is silently dropped,
				// so later reflections for it fail as well.
				HLAClass hlaClass = _hlaClasses.get(theObjectClass);
				HLAObject hlaObject = new HLAObject(objectName, hlaClass, theObject);
				_hlaObjects.add(hlaObject);
			}

			catch (Exception ex) {
				// Errors while adding the discovered object are ignored.
			}
		}

		// ****************************************************************************************
		// methods concerning updating attribute values:
		// ****************************************************************************************
		@Override
		public void reflectAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes,
				byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theTransport) {
			// Every reflect overload funnels into the private three-argument version.
			// Receive-order variants pass null as the time, and timestamped variants pass the time
			// through. Regions and retraction handles are ignored.
			this.reflectAttributeValues(theObject, theAttributes, null);
		}

		// ****************************************************************************************
		@Override
		public void reflectAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes,
				byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theTransport, LogicalTime theTime,
				OrderType receivedOrdering) {
			this.reflectAttributeValues(theObject, theAttributes, theTime);
		}

		// ****************************************************************************************
		@Override
		public void reflectAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes,
				byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theTransport, LogicalTime theTime,
				OrderType receivedOrdering, MessageRetractionHandle retractionHandle) {
			this.reflectAttributeValues(theObject, theAttributes, theTime);
		}

		// ****************************************************************************************
		@Override
		public void reflectAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes,
				byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theTransport,
				RegionHandleSet sentRegions) {
			this.reflectAttributeValues(theObject, theAttributes, null);
		}

		// ****************************************************************************************
		@Override
		public void reflectAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes,
				byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theTransport, LogicalTime theTime,
				OrderType receivedOrdering, RegionHandleSet sentRegions) {
			this.reflectAttributeValues(theObject, theAttributes, theTime);
		}

		// ****************************************************************************************
		@Override
		public void reflectAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes,
				byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theTransport, LogicalTime theTime,
				OrderType receivedOrdering, MessageRetractionHandle retractionHandle, RegionHandleSet sentRegions) {
			this.reflectAttributeValues(theObject, theAttributes, theTime);
		}

		// ****************************************************************************************
		/**
		 * Called by RTI when current values of attributes owned by this federate are requested.
		 * 
		 * @param theObject
		 *            The object whose values are requested
		 * @param theAttributes
		 *            The attributes whose values are to be provided
		 * @param userSuppliedTag
		 *            An optional tag received from the other federates.
		 */
		@Override
		public void provideAttributeValueUpdate(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes,
				byte[] userSuppliedTag) {
			// The update is sent by the worker thread, outside of this callback.
			try {
				// The RTI expects its callbacks to return quickly and not re-enter it. The update
				// is therefore queued for the Worker, which calls updateAttributeValues from its
				// own thread.
				WorkerTask task = new WorkerTask(WorkerTask.PROVIDE_ATTRIBUE_VALUE);
				task.putProperty(WorkerTask.OBJECT_HANDLE_KEY, theObject);
				task.putProperty(WorkerTask.ATTRIBUTE_HANDLE_SET_KEY, theAttributes);

				synchronized (_workerTaskList) {
					_workerTaskList.add(task);
					_workerTaskList.notifyAll();
				}
			}

			catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// ****************************************************************************************
		// methods concerning ownership of attributes and interactions, and time management (time moving
		// forward).
		// ****************************************************************************************
		/**
		 * Prompts the federate owning the attribute to consider giving up the attribute. The request is queued for the
		 * worker thread, which divests the attributes marked as transferable.
		 * 
		 * @param candidateAttributes
		 *            The attributes requested for release
		 */
		@Override
		public void requestAttributeOwnershipRelease(ObjectInstanceHandle theObject,
				AttributeHandleSet candidateAttributes, byte[] userSuppliedTag) {
			try {
				// Only attributes that divestAttributeOwnership case 1 marked as transferable are
				// released. The Worker filters the candidate set through checkIfTransferable
				// before calling attributeOwnershipDivestitureIfWanted.
				WorkerTask task = new WorkerTask(WorkerTask.ATTRIBUTE_OWNERSHIP_RELEASE);
				task.putProperty(WorkerTask.OBJECT_HANDLE_KEY, theObject);
				task.putProperty(WorkerTask.ATTRIBUTE_HANDLE_SET_KEY, candidateAttributes);

				synchronized (_workerTaskList) {
					_workerTaskList.add(task);
					_workerTaskList.notifyAll();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// ****************************************************************************************
		/**
		 * The ownership has been acquired and the the Acquisition monitor is notified to stop waiting and the attribute
		 * is set to owned
		 * 
		 * @param theObject
		 *            The ObjectInstance owning the attributes
		 * @param securedAttributes
		 *            The attributes the federate has acquired ownership to
		 * @param userSuppliedTag
		 *            A tag potentially used to communicate between the originating and the receiving federates
		 */
		@Override
		public void attributeOwnershipAcquisitionNotification(ObjectInstanceHandle theObject,
				AttributeHandleSet securedAttributes, byte[] userSuppliedTag) {
			try {
				HLAObject hlaObject = _hlaObjects.getObject(theObject);
				Object monitor = hlaObject.getAcquistionMonitor();
				// Ownership is set before notifying, under the monitor the acquiring thread waits
				// on. When that thread wakes, isOwned already reports the new state. Failures are
				// swallowed here, so an unknown object leaves any waiter blocked until a
				// resignation wakes it.
				synchronized (monitor) {
					hlaObject.setOwned(securedAttributes, true);
					monitor.notifyAll();
				}
			}

			catch (Exception ex) {
			}
		}

		// ****************************************************************************************
		/**
		 * Flag that the federate is set up as time constrained
		 * 
		 * @param time
		 *            The LogicalTime that the rti has set as current
		 */
		@Override
		public void timeConstrainedEnabled(LogicalTime time) {
			synchronized (_timeMonitor) {
				_currentTime = time;
				_timeMonitor.notifyAll();
			}
		}

		// ****************************************************************************************
		/**
		 * Flag that the federate is set up as time regulating
		 * 
		 * @param time
		 *            The LogicalTime that the rti has set as current
		 */
		@Override
		public void timeRegulationEnabled(LogicalTime time) {
			synchronized (_timeMonitor) {
				_currentTime = time;
				_timeMonitor.notifyAll();
			}
		}

		// ****************************************************************************************
		/**
		 * The RTI grants an advanced time
		 * 
		 * @param time
		 *            The LogicalTime that the rti has set as current
		 */
		@Override
		public void timeAdvanceGrant(LogicalTime time) {
			synchronized (_timeMonitor) {
				_currentTime = time;
				_timeMonitor.notifyAll();
			}
		}

		// ****************************************************************************************
		// ****************************************************************************************
		/**
		 * The values received by the reflect callbacks are stored in the local object's attributes.
		 * 
		 * @param theObject
		 *            - The ID of the object handled
		 * @param theAttributes
		 *            - A Map with attributes and their values
		 * @param updateTime
		 *            - An optional timestamp, which is null if no timestamp is present
		 */
		private void reflectAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes,
				LogicalTime updateTime) {
			try {
				HLAObject hlaObject = _hlaObjects.getObject(theObject);
				Iterator<?> iterator = theAttributes.keySet().iterator();
				while (iterator.hasNext()) {
					AttributeHandle attributeHandle = (AttributeHandle) iterator.next();
					// Each value in the map is passed as raw bytes. Decoding into the attribute's
					// declared type is left to HLAObject.
					hlaObject.updateAttribute(attributeHandle, (byte[]) theAttributes.get(attributeHandle), updateTime);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	} // end FederateAmbassador class
	// ****************************************************************************************
} // end HLAAmbassador
