/*
 * A command that stores trace flags in a federate context, then switches RTI-ambassador and
 * federate-ambassador tracing on or off from two of those flags.
 */
package se.zalvivex.prti1516;

public class FederateInitializer extends Command
{

    public FederateInitializer(TraceFlags traceflags)
    {
        flags = traceflags;
    }

    void execute(FederateContext federatecontext)
    {
        federatecontext.traceOptions = flags;
        federatecontext.setTraceRtiAmbassador(flags.disabledByDefaultA);
        federatecontext.setTraceFederateAmbassador(flags.disabledByDefaultB);
    }

    private final TraceFlags flags;
}
