package se.zalvivex.prti1516;
import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeRelevanceAdvisorySwitchIsOff;
import hla.rti1516.AttributeRelevanceAdvisorySwitchIsOn;
import hla.rti1516.AttributeScopeAdvisorySwitchIsOff;
import hla.rti1516.AttributeScopeAdvisorySwitchIsOn;
import hla.rti1516.DimensionHandle;
import hla.rti1516.DimensionHandleSet;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.InteractionRelevanceAdvisorySwitchIsOff;
import hla.rti1516.InteractionRelevanceAdvisorySwitchIsOn;
import hla.rti1516.InvalidAttributeHandle;
import hla.rti1516.InvalidInteractionClassHandle;
import hla.rti1516.InvalidObjectClassHandle;
import hla.rti1516.InvalidOrderName;
import hla.rti1516.InvalidOrderType;
import hla.rti1516.InvalidRegion;
import hla.rti1516.InvalidTransportationName;
import hla.rti1516.InvalidTransportationType;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassRelevanceAdvisorySwitchIsOff;
import hla.rti1516.ObjectClassRelevanceAdvisorySwitchIsOn;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.OrderType;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RangeBounds;
import hla.rti1516.RegionDoesNotContainSpecifiedDimension;
import hla.rti1516.RegionHandle;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;
import hla.rti1516.TransportationType;

// Forwards each call to the current ambassador, tracing the call, its result and any exception.
class LoggingRtiAmbassador implements RTIambassador
{
	/**
	 * Every call reads the current ambassador and dispatcher through this field, so it must be set
	 * before any method runs. A null value fails with a NullPointerException before any tracing
	 * happens.
	 */
	SynchronizedRtiAmbassador context;

	@Override
	public DimensionHandleSet getAvailableDimensionsForClassAttribute(ObjectClassHandle theClass, AttributeHandle theAttribute)
		throws InvalidObjectClassHandle, InvalidAttributeHandle, AttributeNotDefined, FederateNotExecutionMember, RTIinternalError
	{
		// The trace stays null when logging is disabled for this dispatcher. CallLog.logResult,
		// logReturn and logException are then handed null, so they must accept a null trace and do
		// nothing with it.
		RtiCallTrace logMessage = null;
		// The enabled check happens once, before the call. If logging is switched on while the
		// call is in flight, this call still goes untraced, and if it is switched off, the result
		// is still written to the already created trace.
		if (CallLog.isEnabled(context.getDispatcher())) {
			// The arguments are described only when logging is enabled, so a disabled log pays
			// nothing for the describe calls. The name string is the method name as it appears in
			// the trace, so it has to be kept in step with the method if the method is renamed.
			logMessage = new RtiCallTrace(context.getDispatcher(),
				"getAvailableDimensionsForClassAttribute",
				0,
				CallLog.describe(theClass),
				CallLog.describe(theAttribute));
		}
		try {
			// The target is looked up again on each call rather than cached, so a change of
			// current ambassador takes effect on the next call. The trace records arguments before
			// delegation and the outcome after it, so a call that throws still leaves its argument
			// line in the log.
			DimensionHandleSet result = this.context.getCurrentAmbassador().getAvailableDimensionsForClassAttribute(theClass, theAttribute);
			// The result is logged before it is returned, so a describe call that throws an
			// unchecked exception would keep the caller from getting a value the RTI did return.
			// Only the checked exceptions listed below are logged. A RuntimeException or Error
			// from the RTI passes through untraced and leaves the entry without an outcome.
			CallLog.logResult(logMessage, CallLog.describe(result));
			return result;
		} catch(InvalidObjectClassHandle theException) {
			// The dispatcher is passed in again here, not taken from the trace, because the trace
			// may be null when logging is disabled. The trailing 0 matches the 0 given when the
			// trace was built.
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(InvalidAttributeHandle theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(AttributeNotDefined theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * Same pattern: one argument is described and three checked exceptions are logged and
	 * rethrown.
	 */
	@Override
	public ObjectClassHandle getKnownObjectClassHandle(ObjectInstanceHandle theObject)
		throws ObjectInstanceNotKnown, FederateNotExecutionMember, RTIinternalError
	{
		RtiCallTrace logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new RtiCallTrace(context.getDispatcher(),
				"getKnownObjectClassHandle",
				0,
				CallLog.describe(theObject));
		}
		try {
			ObjectClassHandle result = this.context.getCurrentAmbassador().getKnownObjectClassHandle(theObject);
			CallLog.logResult(logMessage, CallLog.describe(result));
			return result;
		} catch(ObjectInstanceNotKnown theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * Same pattern as the class-attribute query, with one interaction-class argument.
	 */
	@Override
	public DimensionHandleSet getAvailableDimensionsForInteractionClass(InteractionClassHandle theInteraction)
		throws InvalidInteractionClassHandle, FederateNotExecutionMember, RTIinternalError
	{
		RtiCallTrace logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new RtiCallTrace(context.getDispatcher(),
				"getAvailableDimensionsForInteractionClass",
				0,
				CallLog.describe(theInteraction));
		}
		try {
			DimensionHandleSet result = this.context.getCurrentAmbassador().getAvailableDimensionsForInteractionClass(theInteraction);
			CallLog.logResult(logMessage, CallLog.describe(result));
			return result;
		} catch(InvalidInteractionClassHandle theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * The transport name is passed through as given. Any empty or null name is left to the RTI to
	 * reject with InvalidTransportationName, and the rejection is logged here.
	 */
	@Override
	public TransportationType getTransportationType(String theName)
		throws InvalidTransportationName, FederateNotExecutionMember, RTIinternalError
	{
		RtiCallTrace logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new RtiCallTrace(context.getDispatcher(),
				"getTransportationType",
				0,
				CallLog.describe(theName));
		}
		try {
			TransportationType result = this.context.getCurrentAmbassador().getTransportationType(theName);
			CallLog.logResult(logMessage, CallLog.describe(result));
			return result;
		} catch(InvalidTransportationName theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * This is the reverse of getTransportationType. The returned name is described and logged like
	 * any other result.
	 */
	@Override
	public String getTransportationName(TransportationType theType)
		throws InvalidTransportationType, FederateNotExecutionMember, RTIinternalError
	{
		RtiCallTrace logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new RtiCallTrace(context.getDispatcher(),
				"getTransportationName",
				0,
				CallLog.describe(theType));
		}
		try {
			String result = this.context.getCurrentAmbassador().getTransportationName(theType);
			CallLog.logResult(logMessage, CallLog.describe(result));
			return result;
		} catch(InvalidTransportationType theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * Any empty or unknown name is left to the RTI, which reports it as InvalidOrderName.
	 */
	@Override
	public OrderType getOrderType(String theName)
		throws InvalidOrderName, FederateNotExecutionMember, RTIinternalError
	{
		RtiCallTrace logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new RtiCallTrace(context.getDispatcher(),
				"getOrderType",
				0,
				CallLog.describe(theName));
		}
		try {
			OrderType result = this.context.getCurrentAmbassador().getOrderType(theName);
			CallLog.logResult(logMessage, CallLog.describe(result));
			return result;
		} catch(InvalidOrderName theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * This is the reverse of getOrderType, traced the same way.
	 */
	@Override
	public String getOrderName(OrderType theType)
		throws InvalidOrderType, FederateNotExecutionMember, RTIinternalError
	{
		RtiCallTrace logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new RtiCallTrace(context.getDispatcher(),
				"getOrderName",
				0,
				CallLog.describe(theType));
		}
		try {
			String result = this.context.getCurrentAmbassador().getOrderName(theType);
			CallLog.logResult(logMessage, CallLog.describe(result));
			return result;
		} catch(InvalidOrderType theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * This method has no arguments, so the trace holds only the name and the 0. Because the method
	 * returns void, success is recorded with logReturn instead of logResult.
	 */
	@Override
	public void enableObjectClassRelevanceAdvisorySwitch()
		throws FederateNotExecutionMember, ObjectClassRelevanceAdvisorySwitchIsOn, SaveInProgress, RestoreInProgress, RTIinternalError
	{
		RtiCallTrace logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new RtiCallTrace(context.getDispatcher(),
				"enableObjectClassRelevanceAdvisorySwitch",
				0);
		}
		try {
			// The blank line below separates the call from the return log. logReturn is reached
			// only when the call did not throw.
			this.context.getCurrentAmbassador().enableObjectClassRelevanceAdvisorySwitch();

			// When the switch is already on, the RTI throws
			// ObjectClassRelevanceAdvisorySwitchIsOn, and that exception is logged and rethrown
			// below.
			CallLog.logReturn(logMessage);
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(ObjectClassRelevanceAdvisorySwitchIsOn theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(SaveInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RestoreInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * This mirrors the enable call, with the already-off exception in place of already-on.
	 */
	@Override
	public void disableObjectClassRelevanceAdvisorySwitch()
		throws ObjectClassRelevanceAdvisorySwitchIsOff, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
	{
		RtiCallTrace logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new RtiCallTrace(context.getDispatcher(),
				"disableObjectClassRelevanceAdvisorySwitch",
				0);
		}
		try {
			this.context.getCurrentAmbassador().disableObjectClassRelevanceAdvisorySwitch();

			CallLog.logReturn(logMessage);
		} catch(ObjectClassRelevanceAdvisorySwitchIsOff theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(SaveInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RestoreInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * This uses the same void pattern as the object-class switch, applied to attribute relevance.
	 */
	@Override
	public void enableAttributeRelevanceAdvisorySwitch()
		throws AttributeRelevanceAdvisorySwitchIsOn, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
	{
		RtiCallTrace logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new RtiCallTrace(context.getDispatcher(),
				"enableAttributeRelevanceAdvisorySwitch",
				0);
		}
		try {
			this.context.getCurrentAmbassador().enableAttributeRelevanceAdvisorySwitch();

			CallLog.logReturn(logMessage);
		} catch(AttributeRelevanceAdvisorySwitchIsOn theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(SaveInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RestoreInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * This mirrors enableAttributeRelevanceAdvisorySwitch.
	 */
	@Override
	public void disableAttributeRelevanceAdvisorySwitch()
		throws AttributeRelevanceAdvisorySwitchIsOff, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
	{
		RtiCallTrace logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new RtiCallTrace(context.getDispatcher(),
				"disableAttributeRelevanceAdvisorySwitch",
				0);
		}
		try {
			this.context.getCurrentAmbassador().disableAttributeRelevanceAdvisorySwitch();

			CallLog.logReturn(logMessage);
		} catch(AttributeRelevanceAdvisorySwitchIsOff theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(SaveInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RestoreInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * This uses the same void pattern for the attribute scope switch.
	 */
	@Override
	public void enableAttributeScopeAdvisorySwitch()
		throws AttributeScopeAdvisorySwitchIsOn, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
	{
		RtiCallTrace logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new RtiCallTrace(context.getDispatcher(),
				"enableAttributeScopeAdvisorySwitch",
				0);
		}
		try {
			this.context.getCurrentAmbassador().enableAttributeScopeAdvisorySwitch();

			CallLog.logReturn(logMessage);
		} catch(AttributeScopeAdvisorySwitchIsOn theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(SaveInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RestoreInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * This mirrors enableAttributeScopeAdvisorySwitch.
	 */
	@Override
	public void disableAttributeScopeAdvisorySwitch()
		throws AttributeScopeAdvisorySwitchIsOff, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
	{
		RtiCallTrace logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new RtiCallTrace(context.getDispatcher(),
				"disableAttributeScopeAdvisorySwitch",
				0);
		}
		try {
			this.context.getCurrentAmbassador().disableAttributeScopeAdvisorySwitch();

			CallLog.logReturn(logMessage);
		} catch(AttributeScopeAdvisorySwitchIsOff theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(SaveInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RestoreInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * This uses the same void pattern for the interaction relevance switch.
	 */
	@Override
	public void enableInteractionRelevanceAdvisorySwitch()
		throws InteractionRelevanceAdvisorySwitchIsOn, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
	{
		RtiCallTrace logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new RtiCallTrace(context.getDispatcher(),
				"enableInteractionRelevanceAdvisorySwitch",
				0);
		}
		try {
			this.context.getCurrentAmbassador().enableInteractionRelevanceAdvisorySwitch();

			CallLog.logReturn(logMessage);
		} catch(InteractionRelevanceAdvisorySwitchIsOn theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(SaveInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RestoreInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * This mirrors enableInteractionRelevanceAdvisorySwitch.
	 */
	@Override
	public void disableInteractionRelevanceAdvisorySwitch()
		throws InteractionRelevanceAdvisorySwitchIsOff, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
	{
		RtiCallTrace logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new RtiCallTrace(context.getDispatcher(),
				"disableInteractionRelevanceAdvisorySwitch",
				0);
		}
		try {
			this.context.getCurrentAmbassador().disableInteractionRelevanceAdvisorySwitch();

			CallLog.logReturn(logMessage);
		} catch(InteractionRelevanceAdvisorySwitchIsOff theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(SaveInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RestoreInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * Unlike the class-level dimension queries, this one can also fail with SaveInProgress or
	 * RestoreInProgress. Each of those gets its own log-and-rethrow block.
	 */
	@Override
	public DimensionHandleSet getDimensionHandleSet(RegionHandle theRegionHandle)
		throws InvalidRegion, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
	{
		RtiCallTrace logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new RtiCallTrace(context.getDispatcher(),
				"getDimensionHandleSet",
				0,
				CallLog.describe(theRegionHandle));
		}
		try {
			DimensionHandleSet result = this.context.getCurrentAmbassador().getDimensionHandleSet(theRegionHandle);
			CallLog.logResult(logMessage, CallLog.describe(result));
			return result;
		} catch(InvalidRegion theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(SaveInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RestoreInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * Both the region and the dimension are described. A dimension missing from the region
	 * surfaces as RegionDoesNotContainSpecifiedDimension, which is logged and rethrown.
	 */
	@Override
	public RangeBounds getRangeBounds(RegionHandle theRegionHandle, DimensionHandle theHandle)
		throws InvalidRegion, RegionDoesNotContainSpecifiedDimension, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
	{
		RtiCallTrace logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new RtiCallTrace(context.getDispatcher(),
				"getRangeBounds",
				0,
				CallLog.describe(theRegionHandle),
				CallLog.describe(theHandle));
		}
		try {
			// The RangeBounds result is described as a whole, and the caller gets the same object
			// that was logged.
			RangeBounds result = this.context.getCurrentAmbassador().getRangeBounds(theRegionHandle, theHandle);
			CallLog.logResult(logMessage, CallLog.describe(result));
			return result;
		} catch(InvalidRegion theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RegionDoesNotContainSpecifiedDimension theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(SaveInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RestoreInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}
}
