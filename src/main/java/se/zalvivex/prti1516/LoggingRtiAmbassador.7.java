package se.zalvivex.prti1516;
import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeSetRegionSetPairList;
import hla.rti1516.DimensionHandle;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.InteractionClassNotDefined;
import hla.rti1516.InteractionClassNotPublished;
import hla.rti1516.InteractionParameterNotDefined;
import hla.rti1516.InvalidAttributeHandle;
import hla.rti1516.InvalidDimensionHandle;
import hla.rti1516.InvalidInteractionClassHandle;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.InvalidObjectClassHandle;
import hla.rti1516.InvalidParameterHandle;
import hla.rti1516.InvalidRegion;
import hla.rti1516.InvalidRegionContext;
import hla.rti1516.LogicalTime;
import hla.rti1516.MessageRetractionReturn;
import hla.rti1516.NameNotFound;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.ParameterHandle;
import hla.rti1516.ParameterHandleValueMap;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RegionHandleSet;
import hla.rti1516.RegionNotCreatedByThisFederate;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

// Forwards each call to the current ambassador, tracing the call, its result and any exception.
class LoggingRtiAmbassador implements RTIambassador {

    /**
     * Owner of the dispatcher and of the current ambassador; it is read again on every call and
     * never cached, so each call goes to whichever ambassador is current at that moment.
     */
    SynchronizedRtiAmbassador context;

    @Override
    public void sendInteractionWithRegions( final InteractionClassHandle interactionClassHandle,
                                            final ParameterHandleValueMap parameter,
                                            final RegionHandleSet region,
                                            final byte[] userSuppliedTag )
        throws InteractionClassNotDefined, InteractionClassNotPublished, InteractionParameterNotDefined,
                InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext,
                FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // The trace stays null when logging is off for the dispatcher. Every later CallLog call in
        // this method is then handed that null trace, so logException and finish must accept null
        // as "nothing to record".
        RtiCallTrace trace = null;
        // The logging decision is made once, before the call is forwarded. A call that starts
        // while logging is off is never traced, even if logging is switched on while it runs.
        if ( CallLog.shouldLog(this.context.getDispatcher()) ) {
            // The arguments are described before forwarding, so the trace records them as they
            // were passed in, not as the callee may leave them. The tag is a raw byte array and
            // goes through encodeBytes rather than describe.
            trace = new RtiCallTrace(this.context.getDispatcher(), "sendInteractionWithRegions", 0, CallLog.describe(interactionClassHandle), CallLog.describe(parameter), CallLog.describe(region), CallLog.encodeBytes(userSuppliedTag));
        }
        try {
            // The target is fetched fresh on each call rather than held in a field, so a change of
            // current ambassador takes effect on the next call without rebuilding this wrapper.
            this.context.getCurrentAmbassador().sendInteractionWithRegions(interactionClassHandle, parameter, region, userSuppliedTag);
        } catch (InteractionClassNotDefined Ex) {
            // Each declared exception is recorded against the same trace and then rethrown
            // unchanged, so callers see exactly the RTI's exception type and can still tell the
            // cases apart. Collapsing these branches into one catch of a common supertype would
            // force the throws clause to widen.
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InteractionClassNotPublished Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InteractionParameterNotDefined Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InvalidRegion Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RegionNotCreatedByThisFederate Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InvalidRegionContext Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (SaveInProgress Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RestoreInProgress Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        // Reached only when no exception was thrown, so a trace ends either here or in
        // logException, never in both. An undeclared runtime exception skips both and leaves the
        // trace unfinished.
        CallLog.finish(trace);
    }

    @Override
    public MessageRetractionReturn sendInteractionWithRegions( final InteractionClassHandle interactionClassHandle,
                                                               final ParameterHandleValueMap parameter,
                                                               final RegionHandleSet region,
                                                               final byte[] userSuppliedTag,
                                                               final LogicalTime logicalTime )
        throws InteractionClassNotDefined, InteractionClassNotPublished,
                InteractionParameterNotDefined, InvalidRegion, RegionNotCreatedByThisFederate,
                InvalidRegionContext, InvalidLogicalTime, FederateNotExecutionMember,
                SaveInProgress, RestoreInProgress, RTIinternalError {
        // Same pattern as the untimed overload; it differs only in the logical time argument and
        // the retraction handle it returns.
        RtiCallTrace trace = null;
        if ( CallLog.shouldLog(this.context.getDispatcher()) ) {
            // The logical time is appended as the last traced argument, after the tag, mirroring
            // the order of the forwarded call.
            trace = new RtiCallTrace(this.context.getDispatcher(), "sendInteractionWithRegions", 0, CallLog.describe(interactionClassHandle), CallLog.describe(parameter), CallLog.describe(region), CallLog.encodeBytes(userSuppliedTag), CallLog.describe(logicalTime));
        }
        // Declared final and outside the try so the compiler can prove it is assigned exactly once
        // before use. Every catch branch rethrows, so the return below is reached only with a
        // value from the RTI.
        final MessageRetractionReturn mrr;
        try {
            // The result is kept as returned, not copied or wrapped, so the caller gets the same
            // object the RTI produced.
            mrr = this.context.getCurrentAmbassador().sendInteractionWithRegions(interactionClassHandle, parameter, region, userSuppliedTag, logicalTime);
        } catch (InteractionClassNotDefined Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InteractionClassNotPublished Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InteractionParameterNotDefined Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InvalidRegion Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RegionNotCreatedByThisFederate Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InvalidRegionContext Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InvalidLogicalTime Ex) {
            // InvalidLogicalTime exists only in this timed overload; it goes through the same
            // log-then-rethrow path as the others.
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (SaveInProgress Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RestoreInProgress Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        // The result is described into the trace before it is returned, so the log shows the
        // return value next to the arguments.
        CallLog.finish(trace, CallLog.describe(mrr));
        return mrr;
    }

    @Override
    public void requestAttributeValueUpdateWithRegions( final ObjectClassHandle theClass,
                                                        final AttributeSetRegionSetPairList theSet,
                                                        final byte[] userSuppliedTag )
        throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion,
                RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember,
                SaveInProgress, RestoreInProgress, RTIinternalError {
        // Traced the same way as the interaction calls: the trace is built only when logging is on
        // and is null otherwise.
        RtiCallTrace trace = null;
        if ( CallLog.shouldLog(this.context.getDispatcher()) ) {
            // The class, the attribute/region pairs and the encoded tag are captured in the same
            // order as the forwarded arguments.
            trace = new RtiCallTrace(this.context.getDispatcher(), "requestAttributeValueUpdateWithRegions", 0, CallLog.describe(theClass), CallLog.describe(theSet), CallLog.encodeBytes(userSuppliedTag));
        }
        try {
            this.context.getCurrentAmbassador().requestAttributeValueUpdateWithRegions(theClass, theSet, userSuppliedTag);
        } catch (ObjectClassNotDefined Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (AttributeNotDefined Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InvalidRegion Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RegionNotCreatedByThisFederate Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InvalidRegionContext Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (SaveInProgress Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RestoreInProgress Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        // No return value here, so finish is called with the trace alone.
        CallLog.finish(trace);
    }

    @Override
    public ObjectClassHandle getObjectClassHandle( final String theName )
        throws NameNotFound, FederateNotExecutionMember, RTIinternalError {
        // The lookup calls below share one shape: one input traced, one result recorded on
        // success, and three to five declared exceptions each logged and rethrown.
        RtiCallTrace trace = null;
        if ( CallLog.shouldLog(this.context.getDispatcher()) ) {
            // A null name is still described and forwarded; whether it is refused is left to the
            // current ambassador.
            trace = new RtiCallTrace(this.context.getDispatcher(), "getObjectClassHandle", 0, CallLog.describe(theName));
        }
        final ObjectClassHandle objectClassHandle;
        try {
            // The handle comes back uninterpreted; this wrapper does no mapping or caching between
            // names and handles, so each call asks the RTI again.
            objectClassHandle = this.context.getCurrentAmbassador().getObjectClassHandle(theName);
        } catch (NameNotFound Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        // Both success and failure end the trace: the result is recorded here, while a failure
        // ends in a catch branch and never reaches this line.
        CallLog.finish(trace, CallLog.describe(objectClassHandle));
        return objectClassHandle;
    }

    @Override
    public String getObjectClassName( final ObjectClassHandle theHandle )
        throws InvalidObjectClassHandle, FederateNotExecutionMember, RTIinternalError {
        RtiCallTrace trace = null;
        if ( CallLog.shouldLog(this.context.getDispatcher()) ) {
            trace = new RtiCallTrace(this.context.getDispatcher(), "getObjectClassName", 0, CallLog.describe(theHandle));
        }
        final String objectClassName;
        try {
            objectClassName = this.context.getCurrentAmbassador().getObjectClassName(theHandle);
        } catch (InvalidObjectClassHandle Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.finish(trace, CallLog.describe(objectClassName));
        return objectClassName;
    }

    @Override
    public AttributeHandle getAttributeHandle( final ObjectClassHandle whichClass,
                                               final String theName )
        throws InvalidObjectClassHandle, NameNotFound, FederateNotExecutionMember, RTIinternalError {
        // Attribute lookups take the owning class handle as well as the name, and both are traced
        // so a failing lookup shows which class it was tried against.
        RtiCallTrace trace = null;
        if ( CallLog.shouldLog(this.context.getDispatcher()) ) {
            trace = new RtiCallTrace(this.context.getDispatcher(), "getAttributeHandle", 0, CallLog.describe(whichClass), CallLog.describe(theName));
        }
        final AttributeHandle attributeHandle;
        try {
            attributeHandle = this.context.getCurrentAmbassador().getAttributeHandle(whichClass, theName);
        } catch (InvalidObjectClassHandle Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (NameNotFound Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.finish(trace, CallLog.describe(attributeHandle));
        return attributeHandle;
    }

    @Override
    public String getAttributeName( final ObjectClassHandle whichClass,
                                    final AttributeHandle theHandle )
        throws InvalidObjectClassHandle, InvalidAttributeHandle, AttributeNotDefined,
                FederateNotExecutionMember, RTIinternalError {
        // Three handle-related exceptions can arise here in addition to the membership and
        // internal ones; each is logged separately so the trace keeps the exact type.
        RtiCallTrace trace = null;
        if ( CallLog.shouldLog(this.context.getDispatcher()) ) {
            trace = new RtiCallTrace(this.context.getDispatcher(), "getAttributeName", 0, CallLog.describe(whichClass), CallLog.describe(theHandle));
        }
        final String attributeName;
        try {
            attributeName = this.context.getCurrentAmbassador().getAttributeName(whichClass, theHandle);
        } catch (InvalidObjectClassHandle Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InvalidAttributeHandle Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (AttributeNotDefined Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.finish(trace, CallLog.describe(attributeName));
        return attributeName;
    }

    @Override
    public InteractionClassHandle getInteractionClassHandle( final String theName )
        throws NameNotFound, FederateNotExecutionMember, RTIinternalError {
        // Interaction class lookups follow the same shape as the object class lookups above.
        RtiCallTrace trace = null;
        if ( CallLog.shouldLog(this.context.getDispatcher()) ) {
            trace = new RtiCallTrace(this.context.getDispatcher(), "getInteractionClassHandle", 0, CallLog.describe(theName));
        }
        final InteractionClassHandle interactionClassHandle;
        try {
            interactionClassHandle = this.context.getCurrentAmbassador().getInteractionClassHandle(theName);
        } catch (NameNotFound Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.finish(trace, CallLog.describe(interactionClassHandle));
        return interactionClassHandle;
    }

    @Override
    public String getInteractionClassName( final InteractionClassHandle theHandle )
        throws InvalidInteractionClassHandle, FederateNotExecutionMember, RTIinternalError {
        RtiCallTrace trace = null;
        if ( CallLog.shouldLog(this.context.getDispatcher()) ) {
            trace = new RtiCallTrace(this.context.getDispatcher(), "getInteractionClassName", 0, CallLog.describe(theHandle));
        }
        final String interactionClassName;
        try {
            interactionClassName = this.context.getCurrentAmbassador().getInteractionClassName(theHandle);
        } catch (InvalidInteractionClassHandle Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.finish(trace, CallLog.describe(interactionClassName));
        return interactionClassName;
    }

    @Override
    public ParameterHandle getParameterHandle( final InteractionClassHandle whichClass,
                                               final String theName )
        throws InvalidInteractionClassHandle, NameNotFound, FederateNotExecutionMember, RTIinternalError {
        // Parameter lookups are scoped by interaction class, the same way attribute lookups are
        // scoped by object class.
        RtiCallTrace trace = null;
        if ( CallLog.shouldLog(this.context.getDispatcher()) ) {
            trace = new RtiCallTrace(this.context.getDispatcher(), "getParameterHandle", 0, CallLog.describe(whichClass), CallLog.describe(theName));
        }
        final ParameterHandle parameterHandle;
        try {
            parameterHandle = this.context.getCurrentAmbassador().getParameterHandle(whichClass, theName);
        } catch (InvalidInteractionClassHandle Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (NameNotFound Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.finish(trace, CallLog.describe(parameterHandle));
        return parameterHandle;
    }

    @Override
    public String getParameterName( final InteractionClassHandle whichClass,
                                    final ParameterHandle theHandle )
        throws InvalidInteractionClassHandle, InvalidParameterHandle, InteractionParameterNotDefined,
                FederateNotExecutionMember, RTIinternalError {
        // InteractionParameterNotDefined is logged and rethrown as well, so the log keeps an
        // undefined parameter apart from an invalid handle.
        RtiCallTrace trace = null;
        if ( CallLog.shouldLog(this.context.getDispatcher()) ) {
            trace = new RtiCallTrace(this.context.getDispatcher(), "getParameterName", 0, CallLog.describe(whichClass), CallLog.describe(theHandle));
        }
        final String parameterName;
        try {
            parameterName = this.context.getCurrentAmbassador().getParameterName(whichClass, theHandle);
        } catch (InvalidInteractionClassHandle Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InvalidParameterHandle Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InteractionParameterNotDefined Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.finish(trace, CallLog.describe(parameterName));
        return parameterName;
    }

    @Override
    public ObjectInstanceHandle getObjectInstanceHandle( final String theName )
        throws ObjectInstanceNotKnown, FederateNotExecutionMember, RTIinternalError {
        // Object instances are looked up by name too, but a failed lookup is reported as
        // ObjectInstanceNotKnown rather than NameNotFound.
        RtiCallTrace trace = null;
        if ( CallLog.shouldLog(this.context.getDispatcher()) ) {
            trace = new RtiCallTrace(this.context.getDispatcher(), "getObjectInstanceHandle", 0, CallLog.describe(theName));
        }
        final ObjectInstanceHandle objectInstanceHandle;
        try {
            objectInstanceHandle = this.context.getCurrentAmbassador().getObjectInstanceHandle(theName);
        } catch (ObjectInstanceNotKnown Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.finish(trace, CallLog.describe(objectInstanceHandle));
        return objectInstanceHandle;
    }

    @Override
    public String getObjectInstanceName( final ObjectInstanceHandle theHandle )
        throws ObjectInstanceNotKnown, FederateNotExecutionMember, RTIinternalError {
        // The reverse lookup can also fail with ObjectInstanceNotKnown, so both directions share
        // one failure type in the log.
        RtiCallTrace trace = null;
        if ( CallLog.shouldLog(this.context.getDispatcher()) ) {
            trace = new RtiCallTrace(this.context.getDispatcher(), "getObjectInstanceName", 0, CallLog.describe(theHandle));
        }
        final String objectInstanceName;
        try {
            objectInstanceName = this.context.getCurrentAmbassador().getObjectInstanceName(theHandle);
        } catch (ObjectInstanceNotKnown Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.finish(trace, CallLog.describe(objectInstanceName));
        return objectInstanceName;
    }

    @Override
    public DimensionHandle getDimensionHandle( final String theName )
        throws NameNotFound, FederateNotExecutionMember, RTIinternalError {
        // Dimension lookups take only a name, with no class scope.
        RtiCallTrace trace = null;
        if ( CallLog.shouldLog(this.context.getDispatcher()) ) {
            trace = new RtiCallTrace(this.context.getDispatcher(), "getDimensionHandle", 0, CallLog.describe(theName));
        }
        final DimensionHandle dimensionHandle;
        try {
            dimensionHandle = this.context.getCurrentAmbassador().getDimensionHandle(theName);
        } catch (NameNotFound Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.finish(trace, CallLog.describe(dimensionHandle));
        return dimensionHandle;
    }

    @Override
    public String getDimensionName( final DimensionHandle theHandle )
        throws InvalidDimensionHandle, FederateNotExecutionMember, RTIinternalError {
        RtiCallTrace trace = null;
        if ( CallLog.shouldLog(this.context.getDispatcher()) ) {
            trace = new RtiCallTrace(this.context.getDispatcher(), "getDimensionName", 0, CallLog.describe(theHandle));
        }
        final String dimensionName;
        try {
            dimensionName = this.context.getCurrentAmbassador().getDimensionName(theHandle);
        } catch (InvalidDimensionHandle Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.finish(trace, CallLog.describe(dimensionName));
        return dimensionName;
    }

    @Override
    public long getDimensionUpperBound( final DimensionHandle theHandle )
        throws InvalidDimensionHandle, FederateNotExecutionMember, RTIinternalError {
        RtiCallTrace trace = null;
        if ( CallLog.shouldLog(this.context.getDispatcher()) ) {
            trace = new RtiCallTrace(this.context.getDispatcher(), "getDimensionUpperBound", 0, CallLog.describe(theHandle));
        }
        // A primitive long, so it is described through an overload that takes a number rather than
        // an object handle.
        final long dimensionUpperBound;
        try {
            dimensionUpperBound = this.context.getCurrentAmbassador().getDimensionUpperBound(theHandle);
        } catch (InvalidDimensionHandle Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        // The bound is recorded as the RTI returned it; it is neither checked nor clamped here.
        CallLog.finish(trace, CallLog.describe(dimensionUpperBound));
        return dimensionUpperBound;
    }

}
