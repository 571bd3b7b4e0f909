package se.zalvivex.prti1516;

/**
 * One traced call of LoggingRtiAmbassador (direction 0, to the RTI) or LoggingFederateAmbassador
 * (direction 1, to the federate). The switches are the federate context's traceRTIambassador and
 * traceFederateAmbassador settings; the lines go to the RTI's log. A null record (tracing off when
 * the call began) is accepted everywhere and writes nothing.
 */
class CallLog {

    private final String call;

    private final boolean traced;

    /**
     * Writes the call line with the described arguments before the call is forwarded.
     */
    CallLog(FederateContext context, String method, int direction, String... arguments) {
        this.call = (direction == 0 ? "RTIambassador." : "FederateAmbassador.") + method
                + "(" + String.join(", ", arguments) + ")";
        this.traced = isTraced(context, direction);
        if (traced) {
            RTI.logLine("> " + call);
        }
    }

    private static boolean isTraced(FederateContext context, int direction) {
        return direction == 0 ? context.isTraceRtiAmbassador() : context.isTraceFederateAmbassador();
    }

    static boolean isEnabled(FederateContext context) {
        return context.isTraceRtiAmbassador() || context.isTraceFederateAmbassador();
    }

    static void logException(FederateContext context, CallLog record, Exception exception, int direction) {
        if (record != null && isTraced(context, direction)) {
            RTI.logLine("< " + record.call + " threw " + exception);
        }
    }

    static void complete(CallLog record) {
        if (record != null && record.traced) {
            RTI.logLine("< " + record.call);
        }
    }

    static void complete(CallLog record, String result) {
        if (record != null && record.traced) {
            RTI.logLine("< " + record.call + " = " + result);
        }
    }

    static String describe(Object value) {
        return String.valueOf(value);
    }

    static String describeBytes(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder text = new StringBuilder("0x");
        for (byte b : bytes) {
            text.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return text.toString();
    }
}
