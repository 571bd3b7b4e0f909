package se.zalvivex.prti1516;

/**
 * Copies the trace flags and their two disabled-by-default settings into a federate context.
 */
public class FederateInitializer extends Command
{

    public FederateInitializer(TraceFlags traceflags)
    {
        flags = traceflags;
    }

    void initialize(FederateContext federatecontext)
    {
        federatecontext.traceFlags = flags;
        federatecontext.setDisabledByDefaultA(flags.disabledByDefaultA);
        federatecontext.setDisabledByDefaultB(flags.disabledByDefaultB);
    }

    private final TraceFlags flags;
}
