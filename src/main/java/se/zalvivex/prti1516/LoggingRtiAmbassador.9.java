package se.zalvivex.prti1516;
import hla.rti1516.AttributeHandleFactory;
import hla.rti1516.AttributeHandleSetFactory;
import hla.rti1516.AttributeHandleValueMapFactory;
import hla.rti1516.AttributeSetRegionSetPairListFactory;
import hla.rti1516.BadInitializationParameter;
import hla.rti1516.DimensionHandle;
import hla.rti1516.DimensionHandleFactory;
import hla.rti1516.DimensionHandleSetFactory;
import hla.rti1516.FederateHandle;
import hla.rti1516.FederateHandleFactory;
import hla.rti1516.FederateHandleSetFactory;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.InitializeNeverInvoked;
import hla.rti1516.InitializePreviouslyInvoked;
import hla.rti1516.InteractionClassHandleFactory;
import hla.rti1516.InvalidFederateHandle;
import hla.rti1516.InvalidRangeBound;
import hla.rti1516.InvalidRegion;
import hla.rti1516.ObjectClassHandleFactory;
import hla.rti1516.ObjectInstanceHandleFactory;
import hla.rti1516.ParameterHandleFactory;
import hla.rti1516.ParameterHandleValueMapFactory;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RangeBounds;
import hla.rti1516.RegionDoesNotContainSpecifiedDimension;
import hla.rti1516.RegionHandle;
import hla.rti1516.RegionHandleSetFactory;
import hla.rti1516.RegionNotCreatedByThisFederate;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;
import hla.rti1516.ServiceGroup;
import hla.rti1516.SomeFederateJoinedToAnExecution;
import java.util.Properties;

// Forwards each call to the current ambassador, tracing the call, its result and any exception.
class LoggingRtiAmbassador implements RTIambassador
{

    /**
     * Every method dereferences this field first, so it must be set before any call; if it is
     * null, the first call fails with a NullPointerException before anything is traced or
     * forwarded.
     */
    SynchronizedRtiAmbassador context;

    /**
     * Pattern shared by all methods here: decide once whether to trace, forward to the current
     * ambassador, trace each declared exception and rethrow it unchanged, then close the trace on
     * success.
     */
    public void setRangeBounds( RegionHandle regionHandle, DimensionHandle dimensionHandle, RangeBounds rangeBounds ) throws InvalidRegion, RegionNotCreatedByThisFederate, RegionDoesNotContainSpecifiedDimension, InvalidRangeBound, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
    {
        // Stays null when tracing is off, and is passed to the CallLog calls in that state, so
        // those calls are reached with or without a trace.
        RtiCallTrace t = null;
        // The describe calls for the arguments run only when tracing is on, so nothing is
        // formatted on the untraced path. Tracing is checked once here; a later change in tracing
        // state does not affect this call.
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "setRangeBounds", 0, CallLog.describe( regionHandle ), CallLog.describe( dimensionHandle ), CallLog.describe( rangeBounds ) );
        try
        {
            // The ambassador is looked up on every call rather than cached here, so a change of
            // the current ambassador takes effect on the next call.
            context.getCurrentAmbassador().setRangeBounds( regionHandle, dimensionHandle, rangeBounds );
        }
        catch( InvalidRegion e )
        {
            // Only the declared checked exceptions are caught. A RuntimeException or Error from
            // the call passes straight through without traceException or traceEnd.
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            // Rethrows the same object, so callers see the original type, message and stack trace.
            throw e;
        }
        catch( RegionNotCreatedByThisFederate e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RegionDoesNotContainSpecifiedDimension e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( InvalidRangeBound e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( SaveInProgress e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RestoreInProgress e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RTIinternalError e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        // Reached only when the forwarded call returns normally; every catch above rethrows.
        CallLog.traceEnd( t );
    }

    /**
     * Same forwarding and tracing steps as setRangeBounds, but the result is also traced.
     */
    public long normalizeFederateHandle( FederateHandle federateHandle ) throws InvalidFederateHandle, FederateNotExecutionMember, RTIinternalError
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "normalizeFederateHandle", 0, CallLog.describe( federateHandle ) );
        // Holds the result so it can be traced before it is returned.
        long ret;
        try
        {
            ret = context.getCurrentAmbassador().normalizeFederateHandle( federateHandle );
        }
        catch( InvalidFederateHandle e )
        {
            // Traced and rethrown unchanged, so the caller still sees InvalidFederateHandle.
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RTIinternalError e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        // The result is described only after a normal return; a thrown exception is traced by the
        // catch blocks instead.
        CallLog.traceEnd( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Same forwarding and tracing steps as normalizeFederateHandle, with the service group as the
     * only traced argument.
     */
    public long normalizeServiceGroup( ServiceGroup serviceGroup ) throws FederateNotExecutionMember, RTIinternalError
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "normalizeServiceGroup", 0, CallLog.describe( serviceGroup ) );
        long ret;
        try
        {
            ret = context.getCurrentAmbassador().normalizeServiceGroup( serviceGroup );
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RTIinternalError e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        // Traces the returned value before handing it back.
        CallLog.traceEnd( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Forwards initialization; the traced argument is the Properties passed in, and the traced
     * result is whatever the current ambassador returns.
     */
    public Properties initializeRTI( Properties properties ) throws InitializePreviouslyInvoked, BadInitializationParameter, RTIinternalError
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "initializeRTI", 0, CallLog.describe( properties ) );
        // Holds the returned Properties so they can be traced before they are returned.
        Properties ret;
        try
        {
            ret = context.getCurrentAmbassador().initializeRTI( properties );
        }
        catch( InitializePreviouslyInvoked e )
        {
            // Repeated initialization is reported by the ambassador; this wrapper keeps no state
            // of its own and only traces and rethrows.
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( BadInitializationParameter e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RTIinternalError e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        // Describes the returned Properties, which may differ from the ones passed in.
        CallLog.traceEnd( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Takes no arguments, so the trace records only the call name.
     */
    public void finalizeRTI() throws InitializeNeverInvoked, SomeFederateJoinedToAnExecution, RTIinternalError
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "finalizeRTI", 0 );
        try
        {
            context.getCurrentAmbassador().finalizeRTI();
        }
        catch( InitializeNeverInvoked e )
        {
            // Each declared exception is traced and rethrown as is; this wrapper does not itself
            // check whether initialization happened or a federate is still joined.
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( SomeFederateJoinedToAnExecution e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RTIinternalError e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        // No result to record; closes the trace on a normal return.
        CallLog.traceEnd( t );
    }

    /**
     * The time argument is traced and forwarded unchanged; any range check is left to the
     * ambassador.
     */
    public boolean evokeCallback( double approximateMinimumTimeInSeconds ) throws FederateNotExecutionMember, RTIinternalError
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "evokeCallback", 0, CallLog.describe( approximateMinimumTimeInSeconds ) );
        boolean ret;
        try
        {
            ret = context.getCurrentAmbassador().evokeCallback( approximateMinimumTimeInSeconds );
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RTIinternalError e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        // Records the boolean result before returning it.
        CallLog.traceEnd( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Both time bounds are traced in the order given and forwarded unchanged; this wrapper does
     * not check their order.
     */
    public boolean evokeMultipleCallbacks( double approximateMinimumTimeInSeconds, double approximateMaximumTimeInSeconds ) throws FederateNotExecutionMember, RTIinternalError
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "evokeMultipleCallbacks", 0, CallLog.describe( approximateMinimumTimeInSeconds ), CallLog.describe( approximateMaximumTimeInSeconds ) );
        boolean ret;
        try
        {
            ret = context.getCurrentAmbassador().evokeMultipleCallbacks( approximateMinimumTimeInSeconds, approximateMaximumTimeInSeconds );
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RTIinternalError e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        // Records the boolean result before returning it.
        CallLog.traceEnd( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Takes no arguments; the trace records only the call name, then success or the thrown
     * exception.
     */
    public void enableCallbacks() throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "enableCallbacks", 0 );
        try
        {
            context.getCurrentAmbassador().enableCallbacks();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( SaveInProgress e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RestoreInProgress e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RTIinternalError e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.traceEnd( t );
    }

    /**
     * Mirrors enableCallbacks with the same declared exceptions and trace steps.
     */
    public void disableCallbacks() throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "disableCallbacks", 0 );
        try
        {
            context.getCurrentAmbassador().disableCallbacks();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( SaveInProgress e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RestoreInProgress e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RTIinternalError e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.traceEnd( t );
    }

    /**
     * Each factory getter declares only FederateNotExecutionMember, so that is the only exception
     * traced; the returned factory is described on success.
     */
    public AttributeHandleFactory getAttributeHandleFactory() throws FederateNotExecutionMember
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "getAttributeHandleFactory", 0 );
        // Holds the factory so it can be described in the trace before it is returned.
        AttributeHandleFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getAttributeHandleFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.traceEnd( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Same steps as getAttributeHandleFactory.
     */
    public AttributeHandleSetFactory getAttributeHandleSetFactory() throws FederateNotExecutionMember
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "getAttributeHandleSetFactory", 0 );
        AttributeHandleSetFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getAttributeHandleSetFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.traceEnd( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Same steps as getAttributeHandleFactory.
     */
    public AttributeHandleValueMapFactory getAttributeHandleValueMapFactory() throws FederateNotExecutionMember
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "getAttributeHandleValueMapFactory", 0 );
        AttributeHandleValueMapFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getAttributeHandleValueMapFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.traceEnd( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Same steps as getAttributeHandleFactory.
     */
    public AttributeSetRegionSetPairListFactory getAttributeSetRegionSetPairListFactory() throws FederateNotExecutionMember
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "getAttributeSetRegionSetPairListFactory", 0 );
        AttributeSetRegionSetPairListFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getAttributeSetRegionSetPairListFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.traceEnd( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Same steps as getAttributeHandleFactory.
     */
    public DimensionHandleFactory getDimensionHandleFactory() throws FederateNotExecutionMember
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "getDimensionHandleFactory", 0 );
        DimensionHandleFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getDimensionHandleFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.traceEnd( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Same steps as getAttributeHandleFactory.
     */
    public DimensionHandleSetFactory getDimensionHandleSetFactory() throws FederateNotExecutionMember
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "getDimensionHandleSetFactory", 0 );
        DimensionHandleSetFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getDimensionHandleSetFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.traceEnd( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Same steps as getAttributeHandleFactory.
     */
    public FederateHandleFactory getFederateHandleFactory() throws FederateNotExecutionMember
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "getFederateHandleFactory", 0 );
        FederateHandleFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getFederateHandleFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.traceEnd( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Same steps as getAttributeHandleFactory.
     */
    public FederateHandleSetFactory getFederateHandleSetFactory() throws FederateNotExecutionMember
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "getFederateHandleSetFactory", 0 );
        FederateHandleSetFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getFederateHandleSetFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.traceEnd( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Same steps as getAttributeHandleFactory.
     */
    public InteractionClassHandleFactory getInteractionClassHandleFactory() throws FederateNotExecutionMember
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "getInteractionClassHandleFactory", 0 );
        InteractionClassHandleFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getInteractionClassHandleFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.traceEnd( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Same steps as getAttributeHandleFactory.
     */
    public ObjectClassHandleFactory getObjectClassHandleFactory() throws FederateNotExecutionMember
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "getObjectClassHandleFactory", 0 );
        ObjectClassHandleFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getObjectClassHandleFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.traceEnd( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Same steps as getAttributeHandleFactory.
     */
    public ObjectInstanceHandleFactory getObjectInstanceHandleFactory() throws FederateNotExecutionMember
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "getObjectInstanceHandleFactory", 0 );
        ObjectInstanceHandleFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getObjectInstanceHandleFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.traceEnd( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Same steps as getAttributeHandleFactory.
     */
    public ParameterHandleFactory getParameterHandleFactory() throws FederateNotExecutionMember
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "getParameterHandleFactory", 0 );
        ParameterHandleFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getParameterHandleFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.traceEnd( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Same steps as getAttributeHandleFactory.
     */
    public ParameterHandleValueMapFactory getParameterHandleValueMapFactory() throws FederateNotExecutionMember
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "getParameterHandleValueMapFactory", 0 );
        ParameterHandleValueMapFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getParameterHandleValueMapFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.traceEnd( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Same steps as getAttributeHandleFactory.
     */
    public RegionHandleSetFactory getRegionHandleSetFactory() throws FederateNotExecutionMember
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "getRegionHandleSetFactory", 0 );
        RegionHandleSetFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getRegionHandleSetFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.traceException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.traceEnd( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Declares no checked exceptions, so there is no try block. Any exception from the ambassador
     * leaves without traceEnd.
     */
    public String getHLAversion()
    {
        RtiCallTrace t = null;
        if( CallLog.isTracing( context.getDispatcher() ) ) t = new RtiCallTrace( context.getDispatcher(), "getHLAversion", 0 );
        String ret;
        // Looked up and forwarded on every call, like the other methods.
        ret = context.getCurrentAmbassador().getHLAversion();
        // Records the returned string before handing it back.
        CallLog.traceEnd( t, CallLog.describe( ret ) );
        return ret;
    }

}
