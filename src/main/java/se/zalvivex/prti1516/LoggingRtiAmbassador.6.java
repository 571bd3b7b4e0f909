package se.zalvivex.prti1516;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotPublished;
import hla.rti1516.AttributeSetRegionSetPairList;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.FederateServiceInvocationsAreBeingReportedViaMOM;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.InteractionClassNotDefined;
import hla.rti1516.InvalidRegion;
import hla.rti1516.InvalidRegionContext;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNameInUse;
import hla.rti1516.ObjectInstanceNameNotReserved;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RegionHandle;
import hla.rti1516.RegionHandleSet;
import hla.rti1516.RegionInUseForUpdateOrSubscription;
import hla.rti1516.RegionNotCreatedByThisFederate;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

// Delegates each call to the current ambassador, tracing the call, its exceptions and its result when tracing is enabled.
class LoggingRtiAmbassador implements RTIambassador {
	/**
	 * Owner of the dispatcher and of the ambassador that actually runs each call; it is read again
	 * on every use, so a switch of the current ambassador takes effect on the next call.
	 */
	SynchronizedRtiAmbassador context;

	public void deleteRegion(RegionHandle theRegion) throws InvalidRegion, RegionNotCreatedByThisFederate, RegionInUseForUpdateOrSubscription, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		// Stays null when tracing is off; the CallLog methods below receive it as null in that
		// case, so no trace object is built for untraced calls.
		RtiCallTrace rtiCallTrace = null;
		// The enabled check is made once before the call, so a call that starts untraced is not
		// traced halfway even if tracing is turned on while it runs.
		if (CallLog.isEnabled(context.getDispatcher())) {
			rtiCallTrace = new RtiCallTrace(context.getDispatcher(), "deleteRegion", 0, CallLog.describe(theRegion));
		}
		try {
			// The dispatcher is asked for again inside each catch rather than cached, so logging
			// uses whatever the context holds when the exception arrives.
			context.getCurrentAmbassador().deleteRegion(theRegion);
		} catch (InvalidRegion e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			// Rethrowing the same object keeps its stack trace and type for the caller; the log
			// call must come first, since nothing after the throw runs.
			throw e;
		} catch (RegionNotCreatedByThisFederate e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionInUseForUpdateOrSubscription e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateNotExecutionMember e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (SaveInProgress e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RestoreInProgress e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RTIinternalError e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		}
		// Reached only on normal return; an exception path records the trace through
		// logCallException instead, so endCall and logCallException never both run for one call.
		CallLog.endCall(rtiCallTrace);
	}

	/**
	 * Traces the class and the attribute/region pairs, then the returned instance handle as the
	 * call's result.
	 */
	public ObjectInstanceHandle registerObjectInstanceWithRegions(ObjectClassHandle theClass, AttributeSetRegionSetPairList attributesAndRegions) throws ObjectClassNotDefined, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		RtiCallTrace rtiCallTrace = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			rtiCallTrace = new RtiCallTrace(context.getDispatcher(), "registerObjectInstanceWithRegions", 0, CallLog.describe(theClass), CallLog.describe(attributesAndRegions));
		}
		// Assigned only inside the try; every catch rethrows, so the compiler can prove it is set
		// before the result is logged.
		ObjectInstanceHandle result;
		try {
			// The handle comes from the current ambassador and is handed back unchanged; this
			// class only records it.
			result = context.getCurrentAmbassador().registerObjectInstanceWithRegions(theClass, attributesAndRegions);
		} catch (ObjectClassNotDefined e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (ObjectClassNotPublished e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (AttributeNotDefined e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (AttributeNotPublished e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegion e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionNotCreatedByThisFederate e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegionContext e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateNotExecutionMember e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (SaveInProgress e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RestoreInProgress e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RTIinternalError e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		}
		// The result is described even when tracing is off, because describe is called before
		// logCallResult sees a null trace.
		CallLog.logCallResult(rtiCallTrace, CallLog.describe(result));
		return result;
	}

	/**
	 * Same as the two-argument form but with a reserved object name, which adds the two name
	 * exceptions to the list that is logged and rethrown.
	 */
	public ObjectInstanceHandle registerObjectInstanceWithRegions(ObjectClassHandle theClass, AttributeSetRegionSetPairList attributesAndRegions, String theObject) throws ObjectClassNotDefined, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, ObjectInstanceNameNotReserved, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		RtiCallTrace rtiCallTrace = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			// The name is passed to describe as given, so a null name is still handed over to the
			// trace.
			rtiCallTrace = new RtiCallTrace(context.getDispatcher(), "registerObjectInstanceWithRegions", 0, CallLog.describe(theClass), CallLog.describe(attributesAndRegions), CallLog.describe(theObject));
		}

		ObjectInstanceHandle result;
		try {
			result = context.getCurrentAmbassador().registerObjectInstanceWithRegions(theClass, attributesAndRegions, theObject);
		} catch (ObjectClassNotDefined e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (ObjectClassNotPublished e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (AttributeNotDefined e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (AttributeNotPublished e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegion e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionNotCreatedByThisFederate e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegionContext e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (ObjectInstanceNameNotReserved e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (ObjectInstanceNameInUse e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateNotExecutionMember e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (SaveInProgress e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RestoreInProgress e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RTIinternalError e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		}
		// Logged only after a normal return; a failed registration leaves no result entry, only
		// the exception entry.
		CallLog.logCallResult(rtiCallTrace, CallLog.describe(result));
		return result;
	}

	/**
	 * Unlike unassociateRegionsForUpdates, this call can also fail with InvalidRegionContext,
	 * which gets its own catch here.
	 */
	public void associateRegionsForUpdates(ObjectInstanceHandle theObject, AttributeSetRegionSetPairList attributesAndRegions) throws ObjectInstanceNotKnown, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		RtiCallTrace rtiCallTrace = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			rtiCallTrace = new RtiCallTrace(context.getDispatcher(), "associateRegionsForUpdates", 0, CallLog.describe(theObject), CallLog.describe(attributesAndRegions));
		}
		// The exception order here follows the throws clause; these types are caught as distinct
		// classes, so a reordering changes nothing as long as none of them is a subclass of a type
		// listed before it.
		try {
			context.getCurrentAmbassador().associateRegionsForUpdates(theObject, attributesAndRegions);
		} catch (ObjectInstanceNotKnown e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (AttributeNotDefined e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegion e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionNotCreatedByThisFederate e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegionContext e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateNotExecutionMember e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (SaveInProgress e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RestoreInProgress e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RTIinternalError e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		}
		CallLog.endCall(rtiCallTrace);
	}

	/**
	 * Declares no InvalidRegionContext, so only the exceptions listed here are logged before being
	 * rethrown.
	 */
	public void unassociateRegionsForUpdates(ObjectInstanceHandle theObject, AttributeSetRegionSetPairList attributesAndRegions) throws ObjectInstanceNotKnown, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		RtiCallTrace rtiCallTrace = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			rtiCallTrace = new RtiCallTrace(context.getDispatcher(), "unassociateRegionsForUpdates", 0, CallLog.describe(theObject), CallLog.describe(attributesAndRegions));
		}
		try {
			context.getCurrentAmbassador().unassociateRegionsForUpdates(theObject, attributesAndRegions);
		} catch (ObjectInstanceNotKnown e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (AttributeNotDefined e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegion e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionNotCreatedByThisFederate e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateNotExecutionMember e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (SaveInProgress e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RestoreInProgress e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RTIinternalError e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		}
		CallLog.endCall(rtiCallTrace);
	}

	/**
	 * Active subscription counterpart of subscribeObjectClassAttributesPassivelyWithRegions; the
	 * trace name is the only other difference in the wrapper.
	 */
	public void subscribeObjectClassAttributesWithRegions(ObjectClassHandle theClass, AttributeSetRegionSetPairList attributesAndRegions) throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		RtiCallTrace rtiCallTrace = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			rtiCallTrace = new RtiCallTrace(context.getDispatcher(), "subscribeObjectClassAttributesWithRegions", 0, CallLog.describe(theClass), CallLog.describe(attributesAndRegions));
		}
		try {
			context.getCurrentAmbassador().subscribeObjectClassAttributesWithRegions(theClass, attributesAndRegions);
		} catch (ObjectClassNotDefined e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (AttributeNotDefined e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegion e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionNotCreatedByThisFederate e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegionContext e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateNotExecutionMember e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (SaveInProgress e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RestoreInProgress e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RTIinternalError e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		}
		CallLog.endCall(rtiCallTrace);
	}

	/**
	 * Wrapper logic is the same as the active subscription; only the delegated method and trace
	 * name differ.
	 */
	public void subscribeObjectClassAttributesPassivelyWithRegions(ObjectClassHandle theClass, AttributeSetRegionSetPairList attributesAndRegions) throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		RtiCallTrace rtiCallTrace = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			rtiCallTrace = new RtiCallTrace(context.getDispatcher(), "subscribeObjectClassAttributesPassivelyWithRegions", 0, CallLog.describe(theClass), CallLog.describe(attributesAndRegions));
		}
		try {
			context.getCurrentAmbassador().subscribeObjectClassAttributesPassivelyWithRegions(theClass, attributesAndRegions);
		} catch (ObjectClassNotDefined e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (AttributeNotDefined e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegion e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionNotCreatedByThisFederate e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegionContext e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateNotExecutionMember e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (SaveInProgress e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RestoreInProgress e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RTIinternalError e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		}
		CallLog.endCall(rtiCallTrace);
	}

	/**
	 * Unsubscribing declares no InvalidRegionContext, matching the other remove-style calls in
	 * this class.
	 */
	public void unsubscribeObjectClassAttributesWithRegions(ObjectClassHandle theClass, AttributeSetRegionSetPairList attributesAndRegions) throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		RtiCallTrace rtiCallTrace = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			rtiCallTrace = new RtiCallTrace(context.getDispatcher(), "unsubscribeObjectClassAttributesWithRegions", 0, CallLog.describe(theClass), CallLog.describe(attributesAndRegions));
		}
		try {
			context.getCurrentAmbassador().unsubscribeObjectClassAttributesWithRegions(theClass, attributesAndRegions);
		} catch (ObjectClassNotDefined e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (AttributeNotDefined e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegion e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionNotCreatedByThisFederate e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateNotExecutionMember e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (SaveInProgress e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RestoreInProgress e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RTIinternalError e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		}
		CallLog.endCall(rtiCallTrace);
	}

	/**
	 * Interaction subscriptions can also fail with
	 * FederateServiceInvocationsAreBeingReportedViaMOM, which is logged and rethrown like the
	 * rest.
	 */
	public void subscribeInteractionClassWithRegions(InteractionClassHandle theClass, RegionHandleSet regions) throws InteractionClassNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateServiceInvocationsAreBeingReportedViaMOM, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		RtiCallTrace rtiCallTrace = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			// The region set is traced as a whole through describe, not entry by entry.
			rtiCallTrace = new RtiCallTrace(context.getDispatcher(), "subscribeInteractionClassWithRegions", 0, CallLog.describe(theClass), CallLog.describe(regions));
		}
		try {
			context.getCurrentAmbassador().subscribeInteractionClassWithRegions(theClass, regions);
		} catch (InteractionClassNotDefined e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegion e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionNotCreatedByThisFederate e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegionContext e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateServiceInvocationsAreBeingReportedViaMOM e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateNotExecutionMember e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (SaveInProgress e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RestoreInProgress e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RTIinternalError e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		}
		CallLog.endCall(rtiCallTrace);
	}

	/**
	 * Passive variant of subscribeInteractionClassWithRegions with the same exception list and
	 * tracing.
	 */
	public void subscribeInteractionClassPassivelyWithRegions(InteractionClassHandle theClass, RegionHandleSet regions) throws InteractionClassNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateServiceInvocationsAreBeingReportedViaMOM, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		RtiCallTrace rtiCallTrace = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			rtiCallTrace = new RtiCallTrace(context.getDispatcher(), "subscribeInteractionClassPassivelyWithRegions", 0, CallLog.describe(theClass), CallLog.describe(regions));
		}
		try {
			context.getCurrentAmbassador().subscribeInteractionClassPassivelyWithRegions(theClass, regions);
		} catch (InteractionClassNotDefined e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegion e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionNotCreatedByThisFederate e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegionContext e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateServiceInvocationsAreBeingReportedViaMOM e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateNotExecutionMember e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (SaveInProgress e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RestoreInProgress e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RTIinternalError e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		}
		CallLog.endCall(rtiCallTrace);
	}

	/**
	 * Declares neither InvalidRegionContext nor the MOM reporting exception, so neither has a
	 * catch here.
	 */
	public void unsubscribeInteractionClassWithRegions(InteractionClassHandle theClass, RegionHandleSet regions) throws InteractionClassNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		RtiCallTrace rtiCallTrace = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			rtiCallTrace = new RtiCallTrace(context.getDispatcher(), "unsubscribeInteractionClassWithRegions", 0, CallLog.describe(theClass), CallLog.describe(regions));
		}
		try {
			context.getCurrentAmbassador().unsubscribeInteractionClassWithRegions(theClass, regions);
		} catch (InteractionClassNotDefined e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegion e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionNotCreatedByThisFederate e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateNotExecutionMember e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (SaveInProgress e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RestoreInProgress e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RTIinternalError e) {
			CallLog.logCallException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		}
		// Closes the trace only when the unsubscribe returned normally.
		CallLog.endCall(rtiCallTrace);
	}

}
